package com.calnelor.tech.replay.report.http;

import com.calnelor.tech.replay.spring.CachedBodyHttpServletRequest;
import com.calnelor.tech.replay.spring.CachedBodyHttpServletResponse;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.web.util.WebUtils;

/**
 * Reads the bodies kept by the caching wrappers of ReplayRequestFilter; null when the request or
 * response is not wrapped.
 */
public class HttpPayloadExtractor implements PayloadExtractor {

    @Override
    public String extract(HttpServletRequest httpServletRequest) {
        CachedBodyHttpServletRequest request = WebUtils.getNativeRequest(httpServletRequest, CachedBodyHttpServletRequest.class);
        return request == null ? null : new String(request.getBody(), charset(request.getContentType()));
    }

    @Override
    public String extract(HttpServletResponse httpServletResponse) {
        CachedBodyHttpServletResponse response = WebUtils.getNativeResponse(httpServletResponse, CachedBodyHttpServletResponse.class);
        return response == null ? null : new String(response.getBody(), charset(response.getContentType()));
    }

    /**
     * The content type's charset, else UTF-8 (the servlet default ISO-8859-1 would garble JSON).
     */
    private Charset charset(String contentType) {
        Charset charset = contentType == null ? null : MediaType.parseMediaType(contentType).getCharset();
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
