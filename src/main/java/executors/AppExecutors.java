/*
 * A lazily created, process-wide pair of executors: one posts tasks to the main thread's Handler,
 * the other is a pool of three threads for network work, so at most three such tasks run at once
 * and the rest wait in a queue.
 */
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static AppExecutors instance;

    private final Executor mainThread;
    private final ExecutorService networkIO;

    private AppExecutors() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainThread = mainHandler::post;
        networkIO = Executors.newFixedThreadPool(3);
    }

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor mainThread() {
        return mainThread;
    }

    public ExecutorService networkIO() {
        return networkIO;
    }
}
