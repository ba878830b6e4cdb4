/*
 * Base validator that keeps the Metadata passed to init or refresh, which currentMetadata()
 * returns, and defaults level() to ERROR. validate() calls the subclass's val() only while
 * isEnabled() is true and otherwise returns null.
 */
package com.calnelor.tech.business.validator;

import com.calnelor.tech.base.trait.Refreshable;
import com.calnelor.tech.base.trait.Toggleable;
import com.calnelor.tech.metadata.spec.Metadata;

abstract public class ValidatorSupport<E, T>
        implements Validator<E, T>, Refreshable, Toggleable {

  private Metadata metadata;

  @Override
  public int level() {
    return ERROR;
  }


  public void name(String name){

  }

  public void init(Metadata metadata) {
    this.metadata = metadata;
  }

  @Override
  public Metadata currentMetadata() {
    return metadata;
  }

  public void refresh(Metadata metadata) {
    this.metadata = metadata;
  }


  @Override
  public XValidation<E> validate(T target) {
    if (isEnabled())
      return val(target);
    return null;
  }

  public abstract XValidation<E> val(T target);
}
