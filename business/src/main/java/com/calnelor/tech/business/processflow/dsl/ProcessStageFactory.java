/*
 * Builds stages either from a stage type name plus component name and wrapper class, or from a
 * class plus name.
 */
package com.calnelor.tech.business.processflow.dsl;

public interface ProcessStageFactory {

    public <T> ProcessStage<T> createStage(String type, String name, Class<T> wrapperClass);

    public <T> ProcessStage<T> createStage(Class<T> wrapperClass, String name);

}
