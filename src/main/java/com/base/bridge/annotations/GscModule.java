/*
 * Annotation giving a bridge module the name it is registered and called under.
 */
package com.base.bridge.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name JavaScript calls a bridge module by.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface GscModule {
    /**
     * Runtime retention is required because NativeBridgeManager reads the annotation through
     * getAnnotation.
     */
    String name();
}
