/*
 * Carries per-run state through a process: the original input, the latest output, the active
 * scenes and a business key/value map. Input and output are fixed per instance; withLastOutput
 * creates a new context with the same input and copies of the map and scenes, so each step's
 * output yields a fresh context. Every constructor copies the given map's entries rather than
 * keeping the caller's map.
 */
package com.calnelor.tech.business.processflow.dsl;

import com.calnelor.tech.base.scene.Scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流程控制上下文 贯穿整个流程的上下文参数信息
 */
public class ProcessContext {

    /**
     * 存储最后一次的output
     */
    private final Object lastOutput;

    /**
     * 存储原始的输入
     */
    private final Object originInput;


    /**
     * Filled only by the four-argument constructor; the other constructors leave it empty.
     */
    private List<Scene> currentScenes = new ArrayList<>();

    /**
     * 业务上下文存储
     */
    private final Map<String, Object> contextMap = new HashMap<>();

    public ProcessContext(Object originInput, Object lastOutput, Map<String, Object> currentContext) {
        this.originInput = originInput;
        this.lastOutput = lastOutput;
        contextMap.putAll(currentContext);
    }

    /**
     * Starting context for a run: with no step executed yet, the last output is the original input
     * itself.
     */
    public ProcessContext(Object originInput, Map<String, Object> contextMap) {
        this.originInput = originInput;
        this.lastOutput = originInput;
        this.contextMap.putAll(contextMap);
    }

    public List<Scene> getCurrentScenes() {
        return currentScenes;
    }

    /**
     * Returns the live map; writes show up in this context and in contexts derived from it
     * afterwards, but not in ones derived earlier.
     */
    public Map<String, Object> getContextMap() {
        return contextMap;
    }

    public ProcessContext(Object originInput, Object lastOutput, Map<String, Object> currentContext, List<Scene> scenes) {
        this.originInput = originInput;
        this.lastOutput = lastOutput;
        this.currentScenes.addAll(scenes);
        contextMap.putAll(currentContext);
    }

    public Object getLastOutput() {
        return lastOutput;
    }

    public Object getCtxObject(String cxtKey) {
        return contextMap.get(cxtKey);
    }

    public ProcessContext withLastOutput(Object output) {
        return new ProcessContext(originInput, output, contextMap, currentScenes);
    }
}
