/*
 * Names a transformer stage and holds the BaseComponent subtype given at construction, which
 * wrapperClass() returns. The type bound holds only at compile time, so the factory checks
 * assignability before building one.
 */
package com.calnelor.tech.business.processflow.dsl.pred;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.business.processflow.dsl.BusinessProcessStage;

public class TransformerStage<T extends BaseComponent> implements BusinessProcessStage<T> {

  private String transformerName;

  private Class<T> baseComponentClass;

  public TransformerStage(String transformerName, Class<T> baseComponentClass) {
    this.transformerName = transformerName;
    this.baseComponentClass = baseComponentClass;
  }

  @Override
  public String name() {
    return transformerName;
  }

  @Override
  public Class<T> wrapperClass() {
    return baseComponentClass;
  }

  @Override
  public String toString() {
    return "TransformerStage{" +
            "transformerName='" + transformerName + '\'' +
            ", baseComponentClass=" + baseComponentClass +
            '}';
  }
}
