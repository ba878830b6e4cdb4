/*
 * Hands reported payloads to a ReportApi on a fixed pool of ten threads with a queue of up to 5000
 * waiting tasks, so the caller of send does not wait for the report. A ReplayLogEvent payload is
 * submitted at once. A Mono payload is subscribed through a future, and the value it emits is cast
 * to ReplayLogEvent and submitted the same way. Payloads of any other type are dropped silently.
 * Closing the transport shuts the pool down.
 */
package com.calnelor.tech.replay.report.impl;

import com.calnelor.tech.replay.api.ReportApi;
import com.calnelor.tech.replay.api.dto.ReplayLogEvent;
import com.calnelor.tech.replay.report.Envelope;
import com.calnelor.tech.replay.report.Hint;
import com.calnelor.tech.replay.report.Transport;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import reactor.core.publisher.Mono;

public class AsyncLocalTransport implements Transport {

    private ReportApi reportApi;
    private ExecutorService executorService;

    public AsyncLocalTransport(ReportApi reportApi) {
        this.reportApi = reportApi;
        // Core and maximum sizes are both ten, so the 10 second keep-alive never retires a thread.
        // Once the 5000-slot queue is full, the default abort policy makes submit throw
        // RejectedExecutionException.
        this.executorService = new ThreadPoolExecutor(10, 10, 10, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(5000));
    }

    @Override
    public void send(Envelope envelope, Hint hint) {

        Object payload = envelope.getPayload();

        if (payload instanceof ReplayLogEvent) {
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    reportApi.report((ReplayLogEvent) payload);
                }
            });
        } else if (payload instanceof Mono) {
            ((Mono) payload).toFuture()
                    .thenAccept(obj -> {
                        executorService.submit(new Runnable() {
                            @Override
                            public void run() {
                                reportApi.report((ReplayLogEvent) obj);
                            }
                        });
                    });
        }
    }

    @Override
    public void flush(long timeoutMillis) {

    }

    @Override
    public void close() throws IOException {
        // The pool stops accepting new tasks but still runs the ones already queued. It does not
        // block until they finish.
        executorService.shutdown();
    }


}
