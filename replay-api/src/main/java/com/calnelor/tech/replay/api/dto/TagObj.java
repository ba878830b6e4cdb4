package com.calnelor.tech.replay.api.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A key/value tag of a replay event; indexed as a field of its own.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TagObj {
    private String key;
    private String value;
}
