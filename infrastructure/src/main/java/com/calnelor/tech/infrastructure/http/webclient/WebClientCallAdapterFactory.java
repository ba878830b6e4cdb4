package com.calnelor.tech.infrastructure.http.webclient;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.jetbrains.annotations.Nullable;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Registered first in DefaultHttp, but since it declines every type the later factories decide.
 */
public class WebClientCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Handles no return type; always returns null so the next factory is asked.
     */
    @Nullable
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {

        return null;
    }
}
