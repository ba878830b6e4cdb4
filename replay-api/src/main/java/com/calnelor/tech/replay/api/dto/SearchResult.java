package com.calnelor.tech.replay.api.dto;

import java.util.List;

import lombok.Data;

/**
 * One page of a history query and the number of all hits.
 */
@Data
public class SearchResult {
    private List<ReplayLogItem> result;
    private long total;
}
