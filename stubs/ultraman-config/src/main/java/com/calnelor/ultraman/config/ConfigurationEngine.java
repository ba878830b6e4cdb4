// Stand-in for the maker's ultraman config library (com.calnelor.ultraman.config), written from its callers in this project.
package com.calnelor.ultraman.config;

import com.calnelor.ultraman.config.event.ChangeList;
import com.calnelor.ultraman.config.storage.ConfigurationStorage;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts each item of the registered sources into a node, stores it and emits the change of
 * every node the storage does not discard. Items the converter turns into null are skipped.
 */
public class ConfigurationEngine<S, N extends ConfigNode> {
    private final List<Observable<S>> sources = new ArrayList<>();
    private ConfigurationStorage<N> configurationStorage;
    private ConfigConverter<S, N> converter;

    public void registerSource(Observable<S> source) {
        sources.add(source);
    }

    public void setConfigurationStorage(ConfigurationStorage<N> configurationStorage) {
        this.configurationStorage = configurationStorage;
    }

    public void setConverter(ConfigConverter<S, N> converter) {
        this.converter = converter;
    }

    public Observable<ChangeList<N>> getObservable() {
        return Observable.merge(sources).concatMap(item -> {
            N node = converter.convert(item);
            ChangeList<N> changeList = node == null ? null : configurationStorage.save(node);
            return changeList == null ? Observable.<ChangeList<N>>empty() : Observable.just(changeList);
        });
    }
}
