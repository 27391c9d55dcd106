/*
 * Keeps a cached copy of System.currentTimeMillis in an AtomicLong that one daemon scheduler
 * thread refreshes every period. Callers read it with a single get instead of a system call. The
 * lazy holder creates the single instance, and starts its thread, on the first currentTimeMillis
 * call.
 */
package com.fensarel.lbsguard.app.utils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class SystemClock {

    private final long period;
    private final AtomicLong currentMillis;

    private SystemClock(long period) {
        this.period = period;
        // The cache is seeded with the real time, so reads before the first tick are not zero.
        this.currentMillis = new AtomicLong(System.currentTimeMillis());
        startTicker();
    }


    private static SystemClock getInstance() {
        return SystemClock.Holder.instance;
    }


    public static long currentTimeMillis() {
        return getInstance().readCurrentMillis();
    }


    private void startTicker() {
        ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "System Clock");
                // The daemon thread does not keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });

        // The first refresh runs after one period. After that, a read can lag the real clock by
        // about a period plus scheduling delay.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                currentMillis.set(System.currentTimeMillis());
            }
        }, period, period, TimeUnit.MILLISECONDS);
    }

    private long readCurrentMillis() {
        return currentMillis.get();
    }


    private static class Holder {


        /**
         * The period is 1 ms.
         */
        public static final SystemClock instance = new SystemClock(1);
    }
}
