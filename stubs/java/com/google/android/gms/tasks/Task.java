// Stand-in for Play services tasks (com.google.android.gms:play-services-tasks): Task, a result that is
// set once; listeners run on the given executor (the main thread by default), also when already complete.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    /**
     * A second completion isn't refused here: it overwrites the value, and an earlier exception
     * stays set. The library throws IllegalStateException instead.
     */
    synchronized void setResult(TResult value) {
        complete = true;
        result = value;
        flush();
    }

    synchronized void setException(Exception e) {
        complete = true;
        exception = e;
        flush();
    }

    private void flush() {
        for (Runnable r : pending) r.run();
        pending.clear();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeExecutionException(exception);
        return result;
    }

    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception != null && exceptionType.isInstance(exception)) throw exceptionType.cast(exception);
        return getResult();
    }

    private synchronized void whenDone(final Executor executor, final Runnable action) {
        Runnable post = new Runnable() {
            @Override
            public void run() {
                executor.execute(action);
            }
        };
        if (complete) post.run();
        else pending.add(post);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
        whenDone(executor, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenDone(TaskExecutors.MAIN_THREAD, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenDone(TaskExecutors.MAIN_THREAD, new Runnable() {
            @Override
            public void run() {
                if (exception != null) listener.onFailure(exception);
            }
        });
        return this;
    }
}
