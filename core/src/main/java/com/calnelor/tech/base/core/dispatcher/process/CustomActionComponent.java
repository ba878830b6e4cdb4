/*
 * Component of kind CustomAction exposing its raw class and parameter classes, and invoked with
 * raw arguments.
 */
package com.calnelor.tech.base.core.dispatcher.process;

import com.calnelor.tech.base.BaseComponent;

public interface CustomActionComponent extends BaseComponent {

    @Override
    default String kind() {
        return "CustomAction";
    }

    Class getRawClass();

    Class[] params();

    Object doInvoke(Object... args);
}
