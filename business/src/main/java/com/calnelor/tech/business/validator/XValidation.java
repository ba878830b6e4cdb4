/*
 * Represents a validation result as either Valid, which carries no error list, or Invalid, which
 * holds a list of errors. ap merges two results, and Builder.agg folds any number of results with
 * ap, starting from a Valid, so the outputs of several validators become one result.
 */
package com.calnelor.tech.business.validator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

public interface XValidation<E> {

  public static <E> Builder<E> combine(XValidation<E>... validationArrays) {
    return new Builder<>(validationArrays);
  }

  /**
   * A null list is treated as empty, so agg on the resulting builder returns the Valid identity.
   */
  public static <E> Builder<E> combine(List<XValidation> validationArrays) {
    return new Builder<>(Optional.ofNullable(validationArrays)
            .orElseGet(Collections::emptyList)
            .toArray(new XValidation[0]));
  }

  /**
   * The given list is stored as is, not copied, so later changes to it show in the result.
   */
  public static <E> XValidation<E> invalid(List<E> error) {
    Objects.requireNonNull(error, "error is null");
    return new Invalid<>(error);
  }

  public static <E> XValidation<E> invalid(E error) {
    Objects.requireNonNull(error, "error is null");
    return new Invalid<>(Collections.singletonList(error));
  }


  public static <E> XValidation<E> valid() {
    return new Valid<>();
  }

  public static <E> XValidation<E> validList() {
    return new Valid<>(new LinkedList<>());
  }

  public abstract List<E> getErrors();

  public abstract boolean isValid();

  public boolean isInvalid();

  public abstract String stringPrefix();

  /**
   * The result is valid only if both sides are valid; otherwise errors are gathered, with the
   * argument's errors placed before this one's when both are invalid. A null argument throws
   * NullPointerException.
   */
  public default XValidation<E> ap(XValidation<E> validation) {
    Objects.requireNonNull(validation, "validation is null");
    if (isValid()) {
      if (validation.isValid()) {
          return XValidation.valid();
      } else {
        List<E> errors = validation.getErrors();
        return invalid(errors);
      }
    } else {
      if(validation.isValid()) {
          List<E> errors = this.getErrors();
          return invalid(errors);
      }else {
          List<E> errors = validation.getErrors();
          List<E> myErrors = this.getErrors();
          List<E> allErrors = new ArrayList<>(errors);
          allErrors.addAll(myErrors);
          return XValidation.invalid(allErrors);
      }
    }

  }


  public static final class Invalid<E> implements XValidation<E>, Serializable {
    private static final long serialVersionUID = 1L;

    private final List<E> error;

    private Invalid(List<E> error) {
      this.error = error;
    }

    @Override
    public boolean isValid() {
      return false;
    }

    @Override
    public boolean isInvalid() {
      return true;
    }

    @Override
    public List<E> getErrors() {
      return this.error;
    }

    @Override
    public boolean equals(Object obj) {
      return obj == this || obj instanceof Invalid && Objects.equals(this.error, ((Invalid<?>) obj).error);
    }

    @Override
    public int hashCode() {
      return Objects.hashCode(this.error);
    }

    @Override
    public String stringPrefix() {
      return "Invalid";
    }

    @Override
    public String toString() {
      return stringPrefix() + "(" + this.error+ ")";
    }
  }

  public static final class Valid<E> implements XValidation<E>, Serializable {

    public Valid(List<E> errors) {
    }
    public Valid() {
    }

    @Override
    public List<E> getErrors() {
      // A valid result returns null here, not an empty list, which is why ap checks isValid()
      // before reading errors.
      return null;
    }

    @Override
    public boolean isValid() {
      return true;
    }

    @Override
    public boolean isInvalid() {
      return false;
    }

    @Override
    public String stringPrefix() {
      return "Valid";
    }

  }

  public static final class Builder<E> {
    private XValidation<E>[] validationArray;

    @SafeVarargs
    private Builder(XValidation<E>... validationArray) {
      this.validationArray = validationArray;
    }

    /**
     * Reduces from a Valid identity as acc.ap(next); for example, invalid [a] then invalid [b]
     * gives Valid.ap to [a], then [a].ap([b]) to [b, a], so single-error results come out in
     * reverse order. An empty array yields Valid, and a null element throws.
     */
    public XValidation<E> agg() {
      return Stream.of(validationArray)
              .reduce(XValidation.validList(), XValidation::ap);
    }

  }

}
