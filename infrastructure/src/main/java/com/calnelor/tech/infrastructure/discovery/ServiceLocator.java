/*
 * Declares how callers get the list of servers that serve a given service name.
 */
package com.calnelor.tech.infrastructure.discovery;

import java.util.List;

public interface ServiceLocator {
    List<Server> resolve(String serviceName);
}
