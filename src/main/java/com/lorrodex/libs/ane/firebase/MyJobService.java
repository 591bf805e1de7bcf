package com.lorrodex.libs.ane.firebase;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Job that does no work; returning false from onStartJob marks it finished at once.
 */
public class MyJobService extends JobService {

	@Override
	public boolean onStartJob(JobParameters jobParameters) {
		Utils.log("Performing long running task in scheduled job");

		return false; // Answers the question: "Is there still work going on?"
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		// False means a stopped job is not rescheduled.
		return false; // Answers the question: "Should this job be retried?"
	}
}
