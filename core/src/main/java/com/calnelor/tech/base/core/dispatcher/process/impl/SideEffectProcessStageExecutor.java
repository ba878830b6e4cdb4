/*
 * Runs a side-effect stage by looking up a Middleware by the stage's name and the process's
 * current scenes, then applying it to the previous stage's output. A missing middleware stops the
 * stage with an exception, and a disabled one leaves the output unchanged.
 */
package com.calnelor.tech.base.core.dispatcher.process.impl;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.core.dispatcher.process.ProcessStageExecutor;
import com.calnelor.tech.business.middleware.Middleware;
import com.calnelor.tech.business.processflow.dsl.ProcessContext;
import com.calnelor.tech.business.processflow.dsl.ProcessStage;
import com.calnelor.tech.business.processflow.dsl.pred.SideEffectStage;

/**
 * Applies the Middleware named by the stage (mapped with the process context) to the last output;
 * a disabled middleware passes the last output on unchanged.
 */
public class SideEffectProcessStageExecutor implements ProcessStageExecutor {

    private final BaseComponentRegistry registry;

    public SideEffectProcessStageExecutor(BaseComponentRegistry registry) {
        this.registry = registry;
    }

    @Override
    public boolean required(ProcessStage processStage) {
        return processStage instanceof SideEffectStage;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object doProcess(ProcessStage processStage, ProcessContext processContext) {
        // The lookup uses the stage's name and is narrowed by the scenes currently active in the
        // process context.
        Middleware middleware = registry.findByKindAndNameWithScenes(processStage.name(), Middleware.class, processContext.getCurrentScenes());
        if (middleware == null) {
            throw new RuntimeException("Middleware not found: " + processStage.name());
        }
        if (!middleware.isEnabled()) {
            return processContext.getLastOutput();
        }
        // map receives the whole process context and returns a function; that function is applied
        // to the last output, and its result is the stage's result.
        return middleware.map(processContext).apply(processContext.getLastOutput());
    }
}
