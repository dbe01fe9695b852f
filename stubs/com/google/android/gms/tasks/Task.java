// Stand-in for Play services' com.google.android.gms.tasks.Task.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    // Throws RuntimeExecutionException carrying the failure when the task failed.
    public abstract TResult getResult();

    public abstract Exception getException();

    // Runs the listener on the executor once the task completes, at once if it already has.
    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);
}
