/*
 * Turns a WebClient exchange into a client-side ReplayLogEvent of type 0 each time the payload is
 * requested. The response body arrives already read as a string. The request time and request body
 * come from a shared context map under the keys _requestTime and _inlineRequestBody. Whoever
 * builds the envelope must fill at least _requestTime.
 */
package com.calnelor.tech.replay.report.http;

import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.report.Envelope;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.springframework.core.ResolvableType;
import org.springframework.core.codec.StringDecoder;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.web.reactive.function.client.ClientRequest;
import org.springframework.web.reactive.function.client.ClientResponse;

public class HttpWebClientEnvelope implements Envelope {

    private ClientRequest clientRequest;

    private ClientResponse clientResponse;

    private Map<String, Object> context;

    private String inlineResponseBody;

    private static final StringDecoder STRING_DECODER = StringDecoder.textPlainOnly(Arrays.asList(",", "\n"), false);

    private static final ResolvableType STRING_TYPE = ResolvableType.forClass(String.class);


    public HttpWebClientEnvelope(ClientRequest clientRequest, ClientResponse clientResponse, String body, Map<String, Object> context) {
        this.clientRequest = clientRequest;
        this.clientResponse = clientResponse;
        this.context = context;
        // The body string is stored as given, so a null body stays null in the event.
        this.inlineResponseBody = body;
    }

    private void traceResponse(ClientResponse response, DataBuffer dataBuffer) {
        byte[] bytes = new byte[dataBuffer.readableByteCount()];
        dataBuffer.read(bytes);
    }

    @Override
    public Object getPayload() {

        // The cast unboxes a Long, so the context must hold a non-null Long here or this line
        // throws.
        long requestTime = (long) context.get("_requestTime");

        ReplayLogEvent replayLogEvent = new ReplayLogEvent();
        // A new random id is generated on every call, so two calls give two different ids.
        replayLogEvent.setRequestId(UUID.randomUUID().toString());
        replayLogEvent.setRequestUri(this.clientRequest.url().toString());
        replayLogEvent.setRequestTime(requestTime);

        Object inlineRequestBody = context.get("_inlineRequestBody");

        if (inlineRequestBody != null) {
            replayLogEvent.setInlineRequestBody(inlineRequestBody.toString());
        }
        replayLogEvent.setRequestMethod(this.clientRequest.method().name());
        // A missing header yields an empty list, which leaves businessKey or the app name unset.
        // Only the first value of each header is used.
        List<String> businessKeyList = Optional.ofNullable(this.clientRequest.headers().get("businessKey")).orElseGet(Collections::emptyList);
        List<String> appNameList = Optional.ofNullable(this.clientRequest.headers().get("appName")).orElseGet(Collections::emptyList);

        if (!businessKeyList.isEmpty()) {
            replayLogEvent.setBusinessKey(businessKeyList.get(0));
        }
        if (!appNameList.isEmpty()) {
            replayLogEvent.setRequestAppName(appNameList.get(0));
        }

        replayLogEvent.setType(0); //client

        Map<String, Object> headers = new HashMap<>();
        this.clientRequest.headers().forEach((k, v) -> {
            // Repeated header values are joined with semicolons. For example, Accept with
            // text/html and text/plain becomes text/html;text/plain.
            headers.put(k, String.join(";", v));
        });
        replayLogEvent.setRequestHeaders(headers);
        // rawStatusCode also keeps codes that have no HttpStatus constant.
        replayLogEvent.setCode(this.clientResponse.rawStatusCode());
        replayLogEvent.setInlineResponseBody(inlineResponseBody);

        return replayLogEvent;
    }
}
