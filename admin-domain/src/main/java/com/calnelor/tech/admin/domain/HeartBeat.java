package com.calnelor.tech.admin.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Sent by a client, fire-and-forget, to keep its node online. The timestamp is epoch millis.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class HeartBeat extends ClientResponse {

    private long timestamp;

    public HeartBeat() {
        setType(ClientMessageType.HEART_BEAT);
    }
}
