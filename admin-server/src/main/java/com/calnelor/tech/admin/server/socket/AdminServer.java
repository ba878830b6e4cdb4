/*
 * Runs an RSocket server over WebSocket on port 7878. Spring starts it once the bean's properties
 * are set and closes its channel when the bean is destroyed. Each incoming connection is handed to
 * the injected acceptor.
 */
package com.calnelor.tech.admin.server.socket;

import io.rsocket.core.RSocketServer;
import io.rsocket.core.Resume;
import io.rsocket.transport.netty.server.CloseableChannel;
import io.rsocket.transport.netty.server.WebsocketServerTransport;

import java.time.Duration;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

public class AdminServer implements InitializingBean, DisposableBean {

    private final AdminServiceSocketAcceptor adminSocketAcceptor;

    private CloseableChannel channel;

    public AdminServer(AdminServiceSocketAcceptor adminSocketAcceptor) {
        this.adminSocketAcceptor = adminSocketAcceptor;
    }

    public void runServer() {


        // Blocks until the port is bound. Resumable sessions are kept for 24 hours, so a client
        // that drops can reconnect to the same session.
        channel = RSocketServer.create()
                .resume(new Resume().sessionDuration(Duration.ofHours(24)))
                .acceptor(adminSocketAcceptor)
                .bind(WebsocketServerTransport.create(7878)).block();

    }

    @Override
    public void afterPropertiesSet() throws Exception {
        runServer();
    }

    @Override
    public void destroy() {
        channel.dispose();
    }
}
