package com.calnelor.tech.admin.client.socket;

import io.rsocket.frame.FrameType;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.handler.annotation.Header;
import org.springframework.messaging.handler.annotation.Headers;
import org.springframework.messaging.rsocket.annotation.ConnectMapping;
import org.springframework.messaging.rsocket.annotation.support.RSocketFrameTypeMessageCondition;

/**
 * Receives the config pushes of the admin server. The server sends them as metadata push with a
 * JSON map from config code to value; the message handler merges that map into the headers.
 */
public class MetadataHandler {

    private Logger log = LoggerFactory.getLogger(MetadataHandler.class);

    @Autowired
    private List<PayloadHandler> payloadHandlers;

    /**
     * A connect mapping receives both the setup frame and metadata pushes; only pushes are configs.
     */
    @ConnectMapping
    public void handle(@Header(RSocketFrameTypeMessageCondition.FRAME_TYPE_HEADER) FrameType frameType,
                       @Headers Map<String, Object> headers) {
        if (frameType != FrameType.METADATA_PUSH) {
            return;
        }
        // Only the pushed JSON entries are strings; the other headers are objects Spring adds.
        headers.forEach((code, value) -> {
            if (value instanceof String) {
                log.info("config {} pushed by admin server", code);
                payloadHandlers.forEach(handler -> {
                    try {
                        handler.handle(code, (String) value);
                    } catch (Exception ex) {
                        log.error("config {} not handled", code, ex);
                    }
                });
            }
        });
    }
}
