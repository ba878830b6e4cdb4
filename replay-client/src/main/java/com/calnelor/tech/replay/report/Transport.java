/*
 * A closeable sink that takes envelopes with a hint, plus a flush with a millisecond timeout.
 */
package com.calnelor.tech.replay.report;

import java.io.Closeable;

public interface Transport extends Closeable {

    void send(Envelope envelope, Hint hint);

    void flush(long timeoutMillis);

}
