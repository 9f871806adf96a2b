// Stand-in for Play services tasks (com.google.android.gms:play-services-tasks): Tasks.forResult/forException.
package com.google.android.gms.tasks;

/**
 * Builds tasks that are already finished with a result or an exception.
 */
public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        Task<TResult> task = new Task<>();
        task.setException(e);
        return task;
    }
}
