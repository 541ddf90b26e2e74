/*
 * Base for a pipeline task that records the task classes it depends on and blocks until those
 * report done. Dependency classes are loaded by name through the app class loader and added first.
 * Then addSuccess sizes a latch to their count. waitForDepends waits on that latch while
 * notifyOneDependsComplete releases one slot per finished dependency. The scheduler is fixed at
 * construction from runOn and can later be replaced through resetScheduler.
 */
package com.tuya.smart.pipelinemanager.core.task;

import com.tuya.smart.asynclib.schedulers.Scheduler;
import com.tuya.smart.asynclib.schedulers.ThreadEnv;
import com.tuya.smart.framework.util.AppUtils;
import com.tuya.smart.pipelinemanager.core.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Task Base
 */

public abstract class AbsPipelineTask implements Runnable {

    private List<Class<? extends AbsPipelineTask>> dependsOns;
    private CountDownLatch mDependsCount;
    private Scheduler scheduler;

    public AbsPipelineTask() {
        scheduler = runOn();
    }

    /**
     * 添加依赖任务
     *
     * @param taskName 任务类名
     */
    @SuppressWarnings("unchecked")
    public AbsPipelineTask addDepend(String taskName) throws ClassNotFoundException {
        Class<?> depend = AppUtils.getClassLoader().loadClass(taskName);
        // Only classes whose direct superclass is AbsPipelineTask are kept; deeper subclasses or
        // unrelated classes are dropped without error, though a missing class name still throws.
        if (AbsPipelineTask.class.equals(depend.getSuperclass())) {
            if (dependsOns == null) {
                dependsOns = new ArrayList<>();
            }
            dependsOns.add((Class<? extends AbsPipelineTask>) depend);
        }
        return this;
    }

    public AbsPipelineTask addDepend(List<String> dependsNames) throws ClassNotFoundException {
        // A null or empty list adds nothing.
        if (!BaseUtils.isListEmpty(dependsNames)) {
            for (String dependsName : dependsNames) {
                addDepend(dependsName);
            }
        }
        return this;
    }

    /**
     * 按依赖数量初始化计数器
     */
    public void addSuccess() {
        // Must run before waitForDepends or notifyOneDependsComplete, which both use this latch.
        // With two dependencies the latch starts at 2, so await returns after two notifications;
        // with none it starts at 0 and await returns at once.
        mDependsCount = new CountDownLatch(dependsOns == null ? 0 : dependsOns.size());
    }

    public List<Class<? extends AbsPipelineTask>> getDependsOns() {
        return dependsOns;
    }

    /**
     * 任务执行的线程
     *
     * @return Scheduler
     */
    public Scheduler runOn() {
        // Default is the UI scheduler; subclasses override to pick another thread, and the result
        // is read once by the constructor.
        return ThreadEnv.ui();
    }

    public void resetScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Scheduler getScheduler(){
        return scheduler;
    }

    /*
     * 等待依赖处理完成
     */
    public void waitForDepends() {
        try {
            // On interrupt the stack trace is printed and the method returns even though
            // dependencies may not be done.
            mDependsCount.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /*
     * 通知一个依赖任务已完成
     */
    public void notifyOneDependsComplete() {
        mDependsCount.countDown();
    }

    // 等待依赖任务执行完成. true等待  false不等待
    public boolean needWait() {
        // Subclasses return true to ask for the dependency wait; the base class never waits.
        return false;
    }

    /**
     * 任务执行体
     */
    @Override
    public abstract void run();
}
