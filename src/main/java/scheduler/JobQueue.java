package scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import config.Settings;
import jobrunner.JobRunnable;
import jobs.JobInfo;
import jobs.JobScheduler;
import utility.NetworkMonitor;

/**
 * This class is a job queue that observes network changes to activate queued jobs.
 */
public class JobQueue implements JobScheduler
{

    public static final String TAG = JobQueue.class.getSimpleName();
    public final NetworkMonitor networkMonitor;
    // 添加任务 runnable 轮训查看是否可以运行
    public Runnable drainTask;
    public List<PendingJob> pendingJobs; // List of jobs waiting to be run

    // 需要在什么时间 run job
    // nextWakeTime is in uptimeMillis
    public long nextWakeTime = Long.MAX_VALUE;
    public com.vungle.warren.tasks.b_2 jobRunner;
    public Executor executor;
    public final Settings settings;

    /**
     * Shared by every instance, so wake-ups from all queues run runDueJobs on the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    // 当网络变化的时候执行的操作代码
    public final NetworkMonitor.NetworkListener networkCallback = new NetworkMonitor.NetworkListener() {
        @Override
        public void onNetworkChanged(int state) {
            runDueJobs();
        }
    };

    public JobQueue(com.vungle.warren.tasks.b_2 jobRunner,
                    Executor executor,
                    Settings settings,
                    NetworkMonitor networkMonitor)
    {
        this.jobRunner = jobRunner;
        this.executor = executor;
        this.settings = settings;
        // Copy-on-write list: loops iterate a snapshot, so removing jobs mid-loop in enqueue and
        // runDueJobs cannot throw ConcurrentModificationException.
        pendingJobs = new CopyOnWriteArrayList<>();
        this.networkMonitor = networkMonitor;
        // Holds this queue weakly so a wake-up still posted on the main handler does not keep the
        // queue alive.
        drainTask = new WeakRunnable(new WeakReference<>(this));
    }

    @Override
    public synchronized void enqueue(JobInfo job)
    {
        job = job.copy();

        String jobTag = job.tag;
        long jobDelay = job.delayMillis;
        // The delay lives on only in runAt below; the queued JobInfo carries 0.
        job.delayMillis = 0;

        // Remove any existing PendingJobs with this tag if we are to replace existing tags
        if (job.replaceExisting) {
            for (PendingJob pj : pendingJobs) {
                if (pj.job.tag.equals(jobTag)) {
                    Log.d(TAG, "replacing pending job with new " + jobTag);
                    pendingJobs.remove(pj);
                }
            }
        }

        // Example: enqueued at uptime 10000 with delay 5000, runAt is 15000. A zero delay makes
        // the job due in the runDueJobs call just below.
        PendingJob pendingJob = new PendingJob(SystemClock.uptimeMillis() + jobDelay, job);
        pendingJobs.add(pendingJob);
        runDueJobs();
    }

    @Override
    public synchronized void cancel(String tag) {
        List<PendingJob> cancelledJobs = new ArrayList<>();
        // Cancel any pending jobs with this tag.
        for (PendingJob pj : pendingJobs) {
            if (pj.job.tag.equals(tag)) {
                cancelledJobs.add(pj);
            }
        }
        pendingJobs.removeAll(cancelledJobs);
    }

    /**
     * This take all the due jobs (runAt already passed or now) and run them if their network constraints
     * are satisfied. If there are any jobs with unsatisfied network constraints, listens for network changes.
     * Also, if there are more jobs to run later (delayed jobs), this schedules a wakeup for that too.
     */
    public final synchronized void runDueJobs()
    {
        long now = SystemClock.uptimeMillis();
        long nextWakeTimeConsidered = Long.MAX_VALUE;
        // how many due jobs are waiting for a network connection
        long qualifiedJobsCount = 0L;

        // Get the jobs ready to run in the next cycle and run them
        // skip ones where network constraints are not satisfied
        for (Iterator<PendingJob> i = pendingJobs.iterator(); i.hasNext(); )
        {
            PendingJob pj = i.next();
            // 如果满足时间则进入
            if (now >= pj.runAt)
            {
                boolean qualifies = true;

                // 就算时间满足，网络条件还是不一定
                // If the job is a network-constrained job and no network, ignore it
                if (pj.job.priority == 1 && networkMonitor.getNetworkType() == -1) {
                    qualifies = false;
                    // Counts held-back jobs; a non-zero count keeps the network listener
                    // registered.
                    qualifiedJobsCount++;
                }

                // Run this job if the network constraints are satisfied
                if (qualifies) {
                    pendingJobs.remove(pj);
                    // 满足的添加进入线程池
                    executor.execute(new JobRunnable(pj.job, jobRunner, this, settings));
                }
            } else {
                // Only not-yet-due jobs set the wake-up time; held-back due jobs wait for the
                // network callback instead.
                nextWakeTimeConsidered = Math.min(nextWakeTimeConsidered, pj.runAt); // find the next wakeup time
            }
        }

        // Next, schedule a delayed wakeup if necessary (might happen when a job is added)
        if (nextWakeTimeConsidered != Long.MAX_VALUE && nextWakeTimeConsidered != nextWakeTime)
        {
            // Reposted only when the earliest runAt changes, so repeated calls do not reset the
            // timer. postAtTime uses the uptime clock, which matches runAt.
            mainHandler.removeCallbacks(drainTask);
            // 等到 nextWakeTimeConsidered 时间进行轮训任务
            mainHandler.postAtTime(drainTask, TAG, nextWakeTimeConsidered);
        }
        nextWakeTime = nextWakeTimeConsidered;

        // If there are due jobs waiting for a network, register a listener for network change events
        if (qualifiedJobsCount > 0)
        {
            // 如果时间满足，网络没满足的情况下，注册监听器
            networkMonitor.listeners.add(networkCallback);
            networkMonitor.setMonitoring(true);
        }
        else
        {
            // No point waiting for network change, unregister
            networkMonitor.listeners.remove(networkCallback);
            // Monitoring stays on while any other listener is still registered.
            networkMonitor.setMonitoring(!networkMonitor.listeners.isEmpty());
        }
    }

    public static class PendingJob {
        public final long runAt;
        public JobInfo job;

        public PendingJob(long runAt, JobInfo job) {
            this.runAt = runAt;
            this.job = job;
        }
    }

    // 方便调用 WeakReference
    public static class WeakRunnable implements Runnable {
        public WeakReference<JobQueue> ref;

        public WeakRunnable(WeakReference<JobQueue> ref) {
            this.ref = ref;
        }

        @Override
        public void run() {
            // Does nothing once the queue has been collected.
            JobQueue obj = ref.get();
            if (obj != null) {
                obj.runDueJobs();
            }
        }
    }
}
