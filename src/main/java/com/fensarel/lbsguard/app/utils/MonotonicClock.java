/*
 * A cached wall clock for the whole process. One instance, created on the first now() call, holds
 * System.currentTimeMillis() in an AtomicLong that a daemon thread refreshes every period
 * milliseconds. now() reads that value and does not call the system clock, so it returns the time
 * of the latest tick. The value is seeded in the constructor, so it is set before the first tick.
 */
package com.fensarel.lbsguard.app.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class MonotonicClock {
    private final long period;
    private final AtomicLong currentTime;
    private long getCurrentTime(){
        return currentTime.get();
    }
    /**
     * JVM class initialization runs this constructor once, thread-safely, when getInstance first
     * touches INSTANCE. A period of 1 means a 1 ms tick.
     */
    private static class InstanceHolder{
        public static final MonotonicClock INSTANCE = new MonotonicClock(1);
    }
    private static MonotonicClock getInstance(){
        return InstanceHolder.INSTANCE;
    }
    public static long now(){
        return getInstance().getCurrentTime();
    }
    private void startTicker(){
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread t = new Thread(runnable,"System Clock");
                // The thread is a daemon, so the ticker never keeps the JVM alive on its own.
                t.setDaemon(true);
                return t;
            }
        });
        Runnable task = new Runnable() {
            @Override
            public void run() {
                currentTime.set(System.currentTimeMillis());
            }
        };
        // The first refresh comes after one period, then one follows every period ms.
        scheduledThreadPoolExecutor.scheduleAtFixedRate(task,period,period,TimeUnit.MILLISECONDS);
    }
    private MonotonicClock(long period){
        this.period = period;
        currentTime = new AtomicLong(System.currentTimeMillis());
        // period and currentTime are assigned before startTicker, so the scheduled task never sees
        // them unset.
        startTicker();
    }
}
