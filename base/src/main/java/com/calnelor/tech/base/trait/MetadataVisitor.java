/*
 * Exposes the Metadata an object currently holds, used by default trait methods.
 */
package com.calnelor.tech.base.trait;

import com.calnelor.tech.metadata.spec.Metadata;

public interface MetadataVisitor {

    Metadata currentMetadata();
}
