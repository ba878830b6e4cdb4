/*
 * Asks the application that recorded an event to replay it. The event's request app name is
 * resolved through the service locator to a list of servers, and the event is posted to the first
 * server's /replay path through a ReplayClientApi proxy made by the HTTP component.
 */
package com.calnelor.tech.replay.client.impl;

import com.calnelor.tech.infrastructure.discovery.Server;
import com.calnelor.tech.infrastructure.discovery.ServiceLocator;
import com.calnelor.tech.infrastructure.http.HttpComponent;
import com.calnelor.tech.replay.api.ReplayApi;
import com.calnelor.tech.replay.api.ReplayClientApi;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;

import java.util.List;

public class HttpRemoteReplayApi implements ReplayApi {

	private HttpComponent httpComponent;

	private ServiceLocator serverLocator;

	public HttpRemoteReplayApi(HttpComponent httpComponent, ServiceLocator serverLocator) {
		this.httpComponent = httpComponent;
		this.serverLocator = serverLocator;
	}

	@Override
	public Response replay(ReplayLogEvent event) {
		String requestAppName = event.getRequestAppName();
		List<Server> servers = serverLocator.resolve(requestAppName);
		// Only the first resolved server is used, so resolve must return at least one server.
		Server server = servers.get(0);
		return httpComponent.create(ReplayClientApi.class).replay(server.getAddress() + "/replay", event);
	}
}
