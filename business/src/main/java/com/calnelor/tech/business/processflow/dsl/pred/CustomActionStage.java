/*
 * Holds an action class and a method name as a stage; name() gives the fixed "noName",
 * wrapperClass() returns the action class, and toString shows only the class.
 */
package com.calnelor.tech.business.processflow.dsl.pred;

import com.calnelor.tech.business.processflow.dsl.ProcessStage;

public class CustomActionStage<T> implements ProcessStage<T> {

  private Class<T> actionClass;

  private String methodName;

  public CustomActionStage(Class<T> actionClass, String methodName) {
    this.actionClass = actionClass;
    this.methodName = methodName;
  }

  @Override
  public String name() {
    return "noName";
  }

  @Override
  public Class<T> wrapperClass() {
    return actionClass;
  }

  public String getMethodName() {
    return methodName;
  }

  @Override
  public String toString() {
    return "CustomActionStage{" +
            "actionClass=" + actionClass +
            '}';
  }
}
