/*
 * Runs a process chosen by code on an input; the overload taking parameters also returns the
 * process context with the result.
 */
package com.calnelor.tech.base.core.dispatcher.process;

import com.calnelor.tech.business.processflow.dsl.ProcessContext;

import io.vavr.Tuple2;

import java.util.Map;

public interface ServiceProcessDispatcher {

    <T, R, F> R invoke(String processCode, T t, Class<R> rClass);

    <T, R> Tuple2<R, ProcessContext> invoke(String processCode, T t, Map<String, Object> params, Class<R> rClass);
}
