/*
 * Describes one flow step: whether to validate, whether to convert, the ordered middleware names,
 * the action function and the type it processes. Instances come only from Builder, since the
 * constructor and most setters are private; build copies the builder's flags, action and process
 * type and hands over its middleware list. Builder calls return the builder so they can be chained
 * in any order, and a later doAction replaces an earlier one.
 */
package com.calnelor.tech.business.processflow.dsl;

import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

/**
 * 流控制
 * @param <S>
 * @param <R>
 */
public class FlowDSL<S, R> {

    // 是否校验
    private boolean doValidate;

    // 是否转换
    private boolean convert;

    /**
     * Type the action works on; Object unless the two-argument doAction set it, and still
     * changeable after build through the public setter.
     */
    private Class processType;

    // 中间件
    private List<String> middlewares = new LinkedList<>();

    // 具体操作
    private Function action;

    private FlowDSL() {

    }

    public Class getProcessType() {
        return processType;
    }

    private void setDoValidate(boolean doValidate) {
        this.doValidate = doValidate;
    }

    private void setConvert(boolean convert) {
        this.convert = convert;
    }

    private void setAction(Function<S, R> action) {
        this.action = action;
    }

    private void setMiddlewares(List<String> middlewares) {
        this.middlewares = middlewares;
    }

    public void setProcessType(Class processType) {
        this.processType = processType;
    }

    public boolean isDoValidate() {
        return doValidate;
    }

    public boolean isConvert() {
        return convert;
    }

    public Function<S, R> getAction() {
        return action;
    }

    public List<String> getMiddlewares() {
        return middlewares;
    }

    public static <S, R> Builder<S, R> create() {
        return new Builder();
    }

    public static class Builder<S,R> {


        /**
         * Both flags start false; validate() and convert() turn them on.
         */
        private boolean doValidate;

        private boolean doConvert;

        /**
         * Stays Object.class when only the one-argument doAction is used.
         */
        private Class processType = Object.class;

        private Function action;

        private List<String> middlewares = new LinkedList<>();

        public Builder<S, R> validate() {
            this.doValidate = true;
            return this;
        }


        public Builder<S, R> convert() {
            this.doConvert = true;
            return this;
        }

        /**
         * Appends in call order after any names already added; duplicates are kept, so a name
         * added twice appears twice.
         */
        public Builder<S, R> via(List<String> middlewares) {
            this.middlewares.addAll(middlewares);
            return this;
        }

        public Builder<S, R> via(String middleware) {
            this.middlewares.add(middleware);
            return this;
        }

        public Builder<S, R> doAction(Function<S, R> action) {
            this.action = action;
            return this;
        }

        /**
         * Sets the action together with the type it processes, overriding the default
         * Object.class.
         */
        public Builder<S, R> doAction(Function<Object, R> action, Class<?> processType) {
            this.processType = processType;
            this.action = action;
            return this;
        }

        public FlowDSL<S, R> build() {
            FlowDSL<S, R> processFlowDSL = new FlowDSL();
            processFlowDSL.setDoValidate(this.doValidate);
            processFlowDSL.setConvert(this.doConvert);
            // The builder's own list is passed, not a copy, so via calls on the same builder after
            // build also change the built instance's middlewares.
            processFlowDSL.setMiddlewares(this.middlewares);
            processFlowDSL.setAction(this.action);
            processFlowDSL.setProcessType(this.processType);
            return processFlowDSL;
        }
    }
}
