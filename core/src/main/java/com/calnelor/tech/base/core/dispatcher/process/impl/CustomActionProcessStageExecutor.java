/*
 * Runs a custom-action stage of a process flow by finding a registered CustomActionComponent and
 * calling it. A component qualifies when its raw class is the stage's wrapper class or a subtype
 * of it, and its name equals the stage's method name; the first qualifying component in registry
 * order is used. Arguments are built from the component's parameter types, and whatever the
 * component returns is the result of doProcess.
 */
package com.calnelor.tech.base.core.dispatcher.process.impl;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.core.dispatcher.process.CustomActionComponent;
import com.calnelor.tech.base.core.dispatcher.process.ProcessStageExecutor;
import com.calnelor.tech.business.processflow.dsl.ProcessContext;
import com.calnelor.tech.business.processflow.dsl.ProcessStage;
import com.calnelor.tech.business.processflow.dsl.pred.CustomActionStage;

import java.util.Arrays;

/**
 * Invokes the CustomActionComponent for the stage's class and method name; each parameter gets the
 * process context when it is of that type, the last output otherwise.
 */
public class CustomActionProcessStageExecutor implements ProcessStageExecutor {

    private final BaseComponentRegistry registry;

    public CustomActionProcessStageExecutor(BaseComponentRegistry registry) {
        this.registry = registry;
    }

    @Override
    public boolean required(ProcessStage processStage) {
        // Only custom-action stages are handled here; any other stage kind is left to other
        // executors.
        return processStage instanceof CustomActionStage;
    }

    @Override
    public Object doProcess(ProcessStage processStage, ProcessContext processContext) {
        CustomActionStage<?> stage = (CustomActionStage<?>) processStage;
        CustomActionComponent action = registry.findByKind(CustomActionComponent.class).stream()
                .filter(c -> stage.wrapperClass().isAssignableFrom(c.getRawClass()) && stage.getMethodName().equals(c.name()))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("Custom action not found: " + stage.wrapperClass().getName() + "#" + stage.getMethodName()));
        // Parameters (ProcessContext, Order) get [context, last output]; every parameter that is
        // not a ProcessContext gets the same last output, and its type is not checked.
        Object[] args = Arrays.stream(action.params())
                .map(p -> ProcessContext.class.isAssignableFrom(p) ? processContext : processContext.getLastOutput())
                .toArray();
        return action.doInvoke(args);
    }
}
