// A stand-in for the apollo messaging library's SealedMessageBuilder (com.calnelor.apollo): builds requests and receipts.
package com.calnelor.apollo.client.utils;

import com.calnelor.apollo.msg.SealedMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SealedMessageBuilder {

    public static final String TYPE_REQUEST = "request";
    public static final String TYPE_RECEIPT = "receipt";
    public static final String SUCCESS = "success";

    private SealedMessageBuilder() {
    }

    /**
     * A request message with a fresh id; others become the header's extra entries.
     */
    public static SealedMessage buildSealedMessage(String requestName, Map<String, String> others, String payload) {
        SealedMessage message = newMessage(requestName, TYPE_REQUEST, payload);
        if (others != null) {
            message.getHeader().getOthers().putAll(others);
        }
        return message;
    }

    /**
     * A receipt for the given message: same request name, payLoadId pointing at the original
     * message id, "success" in the extra entries and the text as payload.
     */
    public static SealedMessage buildReceiptMessage(SealedMessage original, boolean success, String message) {
        SealedMessage receipt = newMessage(original.getHeader().getRequestName(), TYPE_RECEIPT, message);
        receipt.getHeader().setPayLoadId(original.getHeader().getMsgId());
        receipt.getHeader().getOthers().put(SUCCESS, String.valueOf(success));
        return receipt;
    }

    private static SealedMessage newMessage(String requestName, String type, String payload) {
        SealedMessage message = new SealedMessage();
        SealedMessage.Header header = message.getHeader();
        header.setRequestName(requestName);
        header.setMsgId(UUID.randomUUID().toString());
        header.setPayLoadId(header.getMsgId());
        header.setType(type);
        header.setCreateTime(String.valueOf(System.currentTimeMillis()));
        header.setOthers(new HashMap<>());
        message.getPayload().setObj(payload);
        return message;
    }
}
