// A stand-in for the apollo messaging library's IMessageListener (com.calnelor.apollo).
package com.calnelor.apollo.client.netty;

import com.calnelor.apollo.msg.SealedMessage;

/**
 * Receives each message the broker delivers to the client; true means it was taken.
 */
public interface IMessageListener {

    boolean onMessage(SealedMessage sealedMessage);
}
