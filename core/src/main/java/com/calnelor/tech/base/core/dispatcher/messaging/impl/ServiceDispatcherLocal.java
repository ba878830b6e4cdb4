/*
 * Answers queries synchronously, in the caller's thread, from registered handler adapters. Each
 * registration keeps its list sorted right after the add, and the copy-on-write lists let a query
 * that runs during registration iterate a stable snapshot. Each querySync builds a message from
 * the payload, the expected response type and an optional name. query then lets each supporting
 * interceptor replace that message, picks the first matching adapter and turns an error response
 * back into a thrown exception.
 */
package com.calnelor.tech.base.core.dispatcher.messaging.impl;

import com.calnelor.tech.base.core.dispatcher.CommandHandlerAdapter;
import com.calnelor.tech.base.core.dispatcher.QueryHandlerAdapter;
import com.calnelor.tech.base.core.dispatcher.ServiceDispatcher;
import com.calnelor.tech.base.core.dispatcher.interceptor.MessageDispatcherInterceptor;
import com.calnelor.tech.base.core.dispatcher.messaging.GeneralResponse;
import com.calnelor.tech.base.core.dispatcher.messaging.QueryMessage;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.ResolvableType;

/**
 * Answers queries in the calling thread: the query message passes the interceptors in order, then
 * the first adapter that supports its payload type, response type and (when given) query name
 * answers it.
 */
public class ServiceDispatcherLocal implements ServiceDispatcher {

    private final List<QueryHandlerAdapter> queryAdapters = new CopyOnWriteArrayList<>();

    private final List<CommandHandlerAdapter> commandAdapters = new CopyOnWriteArrayList<>();

    private final List<MessageDispatcherInterceptor<? super QueryMessage<?, ?>>> interceptors = new CopyOnWriteArrayList<>();

    @Override
    public void addQueryHandlerAdapter(QueryHandlerAdapter adapter) {
        queryAdapters.add(adapter);
        // Lower order values are tried first; the sort is stable, so adapters with equal order
        // stay in registration order.
        queryAdapters.sort(Comparator.comparingInt(QueryHandlerAdapter::getOrder));
    }

    @Override
    public void addCommandHandlerAdapter(CommandHandlerAdapter adapter) {
        commandAdapters.add(adapter);
        commandAdapters.sort(Comparator.comparingInt(CommandHandlerAdapter::getOrder));
    }

    @Override
    public void registerInterceptor(MessageDispatcherInterceptor<? super QueryMessage<?, ?>> interceptor) {
        interceptors.add(interceptor);
        // A null comparator sorts by natural ordering, so once there are two or more interceptors
        // each must be Comparable, or the sort throws ClassCastException.
        interceptors.sort(null);
    }

    @Override
    public <R> R querySync(Object payload, Class responseClass, String queryName) {
        // With a non-empty queryName, only method adapters whose own query name equals it can
        // answer.
        return query(new LocalQueryMessage<>(payload, ResolvableType.forClass(responseClass), queryName));
    }

    @Override
    public <R> R querySync(Object payload, ResolvableType resolvableType) {
        return query(new LocalQueryMessage<>(payload, resolvableType, null));
    }

    @Override
    public <R> R querySync(Object payload, Class<R> responseClass) {
        return query(new LocalQueryMessage<>(payload, ResolvableType.forClass(responseClass), null));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private <R> R query(QueryMessage<?, ?> message) {
        // Each interceptor's result is the message the next one sees, so order matters, and
        // isSupport is checked against the current message's payload type.
        for (MessageDispatcherInterceptor interceptor : interceptors) {
            if (interceptor.isSupport(message.getPayloadType())) {
                message = (QueryMessage<?, ?>) interceptor.handle(message);
            }
        }
        final QueryMessage<?, ?> query = message;
        // Example: adapters of order 5 named "all" and order 10 named "byId" accept the same
        // types; a query named "byId" gets the second, while a query with no name gets the first.
        QueryHandlerAdapter adapter = queryAdapters.stream()
                .filter(a -> a.supportsQueryType(query.getPayloadType(), query.getResponseType()))
                .filter(a -> StringUtils.isEmpty(query.getQueryName())
                        || (a instanceof QueryHandlerMethodProcessor.MethodQueryHandlerAdapter
                        && query.getQueryName().equals(((QueryHandlerMethodProcessor.MethodQueryHandlerAdapter) a).getQueryName())))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No query handler for " + query.getPayloadType()
                        + " -> " + query.getResponseType() + (query.getQueryName() == null ? "" : " named " + query.getQueryName())));
        // Handler failures come back inside the response and are rethrown here: a RuntimeException
        // unchanged, anything else wrapped.
        GeneralResponse response = adapter.processMsg(query);
        Throwable throwable = response.getThrowable();
        if (throwable != null) {
            throw throwable instanceof RuntimeException ? (RuntimeException) throwable : new RuntimeException(throwable);
        }
        // The cast is unchecked, so a result of the wrong type fails with ClassCastException where
        // the caller uses it.
        return (R) response.getT();
    }

    private static class LocalQueryMessage<T, R> implements QueryMessage<T, R> {

        private final T payload;
        private final ResolvableType responseType;
        private final String queryName;

        LocalQueryMessage(T payload, ResolvableType responseType, String queryName) {
            this.payload = payload;
            this.responseType = responseType;
            this.queryName = queryName;
        }

        @Override
        public T getPayload() {
            return payload;
        }

        @Override
        public ResolvableType getPayloadType() {
            // The runtime class of the payload is used, not its declared type; for a null payload,
            // NONE makes a method adapter's isAssignableFrom check fail, so no method handler
            // accepts it.
            return payload == null ? ResolvableType.NONE : ResolvableType.forInstance(payload);
        }

        @Override
        public String getQueryName() {
            return queryName;
        }

        @Override
        public ResolvableType getResponseType() {
            return responseType;
        }
    }
}
