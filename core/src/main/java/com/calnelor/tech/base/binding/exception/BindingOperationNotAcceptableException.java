/*
 * Unchecked failure raised when a binding does not list the requested operation.
 */
package com.calnelor.tech.base.binding.exception;

public class BindingOperationNotAcceptableException extends RuntimeException {

    public BindingOperationNotAcceptableException(String message) {
        super(message);
    }
}
