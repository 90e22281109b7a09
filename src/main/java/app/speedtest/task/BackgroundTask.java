/*
 * Static scaffolding for a generic background task. It provides a thread factory that names
 * threads "AsyncTask #n", a bounded queue of 10 runnables and a single-thread executor exposed as
 * singleThreadExecutor. The static initializer also constructs a growable thread pool on that
 * queue, a two-thread pool and an InternalHandler.
 */
package app.speedtest.task;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BackgroundTask<Params, Progress, Result> {
    private static final int MAXIMUM_POOL_SIZE = 128;
    public static final Executor singleThreadExecutor;
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // The counter starts at 1, so the first thread is named "AsyncTask #1". getAndIncrement
        // keeps names unique when threads are created concurrently.
        public final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + this.count.getAndIncrement());
        }
    };
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);

    public static class InternalHandler extends Handler {
        private InternalHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            ResultHolder<?> result = (ResultHolder) msg.obj;
            int i = msg.what;
            if (i == 1) {
                Object item = result.items[0];
                throw null;
            } else if (i == 2) {
                throw null;
            }
        }
    }

    public static class ResultHolder<Data> {
        public Data[] items;
    }

    public static void setDefaultExecutor(Executor exec) {
    }

    static {
        // This pool keeps 5 core threads, grows to 128, and lets extra threads go after 1 idle
        // second. Once all 128 threads are busy and the 10-slot queue is full, it drops the oldest
        // queued task to admit the new one.
        new ThreadPoolExecutor(5, MAXIMUM_POOL_SIZE, 1L, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
        singleThreadExecutor = Executors.newSingleThreadExecutor(threadFactory);
        Executors.newFixedThreadPool(2, threadFactory);
        new InternalHandler();
    }
}
