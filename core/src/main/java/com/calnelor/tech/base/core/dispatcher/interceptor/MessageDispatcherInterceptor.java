package com.calnelor.tech.base.core.dispatcher.interceptor;

import com.calnelor.tech.base.core.dispatcher.messaging.Message;

import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

import org.springframework.core.ResolvableType;

public interface MessageDispatcherInterceptor<T extends Message<?>> extends Comparable<MessageDispatcherInterceptor> {

    /***
     * 同步方式处理单条消息
     *
     * @param message
     * @return T
     */
    default T handle(T message) {
        // A single message is handled as a one-element list, and the returned function is applied
        // at index 0.
        return handle(Collections.singletonList(message)).apply(0, message);
    }

    /***
     * @param list of Messages
     * @return BiFunction
     */
    BiFunction<Integer, T, T> handle(List<? extends T> list);

    /***
     * isSupport
     *
     * @param resolvableType
     * @return boolean
     */
    default boolean isSupport(ResolvableType resolvableType) {
        return true;
    }

    /***
     * Order
     *
     * @return int
     */
    default int getOrder() {
        // Interceptors that keep this default sort after all explicitly ordered ones.
        return Integer.MAX_VALUE;
    }

    /***
     * Interceptor Order
     *
     * @param messageDispatcherInterceptor
     * @return
     */
    default int compareTo(MessageDispatcherInterceptor messageDispatcherInterceptor) {
        // Lower getOrder values sort first. Integer.compare avoids the overflow that subtracting
        // the two values could cause.
        return Integer.compare(this.getOrder(), messageDispatcherInterceptor.getOrder());
    }
}
