/*
 * Unchecked failure raised when no output binding has the requested name.
 */
package com.calnelor.tech.base.binding.exception;

public class BindingNotFoundException extends RuntimeException {

    public BindingNotFoundException(String message) {
        super(message);
    }
}
