/*
 * Keeps process stages in a first-in-first-out queue in the order they were added. Reading with
 * next removes each stage, so walking the stages once empties the instance. Equality and hash
 * compare the queued stages element by element in order.
 */
package com.calnelor.tech.business.processflow.dsl;

import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;

public class ProcessDAG {

    // 按顺序执行的阶段队列
    Queue<ProcessStage> processStageList = new LinkedList<>();

    public void addNext(ProcessStage processStage) {
        processStageList.offer(processStage);
    }

    /**
     * Removes and returns the head stage, or null once the queue is empty, so callers should check
     * hasNext first.
     */
    public ProcessStage next() {
        return processStageList.poll();
    }

    public boolean hasNext() {
        return !processStageList.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProcessDAG that = (ProcessDAG) o;
        return Objects.equals(processStageList, that.processStageList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(processStageList);
    }

    @Override
    public String toString() {
        return "ProcessDAG{" +
                "processStageList=" + processStageList +
                '}';
    }
}
