/*
 * Unchecked exception that only passes its message to RuntimeException, so callers need not
 * declare it.
 */
package com.calnelor.tech.spring.plugin.runtime.exception;

/**
 * @desc: 如果找不到插件实现时抛出
 */

public class XepImplementNotFoundException extends RuntimeException {
    public XepImplementNotFoundException(String message) {
        super(message);
    }
}
