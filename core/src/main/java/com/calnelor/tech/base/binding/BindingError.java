/*
 * Pairs one of four code constants with a message and an optional cause. Each factory builds one
 * case, and from(Exception) copies the exception's message under INVOKE_FAILED. Callers compare
 * getCode with the constants.
 */
package com.calnelor.tech.base.binding;

/**
 * Why an output binding could not do what it was asked.
 */
public class BindingError {

    /**
     * Several constant names differ from their values; NOT_SUPPORTED is "OPERATION_NOT_SUPPORTED",
     * so compare against the constant, not its name.
     */
    public static final String EMPTY_INVOKE = "EMPTY_INVOKE";
    public static final String NOT_SUPPORTED = "OPERATION_NOT_SUPPORTED";
    public static final String NOT_PREPARED = "OPERATION_NOT_PREPARED";
    public static final String INVOKE_FAILED = "INVOKE_FAILED";

    private final String code;

    private final String message;

    private final Exception cause;

    public BindingError(String code, String message, Exception cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public static BindingError emptyInvoke() {
        return new BindingError(EMPTY_INVOKE, "invoke request is empty", null);
    }

    public static BindingError operationIsNotSupported(String operation) {
        // For example, operationIsNotSupported("ftp") gives the message "operation ftp is not
        // supported" and the toString "OPERATION_NOT_SUPPORTED: operation ftp is not supported".
        return new BindingError(NOT_SUPPORTED, "operation " + operation + " is not supported", null);
    }

    public static BindingError operationIsNotPrepared(String operation) {
        return new BindingError(NOT_PREPARED, "operation " + operation + " is not prepared", null);
    }

    public static BindingError from(Exception e) {
        // An exception without a message gives a null message, and toString then reads
        // "INVOKE_FAILED: null".
        return new BindingError(INVOKE_FAILED, e.getMessage(), e);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Exception getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
