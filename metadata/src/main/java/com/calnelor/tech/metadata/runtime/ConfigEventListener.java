/*
 * Listener contract naming the change types handled and receiving matching change events.
 */
package com.calnelor.tech.metadata.runtime;

import com.calnelor.tech.metadata.runtime.event.ConfigChangedEvent;

public interface ConfigEventListener {
    String[] types();

    void onConfigChanged(ConfigChangedEvent changeEvent);
}
