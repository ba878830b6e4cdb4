/*
 * Exposes the replay server operations over HTTP under /replay and hands each request, unchanged,
 * to the ReplayServerApi given to the constructor. Report, history listing and retry read a JSON
 * body from a POST, detail takes the replay id from the URL path, and each result is written as
 * the response body.
 */
package com.calnelor.tech.replay.api.controller;

import com.calnelor.tech.replay.api.ReplayServerApi;
import com.calnelor.tech.replay.api.dto.EventSearch;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.Response;
import com.calnelor.tech.replay.api.dto.SearchResult;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/replay")
public class ReplayController implements ReplayServerApi {

	/**
	 * Holds all of the behavior; this controller adds only routing and request binding.
	 */
	private ReplayServerApi replayApi;

	public ReplayController(ReplayServerApi replayApi) {
		this.replayApi = replayApi;
	}

	@Override
	@ResponseBody
	@PostMapping("/report")
	public Response report(@RequestBody ReplayLogEvent requestEvent) {
		return replayApi.report(requestEvent);
	}

	@Override
	@ResponseBody
	@PostMapping("/history/list")
	public SearchResult listHistory(@RequestBody EventSearch eventSearch) {
		return replayApi.listHistory(eventSearch);
	}

	@Override
	@ResponseBody
	@GetMapping("/detail/{replayId}")
	public ReplayLogEvent detail(@PathVariable("replayId") String replayId) {
		return replayApi.detail(replayId);
	}

	@Override
	@ResponseBody
	@PostMapping("/retry")
	public Response replay(@RequestBody ReplayLogEvent event) {
		return replayApi.replay(event);
	}
}
