/*
 * Answers every lookup with one fixed local server and ignores the requested name.
 */
package com.calnelor.tech.infrastructure.discovery.impl;

import com.calnelor.tech.infrastructure.discovery.Server;
import com.calnelor.tech.infrastructure.discovery.ServiceLocator;

import java.util.Arrays;
import java.util.List;

public class StaticServiceLocator implements ServiceLocator {
    @Override
    public List<Server> resolve(String name) {
        Server server = new Server();
        server.setAddress("http://localhost:8080");
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove servers from
        // it.
        return Arrays.asList(server);
    }
}
