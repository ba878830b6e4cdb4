/*
 * A stateless stage named "NoOp" whose wrapper class is Void.class.
 */
package com.calnelor.tech.business.processflow.dsl.pred;

import com.calnelor.tech.business.processflow.dsl.ProcessStage;

public class NoOpStage implements ProcessStage<Void> {

  @Override
  public String name() {
    return "NoOp";
  }

  @Override
  public Class<Void> wrapperClass() {
    return Void.class;
  }

  @Override
  public String toString() {
    return "NoOpStage";
  }
}
