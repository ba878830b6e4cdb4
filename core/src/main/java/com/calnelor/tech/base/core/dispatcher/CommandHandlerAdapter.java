/*
 * Handler adapter that also tests whether it accepts a given command type.
 */
package com.calnelor.tech.base.core.dispatcher;

import org.springframework.core.ResolvableType;

public interface CommandHandlerAdapter extends HandlerAdapter {

    boolean supportsCommandType(ResolvableType commandType);
}
