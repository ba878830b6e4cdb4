/*
 * Adapts a custom HttpInterceptor to OkHttp: each call copies the shared global context into its
 * own map, lets the custom code rewrite the request, proceeds down the chain, then passes the
 * response and that same map back for post-processing.
 */
package com.calnelor.tech.infrastructure.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 *  okhttp拦截器适配器
 */
public class HttpInterceptorWrapper implements Interceptor {

    //自定义接口
    private HttpInterceptor httpInterceptor;
    //上下文变量
    private Map<String, Object> globalContext;

    public HttpInterceptorWrapper(HttpInterceptor httpInterceptor, Map<String, Object> globalContext) {
        this.httpInterceptor = httpInterceptor;
        this.globalContext = globalContext;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();

        //创建局部变量
        Map<String, Object> localContext = new HashMap<>();
        // Copying keeps per-call writes out of globalContext and other calls, though the copied
        // values themselves are shared.
        localContext.putAll(globalContext);

        //委托 自定义接口实现
        Request newRequest = httpInterceptor.doWithRequest(request, localContext);
        // The rewritten request, not the original, continues down the chain.
        Response originalResponse = chain.proceed(newRequest);

        return httpInterceptor.doWithResponse(originalResponse, localContext);
    }
}
