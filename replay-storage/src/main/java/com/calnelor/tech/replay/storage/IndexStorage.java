/*
 * Searchable index of replay events: index adds one event, and search returns matches for the
 * given criteria.
 */
package com.calnelor.tech.replay.storage;

import com.calnelor.tech.replay.api.dto.EventSearch;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.api.dto.SearchResult;

public interface IndexStorage {

	public void index(ReplayLogEvent event);

	public SearchResult search(EventSearch eventSearch);

}
