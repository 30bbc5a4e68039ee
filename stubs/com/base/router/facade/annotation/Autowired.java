/*
 * Stand-in for the router's field annotation (com.base.router, a renamed router library): marks a
 * field that the generated $$Router$$Autowired class fills from the named route.
 */
package com.base.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {
    String name() default "";
}
