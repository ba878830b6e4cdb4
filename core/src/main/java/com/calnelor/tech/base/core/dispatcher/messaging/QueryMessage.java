/*
 * Message that also names its query and gives the expected response type.
 */
package com.calnelor.tech.base.core.dispatcher.messaging;

import org.springframework.core.ResolvableType;

public interface QueryMessage<T, R> extends Message<T> {

    String getQueryName();

    ResolvableType getResponseType();
}
