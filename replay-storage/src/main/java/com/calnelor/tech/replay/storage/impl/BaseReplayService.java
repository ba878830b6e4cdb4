/*
 * Serves the replay operations from two stores and a replay client. A report writes the event to
 * the index and to the master store. History listing queries only the index, detail reads only the
 * master store by id, and replay passes the event to the ReplayApi.
 */
package com.calnelor.tech.replay.storage.impl;

import com.calnelor.tech.replay.api.ReplayApi;
import com.calnelor.tech.replay.api.ReplayServerApi;
import com.calnelor.tech.replay.api.ReportApi;
import com.calnelor.tech.replay.api.dto.EventSearch;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;
import com.calnelor.tech.replay.api.dto.SearchResult;
import com.calnelor.tech.replay.storage.IndexStorage;
import com.calnelor.tech.replay.storage.MasterStorage;

public class BaseReplayService implements ReplayServerApi,ReportApi {

	private IndexStorage indexStorage;

	private MasterStorage masterStorage;

	private ReplayApi replayApi;

	public BaseReplayService(IndexStorage indexStorage, MasterStorage masterStorage, ReplayApi replayApi) {
		this.indexStorage = indexStorage;
		this.masterStorage = masterStorage;
		this.replayApi = replayApi;
	}

	@Override
	public Response report(ReplayLogEvent requestEvent) {
		// The code stays 1 unless a write throws, and then it becomes -1. Both writes are tried
		// even when the first one fails, and when both fail their messages are joined, e.g. "a"
		// and "b" give "a;b".
		int code = 1;
		String errorMsg = null;
		try {
			indexStorage.index(requestEvent);
		} catch (Throwable ex) {
			code = -1;
			errorMsg = ex.getMessage();
		}
		try {
			masterStorage.save(requestEvent);
		} catch (Throwable ex) {
			code = -1;
			errorMsg = (errorMsg == null) ? ex.getMessage() : errorMsg.concat(";").concat(ex.getMessage());
		}
		return new Response(code, errorMsg, null);
	}

	@Override
	public SearchResult listHistory(EventSearch eventSearch) {
		return indexStorage.search(eventSearch);
	}

	@Override
	public ReplayLogEvent detail(String replayId) {
		return masterStorage.findById(replayId);
	}

	@Override
	public Response replay(ReplayLogEvent event) {
		return replayApi.replay(event);
	}
}
