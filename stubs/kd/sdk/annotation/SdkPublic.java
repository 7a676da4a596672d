/*
 * Stand-in for the hosting platform: marks a type as part of the public SDK surface.
 */
package kd.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SdkPublic {
}
