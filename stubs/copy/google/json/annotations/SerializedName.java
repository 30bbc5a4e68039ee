/*
 * Stand-in for the renamed JSON library's field-name annotation (copy.google.json, a renamed Gson).
 * JSON hands it on to Gson as the field's JSON name.
 */
package copy.google.json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SerializedName {
    String value();
}
