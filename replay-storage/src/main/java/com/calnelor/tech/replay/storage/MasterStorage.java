/*
 * Primary store of whole replay events, saved and then fetched by id.
 */
package com.calnelor.tech.replay.storage;

import com.calnelor.tech.replay.api.dto.ReplayLogEvent;

public interface MasterStorage {

	public void save(ReplayLogEvent event);

	public ReplayLogEvent findById(String id);
}
