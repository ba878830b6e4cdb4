package com.calnelor.tech.replay.api.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Outcome of a report or a replay: code 1 for success, -1 for failure.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Response {
    private int code;
    private String message;
    /** the replayed request's answer. */
    private String result;
}
