package com.calnelor.tech.replay.api.dto;

import java.util.List;

import lombok.Data;

/**
 * History query; unset fields do not filter (status 0 and type -1 mean any).
 */
@Data
public class EventSearch {
    private String businessKey;
    private String businessName;
    private List<TagObj> tags;
    private int status;
    /** 0 client, 1 server. */
    private int type = -1;
    /** starts at 1. */
    private int pageNo = 1;
    private int pageSize = 10;
}
