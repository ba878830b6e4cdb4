package com.calnelor.tech.business.exception;

import com.calnelor.tech.business.validator.XValidation;

/**
 * Thrown when a validation result is invalid; the message lists its errors.
 */
public class ValidationException extends RuntimeException {

    private final XValidation<?> validation;

    public ValidationException(XValidation<?> validation) {
        super(String.valueOf(validation.getErrors()));
        this.validation = validation;
    }

    public XValidation<?> getValidation() {
        return validation;
    }
}
