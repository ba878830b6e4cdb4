package com.calnelor.tech.base.binding;

import com.calnelor.tech.metadata.spec.Metadata;

/**
 * A binding that is both input and output.
 */
public interface Bindings extends InputBinding, OutputBinding {

    void setMetadata(Metadata metadata);
}
