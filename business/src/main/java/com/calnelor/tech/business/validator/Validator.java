/*
 * Contract for checking a target of type T and producing an XValidation of E errors; level()
 * reports severity using the WARN (0) or ERROR (-1) constants.
 */
package com.calnelor.tech.business.validator;

import com.calnelor.tech.base.BaseComponent;

public interface Validator<E, T> extends BaseComponent {
  public static final int WARN = 0;
  public static final int ERROR = -1;

  public default String kind() {
    return "Converter";
  }


  public abstract int level();


  public abstract Class<T> validClass();

  public abstract XValidation<E> validate(T target);

  public abstract boolean checkNull();

}
