package com.calnelor.tech.spring.processor;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.RegistryAware;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Gives the registry to every bean of the application that is RegistryAware, as
 * ComponentFactoryBean does for the components it builds.
 */
public class BaseComponentProcessor implements BeanPostProcessor {

    private final BaseComponentRegistry registry;

    public BaseComponentProcessor(BaseComponentRegistry registry) {
        this.registry = registry;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        if (bean instanceof RegistryAware) {
            ((RegistryAware) bean).setRegistry(registry);
        }
        return bean;
    }
}
