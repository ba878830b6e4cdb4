/*
 * Runs the ValidateStage steps of a process flow. doProcess looks up the Validator registered
 * under the stage's name for the context's current scenes and validates the context's last output.
 * It then either throws a ValidationException carrying the failed result or returns that same last
 * output, so the following stage receives exactly the value that was checked. A missing validator
 * fails the flow with a RuntimeException.
 */
package com.calnelor.tech.base.core.dispatcher.process.impl;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.core.dispatcher.process.ProcessStageExecutor;
import com.calnelor.tech.business.exception.ValidationException;
import com.calnelor.tech.business.processflow.dsl.ProcessContext;
import com.calnelor.tech.business.processflow.dsl.ProcessStage;
import com.calnelor.tech.business.processflow.dsl.pred.ValidateStage;
import com.calnelor.tech.business.validator.Validator;
import com.calnelor.tech.business.validator.XValidation;

/**
 * Runs the Validator named by the stage on the last output: invalid stops the flow with a
 * ValidationException, otherwise the last output passes on unchanged.
 */
public class ValidationProcessStageExecutor implements ProcessStageExecutor {

    private final BaseComponentRegistry registry;

    public ValidationProcessStageExecutor(BaseComponentRegistry registry) {
        this.registry = registry;
    }

    @Override
    public boolean required(ProcessStage processStage) {
        return processStage instanceof ValidateStage;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object doProcess(ProcessStage processStage, ProcessContext processContext) {
        Validator validator = registry.findByKindAndNameWithScenes(processStage.name(), Validator.class, processContext.getCurrentScenes());
        if (validator == null) {
            throw new RuntimeException("Validator not found: " + processStage.name());
        }
        XValidation<?> validation = validator.validate(processContext.getLastOutput());
        // A null result counts as valid, so a validator that returns nothing lets the value
        // through.
        if (validation != null && validation.isInvalid()) {
            throw new ValidationException(validation);
        }
        return processContext.getLastOutput();
    }
}
