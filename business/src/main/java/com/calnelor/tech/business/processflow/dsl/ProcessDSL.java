/*
 * Builder appends one stage per call to a ProcessDAG, in call order, using a ProcessStageFactory
 * that defaults to DefaultProcessStageFactory. validate, map and via ask the factory for VALIDATE,
 * TRANSFORMER and SIDE_EFFECT stages bound to a component name and wrapper interface, and
 * doAction(Class, String) uses the class-and-name variant. build places the builder's DAG into a
 * new ProcessDSL.
 */
package com.calnelor.tech.business.processflow.dsl;

import com.calnelor.tech.business.converter.Converter;
import com.calnelor.tech.business.middleware.Middleware;
import com.calnelor.tech.business.processflow.dsl.impl.DefaultProcessStageFactory;
import com.calnelor.tech.business.validator.Validator;

import java.util.function.Function;

/**
 * 主要进行流处理的描述，通过DSL进行构建，最后才有
 * 工厂模式进行上下文的填充和初始化
 */
public class ProcessDSL {

    /**
     * Assigned directly by Builder.build rather than through a setter.
     */
    protected ProcessDAG processDAG;


    public static ProcessDSL.Builder create() {
        return new ProcessDSL.Builder();
    }

    public ProcessDAG getProcessDAG() {
        return processDAG;
    }

    public static class Builder {

        private ProcessStageFactory factory;
        private ProcessDAG processDAG;

        public Builder() {
            this.factory = new DefaultProcessStageFactory();
            this.processDAG = new ProcessDAG();
        }

        /**
         * Lets callers supply their own stage factory; each builder still starts with its own
         * empty DAG.
         */
        public Builder(ProcessStageFactory factory) {
            this.factory = factory;
            this.processDAG = new ProcessDAG();
        }

        /**
         * Adds a VALIDATE stage naming a Validator component; repeated calls queue one stage each.
         */
        public Builder validate(String validateName) {
            ProcessStage<Validator> validateStage = factory.createStage(
                    DefaultProcessStageFactory.PreDefinedStageType.VALIDATE.name(), validateName, Validator.class);
            processDAG.addNext(validateStage);
            return this;
        }

        /**
         * Adds a TRANSFORMER stage naming a Converter component.
         */
        public Builder map(String transformerName) {
            ProcessStage<Converter> converterProcessStage = factory.createStage(
                    DefaultProcessStageFactory.PreDefinedStageType.TRANSFORMER.name(), transformerName, Converter.class);
            processDAG.addNext(converterProcessStage);
            return this;
        }

        /**
         * Adds a SIDE_EFFECT stage naming a Middleware component.
         */
        public Builder via(String middlewareName) {
            ProcessStage<Middleware> middlewareProcessStage = factory.createStage(
                    DefaultProcessStageFactory.PreDefinedStageType.SIDE_EFFECT.name(), middlewareName, Middleware.class);
            processDAG.addNext(middlewareProcessStage);
            return this;
        }

        /**
         * Queues a stage built from the class and method name via the factory's two-argument
         * createStage.
         */
        public Builder doAction(Class actionClass, String methodName) {
            processDAG.addNext(factory.createStage(actionClass, methodName));
            return this;
        }

        public Builder doAction(Function actionClass) {
            // 传入的Function不会加入流程
            return this;
        }

        public ProcessDSL build() {
            ProcessDSL processDSL = new ProcessDSL();
            // The builder's DAG is shared, not copied: stages added after build also appear in the
            // built ProcessDSL, and reading stages from one drains the other.
            processDSL.processDAG = processDAG;
            return processDSL;
        }
    }
}
