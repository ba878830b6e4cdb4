/*
 * Tells whether it handles a process stage and runs a stage with the process context, returning an
 * untyped result.
 */
package com.calnelor.tech.base.core.dispatcher.process;

import com.calnelor.tech.business.processflow.dsl.ProcessContext;
import com.calnelor.tech.business.processflow.dsl.ProcessStage;

public interface ProcessStageExecutor {

    boolean required(ProcessStage processStage);

    Object doProcess(ProcessStage processStage, ProcessContext processContext);

}
