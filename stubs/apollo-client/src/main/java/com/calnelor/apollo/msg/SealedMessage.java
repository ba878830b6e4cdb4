// A stand-in for the apollo messaging library's SealedMessage (com.calnelor.apollo): a header and a payload, sent as one JSON line.
package com.calnelor.apollo.msg;

import java.util.HashMap;
import java.util.Map;

/**
 * A message as it travels between clients through the broker: a header naming the request and a
 * payload holding the content.
 */
public class SealedMessage {

    private Header header = new Header();

    private Payload payload = new Payload();

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "SealedMessage{" + header + ", payload=" + payload.getObj() + '}';
    }

    /**
     * Message fields; others carries any further string entries (a receipt's "success" flag).
     */
    public static class Header {
        private String requestName;
        private String msgId;
        private String payLoadId;
        private String type;
        private String userId;
        private String createTime;
        private Map<String, String> others = new HashMap<>();

        public String getRequestName() {
            return requestName;
        }

        public void setRequestName(String requestName) {
            this.requestName = requestName;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getPayLoadId() {
            return payLoadId;
        }

        public void setPayLoadId(String payLoadId) {
            this.payLoadId = payLoadId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Map<String, String> getOthers() {
            return others;
        }

        public void setOthers(Map<String, String> others) {
            this.others = others;
        }

        @Override
        public String toString() {
            return "Header{requestName=" + requestName + ", msgId=" + msgId + ", payLoadId=" + payLoadId
                    + ", type=" + type + ", userId=" + userId + ", others=" + others + '}';
        }
    }

    /**
     * The content; obj is a String once the message has crossed the wire.
     */
    public static class Payload {
        private Object obj;

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }
    }
}
