/*
 * Runs a process flow against one input. It reads the flow's FlowDSL shape and, if asked,
 * validates the input with every registered validator. It then builds a chain from the named
 * middlewares, adding an implicit converter wherever a middleware's source type does not accept
 * the running type. Finally it applies the chain and passes the result to the flow's action,
 * converting it once more if the action's type does not match.
 */
package com.calnelor.tech.business.processflow.impl;

import com.calnelor.tech.base.BaseComponentRegistry;
import com.calnelor.tech.business.converter.Converter;
import com.calnelor.tech.business.exception.ValidationException;
import com.calnelor.tech.business.middleware.Middleware;
import com.calnelor.tech.business.middleware.MiddlewareCtx;
import com.calnelor.tech.business.processflow.ProcessFlow;
import com.calnelor.tech.business.processflow.ProcessFlowMaterializer;
import com.calnelor.tech.business.processflow.dsl.FlowDSL;
import com.calnelor.tech.business.validator.Validator;
import com.calnelor.tech.business.validator.XValidation;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

public class SimpleProcessFlowMaterializer implements ProcessFlowMaterializer {
    /**
     * Source of validators, converters and middlewares; each run looks them up again instead of
     * caching them.
     */
    private BaseComponentRegistry registry;

    public SimpleProcessFlowMaterializer(BaseComponentRegistry registry) {
        this.registry = registry;
    }

    @Override
    public <S, R> R run(ProcessFlow<S, R> flow, S s) {
        FlowDSL<S, R> flowShape = flow.define();
        // 是否要校验
        boolean doValidate = flowShape.isDoValidate();
        if (doValidate) {
            List<Validator> validators = registry.findByKind(Validator.class);
            // A null validator list from the registry counts as no validators. Every validator whose
            // validClass takes the input runs, a null result (disabled) counts as none, and the
            // results are combined so that one ValidationException carries them all.
            List<XValidation> validations = Optional.ofNullable(validators)
                    .orElseGet(Collections::emptyList).stream()
                    .filter(v -> v.validClass().isInstance(s))
                    .map(v -> v.validate(s))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
            XValidation<Object> agg = XValidation.combine(validations).agg();
            if (agg.isInvalid()) {
                throw new ValidationException(agg);
            }
        }
        boolean convert = flowShape.isConvert();
        // Stays empty when conversion is off, so the final type check further down can only pass
        // on a direct type match and otherwise throws.
        List<Converter> converters = Collections.emptyList();
        if (convert) {
            converters = registry.findByKind(Converter.class);
        }
        List<String> middlewares = flowShape.getMiddlewares();
        MiddlewareCtx ctx = new MiddlewareCtx();
        // A raw function that grows through andThen; no middleware runs until the whole chain is
        // applied to the input below.
        Function middlewareProcess = Function.identity();
        // 定义一个类型表示上次一处理的类型
        Class lastClass = s.getClass();
        for (int i=0; i<middlewares.size(); i++) {
            String currentMiddleware = middlewares.get(i);
            Middleware<?, MiddlewareCtx> middleware =
                    (Middleware<?, MiddlewareCtx>) registry.findByKindAndName(currentMiddleware, Middleware.class);
            // A name with no registered middleware is skipped without error.
            if (middleware == null) {
                continue;
            }
            Class<?> sourceType = middleware.getSourceType();
            // 判断sourceType和上次输出的类型是否一致
            if (sourceType.isAssignableFrom(lastClass)) {
                Function map = middleware.map(ctx);
                middlewareProcess = middlewareProcess.andThen(map);
            }
            // 不一致时尝试里面转换
            else {
                // With conversion disabled, any type mismatch between steps fails the whole run.
                if (!convert) {
                    throw new RuntimeException("Type is not match");
                }
                Class inputClass = lastClass;
                // The first implicit converter in registry order that supports lastClass to
                // sourceType is used; converters that are not implicit are never picked here.
                Optional<Converter> converterOp = converters.stream().filter(x -> {
                    return x.isImplicitly() && x.support(inputClass, sourceType);
                }).findFirst();
                // When no converter fits, this middleware is left out of the chain and the loop
                // moves to the next name.
                if (converterOp.isPresent()) {
                    Converter converter = converterOp.get();
                    Function map = source -> converter.convert(source);
                    middlewareProcess = middlewareProcess.andThen(map).andThen(middleware.map(ctx));
                    lastClass = sourceType;
                }
            }
        }
        // The chain runs only here; with no usable middlewares the identity function returns the
        // input itself.
        Object middlewareOutput = middlewareProcess.apply(s);
        Class outputClass = middlewareOutput.getClass();
        // 如果看类型对的上，则直接运行
        if (flowShape.getProcessType().isAssignableFrom(outputClass)) {
            return flowShape.getAction().apply((S) middlewareOutput);
        }
        // 类型对不上就进入类型转换
        Optional<Converter> converterOp = converters.stream().filter(x -> {
            return x.isImplicitly() && x.support(outputClass, flowShape.getProcessType());
        }).findFirst();
        if (converterOp.isPresent()) {
            Converter converter = converterOp.get();
            return flowShape.getAction().apply((S) converter.convert(middlewareOutput));
        }
        throw new RuntimeException("Type is not match");
    }
}
