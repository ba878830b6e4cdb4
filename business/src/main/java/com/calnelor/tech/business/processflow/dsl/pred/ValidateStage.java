/*
 * Names a validator stage; wrapperClass() always answers Validator.class, so the name is the only
 * thing that tells one validator stage from another.
 */
package com.calnelor.tech.business.processflow.dsl.pred;

import com.calnelor.tech.business.processflow.dsl.BusinessProcessStage;
import com.calnelor.tech.business.validator.Validator;

public class ValidateStage implements BusinessProcessStage<Validator> {

  private String validatorName;

  public ValidateStage(String validatorName) {
    this.validatorName = validatorName;
  }

  @Override
  public String name() {
    return validatorName;
  }

  @Override
  public Class<Validator> wrapperClass() {
    return Validator.class;
  }

  @Override
  public String toString() {
    return "ValidateStage{" +
            "validatorName='" + validatorName + '\'' +
            '}';
  }
}
