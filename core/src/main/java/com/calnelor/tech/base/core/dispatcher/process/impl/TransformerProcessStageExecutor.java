/*
 * Runs the TransformerStage steps of a process flow. required claims a stage only by its type.
 * doProcess looks up the Converter registered under the stage's name for the context's current
 * scenes, applies it to the context's last output and returns the converted value as the stage's
 * result. A name with no matching converter aborts the flow with a RuntimeException naming it.
 */
package com.calnelor.tech.base.core.dispatcher.process.impl;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.core.dispatcher.process.ProcessStageExecutor;
import com.calnelor.tech.business.converter.Converter;
import com.calnelor.tech.business.processflow.dsl.ProcessContext;
import com.calnelor.tech.business.processflow.dsl.ProcessStage;
import com.calnelor.tech.business.processflow.dsl.pred.TransformerStage;

/**
 * Converts the last output with the Converter named by the stage.
 */
public class TransformerProcessStageExecutor implements ProcessStageExecutor {

    private final BaseComponentRegistry registry;

    public TransformerProcessStageExecutor(BaseComponentRegistry registry) {
        this.registry = registry;
    }

    @Override
    public boolean required(ProcessStage processStage) {
        return processStage instanceof TransformerStage;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object doProcess(ProcessStage processStage, ProcessContext processContext) {
        Converter converter = registry.findByKindAndNameWithScenes(processStage.name(), Converter.class, processContext.getCurrentScenes());
        if (converter == null) {
            throw new RuntimeException("Converter not found: " + processStage.name());
        }
        return converter.convert(processContext.getLastOutput());
    }
}
