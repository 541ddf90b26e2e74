/*
 * Runs a set of pipeline tasks in dependency order across schedulers. addTask indexes each task by
 * class and records, for each class a task depends on, which task classes wait on it. execute
 * orders the tasks so dependencies come first, splits them into UI and other-scheduler lists,
 * dispatches the non-UI ones and then runs the UI ones inline on the calling thread. Each finished
 * task signals its dependents and may count down the latch that await blocks on, so await needs
 * execute to have run first.
 */
package com.tuya.smart.pipelinemanager.core;

import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.pipelinemanager.core.task.AbsPipelineTask;
import com.tuya.smart.pipelinemanager.core.utils.BaseUtils;
import com.tuya.smart.pipelinemanager.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

class InnerTaskManager implements ITaskManager {


    private List<AbsPipelineTask> mPipelineTaskList;
    /**
     * Keyed by concrete class, so at most one task per class is registered.
     */
    private Map<Class<? extends AbsPipelineTask>,AbsPipelineTask> mTaskClzMap;

    private List<AbsPipelineTask> mSortedAllTaskList;
    private List<AbsPipelineTask> mSortedUiTaskList;
    private List<AbsPipelineTask> mSortedAsyncTaskList;


    /**
     * Reverse of getDependsOns: maps a depended-on class to the classes of tasks that list it,
     * read by notifyChildren.
     */
    private Map<Class<? extends AbsPipelineTask>,List<Class<? extends AbsPipelineTask>>> mChildrenTaskMap;
    /**
     * Sized from non-UI tasks whose needWait is true; counted down in notifyComplete.
     */
    private CountDownLatch asyncWaitCount;

    public InnerTaskManager() {}

    @Override
    public ITaskManager addTask(AbsPipelineTask task) {
        if(null == mPipelineTaskList){
            mPipelineTaskList = new ArrayList<>();
        }
        if(null == mTaskClzMap){
            mTaskClzMap = new HashMap<>();
        }
        // A second task of an already registered class is not added, and the manager is returned
        // unchanged.
        if(mTaskClzMap.containsKey(task.getClass())) {
            LogUtils.throwE(String.format("%s has duplicate task", task.getClass().getName()));
            return this;
        }

        mTaskClzMap.put(task.getClass(),task);
        mPipelineTaskList.add(task);

        fillChildMap(task);
        task.addSuccess();
        return this;
    }

    private void fillChildMap(AbsPipelineTask task) {
        if(null == mChildrenTaskMap){
            mChildrenTaskMap = new HashMap<>();
        }
        List<Class<? extends AbsPipelineTask>> dependsOns = task.getDependsOns();
        if(dependsOns != null && !dependsOns.isEmpty()){
            for(Class<? extends AbsPipelineTask> clz:dependsOns){
                List<Class<? extends AbsPipelineTask>> children = mChildrenTaskMap.get(clz);
                if(children == null){
                    children = new LinkedList<>();
                    mChildrenTaskMap.put(clz,children);
                }
                children.add(task.getClass());
            }
        }
    }

    @Override
    public ITaskManager execute() {
        sort();
        fillTaskByScheduler();
        // Async tasks are dispatched before the UI list runs inline, so non-UI work can proceed
        // while the calling thread is busy.
        executeAsync();
        executeSync();
        return this;
    }

    private void fillTaskByScheduler() {
        mSortedUiTaskList = new ArrayList<>();
        mSortedAsyncTaskList = new ArrayList<>();
        int waitCount = 0;
        for(AbsPipelineTask task:mSortedAllTaskList){
            LogUtils.d(String.format("sorted task %s",task.getClass().getName()));
            if(ThreadEnv.ui() == task.getScheduler()){
                mSortedUiTaskList.add(task);
            }else {
                if(task.needWait()){
                    waitCount++;
                }
                mSortedAsyncTaskList.add(task);
            }
        }
        // The count matches the tasks notifyComplete counts down for: three non-UI tasks, two
        // needing a wait, give a latch of two.
        asyncWaitCount = new CountDownLatch(waitCount);
    }

    @Override
    public void await() {
        if(asyncWaitCount == null){
            LogUtils.throwE("should call execute before call await");
        }
        try {
            asyncWaitCount.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void executeSync() {
        for(AbsPipelineTask task:mSortedUiTaskList){
            new PipelineRunnable(task,this).run();
        }
    }

    private void executeAsync() {
        for(AbsPipelineTask task:mSortedAsyncTaskList){
            task.getScheduler().execute(new PipelineRunnable(task,this));
        }
    }

    // Places each task after the tasks it depends on, otherwise keeping the order they were added.
    private void sort() {
        mSortedAllTaskList = new LinkedList<>();
        if(null != mPipelineTaskList){
            Set<AbsPipelineTask> visited = new HashSet<>();
            for(AbsPipelineTask task:mPipelineTaskList){
                addSorted(task, visited);
            }
        }
    }

    private void addSorted(AbsPipelineTask task, Set<AbsPipelineTask> visited) {
        // Marking before visiting dependencies ends recursion on a cycle: with A depending on B
        // and B on A, starting at A appends B, then A.
        if(!visited.add(task)) return;
        List<Class<? extends AbsPipelineTask>> dependsOns = task.getDependsOns();
        if(dependsOns != null){
            for(Class<? extends AbsPipelineTask> clz:dependsOns){
                // Dependency classes with no registered task are skipped; added order [C, A] with
                // C depending on A sorts to [A, C].
                AbsPipelineTask dep = mTaskClzMap.get(clz);
                if(dep != null) addSorted(dep, visited);
            }
        }
        mSortedAllTaskList.add(task);
    }

    public void notifyChildren(AbsPipelineTask task) {
        if(mChildrenTaskMap == null) return;
        List<Class<? extends AbsPipelineTask>> child = mChildrenTaskMap.get(task.getClass());
        if(BaseUtils.isListEmpty(child)) return;
        for(Class<? extends AbsPipelineTask> clz: child){
            AbsPipelineTask absPipelineTask = mTaskClzMap.get(clz);
            absPipelineTask.notifyOneDependsComplete();
        }
    }

    public void notifyComplete(AbsPipelineTask task) {
        // Uses the same condition as fillTaskByScheduler, so the latch reaches zero once every
        // waited-on non-UI task finishes.
        if(ThreadEnv.ui() != task.getScheduler() && task.needWait()){
            asyncWaitCount.countDown();
        }
    }
}
