/*
 * Wraps a service executor of any result type into an executor of type S.
 */
package com.calnelor.tech.base.core.dispatcher;

import java.util.concurrent.Callable;

public interface ServiceExecutorTrait<S extends ServiceExecutor> {

    <R, T extends Callable<R>> S wrap(ServiceExecutor<R, T> executor);
}
