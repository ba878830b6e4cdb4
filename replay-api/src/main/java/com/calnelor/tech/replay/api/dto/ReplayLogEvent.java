package com.calnelor.tech.replay.api.dto;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * One recorded request with its answer.
 */
@Data
public class ReplayLogEvent {
    private String requestId;
    private String requestAppName;
    private String requestUri;
    private String requestMethod;
    private Map<String, Object> requestHeaders;
    private long requestTime;
    private String inlineRequestBody;
    private String inlineResponseBody;
    private String businessKey;
    private String businessName;
    private List<TagObj> tags;
    /** 0 client (outgoing call), 1 server (incoming request), 2 absolute uri. */
    private int type;
    /** HTTP status of the answer. */
    private int code;
}
