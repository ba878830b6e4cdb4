/*
 * Spring calls getObject once the metadata, name, class and registry have been set through the
 * Lombok setters and the bean factory through BeanFactoryAware. The result is a fully initialised
 * component.
 */
package com.calnelor.tech.spring;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.RegistryAware;
import com.calnelor.tech.base.trait.PreInitAware;
import com.calnelor.tech.base.trait.PreInitConsumer;
import com.calnelor.tech.metadata.spec.Metadata;

import lombok.Setter;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.beans.factory.ListableBeanFactory;

/**
 * Builds the component SpringRegistry.create registered: instantiates the class, injects its
 * annotated fields (@Resource, @Autowired), sets name and registry, hands it to every
 * PreInitConsumer bean and finally calls init with the metadata.
 */
@Setter
public class ComponentFactoryBean<T extends BaseComponent> implements FactoryBean<T>, BeanFactoryAware {

    private Metadata metadata;

    private String name;

    private Class<T> componentClass;

    private BaseComponentRegistry registry;

    private BeanFactory beanFactory;

    @Override
    public T getObject() throws Exception {
        // Uses the class's no-argument constructor; isSingleton keeps the FactoryBean default of
        // true, so Spring caches the first instance.
        T component = BeanUtils.instantiateClass(componentClass);
        ((AutowireCapableBeanFactory) beanFactory).autowireBean(component);
        component.name(name);
        if (component instanceof RegistryAware) {
            ((RegistryAware) component).setRegistry(registry);
        }
        // For example, httpPreInitConsumer adds the interceptor beans to an HttpComponent here,
        // before init runs.
        if (component instanceof PreInitAware) {
            ((ListableBeanFactory) beanFactory).getBeansOfType(PreInitConsumer.class).values()
                    .forEach(consumer -> ((PreInitAware) component).preInit(consumer));
        }
        // init runs last, so it sees the name, the registry and every pre-init contribution.
        component.init(metadata);
        return component;
    }

    @Override
    public Class<?> getObjectType() {
        // Lets Spring match this bean by type before the component is created.
        return componentClass;
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }
}
