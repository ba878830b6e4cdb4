/*
 * Tests query dispatch through ServiceDispatcherLocal in a small Spring context.
 * QueryHandlerMethodProcessor finds the @QueryHandler methods on the OrderQueries bean. The
 * dispatcher bean registers every MessageDispatcherInterceptor bean. querySync then picks a
 * handler by query type, result type and an optional query name. The shared calls list records
 * each interceptor run so the run order can be checked.
 */
package com.calnelor.tech.base.core.dispatcher.messaging.impl;

import com.calnelor.tech.base.core.dispatcher.QueryHandler;
import com.calnelor.tech.base.core.dispatcher.ServiceDispatcher;
import com.calnelor.tech.base.core.dispatcher.interceptor.MessageDispatcherInterceptor;
import com.calnelor.tech.base.core.dispatcher.messaging.QueryMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Query dispatch with the beans FrameworkConfiguration declares for it.
 */
class ServiceDispatcherLocalTest {

    /**
     * Static and never cleared, so it holds every interceptor call made since the class was
     * loaded. The order assertion must therefore follow the first query directly.
     */
    static final List<String> calls = new ArrayList<>();

    static class OrderQuery {
        final String id;

        OrderQuery(String id) {
            this.id = id;
        }
    }

    static class OrderQueries {
        /**
         * find and label both take OrderQuery and return String. The unnamed find answers plain
         * String queries; label answers only the query name "label".
         */
        @QueryHandler
        public String find(OrderQuery query) {
            return "order " + query.id;
        }

        @QueryHandler(queryName = "label", order = 1)
        public String label(OrderQuery query) {
            return "#" + query.id;
        }

        /**
         * Integer answer for the same query type. An empty id throws, and querySync passes this to
         * the caller as IllegalArgumentException.
         */
        @QueryHandler
        public Integer count(OrderQuery query) {
            if (query.id.isEmpty()) {
                throw new IllegalArgumentException("no id");
            }
            return query.id.length();
        }
    }

    /**
     * Interceptor that records its name and returns the message unchanged. order sets its place
     * among the registered interceptors.
     */
    static MessageDispatcherInterceptor<QueryMessage<?, ?>> interceptor(String name, int order) {
        return new MessageDispatcherInterceptor<>() {
            public BiFunction<Integer, QueryMessage<?, ?>, QueryMessage<?, ?>> handle(List<? extends QueryMessage<?, ?>> list) {
                return (i, message) -> {
                    calls.add(name);
                    return message;
                };
            }

            public int getOrder() {
                return order;
            }
        };
    }

    @Configuration
    static class Config {
        @Bean
        static QueryHandlerMethodProcessor queryHandlerMethodProcessor() {
            return new QueryHandlerMethodProcessor();
        }

        /**
         * Spring injects every interceptor bean here. second is declared before first, so the
         * expected order first, second follows the getOrder values 1 and 2, not declaration order.
         */
        @Bean
        ServiceDispatcher serviceDispatcher(List<MessageDispatcherInterceptor> interceptors) {
            ServiceDispatcher dispatcher = new ServiceDispatcherLocal();
            interceptors.forEach(dispatcher::registerInterceptor);
            return dispatcher;
        }

        @Bean
        MessageDispatcherInterceptor<QueryMessage<?, ?>> second() {
            return interceptor("second", 2);
        }

        @Bean
        MessageDispatcherInterceptor<QueryMessage<?, ?>> first() {
            return interceptor("first", 1);
        }

        @Bean
        OrderQueries orderQueries() {
            return new OrderQueries();
        }
    }

    @Test
    void queryHandlersAnswerByTypeAndName() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class)) {
            ServiceDispatcher dispatcher = context.getBean(ServiceDispatcher.class);

            assertEquals("order 7", dispatcher.querySync(new OrderQuery("7"), String.class));
            // Both interceptors ran once, order 1 before order 2, for the first query.
            assertEquals(List.of("first", "second"), calls);
            // The same query type asked for an Integer reaches count, which returns the length of
            // "42".
            assertEquals(2, (Integer) dispatcher.querySync(new OrderQuery("42"), Integer.class));
            assertEquals("#7", dispatcher.querySync(new OrderQuery("7"), String.class, "label"));

            assertThrows(IllegalArgumentException.class, () -> dispatcher.querySync(new OrderQuery(""), Integer.class));
            // IllegalStateException when no handler exists, whether for String queries or for the
            // query name "other".
            assertThrows(IllegalStateException.class, () -> dispatcher.querySync("text", String.class));
            assertThrows(IllegalStateException.class, () -> dispatcher.querySync(new OrderQuery("7"), String.class, "other"));
        }
    }
}
