/*
 * Invokes an extension point by class or code, or one implementation by its code.
 */
package com.calnelor.tech.spring.dispatcher;

public interface ExtentionServiceDispatcher {
    Object invokeEp(Class epClazz, Object... args);

    Object invokeEp(String epCode, Object... args);

    Object invokeEpImpl(String epImplCode, Object... args);

}
