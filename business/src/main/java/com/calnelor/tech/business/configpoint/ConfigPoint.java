/*
 * Marks a component as a configuration point of kind "ConfigPoint" whose enabled() answer is the
 * boolean "enabled" entry of its current metadata, so a metadata refresh can switch it.
 */
package com.calnelor.tech.business.configpoint;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.base.trait.AnnotationAware;
import com.calnelor.tech.base.trait.MetadataVisitor;
import com.calnelor.tech.base.trait.Refreshable;
import com.calnelor.tech.base.trait.SceneAware;

public interface ConfigPoint extends BaseComponent, MetadataVisitor, SceneAware, Refreshable, AnnotationAware {

    default String kind() {
        return "ConfigPoint";
    }

    /**
     * 是否启用
     * @return
     */
    default boolean enabled() {
        return currentMetadata().getBool("enabled");
    }

}
