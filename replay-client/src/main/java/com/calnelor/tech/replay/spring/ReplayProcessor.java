/*
 * Once all singletons exist, fetches the MVC handler mapping and walks every registered handler
 * method, checking each for a ReplayLog annotation. The context is supplied through
 * ApplicationContextAware before afterSingletonsInstantiated runs, and the lookup relies on that
 * order.
 */
package com.calnelor.tech.replay.spring;

import com.calnelor.tech.replay.anno.ReplayLog;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

@Component
public class ReplayProcessor implements SmartInitializingSingleton, ApplicationContextAware {

    private ApplicationContext applicationContext;

    @Override
    public void afterSingletonsInstantiated() {
        // Looking the bean up by this fixed name makes getBean throw during startup in an
        // application that has no such bean.
        RequestMappingHandlerMapping requestMappingHandlerMapping = applicationContext.getBean(
                "requestMappingHandlerMapping",
                RequestMappingHandlerMapping.class);
        // Each entry pairs a request mapping, with its path and method conditions, to the
        // controller method it routes to.
        Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();

        handlerMethods.forEach((key, method) -> {
            // Methods without the annotation return null here and are passed over.
            ReplayLog replayLog = method.getMethodAnnotation(ReplayLog.class);
            if(replayLog != null) {
                key.getPathPatternsCondition();
            }
        });
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Spring calls this before afterSingletonsInstantiated, so applicationContext is set by
        // the time it is used.
        this.applicationContext = applicationContext;
    }
}
