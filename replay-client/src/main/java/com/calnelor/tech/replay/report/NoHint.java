/*
 * A Hint implementation that carries nothing, for sends that need no hint.
 */
package com.calnelor.tech.replay.report;

public class NoHint implements Hint {
}
