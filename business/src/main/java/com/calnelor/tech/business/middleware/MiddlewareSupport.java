/*
 * Base for middleware whose intermediate state is a ProcessContext; it keeps the metadata given at
 * init for currentMetadata, leaving map and getSourceType to subclasses.
 */
package com.calnelor.tech.business.middleware;

import com.calnelor.tech.business.processflow.dsl.ProcessContext;
import com.calnelor.tech.metadata.spec.Metadata;

public abstract class MiddlewareSupport<S> implements Middleware<S, ProcessContext> {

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
