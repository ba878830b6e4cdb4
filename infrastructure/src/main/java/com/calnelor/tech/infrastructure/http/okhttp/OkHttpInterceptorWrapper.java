/*
 * Adapts an HttpInterceptor to OkHttp's interceptor chain: each call gets a private copy of the
 * shared context, the request is passed through doWithRequest, sent on, and the response is passed
 * through doWithResponse with that same context.
 */
package com.calnelor.tech.infrastructure.http.okhttp;

import com.calnelor.tech.infrastructure.http.HttpInterceptor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class OkHttpInterceptorWrapper implements Interceptor {

  private HttpInterceptor httpInterceptor;

  private Map<String, Object> globalContext;

  public OkHttpInterceptorWrapper(HttpInterceptor httpInterceptor, Map<String, Object> context) {
    this.httpInterceptor = httpInterceptor;
    this.globalContext = context;
  }

  @NotNull
  @Override
  public Response intercept(@NotNull final Chain chain) throws IOException {
    Request request = chain.request();
    // A fresh copy per call keeps entries written during one request out of the shared map and out
    // of other calls; the copy is shallow, so mutable values are still shared.
    Map<String, Object> localContext = new HashMap<>();
    localContext.putAll(globalContext);
    Request newRequest = httpInterceptor.doWithRequest(request, localContext);
    // The possibly rewritten request goes down the chain, and the same localContext lets
    // doWithResponse see what doWithRequest stored.
    Response originalResponse = chain.proceed(newRequest);
    return httpInterceptor.doWithResponse(originalResponse, localContext);
  }
}
