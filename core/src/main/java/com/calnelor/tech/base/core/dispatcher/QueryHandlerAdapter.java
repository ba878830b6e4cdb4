package com.calnelor.tech.base.core.dispatcher;

import org.springframework.core.ResolvableType;

/**
 * An adapter is chosen by both the query type and the expected response type.
 */
public interface QueryHandlerAdapter extends HandlerAdapter {

    /***
     * Query类型判断
     *
     * @param queryType
     * @param responseType
     * @return boolean
     */
    boolean supportsQueryType(ResolvableType queryType, ResolvableType responseType);

}
