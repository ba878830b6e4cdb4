/*
 * Base for converters that keeps the metadata given at init and decides support from two declared
 * types; subclasses supply getInputType, getOutputType and convert.
 */
package com.calnelor.tech.business.converter;

import com.calnelor.tech.metadata.spec.Metadata;

public abstract class ConverterSupport<S, R> implements Converter<S, R> {

    private Metadata metadata;

    @Override
    public void name(String name) {

    }

    @Override
    public boolean support(Class inputType, Class outputType) {
        // Example: declared input Number accepts an Integer input; declared output String
        // satisfies a request for Object, but not the reverse.
        return getInputType().isAssignableFrom(inputType) && outputType.isAssignableFrom(getOutputType());
    }

    public abstract Class getInputType();
    public abstract Class getOutputType();

    @Override
    public void init(Metadata metadata) {
        this.metadata = metadata;
    }

    @Override
    public Metadata currentMetadata() {
        return metadata;
    }
}
