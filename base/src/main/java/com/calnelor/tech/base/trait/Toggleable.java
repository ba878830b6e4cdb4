/*
 * Reads the "enabled" flag from the current Metadata; when there is no Metadata at all, the object
 * counts as enabled.
 */
package com.calnelor.tech.base.trait;

import com.calnelor.tech.metadata.spec.Metadata;

public interface Toggleable extends MetadataVisitor {

    String ENABLED = "enabled";

    default boolean isEnabled() {
        final Metadata metadata = currentMetadata();
        if (metadata != null) {
            return metadata.getBool(ENABLED);
        } else {
            return true;
        }
    }
}
