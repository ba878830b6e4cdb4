package com.calnelor.tech.base.core.dispatcher.messaging;

import org.springframework.core.ResolvableType;

/**
 * A message carrying a payload of type T.
 */
public interface Message<T> {

    T getPayload();

    ResolvableType getPayloadType();
}
