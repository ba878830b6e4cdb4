/*
 * Lets Retrofit service methods declare plain return types. It first asks the factories registered
 * after it for an adapter. Only when none of them accepts the return type does it supply an
 * adapter that runs the call synchronously and returns the response body.
 */
package com.calnelor.tech.infrastructure.http.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class FallbackCallAdapterFactory extends CallAdapter.Factory {

    public static FallbackCallAdapterFactory create() {
        return new FallbackCallAdapterFactory();
    }

    @Nullable
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        try {
            // nextCallAdapter skips this factory and throws when no later factory handles the
            // type; that exception is what selects the fallback.
            return retrofit.nextCallAdapter(this,returnType, annotations);
        } catch (Exception ex) {
            return new SimpleCallAdapter(returnType);
        }
    }

    private static class SimpleCallAdapter implements CallAdapter<Object, Object> {
        private Type type;

        public SimpleCallAdapter(Type type) {
            this.type = type;
        }

        public Type responseType() {
            // The declared return type also serves as the body type that Retrofit's converters
            // decode into.
            return type;
        }

        public Object adapt(Call<Object> call) {
            try {
                // This blocks the calling thread, and a non-2xx response gives a null body instead
                // of an error.
                return call.execute().body();
            } catch (IOException e) {
                // The IOException is wrapped unchecked so that service methods need not declare
                // it.
                throw new RuntimeException(e);
            }
        }
    }
}
