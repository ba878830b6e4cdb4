package com.calnelor.tech.business.processflow;

/**
 * 操作流程实例化
 */
public interface ProcessFlowMaterializer {

    /**
     * 运行
     * @param processFlow
     * @param s
     * @param <R>
     * @return
     */
    <S, R> R run(ProcessFlow<S, R> processFlow, S s);

}
