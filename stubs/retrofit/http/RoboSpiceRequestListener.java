/*
 * Stand-in for the Retrofit 1 fork that the app was built with (not served by any registry):
 * marks the RequestListener argument that gets the result.
 */
package retrofit.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface RoboSpiceRequestListener {
}
