package com.calnelor.tech.admin.server.domain;

import java.util.List;

import lombok.Data;

/**
 * The rows of one page and the summary holding the total count of matching rows.
 */
@Data
public class ResultWrapper<T> {

    private List<T> rows;

    private SummaryItem summary;
}
