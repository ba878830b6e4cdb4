/*
 * Binds a per-request context header into the shared ContextService: the context is cleared before
 * each web request, the URL-encoded header value is decoded as UTF-8 and stored under a string
 * key, and the context is cleared again once the request completes.
 */
package com.calnelor.tech.base.core.context.interceptor;

import com.calnelor.tech.base.core.context.ContextKeys;
import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.context.XepContextHeader;

import java.net.URLDecoder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.ui.ModelMap;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.context.request.WebRequestInterceptor;

public class ContextServiceInterceptor implements WebRequestInterceptor {
    private static final Logger log = LoggerFactory.getLogger(ContextServiceInterceptor.class);

    private final ContextService contextService;

    public ContextServiceInterceptor(ContextService contextService) {
        this.contextService = contextService;
    }

    @Override
    public void preHandle(WebRequest request) throws Exception {
        // 清除上下文
        contextService.clear();

        String xepContext = request.getHeader(XepContextHeader.HEADER_KEY);
        // A missing or empty header, or the literal text "null" in any letter case, leaves the
        // context empty after the clear above.
        if (StringUtils.isEmpty(xepContext) || "null".equalsIgnoreCase(xepContext)) {
            return;
        }

        try {
            log.debug("解析头信息x-xep-context,{}", xepContext);
            String decoded = URLDecoder.decode(xepContext, "UTF-8");
            contextService.set(ContextKeys.StringKeys.XEP_CONTEXT_REQUEST_HEADER, decoded);
        } catch(Exception e) {
            log.error("解析头信息x-xep-context 异常：{}, {}", xepContext, e.getMessage());
            // Rethrowing after logging lets a malformed encoding fail preHandle instead of letting
            // the request go on with an empty context.
            throw e;
        }
    }

    @Override
    public void postHandle(WebRequest request, ModelMap model) throws Exception {

    }

    /**
     * Clearing here as well as in preHandle keeps values set during this request from staying in
     * the context after it ends.
     */
    @Override
    public void afterCompletion(WebRequest request, Exception ex) throws Exception {
        // 清除上下文
        contextService.clear();
    }

}
