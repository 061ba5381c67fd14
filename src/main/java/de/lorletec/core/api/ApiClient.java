/*
 * Builds Retrofit so that every interface method runs its request synchronously and returns the
 * parsed body, and turns a params object into a query map. The call adapter factory answers for
 * every return type, so no other adapter is needed; a non-2xx status becomes HttpException and a
 * network failure UncheckedIOException.
 */
package de.lorletec.core.api;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit for the app's REST backend. Its interfaces return the body itself: the call runs on the job's thread. */
public final class ApiClient {
    private ApiClient() {
    }

    public static Retrofit create(String baseUrl, Gson gson) {
        // Retrofit rejects a base URL whose path does not end in a slash, so one is added when
        // missing: .../v1 becomes .../v1/.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addCallAdapterFactory(new CallAdapter.Factory() {
                    @Override
                    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                        return new CallAdapter<Object, Object>() {
                            @Override
                            public Type responseType() {
                                // The declared return type itself is the response type, so the
                                // Gson converter parses the body straight into, e.g., List<Poi>.
                                return returnType;
                            }

                            @Override
                            public Object adapt(Call<Object> call) {
                                try {
                                    // execute() blocks the calling thread until the response
                                    // arrives.
                                    Response<Object> response = call.execute();
                                    if (!response.isSuccessful()) {
                                        // HttpException keeps the Response, so callers can read
                                        // its status code and error body.
                                        throw new HttpException(response);
                                    }
                                    // For 204 and 205 Retrofit gives a null body, so the method
                                    // returns null.
                                    return response.body();
                                } catch (IOException e) {
                                    // adapt cannot throw checked exceptions, so the IOException is
                                    // wrapped and rethrown unchecked.
                                    throw new UncheckedIOException(e);
                                }
                            }
                        };
                    }
                })
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /** The set fields of a params object (strings, numbers, booleans) as query parameters under their names. */
    public static Map<String, String> query(Object params) {
        Map<String, String> r = new HashMap<>();
        // Walks from the object's class up to, but not including, Object; subclass fields come
        // first, so on a name clash the containsKey check keeps the subclass value.
        for (Class<?> c = params.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || r.containsKey(f.getName())) {
                    continue;
                }
                try {
                    // setAccessible also reaches private and protected fields.
                    f.setAccessible(true);
                    Object value = f.get(params);
                    // Null fails every instanceof, so unset references are left out, but primitive
                    // fields are boxed and always sent: an int 0 becomes "0", a false boolean
                    // "false"; lists, enums and other objects are skipped.
                    if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                        r.put(f.getName(), value.toString());
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return r;
    }
}
