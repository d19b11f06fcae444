package com.zentevia.asiaplay.tv.channel;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Our TV media job service (run on the background)
 */
public class ChannelJobService extends JobService {

    /**
     * Only on Android O and later. Rescheduling with the fixed job id 4097 replaces any pending
     * job with that id.
     */
    public static void scheduleJob(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);


            JobInfo.Builder builder = new JobInfo.Builder(4097, new ComponentName(context, ChannelJobService.class));

            // Run only when any network is available
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            jobScheduler.schedule(builder.build());
        }
    }

    /**
     * This is what we want to do regularly.
     */
    public static void updateHomeChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HomeChannelManager hcm = HomeChannelManager.getInstance(context);
            hcm.resetChannels(context, true);
        }
    }


    @Override
    public boolean onStartJob(final JobParameters params) {
        // A fresh single-thread pool per job is shut down right after submission, so the queued
        // task still runs and the thread ends afterwards.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        try {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    runChannelUpdate(getApplicationContext());
                    //NEED to do this
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // jobFinished releases the job's wakelock, and false asks for no
                        // reschedule. This runs on the worker thread after the update.
                        jobFinished(params, false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            pool.shutdown();
        }
        // The worker still runs: the job ends when it calls jobFinished.
        return true; /* Answers the question: "Is there still work going on?" */
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false; /* Answers the question: "Should this job be retried?" */
    }

    public static void runChannelUpdate(Context context) {
        updateHomeChannels(context);
    }
}
