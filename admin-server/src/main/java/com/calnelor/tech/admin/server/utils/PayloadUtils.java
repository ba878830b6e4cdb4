/*
 * Converts between Java objects and RSocket payloads as JSON through one shared Jackson mapper.
 * Data and metadata are serialized separately, with metadata as a flat string-to-string map.
 * Incoming data becomes a ClientResponse subtype chosen by its "type" field. Serialization
 * failures are rethrown unchecked, except unreadable metadata, which yields an empty map.
 */
package com.calnelor.tech.admin.server.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calnelor.tech.admin.domain.ClientInfoResponse;
import com.calnelor.tech.admin.domain.ClientMessageType;
import com.calnelor.tech.admin.domain.ClientResponse;
import com.calnelor.tech.admin.domain.HeartBeat;

import io.netty.buffer.Unpooled;
import io.rsocket.Payload;
import io.rsocket.util.ByteBufPayload;

import java.util.Collections;
import java.util.Map;

public class PayloadUtils {
    private static ObjectMapper mapper = new ObjectMapper();
    /**
     * The anonymous subclass keeps the Map<String, String> generic type at runtime, so Jackson
     * builds a map of strings.
     */
    private static TypeReference<Map<String, String>> metadataType = new TypeReference<Map<String, String>>() {};

    public static byte[] toJson(Object obj) {
        try {
            return mapper.writeValueAsBytes(obj);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * On bad JSON the caller gets Collections.emptyMap(), which is immutable, so writing to the
     * result fails in that case.
     */
    public static Map<String, String> getMetadata(Payload payload) {
        try {
            return mapper.readValue(payload.getMetadataUtf8(), metadataType);
        } catch (JsonProcessingException e) {
            return Collections.emptyMap();
        }
    }

    public static Payload toPayload(Object obj, Map<String, String> metadata) {
        try {
            byte[] bytes = mapper.writeValueAsBytes(obj);
            byte[] metadataBytes = mapper.writeValueAsBytes(metadata);
            return ByteBufPayload
                    .create(bytes, metadataBytes);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    public static Payload toMetadataPayload(Map<String, String> payload) {
        try {
            byte[] bytes = mapper.writeValueAsBytes(payload);
            // The data part is an empty byte array, so this payload carries only metadata.
            return ByteBufPayload
                    .create(Unpooled.EMPTY_BUFFER.array(), bytes);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the two-argument overload, this payload has no metadata part.
     */
    public static Payload toPayload(Object obj) {
        try {
            byte[] bytes = mapper.writeValueAsBytes(obj);
            return ByteBufPayload
                    .create(bytes);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    public static HeartBeat heartBeat() {
        HeartBeat heartBeat = new HeartBeat();
        // Gives epoch milliseconds for the current instant.
        heartBeat.setTimestamp(System.currentTimeMillis());
        return heartBeat;
    }

    public static ClientResponse toClientResponse(Payload payload) {
        try {
            JsonNode jsonNode = mapper.readTree(payload.getDataUtf8());
            JsonNode type = jsonNode.get("type");
            if (type == null) throw new RuntimeException("Missing type");

            // valueOf throws for text that is not an enum constant name. A non-text type node
            // gives null from textValue, which also throws. Both cases end as a RuntimeException
            // through the catch below.
            ClientMessageType clientMessageType = ClientMessageType.valueOf(type.textValue());
            ClientResponse clientResponse;

            // For example, {"type":"HEART_BEAT","timestamp":1} maps to a HeartBeat.
            // INVOCATION_RESULT is rejected, and any other constant returns null, so callers must
            // handle a null result.
            switch(clientMessageType) {
                case INVOCATION_RESULT:
                    throw new RuntimeException("not support yet");
                case HEART_BEAT:
                    clientResponse = mapper.treeToValue(jsonNode, HeartBeat.class);
                    break;
                case CLIENT_INFO:
                    clientResponse = mapper.treeToValue(jsonNode, ClientInfoResponse.class);
                    break;
                default:
                    clientResponse = null;
            }

            return clientResponse;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
