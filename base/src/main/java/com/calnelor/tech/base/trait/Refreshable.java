/*
 * Lets a component update itself from a newly supplied Metadata.
 */
package com.calnelor.tech.base.trait;

import com.calnelor.tech.metadata.spec.Metadata;

public interface Refreshable {

    void refresh(final Metadata metadata);
}
