/*
 * Runs work typed as a Callable of R, giving R directly or as a CompletableFuture;
 * transactional(timeout) returns an executor with the same types.
 */
package com.calnelor.tech.base.core.dispatcher;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

public interface ServiceExecutor<R, T extends Callable<R>> {

    R apply();

    CompletableFuture<R> async();

    /**
     * 事务控制
     *
     * @param timeout
     * @return
     */
    ServiceExecutor<R, T> transactional(int timeout);
}
