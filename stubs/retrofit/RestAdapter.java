/*
 * Stand-in for the RestAdapter of the Retrofit 1 fork that the app was built with (the fork is not
 * served by any registry; this class takes the place of retrofit 1.9's own RestAdapter).
 *
 * A controller method whose parameters carry @RoboSpiceManager and @RoboSpiceRequestListener runs
 * as a RoboSpice request: the request is built from the ordinary Retrofit 1 annotations, sent
 * through the configured Client with the RequestInterceptor's headers, and the body is converted
 * by the configured Converter into the method's generic return type. The SpiceManager runs it
 * under the method's @RoboSpiceCacheKey (with "{name}" filled from the parameter of that name)
 * and @RoboSpiceCacheExpiry, and hands the result to the listener. The proxy returns null at once.
 * The HTTP client, the converter, the MIME bodies and RetrofitError are served retrofit 1.9's.
 */
package retrofit;

import android.util.Log;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.retry.RetryPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.http.DELETE;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.PartMap;
import retrofit.http.QueryMap;
import retrofit.http.RoboSpiceCacheExpiry;
import retrofit.http.RoboSpiceCacheKey;
import retrofit.http.RoboSpiceManager;
import retrofit.http.RoboSpiceRequestListener;
import retrofit.mime.FormUrlEncodedTypedOutput;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

public class RestAdapter {

    private static final String TAG = "RestAdapter";

    public enum LogLevel {NONE, BASIC, HEADERS, HEADERS_AND_ARGS, FULL}

    private final String endpoint;
    private final RequestInterceptor interceptor;
    private final Converter converter;
    private final Client client;
    private final LogLevel logLevel;
    private final RetryPolicy retryPolicy;

    private RestAdapter(Builder builder) {
        endpoint = builder.endpoint;
        interceptor = builder.interceptor;
        converter = builder.converter;
        client = builder.client;
        logLevel = builder.logLevel;
        retryPolicy = builder.retryPolicy;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    execute(method, args);
                    return null;
                });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void execute(final Method method, Object[] args) {
        SpiceManager spiceManager = null;
        RequestListener listener = null;
        String cacheKey = method.isAnnotationPresent(RoboSpiceCacheKey.class)
                ? method.getAnnotation(RoboSpiceCacheKey.class).value() : null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof RoboSpiceManager) {
                    spiceManager = (SpiceManager) args[i];
                } else if (annotation instanceof RoboSpiceRequestListener) {
                    listener = (RequestListener) args[i];
                } else if (annotation instanceof RoboSpiceCacheKey && cacheKey != null) {
                    cacheKey = cacheKey.replace("{" + ((RoboSpiceCacheKey) annotation).value() + "}", String.valueOf(args[i]));
                }
            }
        }
        // Retrofit 1 itself would run a synchronous call or a Callback method here; this stub
        // rejects any method without a SpiceManager parameter.
        if (spiceManager == null) {
            throw new IllegalArgumentException(method.getName() + ": only RoboSpice requests are supported");
        }
        final Request request = buildRequest(method, args);
        SpiceRequest spiceRequest = new SpiceRequest(method.getReturnType()) {
            @Override
            public Object loadDataFromNetwork() {
                return send(request, method.getGenericReturnType());
            }
        };
        if (retryPolicy != null) {
            spiceRequest.setRetryPolicy(retryPolicy);
        }
        if (cacheKey == null) {
            spiceManager.execute(spiceRequest, listener);
            return;
        }
        long expiry = method.isAnnotationPresent(RoboSpiceCacheExpiry.class)
                ? method.getAnnotation(RoboSpiceCacheExpiry.class).value() : DurationInMillis.ALWAYS_EXPIRED;
        // RoboSpice runs requests that are equal as one and hands each the one answer. A cache key
        // names a kind of call whatever its parameters and user, and an equal call started while
        // another runs may follow a change the other does not see: each call is its own request.
        CachedSpiceRequest cached = new CachedSpiceRequest(spiceRequest, cacheKey, expiry) {
            @Override
            public boolean equals(Object other) {
                return this == other;
            }

            @Override
            public int hashCode() {
                return System.identityHashCode(this);
            }
        };
        spiceManager.execute(cached, listener);
    }

    /**
     * Builds the HTTP request from the method's Retrofit annotations; null maps and null values
     * are skipped. The interceptor's headers are added here, on the calling thread.
     */
    private Request buildRequest(Method method, Object[] args) {
        String httpMethod = null;
        String path = null;
        if (method.isAnnotationPresent(GET.class)) {
            httpMethod = "GET";
            path = method.getAnnotation(GET.class).value();
        } else if (method.isAnnotationPresent(POST.class)) {
            httpMethod = "POST";
            path = method.getAnnotation(POST.class).value();
        } else if (method.isAnnotationPresent(PUT.class)) {
            httpMethod = "PUT";
            path = method.getAnnotation(PUT.class).value();
        } else if (method.isAnnotationPresent(DELETE.class)) {
            httpMethod = "DELETE";
            path = method.getAnnotation(DELETE.class).value();
        }
        if (httpMethod == null) {
            throw new IllegalArgumentException(method.getName() + ": no HTTP method annotation");
        }
        final List<Header> headers = new ArrayList<>();
        final StringBuilder query = new StringBuilder();
        FormUrlEncodedTypedOutput form = method.isAnnotationPresent(FormUrlEncoded.class) ? new FormUrlEncodedTypedOutput() : null;
        MultipartTypedOutput multipart = method.isAnnotationPresent(Multipart.class) ? new MultipartTypedOutput() : null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            // Only Map arguments are read, so @Path, @Query, @Field, @Part, @Header and @Body
            // parameters, which Retrofit 1 puts into the request, add nothing here. Within a map,
            // a null key or value is skipped, and each entry goes where that parameter's
            // annotation sends it.
            if (!(args[i] instanceof Map)) {
                continue;
            }
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) args[i]).entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                String name = String.valueOf(entry.getKey());
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof QueryMap) {
                        appendQuery(query, name, String.valueOf(entry.getValue()));
                    } else if (annotation instanceof FieldMap && form != null) {
                        form.addField(name, String.valueOf(entry.getValue()));
                    } else if (annotation instanceof PartMap && multipart != null) {
                        Object value = entry.getValue();
                        multipart.addPart(name, value instanceof TypedOutput ? (TypedOutput) value : new TypedString(String.valueOf(value)));
                    }
                }
            }
        }
        if (interceptor != null) {
            interceptor.intercept(new RequestInterceptor.RequestFacade() {
                @Override
                public void addHeader(String name, String value) {
                    headers.add(new Header(name, value));
                }

                // Path parameters from the interceptor, encoded or not, are dropped here, while
                // Retrofit 1 puts the value in place of "{name}" in the relative path.
                @Override
                public void addPathParam(String name, String value) {
                }

                @Override
                public void addEncodedPathParam(String name, String value) {
                }

                @Override
                public void addQueryParam(String name, String value) {
                    appendQuery(query, name, value);
                }

                @Override
                public void addEncodedQueryParam(String name, String value) {
                    query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(value);
                }
            });
        }
        String url = endpoint + path + (query.length() == 0 ? "" : "?" + query);
        TypedOutput body = form != null ? form : multipart;
        if (body == null && !"GET".equals(httpMethod)) {
            body = new TypedByteArray("application/x-www-form-urlencoded", new byte[0]);
        }
        return new Request(httpMethod, url, headers, body);
    }

    private static void appendQuery(StringBuilder query, String name, String value) {
        try {
            query.append(query.length() == 0 ? "" : "&")
                    .append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs on a RoboSpice worker thread. A failure is thrown as a RetrofitError, which RoboSpice
     * wraps in a NetworkException.
     */
    private Object send(Request request, Type type) {
        String url = request.getUrl();
        // Every level other than NONE logs only this line and the status line. Retrofit 1 also
        // logs headers from HEADERS on and bodies at FULL, and a failure that throws before a
        // response comes back gets no second line here.
        if (logLevel != LogLevel.NONE) {
            Log.d(TAG, "---> HTTP " + request.getMethod() + " " + url);
        }
        Response response;
        try {
            response = client.execute(request);
            if (response.getBody() != null) {
                // Read the whole body now: the connection does not outlive this call.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = response.getBody().in()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
                response = new Response(response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(),
                        new TypedByteArray(response.getBody().mimeType(), bytes.toByteArray()));
            }
        } catch (IOException e) {
            throw RetrofitError.networkError(url, e);
        } catch (RuntimeException e) {
            throw RetrofitError.unexpectedError(url, e);
        }
        if (logLevel != LogLevel.NONE) {
            Log.d(TAG, "<--- HTTP " + response.getStatus() + " " + url);
        }
        if (response.getStatus() < 200 || response.getStatus() >= 300) {
            throw RetrofitError.httpError(url, response, converter, type);
        }
        try {
            return converter.fromBody(response.getBody(), type);
        } catch (ConversionException e) {
            throw RetrofitError.conversionError(url, response, converter, type, e);
        }
    }

    public static class Builder {
        private String endpoint;
        private RequestInterceptor interceptor;
        private Converter converter;
        private Client client;
        private LogLevel logLevel = LogLevel.NONE;
        private RetryPolicy retryPolicy;

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setRequestInterceptor(RequestInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public Builder setConverter(Converter converter) {
            this.converter = converter;
            return this;
        }

        public Builder setClient(Client client) {
            this.client = client;
            return this;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setRoboSpiceRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public RestAdapter build() {
            // Retrofit 1 requires only the endpoint and fills in a default converter and client
            // when they are not set; this stub throws unless all three are given.
            if (endpoint == null || converter == null || client == null) {
                throw new IllegalStateException("endpoint, converter and client are required");
            }
            return new RestAdapter(this);
        }
    }
}
