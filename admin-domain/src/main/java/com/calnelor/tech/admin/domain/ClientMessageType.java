package com.calnelor.tech.admin.domain;

/**
 * Kind of a message a client sends to the admin server; carried as the "type" field of every
 * {@link ClientResponse}.
 */
public enum ClientMessageType {
    INVOCATION_RESULT, HEART_BEAT, CLIENT_INFO
}
