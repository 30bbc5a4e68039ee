/*
 * Stand-in for the renamed JSON library's converter (copy.google.json, a renamed Gson): hands every
 * call on to com.google.gson.Gson, naming each field by its copy.google.json SerializedName.
 */
package copy.google.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;

import copy.google.json.annotations.SerializedName;

public class JSON {
    private final Gson gson;

    public JSON() {
        this(new com.google.gson.GsonBuilder());
    }

    JSON(com.google.gson.GsonBuilder builder) {
        gson = builder.setFieldNamingStrategy(field -> {
            SerializedName name = field.getAnnotation(SerializedName.class);
            return name != null ? name.value() : FieldNamingPolicy.IDENTITY.translateName(field);
        }).create();
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
