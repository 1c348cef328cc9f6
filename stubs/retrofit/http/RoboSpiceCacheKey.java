/*
 * Stand-in for the Retrofit 1 fork that the app was built with (not served by any registry):
 * the RoboSpice cache key of a controller method. On a String parameter it names the part that
 * fills "{name}" in the method's key.
 */
package retrofit.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Documented
@Target({METHOD, PARAMETER})
@Retention(RUNTIME)
public @interface RoboSpiceCacheKey {
    String value();
}
