/*
 * A serializable wrapper that exposes one captured exchange as a payload object.
 */
package com.calnelor.tech.replay.report;

import java.io.Serializable;

public interface Envelope extends Serializable {
    Object getPayload();
}
