/*
 * Holds a mutable in-degree count that countDown lowers by one per call, with no floor.
 */
package com.tuya.smart.pipelinemanager.core.model;

public class GraphNode {
    // 入度
    private int inDep;

    public GraphNode(int inDep) {
        this.inDep = inDep;
    }

    public int getInDep() {
        return inDep;
    }

    public void countDown() {
        inDep--;
    }
}
