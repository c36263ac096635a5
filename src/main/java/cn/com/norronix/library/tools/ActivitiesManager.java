/*
 * Keeps a process-wide stack of the activities handed to pushActivity, newest last, and finishes
 * them one at a time, by class, or all at once. Nothing adds activities automatically, so each one
 * must be pushed by the caller. The first push registers lifecycle callbacks on the Application,
 * and from then on every destroyed activity is dropped from the stack. The finish methods loop
 * over copies because finishActivity removes entries as it goes.
 */
package cn.com.norronix.library.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the running activities, the newest on top. An activity leaves it when it is destroyed,
 * however it was finished.
 */
public class ActivitiesManager {
    private static final ActivitiesManager INSTANCE = new ActivitiesManager();
    private final Stack<Activity> activityStack = new Stack<>();
    private boolean watching;

    public static ActivitiesManager getInstance() {
        return INSTANCE;
    }

    public void pushActivity(Activity activity) {
        // The watching flag registers the callbacks only once, on the Application of the first
        // pushed activity; later pushes only add to the stack.
        if (!watching) {
            watching = true;
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Runs for every destroyed activity in the application, pushed or not;
                    // removing one that is no longer in the stack, as after finishActivity, does
                    // nothing.
                    activityStack.remove(a);
                }
            });
        }
        activityStack.add(activity);
    }

    /**
     * Null when no activity is running.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Returns the live field, not a copy, so changes to it change what the manager tracks.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Stack<Activity> activities) {
        // Loops over a copy, since finishActivity removes from activityStack and the argument may
        // be that same stack.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        // A null class equals no activity's class, so every activity is finished.
        finishAllActivityExceptOne(null);
    }

    public void finishAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void appExit(Activity activity) {
        finishAllActivity();
        // finish() only schedules the activities to close, so the process can end before they are
        // destroyed.
        Process.killProcess(Process.myPid());
    }
}
