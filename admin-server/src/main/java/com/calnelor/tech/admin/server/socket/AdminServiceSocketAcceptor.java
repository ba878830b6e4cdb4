/*
 * One object both accepts RSocket connections and serves the admin calls.
 */
package com.calnelor.tech.admin.server.socket;

import io.rsocket.SocketAcceptor;

public interface AdminServiceSocketAcceptor extends SocketAcceptor, AdminServerService {
}
