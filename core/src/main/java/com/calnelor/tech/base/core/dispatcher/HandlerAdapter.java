/*
 * Handler contract: an order, a default flag, invocation with raw arguments, and turning a message
 * into a general response.
 */
package com.calnelor.tech.base.core.dispatcher;

import com.calnelor.tech.base.core.dispatcher.messaging.GeneralResponse;
import com.calnelor.tech.base.core.dispatcher.messaging.Message;

public interface HandlerAdapter {

    int getOrder();

    boolean isDefault();

    Object doInvoke(Object... args);

    GeneralResponse processMsg(Message message);
}
