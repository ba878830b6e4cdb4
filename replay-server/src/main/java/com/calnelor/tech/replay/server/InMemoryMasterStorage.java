/*
 * Keeps replay log events in a concurrent map keyed by request ID; findById returns the latest
 * event saved under that ID, or null.
 */
package com.calnelor.tech.replay.server;

import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.storage.MasterStorage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryMasterStorage implements MasterStorage {
    private Map<String, ReplayLogEvent> inMemStorage = new ConcurrentHashMap<>();
    @Override
    public void save(ReplayLogEvent event) {
        String primaryId = event.getRequestId();
        // Saving again with the same request ID replaces the earlier event; a null request ID
        // makes ConcurrentHashMap throw NullPointerException.
        inMemStorage.put(primaryId, event);
    }

    @Override
    public ReplayLogEvent findById(String id) {
        return inMemStorage.get(id);
    }
}
