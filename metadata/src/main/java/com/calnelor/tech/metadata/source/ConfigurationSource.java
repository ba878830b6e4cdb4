/*
 * Supplies a reactive stream of raw configuration items of type T.
 */
package com.calnelor.tech.metadata.source;

import io.reactivex.Observable;

public interface ConfigurationSource<T> {
    Observable<T> getSource();
}
