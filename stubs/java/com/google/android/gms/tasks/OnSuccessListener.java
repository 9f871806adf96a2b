// Stand-in for Play services tasks (com.google.android.gms:play-services-tasks): OnSuccessListener.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
