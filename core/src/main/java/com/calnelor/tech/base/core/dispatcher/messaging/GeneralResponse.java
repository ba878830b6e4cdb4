/*
 * Holds a handling result or, when built by error, a throwable with a null result.
 */
package com.calnelor.tech.base.core.dispatcher.messaging;

public class GeneralResponse {

    private Object t;

    private Throwable throwable;

    public GeneralResponse(Object t) {
        this.t = t;
    }

    public Object getT() {
        return t;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * Only this factory sets throwable, so a response from the constructor always has a null
     * throwable.
     */
    public static GeneralResponse error(Throwable throwable) {
        GeneralResponse generalResponse = new GeneralResponse(null);
        generalResponse.throwable = throwable;
        return generalResponse;
    }
}
