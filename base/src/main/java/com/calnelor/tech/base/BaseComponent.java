/*
 * Contract for named components of a kind, initialised from Metadata and exposing it.
 */
package com.calnelor.tech.base;

import com.calnelor.tech.metadata.spec.Metadata;

public interface BaseComponent {

    String kind();

    String name();

    void name(String name);

    void init(Metadata metadata);

    Metadata currentMetadata();
}
