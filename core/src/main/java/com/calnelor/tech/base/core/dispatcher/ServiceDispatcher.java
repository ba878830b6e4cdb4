package com.calnelor.tech.base.core.dispatcher;

import com.calnelor.tech.base.core.dispatcher.interceptor.MessageDispatcherInterceptor;
import com.calnelor.tech.base.core.dispatcher.messaging.QueryMessage;

import org.springframework.core.ResolvableType;

/**
 * Holds query and command adapters and the query interceptors. All querySync overloads block for
 * the result. They differ only in how the expected response is described: a raw Class with a query
 * name, a ResolvableType, or a typed Class.
 */
public interface ServiceDispatcher {

    /***
     * Query Handler Adapter
     *
     * @param adapter
     */
    void addQueryHandlerAdapter(QueryHandlerAdapter adapter);

    /***
     * Command Handler Adapter
     *
     * @param adapter
     */
    void addCommandHandlerAdapter(CommandHandlerAdapter adapter);

    /***
     * Query Interceptor
     *
     * @param interceptor
     */
    void registerInterceptor(MessageDispatcherInterceptor<? super QueryMessage<?, ?>> interceptor);

    /***
     * Query 同步方法
     *
     * @param payload
     * @param responseClass
     * @param queryName
     * @return R
     */
    <R> R querySync(Object payload, Class responseClass, String queryName);

    /***
     * Query 同步方法
     *
     * @param payload
     * @param resolvableType
     * @return R
     */
    <R> R querySync(Object payload, ResolvableType resolvableType);

    /***
     * Query 同步方法
     *
     * @param payload
     * @param responseClass
     * @return R
     */
    <R> R querySync(Object payload, Class<R> responseClass);


}
