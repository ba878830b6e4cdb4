/*
 * Combines several sources into one stream by merging their observables, so items from all sources
 * arrive interleaved as each emits.
 */
package com.calnelor.tech.metadata.source;

import io.reactivex.Observable;

import java.util.List;
import java.util.stream.Collectors;

public class CompoundConfigurationSource<T> implements ConfigurationSource<T> {
    private final List<ConfigurationSource<T>> configurationSources;


    public CompoundConfigurationSource(List<ConfigurationSource<T>> configurationSources) {
        this.configurationSources = configurationSources;
    }

    @Override
    public Observable<T> getSource() {
        List<Observable<T>> observables = configurationSources.stream()
                .map(ConfigurationSource::getSource).collect(Collectors.toList());
        // An empty list yields a stream that completes at once; an error from any single source
        // ends the merged stream.
        return Observable.merge(observables);
    }
}
