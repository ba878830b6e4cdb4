package com.calnelor.tech.admin.server.domain;

import lombok.Data;

/**
 * Answer of the config endpoints: code 1 and message OK on success, with the service's result.
 */
@Data
public class CommonResponse {

    private int code;

    private String message;

    private Object result;
}
