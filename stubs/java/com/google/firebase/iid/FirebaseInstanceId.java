// Stand-in for Firebase's instance id (a Google service, not rebuilt): the messaging token is made
// once per install and kept; the task fails while FirebaseApp is not initialized.
package com.google.firebase.iid;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

public class FirebaseInstanceId {
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public Task<InstanceIdResult> getInstanceId() {
        try {
            String token = AdvertisingIdClient.installId(FirebaseApp.getInstance().getApplicationContext(), "fcm_token");
            return Task.forResult(() -> token);
        } catch (IllegalStateException e) {
            return Task.forException(e);
        }
    }
}
