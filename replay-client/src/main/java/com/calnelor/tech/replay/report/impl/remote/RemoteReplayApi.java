/*
 * Implements the replay server API by passing each of its four calls, with their arguments and
 * results unchanged, to a client that the HTTP component builds from the remote URL and the same
 * interface. Reporting an event, searching history, fetching one event by id and asking for a
 * replay therefore all go to the remote server.
 */
package com.calnelor.tech.replay.report.impl.remote;

import com.calnelor.tech.infrastructure.http.HttpComponent;
import com.calnelor.tech.replay.api.ReplayServerApi;
import com.calnelor.tech.replay.api.dto.EventSearch;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;
import com.calnelor.tech.replay.api.dto.SearchResult;

public class RemoteReplayApi implements ReplayServerApi {

    private ReplayServerApi service;

    public RemoteReplayApi(String remoteUrl, HttpComponent http){
        // The client is built once here and shared by every later call on this instance.
        service = http.create(remoteUrl, ReplayServerApi.class);
    }

    @Override
    public Response report(ReplayLogEvent requestEvent) {
        return service.report(requestEvent);
    }

    @Override
    public SearchResult listHistory(EventSearch eventSearch) {
        return service.listHistory(eventSearch);
    }

    @Override
    public ReplayLogEvent detail(String replayId) {
        return service.detail(replayId);
    }

    @Override
    public Response replay(ReplayLogEvent event) {
        return service.replay(event);
    }
}
