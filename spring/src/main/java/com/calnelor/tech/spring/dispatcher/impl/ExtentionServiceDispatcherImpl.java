/*
 * Calls extension points by reflection, looking up everything it needs in the ApplicationContext
 * on each call. That means the extension point's bean, the PluginManager, and the
 * RouteConfigContext whose scanned list gives the candidate interfaces. Invoking by code maps the
 * code to an interface and continues as invoking by interface. Both that path and invoking one
 * implementation end in invoke, which picks the method by argument count and converts the
 * arguments.
 */
package com.calnelor.tech.spring.dispatcher.impl;

import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.context.route.RouteConfigContext;
import com.calnelor.tech.infrastructure.plugin.extension.XExtension;
import com.calnelor.tech.infrastructure.plugin.extension.XExtensionDefinition;
import com.calnelor.tech.spring.dispatcher.ExtentionServiceDispatcher;
import com.calnelor.tech.spring.plugin.runtime.exception.XepImplementNotFoundException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.pf4j.PluginManager;
import org.springframework.context.ApplicationContext;

/**
 * Invokes an extension point by its interface or code (through its proxy bean, which picks the
 * implementation) or one implementation by its @XExtension code. The method called is the
 * extension point's method taking as many arguments as given; each argument is converted to the
 * method's parameter type, so JSON-read values can be passed.
 */
public class ExtentionServiceDispatcherImpl implements ExtentionServiceDispatcher {

    private final ApplicationContext applicationContext;

    private final ContextService contextService;

    /**
     * A plain ObjectMapper rather than the application's bean, so conversions follow Jackson
     * defaults.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    public ExtentionServiceDispatcherImpl(ApplicationContext applicationContext, ContextService contextService) {
        this.applicationContext = applicationContext;
        this.contextService = contextService;
    }

    @Override
    public Object invokeEp(Class epClazz, Object... args) {
        // getBean by type needs exactly one matching bean, or a primary one; otherwise Spring
        // throws.
        return invoke(applicationContext.getBean(epClazz), epClazz, args);
    }

    @Override
    public Object invokeEp(String epCode, Object... args) {
        // The first interface whose @XExtensionDefinition value equals the code is used; an
        // unknown code throws XepImplementNotFoundException.
        Class<?> epClazz = definitions().stream()
                .filter(x -> x.getAnnotation(XExtensionDefinition.class).value().equals(epCode))
                .findFirst()
                .orElseThrow(() -> new XepImplementNotFoundException("No extension point: " + epCode));
        return invokeEp(epClazz, args);
    }

    @Override
    public Object invokeEpImpl(String epImplCode, Object... args) {
        PluginManager pluginManager = applicationContext.getBean(PluginManager.class);
        for (Class<?> epClazz : definitions()) {
            // Interfaces are tried in scan order and their implementations in the order the
            // PluginManager returns them; an implementation class without @XExtension is skipped.
            for (Object extension : pluginManager.getExtensions(epClazz)) {
                XExtension xExtension = extension.getClass().getAnnotation(XExtension.class);
                if (xExtension != null && xExtension.value().equals(epImplCode)) {
                    // The implementation is called directly, without the proxy bean choosing one.
                    return invoke(extension, epClazz, args);
                }
            }
        }
        throw new XepImplementNotFoundException("No extension implementation: " + epImplCode);
    }

    /**
     * The extension point interfaces (annotated with @XExtensionDefinition) found by the scan.
     */
    private List<Class<?>> definitions() {
        RouteConfigContext routeConfigContext = applicationContext.getBean(RouteConfigContext.class);
        // Only interfaces carrying @XExtensionDefinition are kept and loaded, and the list is
        // rebuilt on every call.
        return routeConfigContext.getXExtensionPointList().stream()
                .filter(x -> x.isInterface() && x.hasAnnotation(XExtensionDefinition.class))
                .map(x -> x.loadClass())
                .collect(Collectors.toList());
    }

    private Object invoke(Object target, Class<?> epClazz, Object[] args) {
        // A null array, as when the caller passes a single null as the array, counts as zero
        // arguments.
        Object[] values = args == null ? new Object[0] : args;
        // Only the argument count decides: with two arguments the first abstract two-parameter
        // method returned by getMethods is used. Default and static methods are not abstract and
        // are never chosen.
        Method method = Arrays.stream(epClazz.getMethods())
                .filter(m -> Modifier.isAbstract(m.getModifiers()) && m.getParameterCount() == values.length)
                .findFirst()
                .orElseThrow(() -> new XepImplementNotFoundException(
                        "No method of " + epClazz.getName() + " takes " + values.length + " arguments"));
        Object[] converted = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            // Converts to the declared generic type. For example, a Map read from JSON becomes the
            // parameter's DTO, Integer 5 for a long parameter becomes 5L, and null stays null.
            converted[i] = objectMapper.convertValue(values[i], objectMapper.constructType(method.getGenericParameterTypes()[i]));
        }
        try {
            return method.invoke(target, converted);
        } catch (InvocationTargetException e) {
            // A RuntimeException from the target is rethrown as is; checked exceptions and errors
            // are wrapped in a RuntimeException.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
