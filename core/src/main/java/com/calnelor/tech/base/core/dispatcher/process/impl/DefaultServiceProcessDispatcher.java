/*
 * Looks up a named process flow for the scenes that all scene-provider beans derive from the
 * current context, then runs the flow's DAG one stage at a time. Each stage goes to the first
 * executor whose required check accepts it. The context that comes back carries that stage's
 * output and is passed into the next stage. When the final output is not already of the requested
 * type, the first registry converter that supports the pair and is marked implicit converts it.
 * Both public invoke methods share run, and the one that takes a context map also returns the
 * final context.
 */
package com.calnelor.tech.base.core.dispatcher.process.impl;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.base.core.context.ContextService;
import com.calnelor.tech.base.core.dispatcher.process.ProcessStageExecutor;
import com.calnelor.tech.base.core.dispatcher.process.ServiceProcessDispatcher;
import com.calnelor.tech.base.scene.DynamicSceneProvider;
import com.calnelor.tech.base.scene.Scene;
import com.calnelor.tech.business.converter.Converter;
import com.calnelor.tech.business.processflow.ProcessFlow;
import com.calnelor.tech.business.processflow.dsl.ProcessContext;
import com.calnelor.tech.business.processflow.dsl.ProcessDAG;
import com.calnelor.tech.business.processflow.dsl.ProcessDSL;
import com.calnelor.tech.business.processflow.dsl.ProcessStage;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class DefaultServiceProcessDispatcher implements ServiceProcessDispatcher, ApplicationContextAware {

    private BaseComponentRegistry registry;

    /**
     * Spring sets this through setApplicationContext after construction, and run reads it on every
     * call, so invoke only works once it has been injected.
     */
    private ApplicationContext applicationContext;

    private ContextService contextService;

    /**
     * List order decides which executor handles a stage, because the first executor that accepts
     * it wins.
     */
    private List<ProcessStageExecutor> executors;

    public DefaultServiceProcessDispatcher(BaseComponentRegistry registry, ContextService contextService, List<ProcessStageExecutor> executors) {
        this.registry = registry;
        this.contextService = contextService;
        this.executors = executors;
    }

    @Override
    public <T, R, F> R invoke(String name, T mainRequest, Class<R> retClass) {
        // Adds no extra context entries and discards the final context, keeping only the converted
        // result.
        return run(name, mainRequest, Collections.emptyMap(), retClass)._1;
    }

    /**
     * Runs the flow with the given entries added to the context; the result comes with the final
     * context.
     */
    private <T, R> Tuple2<R, ProcessContext> run(String name, T mainRequest, Map<String, Object> params, Class<R> retClass) {
        // Scenes are rebuilt on every call from the context as it is at that moment, so two calls
        // with different contexts can resolve different flows and converters.
        Map<String, DynamicSceneProvider> beansOfType = applicationContext.getBeansOfType(DynamicSceneProvider.class);
        List<Scene> scenes = beansOfType
                .values()
                .stream()
                .flatMap(provider -> provider.getSceneViaContext(contextService.getAll()).stream())
                .collect(Collectors.toList());

        ProcessFlow processFlow = registry.findByKindAndNameWithScenes(name, ProcessFlow.class, scenes);

        if (processFlow == null) {
            throw new RuntimeException("Cannot find Process with name:" + name);
        }

        ProcessDSL processDSL = processFlow.define();

        // get Init context.
        Map<String, Object> contextMap = new HashMap<>(contextService.getAll());
        // Entries in params override context entries with the same key because they are put after
        // the copy, for example a caller value for "x" replaces the stored "x".
        contextMap.putAll(params);
        ProcessContext processContext = new ProcessContext(mainRequest, contextMap);


        ProcessDAG processDAG = processDSL.getProcessDAG();

        // Each stage receives the context returned by the previous stage, so its last output is
        // always the output of the stage just before it.
        while (processDAG.hasNext()) {
            ProcessStage next = processDAG.next();

            processContext = doExecutionProcessStage(next, processContext);
        }

        Object lastOutput = processContext.getLastOutput();

        // A null last output, which includes a DAG that yields no stages, returns a null result
        // rather than throwing.
        if (lastOutput != null) {
            if (retClass.isAssignableFrom(lastOutput.getClass())) {
                return Tuple.of((R) lastOutput, processContext);
            } else {
                Optional<Converter> implicityConverter = findImplicityConverter(lastOutput, retClass, scenes);
                // Only the first supporting converter is considered: if it is not implicit, no
                // other converter is tried and the call throws.
                if (implicityConverter.isPresent() && implicityConverter.get().isImplicitly()) {
                    Converter converter = implicityConverter.get();

                    Object converted = converter.convert(lastOutput);

                    // A converter returning null gives a null result rather than a type error.
                    if (converted == null) {
                        return Tuple.of(null, processContext);
                    }

                    if (retClass.isAssignableFrom(converted.getClass())) {
                        return Tuple.of((R) converted, processContext);
                    } else {
                        throw new RuntimeException("Fatal error output is not the target class");
                    }

                } else {
                    throw new RuntimeException("No convert found");
                }

            }
        }

        return Tuple.of(null, processContext);

    }

    @SuppressWarnings("rawtypes")
	private Optional<Converter> findImplicityConverter(Object object, Class targetClass, List<Scene> scenes) {
        // The converter order returned by the registry for these scenes decides which converter
        // findFirst picks.
        List<Converter> converters = registry.findByKindAndScenes(Converter.class, scenes);

        return converters
                .stream()
                .filter(c -> c.support(object.getClass(), targetClass))
                .findFirst();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private ProcessContext doExecutionProcessStage(ProcessStage stage,
                                                   ProcessContext processContext) {

        Optional<ProcessStageExecutor> executorOp = executors.stream().filter(executor -> executor.required(stage)).findFirst();

        if (executorOp.isPresent()) {
            ProcessStageExecutor processStageExecutor = executorOp.get();
            Object output = processStageExecutor.doProcess(stage, processContext);
            // The returned context, rather than the one passed in, becomes the input to the next
            // stage in run.
            return processContext.withLastOutput(output);
        } else {
            throw new RuntimeException("Executor not found for" + stage.wrapperClass());
        }
    }


	@Override
	public <T, R> Tuple2<R, ProcessContext> invoke(String name, T mainRequest, Map<String, Object> context, Class<R> retClass) {
		// Unlike the three-argument invoke, this returns the final context as well, so callers can
		// inspect what the stages left in it.
		return run(name, mainRequest, context, retClass);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

}
