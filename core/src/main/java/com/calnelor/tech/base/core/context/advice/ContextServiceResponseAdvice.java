/*
 * Copies a value from the per-thread request context into a response header just before a
 * controller's body is written. Because supports returns true, the hook runs for every response
 * body written through message converters, whatever the return type or converter. The value is
 * read from ContextService at write time, so it must have been set earlier on the same thread
 * while the request was handled.
 */
package com.calnelor.tech.base.core.context.advice;

import com.calnelor.tech.base.core.context.ContextKeys;
import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.context.XepContextHeader;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.MethodParameter;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * Writes the context's XEP_CONTEXT_RESPONSE_HEADER, when set, as the x-xep-context response header
 * (URL-encoded, the counterpart of ContextServiceInterceptor's decoding).
 */
@ControllerAdvice
public class ContextServiceResponseAdvice implements ResponseBodyAdvice<Object> {

    private final ContextService contextService;

    public ContextServiceResponseAdvice(ContextService contextService) {
        this.contextService = contextService;
    }

    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Accepting every return type and converter means that any response going through body
        // conversion can carry the header.
        return true;
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType,
                                  Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        String value = contextService.get(ContextKeys.StringKeys.XEP_CONTEXT_RESPONSE_HEADER);
        // A null or empty value leaves the response headers untouched.
        if (StringUtils.isNotEmpty(value)) {
            // set replaces any earlier value under this key, and the value is URL-encoded as
            // UTF-8, so "a b=c" becomes "a+b%3Dc".
            response.getHeaders().set(XepContextHeader.HEADER_KEY, URLEncoder.encode(value, StandardCharsets.UTF_8));
        }
        // The body itself passes through unchanged.
        return body;
    }
}
