/*
 * Turns annotated bean methods into query handlers for the dispatcher while the Spring container
 * starts. As each bean finishes initialisation, its target class is scanned for QueryHandler
 * methods, and an adapter is built for each one, holding the bean and the method. The
 * ServiceDispatcher bean is fetched only after all singletons exist, so adapters found before then
 * are queued and handed over at that point, while beans initialised later register directly. Both
 * paths share the pending list and the dispatcher field under the instance lock.
 */
package com.calnelor.tech.base.core.dispatcher.messaging.impl;

import com.calnelor.tech.base.core.dispatcher.QueryHandler;
import com.calnelor.tech.base.core.dispatcher.QueryHandlerAdapter;
import com.calnelor.tech.base.core.dispatcher.ServiceDispatcher;
import com.calnelor.tech.base.core.dispatcher.messaging.GeneralResponse;
import com.calnelor.tech.base.core.dispatcher.messaging.Message;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.core.MethodIntrospector;
import org.springframework.core.ResolvableType;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Registers with the ServiceDispatcher a QueryHandlerAdapter for each bean method marked
 * {@link QueryHandler}; adapters found before the singletons are all created are registered once
 * they are.
 */
public class QueryHandlerMethodProcessor implements BeanPostProcessor, BeanFactoryAware, SmartInitializingSingleton {

    private BeanFactory beanFactory;

    /**
     * Holds adapters found before afterSingletonsInstantiated ran; it is emptied there and stays
     * empty afterwards.
     */
    private final List<QueryHandlerAdapter> pending = new ArrayList<>();

    /**
     * Null until all singletons are instantiated; once it is set, register hands adapters to the
     * dispatcher directly instead of queueing them.
     */
    private ServiceDispatcher dispatcher;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        // AopUtils.getTargetClass looks past a proxy to the class that carries the annotations,
        // while the adapter keeps the bean as given, so invocations still go through the proxy;
        // methods without the annotation, even as a meta-annotation, are left out of the map.
        Map<Method, QueryHandler> methods = MethodIntrospector.selectMethods(AopUtils.getTargetClass(bean),
                (MethodIntrospector.MetadataLookup<QueryHandler>) m -> AnnotatedElementUtils.findMergedAnnotation(m, QueryHandler.class));
        methods.forEach((method, annotation) -> register(new MethodQueryHandlerAdapter(bean, method, annotation)));
        // The bean is returned unchanged; registering its adapters is the only effect.
        return bean;
    }

    /**
     * Synchronized with afterSingletonsInstantiated, so an adapter cannot be queued after the
     * pending list has been flushed and then be lost.
     */
    private synchronized void register(QueryHandlerAdapter adapter) {
        if (dispatcher != null) {
            dispatcher.addQueryHandlerAdapter(adapter);
        } else {
            pending.add(adapter);
        }
    }

    @Override
    public synchronized void afterSingletonsInstantiated() {
        // Looked up by type, which fails unless exactly one ServiceDispatcher bean can be
        // resolved; the queued adapters then follow in the order they were found.
        dispatcher = beanFactory.getBean(ServiceDispatcher.class);
        pending.forEach(dispatcher::addQueryHandlerAdapter);
        pending.clear();
    }

    /**
     * Answers queries whose payload fits the method's parameter and whose expected response the
     * method's return type fits.
     */
    public static class MethodQueryHandlerAdapter implements QueryHandlerAdapter {

        private final Object bean;
        private final Method method;
        private final QueryHandler annotation;

        public MethodQueryHandlerAdapter(Object bean, Method method, QueryHandler annotation) {
            this.bean = bean;
            this.method = method;
            this.annotation = annotation;
            // Makes the method callable through reflection even when it is not public.
            ReflectionUtils.makeAccessible(method);
        }

        public String getQueryName() {
            return annotation.queryName();
        }

        @Override
        public boolean supportsQueryType(ResolvableType queryType, ResolvableType responseType) {
            // For String find(OrderQuery q), a payload of OrderQuery or a subclass, with expected
            // response type String or Object, matches, but an expected Integer does not; a method
            // with zero parameters or more than one never matches.
            return method.getParameterCount() == 1
                    && ResolvableType.forMethodParameter(method, 0).isAssignableFrom(queryType)
                    && responseType.isAssignableFrom(ResolvableType.forMethodReturnType(method));
        }

        @Override
        public int getOrder() {
            return annotation.order();
        }

        @Override
        public boolean isDefault() {
            // Method adapters never act as a default handler.
            return false;
        }

        @Override
        public Object doInvoke(Object... args) {
            try {
                return method.invoke(bean, args);
            } catch (InvocationTargetException e) {
                // A RuntimeException thrown by the handler method is rethrown as is; checked
                // exceptions and errors are wrapped in a RuntimeException.
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public GeneralResponse processMsg(Message message) {
            try {
                // The payload is passed as the single argument, a null payload as one null; any
                // RuntimeException, including those that doInvoke wraps, becomes an error response
                // instead of propagating.
                return new GeneralResponse(doInvoke(message.getPayload()));
            } catch (RuntimeException e) {
                return GeneralResponse.error(e);
            }
        }
    }
}
