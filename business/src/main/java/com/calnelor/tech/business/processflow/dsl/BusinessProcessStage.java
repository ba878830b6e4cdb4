/*
 * Process stages whose wrapped component type must be a BaseComponent.
 */
package com.calnelor.tech.business.processflow.dsl;

import com.calnelor.tech.base.BaseComponent;

public interface BusinessProcessStage<T extends BaseComponent> extends ProcessStage<T> {

}
