/*
 * Wraps a single flow result, set in the constructor and read through getR.
 */
package com.calnelor.tech.business.processflow;

/**
 * 流程结果对象
 * @param <R>
 */
public class ProcessResult<R> {

    private R r;

    public ProcessResult(R r) {
        this.r = r;
    }

    public R getR() {
        return r;
    }
}
