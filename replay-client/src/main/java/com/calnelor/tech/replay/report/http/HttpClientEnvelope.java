/*
 * Holds an OkHttp request, its response and the time the request was made, and turns them into a
 * client-side ReplayLogEvent of type 0 when the payload is asked for. The event is rebuilt on
 * every getPayload call. So each call gets a fresh random request id and reads the request body
 * again.
 */
package com.calnelor.tech.replay.report.http;

import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.report.Envelope;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpClientEnvelope implements Envelope {

    private Logger log = LoggerFactory.getLogger(HttpClientEnvelope.class);

    private Request request;

    private Response response;

    /**
     * The request time as supplied by the caller, copied into the event unchanged.
     */
    private long requestTime;

    public HttpClientEnvelope(Request request, Response response, long requestTime) {
        this.request = request;
        this.response = response;
        this.requestTime = requestTime;
    }

    @Override
    public Object getPayload() {
        ReplayLogEvent replayLogEvent = new ReplayLogEvent();
        replayLogEvent.setRequestId(UUID.randomUUID().toString());
        replayLogEvent.setRequestUri(this.request.url().toString());
        replayLogEvent.setRequestTime(requestTime);
        if (this.request.body() != null) {
            Buffer buffer = new Buffer();
            try {
                // The request body is written into an okio buffer and read as UTF-8 text. On
                // IOException the event is left without a request body.
                this.request.body().writeTo(buffer);
                String requestBody = buffer.readUtf8();
                replayLogEvent.setInlineRequestBody(requestBody);
            } catch (IOException e) {
                e.printStackTrace();
                log.error("{}", e);
            }
        }
        replayLogEvent.setRequestMethod(this.request.method());
        // businessKey and appName are read from custom headers and are null when those headers are
        // absent.
        String businessKey = this.request.header("businessKey");
        String requestApp = this.request.header("appName");
        replayLogEvent.setBusinessKey(businessKey);
        replayLogEvent.setType(0); //client
        Map<String, Object> headers = new HashMap<>();
        this.request.headers().forEach(pair -> {
            // A repeated header name keeps only its last value, since each pair overwrites the map
            // entry.
            headers.put(pair.getFirst(), pair.getSecond());
        });
        replayLogEvent.setRequestHeaders(headers);
        replayLogEvent.setRequestAppName(requestApp);

        replayLogEvent.setCode(this.response.code());

        if (this.response.body() != null) {
            ResponseBody responseBody = null;
            try {
                // an unknown length (-1) is peeked as a whole
                long contentLength = this.response.body().contentLength();
                // peekBody returns a copy, leaving the original response body unread for other
                // consumers.
                responseBody = this.response.peekBody(contentLength >= 0 ? contentLength : Long.MAX_VALUE);
                replayLogEvent.setInlineResponseBody(responseBody.string());
            } catch (IOException e) {
                log.error("{}", e);
            }
        }
        return replayLogEvent;
    }
}
