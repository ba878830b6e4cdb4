/*
 * Keeps an in-memory index of BaseComponent instances, keyed by component name, where each entry
 * pairs a token with the instance, and looks components up by kind, name and scenes. At runtime,
 * create registers a lazy singleton bean definition backed by ComponentFactoryBean and fetches it
 * at once. If the context is already running, post-init and indexing happen immediately; otherwise
 * the startup hook covers them. At startup, afterSingletonsInstantiated indexes every
 * BaseComponent bean, runs doPost on PostInitAware ones, then binds each topic subscription from
 * PubSubRuntime to the PubSub bean of the same name. The stored ApplicationContext is cast to
 * GenericApplicationContext or its factory to DefaultListableBeanFactory, so other context types
 * fail with ClassCastException.
 */
package com.calnelor.tech.spring;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.anno.OnScene;
import com.calnelor.tech.base.anno.OnScenes;
import com.calnelor.tech.base.pubsub.PubSub;
import com.calnelor.tech.base.pubsub.PubSubError;
import com.calnelor.tech.base.pubsub.dispatcher.NewMessageHandler;
import com.calnelor.tech.base.pubsub.domain.SubscribeRequest;
import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.base.scene.Scene;
import com.calnelor.tech.base.trait.PostInitAware;
import com.calnelor.tech.base.trait.SceneAware;
import com.calnelor.tech.metadata.spec.Metadata;
import com.calnelor.tech.spring.plugin.runtime.SceneMatcher;
import com.calnelor.tech.spring.pubsub.PubSubRuntime;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.annotation.AnnotatedElementUtils;

public class SpringRegistry implements BaseComponentRegistry,
        ApplicationContextAware,
        SmartInitializingSingleton, BeanFactoryPostProcessor {

    private Logger log = LoggerFactory.getLogger(SpringRegistry.class);

    private ApplicationContext applicationContext;

    private BeanDefinitionRegistry registry;

    private ConfigurableListableBeanFactory beanFactory;

    private Map<String, List<ApplicationContext>> contextMapping = new ConcurrentHashMap<>();

    /**
     * Name to list of (token, component) pairs; one name can hold several entries, and the
     * name-based lookups choose among them by scene.
     */
    private Map<String, List<Tuple2<String, Object>>> cache = new ConcurrentHashMap<>();

    /**
     * Decides whether a component's declared scenes fit the requested scenes in every scene-aware
     * lookup.
     */
    private final SceneMatcher sceneMatcher;

    public SpringRegistry(SceneMatcher sceneMatcher) {
        this.sceneMatcher = sceneMatcher;
    }

    /**
     * The name doubles as the bean name in the context.
     */
    public <T extends BaseComponent> T create(final String name, final Class<T> component, final Metadata metadata) {
        return create(name, name, component, metadata);
    }

    public <T extends BaseComponent> T create(final String uniqueName,
                                              final String name,
                                              final Class<T> component,
                                              final Metadata metadata) {
        final GenericBeanDefinition beanDefinition = new GenericBeanDefinition();
        beanDefinition.setBeanClass(ComponentFactoryBean.class);
        beanDefinition.setScope(ConfigurableBeanFactory.SCOPE_SINGLETON);
        MutablePropertyValues propertyValues = new MutablePropertyValues();
        propertyValues.add("metadata", metadata);
        propertyValues.add("name", name);
        propertyValues.add("componentClass", component);
        propertyValues.add("registry", this);
        beanDefinition.setPropertyValues(propertyValues);
        beanDefinition.setAutowireCandidate(true);
        // Lazy so the context never builds it on its own; the getBean call below creates it.
        beanDefinition.setLazyInit(true);
        ((GenericApplicationContext) applicationContext).registerBeanDefinition(uniqueName, beanDefinition);
        // Unchecked cast of the bean registered under uniqueName to T; a mismatch surfaces only
        // where the caller uses the result.
        T bean = (T) applicationContext.getBean(uniqueName);
        // A running context has already passed afterSingletonsInstantiated, so a bean created now
        // would otherwise never get doPost or enter the cache.
        if (((GenericApplicationContext) applicationContext).isRunning()) {
            doLifecycle(bean);
        }

        return bean;
    }

    /**
     * Same order as startup: doPost first, then indexing under the context id as token.
     */
    private void doLifecycle(final BaseComponent bean) {
        if (bean instanceof PostInitAware) {
            ((PostInitAware) bean).doPost();
        }
        register(applicationContext.getId(), bean);
    }

    @Override
    public void register(final String token, final BaseComponent baseComponent) {
        String name = baseComponent.name();
        cache.compute(name, (k, v) -> {
            if (Objects.isNull(v)) {
                v = new LinkedList<>();
            }
            v.add(Tuple.of(token, baseComponent));
            return v;
        });
    }

    @Override
    public void unRegister(final String token) {
        // Drops every entry whose token equals the given one ignoring case, across all names;
        // emptied lists stay under their keys and simply match nothing.
        cache.values()
                .forEach(x ->
                        x.removeIf(item ->
                                item._1.equalsIgnoreCase(token)));
    }

    @Override
    public <T extends BaseComponent> List<T> findByKind(final Class<T> cls) {
        // Matches on each instance's runtime class, so subclasses and implementers of cls count;
        // passing BaseComponent.class returns every cached entry, duplicates included.
        return cache.values().stream()
                .flatMap(x -> x.stream())
                .filter(x ->
                        cls.isAssignableFrom(x._2.getClass()))
                .map(x -> (T) x._2)
                .collect(Collectors.toList());
    }

    public <T extends BaseComponent> List<T> findByKindAndScenes(final Class<T> cls, final List<Scene> scenes) {
        final List<T> list = cache.values().stream()
                .flatMap(x -> x.stream())
                .filter(x -> cls.isAssignableFrom(x._2.getClass()))
                .map(x -> (T) x._2)
                .collect(Collectors.toList());

        // Filled as a side effect inside the filter below with components that carry no usable
        // scene annotations.
        List<T> nonScene = new ArrayList<>();
        final List<T> sceneRelated = list.stream()
                .filter(x -> {
                    OnScenes onScenes = x.getClass().getAnnotation(OnScenes.class);
                    // Covers both the @OnScenes container and a single @OnScene; the merged
                    // repeatable lookup then gathers the @OnScene values from either form.
                    if (Objects.nonNull(onScenes) || x.getClass().isAnnotationPresent(OnScene.class)) {
                        Set<OnScene> annotation = AnnotatedElementUtils.getMergedRepeatableAnnotations(x.getClass(), OnScene.class);
                        // An annotation that yields no merged @OnScene values leaves the component
                        // treated as scene-free.
                        if (!annotation.isEmpty()) {
                            return sceneMatcher.isMatch(annotation.toArray(new OnScene[]{}), scenes);
                        } else {
                            nonScene.add(x);
                        }
                    } else {
                        nonScene.add(x);
                    }

                    return false;
                }).collect(Collectors.toList());

        // Scene-free components come first, then matching annotated ones; e.g. plain A, matching B
        // and non-matching C give [A, B].
        nonScene.addAll(sceneRelated);

        return nonScene;
    }

    /**
     * Looks up the Spring bean factory by bean name, not the cache, so components only passed to
     * register without a bean are not found; any failure such as a missing bean or wrong type is
     * logged at warn and yields null.
     */
    public <T extends BaseComponent> T findByKindAndName(final String name, final Class<T> cls) {

        try {
            return ((GenericApplicationContext) applicationContext).getBeanFactory().getBean(name, cls);
        } catch (Exception ex) {
            log.warn(ex.getMessage());
        }

        return null;
    }

    /**
     * Candidates come only from the cache entry for this name, in insertion order; each SceneAware
     * component computes its own scenes from a copy of the providers.
     */
    public <T extends BaseComponent> T findByKindAndNameWithScenes(final String name, final Class<T> cls, final List<Scene> scenes, final Collection<DynamicSceneProvider> providers) {
        final List<T> list = Optional.ofNullable(cache.get(name))
                .orElseGet(Collections::emptyList)
                .stream()
                .filter(x -> cls.isAssignableFrom(x._2.getClass()))
                .map(x -> (T) x._2)
                .collect(Collectors.toList());

        List<T> nonScene = new ArrayList<>();
        Optional<T> first = list.stream()
                .filter(x -> {
                    if (x instanceof SceneAware) {
                        List<Scene> scenesFromComponentContent = ((SceneAware) x).scenes().apply(new ArrayList<>(providers));
                        if (!scenesFromComponentContent.isEmpty()) {
                            return sceneMatcher.isMatch(scenesFromComponentContent, scenes);
                        } else {
                            nonScene.add(x);
                        }
                    } else {
                        nonScene.add(x);
                    }

                    return false;
                }).findFirst();
        if (first.isPresent()) {
            return first.get();
        } else {
            if (!nonScene.isEmpty()) {
                return nonScene.get(0);
            }
        }

        return null;
    }

    public <T extends BaseComponent> T findByKindAndNameWithScenes(final String name, final Class<T> cls, final List<Scene> scenes) {
        final List<T> list = Optional.ofNullable(cache.get(name))
                .orElseGet(Collections::emptyList)
                .stream()
                .filter(x -> cls.isAssignableFrom(x._2.getClass()))
                .map(x -> (T) x._2)
                .collect(Collectors.toList());

        List<T> nonScene = new ArrayList<>();
        Optional<T> first = list.stream()
                .filter(x -> {
                    OnScene onScene = x.getClass().getAnnotation(OnScene.class);
                    if (Objects.nonNull(onScene) || x.getClass().isAnnotationPresent(OnScenes.class)) {
                        Set<OnScene> annotation = AnnotatedElementUtils.getMergedRepeatableAnnotations(x.getClass(), OnScene.class);
                        if (!annotation.isEmpty()) {
                            return sceneMatcher.isMatch(annotation.toArray(new OnScene[]{}), scenes);
                        } else {
                            nonScene.add(x);
                        }
                    } else {
                        nonScene.add(x);
                    }

                    return false;
                }).findFirst();
        if (first.isPresent()) {
            return first.get();
        } else {
            if (!nonScene.isEmpty()) {
                return nonScene.get(0);
            }
        }

        return null;
    }

    @Override
    public void setApplicationContext(final ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * Three ordered steps: index beans, run doPost, then bind subscriptions, so components are
     * post-initialised before any message handler is subscribed.
     */
    @Override
    public void afterSingletonsInstantiated() {
        try {
            // allowEagerInit true lets lazy and factory beans be created here; if this fails, the
            // error is logged and the later steps still run on whatever the cache already holds.
            Map<String, BaseComponent> beansMapping = ((DefaultListableBeanFactory) applicationContext.getAutowireCapableBeanFactory()).getBeansOfType(BaseComponent.class, true, true);
            beansMapping.values().forEach(x -> {
                register(applicationContext.getId(), x);
            });
        } catch (Exception e) {
            log.error("Registering the BaseComponent beans failed", e);
        }

        // Iterates cache entries, so a component cached twice gets doPost twice.
        findByKind(BaseComponent.class)
                .forEach(x -> {
                    if (x instanceof PostInitAware) {
                        ((PostInitAware) x).doPost();
                    }
                });

        DefaultListableBeanFactory beanFactory = ((DefaultListableBeanFactory) applicationContext.getAutowireCapableBeanFactory());
        Map<String, PubSub> pubSubs = beanFactory.getBeansOfType(PubSub.class, true, true);

        Arrays.stream(PubSubRuntime.getInstance().listSubscribedTopics())
                .forEach(topicSubscription -> {
                    // The first PubSub whose name equals the subscription's pubsub name wins.
                    Optional<PubSub> pubSubOptional = pubSubs.values().stream()
                            .filter(pubSub -> pubSub.name().equals(topicSubscription.getPubsubName()))
                            .findFirst();
                    if (pubSubOptional.isPresent()) {
                        // 订阅对象绑定
                        SubscribeRequest subscribeRequest = new SubscribeRequest();
                        subscribeRequest.setTopic(topicSubscription.getTopic());
                        subscribeRequest.setMetadata(topicSubscription.getMetadata());
                        NewMessageHandler newMessageHandler = new NewMessageHandler(topicSubscription.getRoute());
                        // Autowiring fills the handler's injected dependencies from this factory
                        // before the handler is handed to the PubSub.
                        beanFactory.autowireBean(newMessageHandler);

                        PubSubError error = pubSubOptional.get().subscribe(subscribeRequest, newMessageHandler);
                        // A failed subscription is only logged; the remaining subscriptions are
                        // still processed.
                        if (error != null) {
                            log.error("{} was not subscribed: {}", topicSubscription, error);
                        }
                    } else {
                        log.warn("{} has not matched pubsub", topicSubscription);
                    }
                });
    }

    @Override
    public void postProcessBeanFactory(final ConfigurableListableBeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }
}
