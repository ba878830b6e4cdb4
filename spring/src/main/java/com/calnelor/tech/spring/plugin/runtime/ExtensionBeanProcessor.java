package com.calnelor.tech.spring.plugin.runtime;

import com.calnelor.tech.spring.plugin.XSpringBootPluginManager;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.beans.factory.config.BeanPostProcessor;

/**
 * Once the plugin manager has its application context, scans for extension points and registers
 * one proxy bean for each.
 */
public class ExtensionBeanProcessor implements BeanPostProcessor {

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        if (bean instanceof XSpringBootPluginManager) {
            try {
                ((XSpringBootPluginManager) bean).scanAndInitExtensionBean();
            } catch (Exception e) {
                throw new BeanInitializationException("Extension point scan failed", e);
            }
        }
        return bean;
    }
}
