package com.calnelor.tech.business.processflow;

import com.calnelor.tech.base.BaseComponent;
import com.calnelor.tech.business.processflow.dsl.ProcessDSL;

/**
 * 操作流程
 * @param <S>
 * @param <R>
 */
public interface ProcessFlow<S, R> extends BaseComponent {

    /**
     * Kind label shared by all process flows unless an implementation overrides it.
     */
    default String kind() {
        return "ProcessFlow";
    }

    /**
     * DSL 定义
     * @return
     */
    ProcessDSL define();

}
