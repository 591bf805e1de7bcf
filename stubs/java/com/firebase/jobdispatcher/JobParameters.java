// Stand-in for firebase-jobdispatcher's job parameters (not served).
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
