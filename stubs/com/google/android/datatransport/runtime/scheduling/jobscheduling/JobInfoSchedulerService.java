// Stand-in for the event transport's job scheduler service (datatransport is not served): a
// JobService; the app's sources only call the platform's jobFinished on it.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
}
