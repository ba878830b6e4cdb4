/*
 * Captures a servlet request/response pair as a server-side ReplayLogEvent of type 1 when the
 * envelope is constructed. The event is built once, and getPayload returns that same object each
 * time. Bodies come from the supplied PayloadExtractor. Tags come from the fixed list plus an
 * optional TagExtractor.
 */
package com.calnelor.tech.replay.report.http;

import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.TagObj;
import com.calnelor.tech.replay.report.Envelope;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpServerEnvelope implements Envelope {

    private ReplayLogEvent requestEvent;

    /**
     * When this header is present, its value becomes the request id, so an id passed in by the
     * caller is kept. Otherwise a random UUID is used.
     */
    private static final String REQUEST_ID = "xplat-request-id";

    public HttpServerEnvelope(
            String serviceName,
            String businessKey,
            List<TagObj> fixedTags,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse,
            PayloadExtractor payloadExtractor,
            TagExtractor tagExtractor
    ) {
        ReplayLogEvent requestEvent = new ReplayLogEvent();
        String requestId = httpServletRequest.getHeader(REQUEST_ID);
        requestEvent.setRequestId(Optional.ofNullable(requestId).orElse(UUID.randomUUID().toString()));
        // The time is taken when the envelope is built, not from the request itself.
        requestEvent.setRequestTime(Instant.now().toEpochMilli());
        requestEvent.setRequestUri(httpServletRequest.getRequestURI());
        requestEvent.setInlineRequestBody(payloadExtractor.extract(httpServletRequest));
        requestEvent.setInlineResponseBody(payloadExtractor.extract(httpServletResponse));

        Enumeration<String> headerNames = httpServletRequest.getHeaderNames();
        Map<String, Object> headers = new HashMap<>();
        while (headerNames.hasMoreElements()) {
            String key = headerNames.nextElement();
            // getHeader returns only the first value of a repeated header, so later values are
            // dropped.
            String value = httpServletRequest.getHeader(key);
            headers.put(key, value);
        }
        requestEvent.setRequestHeaders(headers);
        requestEvent.setRequestMethod(httpServletRequest.getMethod());
        requestEvent.setRequestAppName(serviceName);
        requestEvent.setBusinessKey(businessKey);

        List<TagObj> allTags = new ArrayList<>();
        // fixedTags must be non-null. A null tagExtractor simply adds no extra tags.
        allTags.addAll(fixedTags);
        if (tagExtractor != null) {
            allTags.addAll(tagExtractor.extract(httpServletRequest, httpServletResponse));
        }

        requestEvent.setTags(allTags);
        requestEvent.setType(1);

        // The status is read when the envelope is built, so it reflects whatever the response has
        // set by then.
        requestEvent.setCode(httpServletResponse.getStatus());
        this.requestEvent = requestEvent;
    }

    @Override
    public Object getPayload() {
        return requestEvent;
    }
}
