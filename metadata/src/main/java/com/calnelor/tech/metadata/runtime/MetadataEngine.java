/*
 * Wires a configuration source, storage and converter into the configuration engine, then fans
 * each emitted change list out to type-matched listeners and an optional publisher. The
 * constructor only stores collaborators; nothing flows until start() registers them with the
 * engine and subscribes to its observable. For each change list one ConfigChangedEvent carrying
 * the list's type is built and shared by the listeners and the publisher.
 */
package com.calnelor.tech.metadata.runtime;

import com.calnelor.tech.metadata.runtime.event.ConfigChangedEvent;
import com.calnelor.tech.metadata.source.ConfigurationSource;
import com.calnelor.ultraman.config.ConfigConverter;
import com.calnelor.ultraman.config.ConfigurationEngine;
import com.calnelor.ultraman.config.event.ChangeList;
import com.calnelor.ultraman.config.json.impl.DefaultJsonConfigNode;
import com.calnelor.ultraman.config.storage.ConfigurationStorage;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MetadataEngine<T> {
    private final ConfigurationSource<T> configurationSource;
    private final ConfigurationStorage<DefaultJsonConfigNode> configurationStorage;
    private final ConfigurationEngine<T, DefaultJsonConfigNode> configurationEngine;
    private final ConfigConverter<T, DefaultJsonConfigNode> configConverter;
    private final ConfigEventPublisher configEventPublisher;
    /**
     * Private copy of the caller's listeners, so later edits to the passed list do not change
     * dispatch; the passed list must not be null, or addAll throws.
     */
    private final List<ConfigEventListener> listeners = new ArrayList<>();

    public MetadataEngine(ConfigurationSource<T> configurationSource,
                          ConfigurationStorage<DefaultJsonConfigNode> configurationStorage,
                          ConfigurationEngine<T, DefaultJsonConfigNode> configurationEngine,
                          ConfigConverter<T, DefaultJsonConfigNode> configConverter,
                          ConfigEventPublisher configEventPublisher,
                          List<ConfigEventListener> listeners) {
        this.configurationSource = configurationSource;
        this.configurationStorage = configurationStorage;
        this.configurationEngine = configurationEngine;
        this.configConverter = configConverter;
        this.configEventPublisher = configEventPublisher;

        this.listeners.addAll(listeners);
    }

    /**
     * Call once: each call registers the source again and adds another subscription to the
     * engine's observable.
     */
    public void start() {
        configurationEngine.registerSource(configurationSource.getSource());
        configurationEngine.setConfigurationStorage(configurationStorage);
        configurationEngine.setConverter(configConverter);

        Observable<ChangeList<DefaultJsonConfigNode>> observable = configurationEngine.getObservable();
        observable.subscribe(changeList -> {
            String type = changeList.getType();
            ConfigChangedEvent configChangedEvent = new ConfigChangedEvent(type, changeList);
            /* Listeners only listen their register types */
            listeners.forEach(configEventListener -> {
                String[] types = configEventListener.types();
                // Matching ignores case, so a change list of type "Service" reaches a listener
                // whose types() is {"service", "route"}; matching listeners run synchronously in
                // list order.
                if (Arrays.stream(types).anyMatch(type::equalsIgnoreCase)) {
                    configEventListener.onConfigChanged(configChangedEvent);
                }
            });
            // The publisher may be null and, when present, runs after all matching listeners for
            // the same event.
            if (configEventPublisher != null) {
                configEventPublisher.publish(configChangedEvent);
            }
        }, throwable -> {
            // Errors from the engine stream are only printed; per RxJava rules the subscription
            // then ends and no later changes are dispatched.
            throwable.printStackTrace();
        });
    }
}
