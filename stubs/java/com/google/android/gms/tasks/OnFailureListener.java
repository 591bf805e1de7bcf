// Stand-in for Play services' task listener (a Google service, not rebuilt).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
