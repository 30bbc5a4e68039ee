/*
 * Stand-in for the renamed JSON library's builder (copy.google.json, a renamed Gson).
 */
package copy.google.json;

public class GsonBuilder {

    public JSON create() {
        return new JSON(new com.google.gson.GsonBuilder());
    }
}
