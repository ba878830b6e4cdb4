/*
 * Declares an HTTP component that can be refreshed, takes interceptors, builds typed clients from
 * service interfaces (with or without an explicit base URL) and exposes a reactive WebClient.
 */
package com.calnelor.tech.infrastructure.http;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.trait.PreInitAware;
import com.calnelor.tech.base.trait.Refreshable;

import org.springframework.web.reactive.function.client.WebClient;

public interface HttpComponent extends BaseComponent, Refreshable, PreInitAware {

    public default String kind() {
        return "Http";
    }

    public void addInterceptor(HttpInterceptor httpInterceptor);

    public <T> T create(Class<T> service);

    public <T> T create(String baseUrl,Class<T> service);

    public WebClient getClient();
}
