/*
 * Creates runtime proxies for extension-point types and hands every method call to a pluggable
 * dispatcher. initInstance generates a CGLIB subclass in the given class loader, instantiates it
 * and installs a single interceptor. On each call the interceptor fetches the target type's
 * current extensions from the plugin manager and passes them, with the method and arguments, to
 * the dispatcher, which picks one and invokes it.
 */
package com.calnelor.tech.spring.plugin.runtime;

import com.calnelor.tech.infrastructure.plugin.extension.XExtensionPoint;
import com.calnelor.tech.infrastructure.plugin.extension.dynamic.XPluginManager;
import com.calnelor.tech.spring.plugin.runtime.exception.XepImplementNotFoundException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.cglib.core.ClassLoaderAwareGeneratorStrategy;
import org.springframework.cglib.core.SpringNamingPolicy;
import org.springframework.cglib.proxy.Callback;
import org.springframework.cglib.proxy.CallbackFilter;
import org.springframework.cglib.proxy.Enhancer;
import org.springframework.cglib.proxy.Factory;
import org.springframework.cglib.proxy.MethodInterceptor;
import org.springframework.cglib.proxy.MethodProxy;
import org.springframework.util.Assert;

public class ExtensionAutoProxy {
    private ExtensionMethodDispatcher extensionMethodDispatcher;
    /**
     * Without a dispatcher, calls go to the first extension the manager returns.
     */
    public ExtensionAutoProxy() {
        extensionMethodDispatcher = new PickFirst();
    }

    public ExtensionAutoProxy(ExtensionMethodDispatcher extensionMethodDispatcher) {
        this.extensionMethodDispatcher = extensionMethodDispatcher;
    }

    @SuppressWarnings("unchecked")
    public <T> T initInstance(Class<T> targetClass, ClassLoader classLoader,XPluginManager pluginManager) {
        // 1. Check
        Assert.isTrue(XExtensionPoint.class.isAssignableFrom(targetClass),"Only Extension is supported");
        // 2. create subclass
        Class<?> enhancedSubclass = createEnhancedSubclass(targetClass, classLoader);
        // 3. instantiate
        Object instance = BeanUtils.instantiateClass(enhancedSubclass);
        // 4. setCallbacks
        Factory factory = (Factory)instance;
        factory.setCallbacks(new Callback[]{new LookupOverrideMethodInterceptor(pluginManager,extensionMethodDispatcher,targetClass)});
        return (T)factory;
    }

    public static class PickFirst implements ExtensionAutoProxy.ExtensionMethodDispatcher {
        @Override
        public Object dispatch(Class targetClass, List<Object> candidates, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
            // Uses the list order as given; an empty list throws instead of returning null.
            if (!candidates.isEmpty()) {
                return method.invoke(candidates.get(0), args);
            } else {
                throw new XepImplementNotFoundException("Candidates is empty");
            }

        }
    }

    public Class<?> createEnhancedSubclass(Class target,ClassLoader classLoader) {
        Enhancer enhancer = new Enhancer();
        enhancer.setSuperclass(target);
        enhancer.setNamingPolicy(SpringNamingPolicy.INSTANCE);
        enhancer.setStrategy(new ClassLoaderAwareGeneratorStrategy(classLoader));
        // Exactly one callback type is declared, and it matches the single interceptor that
        // initInstance sets.
        enhancer.setCallbackTypes(new Class[]{LookupOverrideMethodInterceptor.class});
        enhancer.setCallbackFilter(new ExtensionAutoProxy.MethodOverrideCallbackFilter());
        return enhancer.createClass();
    }

    private static class MethodOverrideCallbackFilter implements CallbackFilter {

        public MethodOverrideCallbackFilter() {
        }

        public int accept(Method method) {
            // Returns index 0 for every method, so every overridden method, including those
            // inherited from Object such as toString, goes through the interceptor.
            return 0;
        }
    }


    private static class LookupOverrideMethodInterceptor implements MethodInterceptor {

        private final XPluginManager manager;
        private Class targetClass;
        private ExtensionAutoProxy.ExtensionMethodDispatcher extensionMethodDispatcher;

        public LookupOverrideMethodInterceptor(XPluginManager manager, ExtensionAutoProxy.ExtensionMethodDispatcher extensionMethodDispatcher,Class targetClass) {
            this.manager = manager;
            this.targetClass = targetClass;
            this.extensionMethodDispatcher = extensionMethodDispatcher;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object intercept(Object obj, Method method, Object[] args, MethodProxy methodProxy) throws Throwable {
            // Extensions are looked up on every call, so plugins loaded or unloaded after the
            // proxy was built are taken into account; the superclass method is never invoked
            // through methodProxy.
            List extensions = manager.getExtensions(targetClass);
            return extensionMethodDispatcher.dispatch(targetClass, extensions, method, args);
        }
    }

    public interface ExtensionMethodDispatcher {
        Object dispatch(Class targetClass, List<Object> candidates, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException, IOException, Exception;
    }
}
