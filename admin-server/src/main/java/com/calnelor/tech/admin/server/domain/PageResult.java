package com.calnelor.tech.admin.server.domain;

import lombok.Data;

/**
 * One page of results with code 1 on success.
 */
@Data
public class PageResult<T> {

    private int code;

    private ResultWrapper<T> result;
}
