/*
 * Base for process flows that stores the metadata passed to init for currentMetadata; subclasses
 * supply the flow definition.
 */
package com.calnelor.tech.business.processflow;

import com.calnelor.tech.metadata.spec.Metadata;

public abstract class ProcessFlowSupport<S, R> implements ProcessFlow<S, R> {

    private Metadata metadata;

    @Override
    public void name(String name) {

    }

    @Override
    public void init(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public Metadata currentMetadata() {
        return metadata;
    }
}
