package com.calnelor.tech.infrastructure.plugin.extension.update.exception;

/**
 * Thrown when a downloaded plugin file does not match the release it was downloaded for.
 */
public class VerifyException extends Exception {

    public VerifyException(String message) {
        super(message);
    }

    public VerifyException(String message, Throwable cause) {
        super(message, cause);
    }
}
