/*
 * An empty marker type passed with an envelope to Transport.send.
 */
package com.calnelor.tech.replay.report;

public interface Hint {
}
