package com.calnelor.tech.admin.domain;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Sent by a client as setup data when it connects: the extension descriptors (YAML texts) it
 * holds and the functions it serves, grouped by category.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientInfoResponse extends ClientResponse {

    private List<String> resources = new ArrayList<>();

    private List<CategoryActuator> categoryActuators = new ArrayList<>();

    public ClientInfoResponse() {
        setType(ClientMessageType.CLIENT_INFO);
    }
}
