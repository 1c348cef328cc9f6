/*
 * Stand-in for the Retrofit 1 fork that the app was built with (not served by any registry):
 * marks a controller method that runs as a RoboSpice request.
 */
package retrofit.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Documented
@Target(METHOD)
@Retention(RUNTIME)
public @interface RoboSpiceRequest {
}
