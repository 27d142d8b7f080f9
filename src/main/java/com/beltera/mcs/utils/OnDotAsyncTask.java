/*
 * Runs one background computation per task on a single shared daemon thread, so tasks from every
 * subclass run one at a time in submission order, then hands the result to onPostExecute on the
 * main looper. execute wraps doInBackground in a FutureTask whose done hook posts the result. get,
 * cancel and isCancelled all go through that same future, so get needs execute to have run first,
 * while cancel and isCancelled simply return false before it.
 */
package com.beltera.mcs.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * A small AsyncTask: doInBackground runs on a serial worker thread, then onPostExecute on the main looper.
 */
public abstract class OnDotAsyncTask<Params, Progress, Result> {

    /**
     * A single thread makes all tasks serial, and marking it daemon keeps the idle worker from
     * holding the process open.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "OnDotAsyncTask");
        thread.setDaemon(true);
        return thread;
    });

    private FutureTask<Result> future;

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public OnDotAsyncTask<Params, Progress, Result> execute(final Params... params) {
        // Each instance is one-shot, and a second execute throws.
        if (future != null) {
            throw new IllegalStateException("The task has already been executed");
        }
        // done runs on the worker thread once the call returns, throws or is cancelled.
        future = new FutureTask<Result>(() -> doInBackground(params)) {
            @Override
            protected void done() {
                // A cancelled task never reaches onPostExecute.
                if (isCancelled()) {
                    return;
                }
                try {
                    final Result result = get();
                    // Only a normal completion posts, and a thrown doInBackground skips
                    // onPostExecute entirely.
                    new Handler(Looper.getMainLooper()).post(() -> onPostExecute(result));
                } catch (InterruptedException | ExecutionException e) {
                    // the failure is reported to callers of get()
                }
            }
        };
        EXECUTOR.execute(future);
        return this;
    }

    public Result get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return future != null && future.isCancelled();
    }
}
