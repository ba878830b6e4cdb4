/*
 * Runs after each bean's initialisation and finds the @Topic methods of the bean's class. For each
 * method it builds a route and hands the pubsub name, topic, route and an empty metadata map to
 * the PubSubRuntime singleton. Every bean is returned unchanged.
 */
package com.calnelor.tech.spring.processor;

import com.calnelor.tech.base.pubsub.anno.Topic;
import com.calnelor.tech.spring.pubsub.PubSubRuntime;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.core.MethodIntrospector;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Collects every handler method marked with @Topic into PubSubRuntime. The route is the method's
 * mapping path (class path plus method path, without the leading slash); SpringRegistry
 * subscribes the collected topics once all singletons exist.
 */
public class PubSubBeanProcessor implements BeanPostProcessor {

    private final ConfigurableBeanFactory beanFactory;

    public PubSubBeanProcessor(ConfigurableBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        // Uses the class behind any AOP proxy, so the annotations on the bean's own methods are
        // the ones looked up.
        Class<?> targetClass = AopUtils.getTargetClass(bean);
        Map<Method, Topic> topics = MethodIntrospector.selectMethods(targetClass,
                (MethodIntrospector.MetadataLookup<Topic>) method -> AnnotatedElementUtils.findMergedAnnotation(method, Topic.class));
        topics.forEach((method, topic) -> {
            // Example: class @RequestMapping("orders") and method path "/paid" give
            // "/orders/paid", stored as "orders/paid". With neither mapping the route is the empty
            // string.
            String route = path(AnnotatedElementUtils.findMergedAnnotation(targetClass, RequestMapping.class))
                    + path(AnnotatedElementUtils.findMergedAnnotation(method, RequestMapping.class));
            // Placeholders such as ${app.topic} are resolved against the environment.
            PubSubRuntime.getInstance().addSubscribedTopic(
                    beanFactory.resolveEmbeddedValue(topic.pubsubName()),
                    beanFactory.resolveEmbeddedValue(topic.name()),
                    route.replaceFirst("^/+", ""),
                    new HashMap<>());
        });
        return bean;
    }

    private String path(RequestMapping mapping) {
        if (mapping == null || mapping.path().length == 0) {
            return "";
        }
        // Only the first of several paths is used. A path given through value is also seen,
        // because the merged lookup aliases value and path.
        String path = mapping.path()[0];
        return path.startsWith("/") ? path : "/" + path;
    }
}
