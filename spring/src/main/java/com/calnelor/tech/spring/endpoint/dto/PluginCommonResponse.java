package com.calnelor.tech.spring.endpoint.dto;

import lombok.Data;

/**
 * code 1 means success, -1 failure with message.
 */
@Data
public class PluginCommonResponse {
    private int code;
    private String message;
}
