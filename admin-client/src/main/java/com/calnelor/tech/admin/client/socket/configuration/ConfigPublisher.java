package com.calnelor.tech.admin.client.socket.configuration;

import com.calnelor.tech.metadata.source.ConfigurationSource;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A configuration source fed by the admin server: every published YAML resource is emitted to the
 * MetadataEngine, which applies it like a resource read from the classpath.
 */
public class ConfigPublisher implements ConfigurationSource<String> {

    /**
     * Serialized, because pushes arrive on the socket's threads. Items published before the engine
     * subscribes are not kept.
     */
    private final Subject<String> subject = PublishSubject.<String>create().toSerialized();

    public void publish(String resource) {
        subject.onNext(resource);
    }

    /**
     * Resources are applied on one thread of their own, in the order pushed, so that listeners may
     * block without holding up the socket's event loop.
     */
    @Override
    public Observable<String> getSource() {
        return subject.observeOn(Schedulers.single());
    }
}
