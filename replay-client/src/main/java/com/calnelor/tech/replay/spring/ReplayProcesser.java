/*
 * After all singleton beans exist, looks up Spring MVC's request mapping bean and walks every
 * registered handler method, printing each one and reading its Replay annotation. The context it
 * reads from is stored by the aware callback, which Spring calls while this bean is initialised,
 * so before the singleton callback runs.
 */
package com.calnelor.tech.replay.spring;

import com.calnelor.tech.replay.anno.Replay;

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
public class ReplayProcesser implements SmartInitializingSingleton, ApplicationContextAware {

    private ApplicationContext applicationContext;

    @Override
    public void afterSingletonsInstantiated() {
        // Fetched by bean name and type, so getBean throws if the context has no bean under this
        // name or of this type.
        RequestMappingHandlerMapping requestMappingHandlerMapping = applicationContext.getBean("requestMappingHandlerMapping", RequestMappingHandlerMapping.class);
        // One entry per mapping, keyed by its mapping info with the controller method that handles
        // it as value.
        Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();
        handlerMethods.forEach((key, method) -> {
            System.out.println(method);
            // Null when the handler method is not annotated with Replay.
            Replay methodAnnotation = method.getMethodAnnotation(Replay.class);
        });
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }
}
