package com.calnelor.tech.replay.api.dto;

import java.util.List;

import lombok.Data;

/**
 * One hit of a history query.
 */
@Data
public class ReplayLogItem {
    private String primaryKey;
    private String businessKey;
    private String businessName;
    private int status;
    private long createTime;
    private List<TagObj> tags;
}
