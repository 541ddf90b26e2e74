/*
 * Schedules commands on reusable single-thread workers. Each call takes an idle worker from
 * CachedWorkerPool or creates one, then runs the command wrapped in a Task. The Task returns the
 * worker to the pool when the command finishes, stamped with an expiration 60 seconds ahead. A
 * scheduled evictor sweeps the pool every 60 seconds and shuts down expired workers.
 */
package com.tuya.smart.asynclib.schedulers;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

class IOScheduler implements Scheduler {

    final AtomicReference<ExecutorService> invokePoolRef = new AtomicReference<ExecutorService>(null);

    final CachedWorkerPool workerPool = new CachedWorkerPool();

    IOScheduler() {
    }

    @Override
    public void execute(Runnable command) {
        ThreadWorker worker = workerPool.get();
        if (worker != null) {
            // The worker stays out of the pool until the Task releases it, so concurrent commands
            // get separate workers and threads.
            worker.execute(new Task(worker, workerPool, command));
        }
    }

    @Override
    public void executeDelay(Runnable command, long delayMillis) {
        ThreadWorker worker = workerPool.get();
        if (worker != null) {
            // A delayed command keeps its worker out of the pool for the whole delay, because
            // release happens only after the command runs.
            worker.submit(new Task(worker, workerPool, command), delayMillis);
        }
    }

    /**
     * Both wrap overloads tie a command to a caller-supplied worker, so that running it returns
     * that worker to the pool.
     */
    Runnable wrap(Runnable command, ThreadWorker worker) {
        return new Task(worker, workerPool, command);
    }

    <V> Callable<V> wrap(Callable<V> command, ThreadWorker worker) {
        return new WrapCallable<V>(command, workerPool, worker);
    }

    public ExecutorService offerForInvoke() {
        ExecutorService actual = invokePoolRef.get();
        if (actual != null) {
            return actual;
        }
        final ExecutorService tmp;
        tmp = Executors.newCachedThreadPool(new CustomThreadFactory("TuyaInvokeThreads"));
        // If another thread installed a pool first, the pool built here is shut down and the
        // winner's is returned, so all callers share one.
        if (invokePoolRef.compareAndSet(null, tmp)) {
            return invokePoolRef.get();
        } else {
            tmp.shutdown();
        }
        actual = invokePoolRef.get();
        return actual;
    }

    static final class CachedWorkerPool implements Runnable {
        private final long keepAliveTime;
        private final ConcurrentLinkedQueue<ThreadWorker> recycleWorkers;
        private final ScheduledExecutorService evictorService;

        CachedWorkerPool() {
            this.keepAliveTime = TimeUnit.SECONDS.toNanos(60);
            this.recycleWorkers = new ConcurrentLinkedQueue<ThreadWorker>();
            evictorService = Executors.newScheduledThreadPool(1, new CustomThreadFactory("AsyncRecycleThread"));
            // The first sweep runs after one keep-alive period, and each later sweep runs one
            // period after the previous one ends.
            evictorService.scheduleWithFixedDelay(this, keepAliveTime, keepAliveTime, TimeUnit.NANOSECONDS);
        }

        @Override
        public void run() {
            destroyExpiredWorkers();
        }

        /**
         * Polls the head, which is the worker released earliest; a null poll from a race just
         * retries until the queue looks empty, and then a new worker is made.
         */
        ThreadWorker get() {
            while (!recycleWorkers.isEmpty()) {
                ThreadWorker worker = recycleWorkers.poll();
                if (worker != null) {
                    return worker;
                }
            }
            // create worker
            return new ThreadWorker();
        }

        void release(ThreadWorker worker) {
            worker.setExpirationTime(now() + keepAliveTime);
            recycleWorkers.offer(worker);
        }

        void destroyExpiredWorkers() {
            if (recycleWorkers.isEmpty()) {
                return;
            }
            long currentTimestamp = now();
            // Release appends workers with now plus the same keep-alive, so the queue is in
            // expiration order and the sweep can stop at the first unexpired one. Example: with
            // workers released at 0 s and 30 s, a sweep at 70 s destroys the first and stops at
            // the second, which expires at 90 s.
            for (ThreadWorker worker : recycleWorkers) {
                if (worker.getExpirationTime() <= currentTimestamp) {
                    // A worker is destroyed only when remove succeeds, so a worker that get()
                    // polled in the meantime stays alive for its new command.
                    if (recycleWorkers.remove(worker)) {
                        worker.destroy();
                    }
                } else {
                    break;
                }
            }
        }

        long now() {
            return System.nanoTime();
        }
    }

    /**
     * Runs the command and returns its worker to the pool even when the command throws.
     */
    static class Task implements Runnable {

        private ThreadWorker worker;
        private CachedWorkerPool pool;
        private Runnable actual;

        Task(ThreadWorker worker, CachedWorkerPool pool, Runnable actual) {
            this.worker = worker;
            this.pool = pool;
            this.actual = actual;
        }

        @Override
        public void run() {
            try {
                actual.run();
            } finally {
                // release
                pool.release(worker);
            }
        }
    }

    static class WrapCallable<V> implements Callable<V> {

        private Callable<V> callable;
        private CachedWorkerPool pool;
        private ThreadWorker worker;


        WrapCallable(Callable<V> callable, CachedWorkerPool pool, ThreadWorker worker) {
            this.callable = callable;
            this.pool = pool;
            this.worker = worker;
        }

        @Override
        public V call() throws Exception {
            // Release in finally, so a throwing callable still returns its worker to the queue.
            try {
                return callable.call();
            } finally {
                pool.release(worker);
            }
        }
    }


    /**
     * Wraps one single-thread scheduled executor; once destroyed, it rejects new work by returning
     * false instead of submitting.
     */
    static class ThreadWorker {

        private AtomicBoolean destroy = new AtomicBoolean(false);

        final ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, new CustomThreadFactory("AsyncIOThread"));

        /**
         * expiration time in nanoseconds
         */
        private long expirationTime = 0;

        ThreadWorker() {
        }

        boolean execute(Runnable run) {
            if (exec.isShutdown() || destroy.get()) {
                return false;
            }
            exec.execute(run);
            return true;
        }

        boolean submit(Runnable run, long delayMillis) {
            if (exec.isShutdown() || destroy.get()) {
                return false;
            }
            exec.schedule(run, delayMillis, TimeUnit.MILLISECONDS);
            return true;
        }

        void destroy() {
            if (exec.isShutdown() || destroy.get()) {
                return;
            }
            // compareAndSet ensures shutdown happens once, even if two threads pass the check
            // above together.
            if (destroy.compareAndSet(false, true)) {
                exec.shutdown();
            }
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

    }
}
