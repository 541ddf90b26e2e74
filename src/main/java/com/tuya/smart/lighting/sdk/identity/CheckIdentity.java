/*
 * Marks a field for AutoActionProcess, where tag finds the view and key is the permission code;
 * runtime retention lets reflection read it.
 */
package com.tuya.smart.lighting.sdk.identity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckIdentity {
    String tag();
    String key();
    String action() default "";
}
