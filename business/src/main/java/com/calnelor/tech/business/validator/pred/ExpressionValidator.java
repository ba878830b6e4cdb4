/*
 * Validates String targets, but val() returns null, so validate() returns null in every state;
 * validClass() is String.class and checkNull() is false.
 */
package com.calnelor.tech.business.validator.pred;

import com.calnelor.tech.business.validator.ValidatorSupport;
import com.calnelor.tech.business.validator.XValidation;

public class ExpressionValidator extends ValidatorSupport<String, String> {

  public String name() {
    return null;
  }

  @Override
  public XValidation<String> val(String target) {
    return null;
  }

  @Override
  public Class<String> validClass() {
    return String.class;
  }

  @Override
  public boolean checkNull() {
    return false;
  }
}
