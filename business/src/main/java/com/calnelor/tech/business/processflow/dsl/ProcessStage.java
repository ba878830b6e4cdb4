/*
 * One flow step, identified by a name and the class of component it wraps.
 */
package com.calnelor.tech.business.processflow.dsl;

/**
 * 流程阶段
 */
public interface ProcessStage<T> {


    String name();

    Class<T> wrapperClass();
}
