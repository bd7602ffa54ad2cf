/*
 * Keeps the open activities in one process-wide stack so screens can be closed from anywhere.
 * Callers register each activity with addActivity and drop it with removeActivity. finishActivity
 * or finishAllActivity then close them. The stack is created together with the singleton, so every
 * call must go through getAppManager first.
 */
package cn.drarimex.app.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open activities in a stack, newest on top.
 */
public class AppManager {

    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
            activityStack = new Stack<>();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes the newest activity and takes it off the stack.
     */
    public void finishActivity() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    /**
     * Iteration runs from the bottom of the stack, so the oldest activity finishes first, and the
     * stack is emptied in one clear afterwards.
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
