package com.calnelor.tech.admin.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * Base of every message a client sends to the admin server. The server reads {@link #type} to
 * pick the subclass to bind the JSON to.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientResponse {

    private ClientMessageType type;
}
