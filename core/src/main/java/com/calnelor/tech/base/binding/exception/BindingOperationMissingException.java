/*
 * Unchecked failure raised when an output-binding call gives no operation.
 */
package com.calnelor.tech.base.binding.exception;

public class BindingOperationMissingException extends RuntimeException {

    public BindingOperationMissingException(String message) {
        super(message);
    }
}
