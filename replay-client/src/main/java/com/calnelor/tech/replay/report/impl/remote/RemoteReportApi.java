/*
 * Sends each ReplayLogEvent to a remote ReportApi proxy built by HttpComponent and returns that
 * call's Response unchanged.
 */
package com.calnelor.tech.replay.report.impl.remote;

import com.calnelor.tech.infrastructure.http.HttpComponent;
import com.calnelor.tech.replay.api.ReportApi;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;

/**
 * Forwards reports to a ReportApi client that HttpComponent creates for remoteUrl.
 */
public class RemoteReportApi implements ReportApi {

    private ReportApi service;

    public RemoteReportApi(String remoteUrl, HttpComponent http) {
        // The proxy is built once here; report calls on this instance reuse it.
        this.service = http.create(remoteUrl, ReportApi.class);
    }

    @Override
    public Response report(ReplayLogEvent requestEvent) {
        return service.report(requestEvent);
    }
}
