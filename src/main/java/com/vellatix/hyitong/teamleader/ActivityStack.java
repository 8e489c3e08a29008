/*
 * Keeps a process-wide record of open activities as weak references in one static stack, with the
 * root at index 0 and the newest at the end. Activities enter through pushActivity. The finish
 * methods call finish() on entries that are still live and remove their references, and cleared
 * references are removed the same way. Every member is static and shares this one stack, so all
 * callers see and change the same order.
 */
package com.vellatix.hyitong.teamleader;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 类名称：ActivityStack
 * 描述：Activity栈管理者
 */
public abstract class ActivityStack {
    /**
     * Weak references let a finished activity be garbage-collected even while its entry remains in
     * the stack.
     */
    private static Stack<WeakReference<Activity>> activityStack = new Stack<>();

    /**
     * 获取堆栈内Activity数量
     */
    public static int getStackSize() {
        return activityStack.size();
    }

    /**
     * 获取根Activity
     */
    public static Activity getRootActivity() {
        if (activityStack.size() > 0) {
            WeakReference<Activity> reference = activityStack.get(0);
            return reference.get();
        }
        return null;
    }

    /**
     * 结束栈顶Activity
     */
    public static void finishTopActivity() {
        WeakReference<Activity> reference = getTopReference();
        finishActivity(reference);
    }

    /**
     * 从栈顶开始结束Activity，直到目标activity
     *
     * @param activity
     */
    public static void finishUntil(Class<? extends Activity> activity) {
        for (; ; ) {
            WeakReference<Activity> reference = getTopReference();
            // Stops when the stack is empty or the top entry's class equals the target; entries
            // whose activity was collected are removed along the way. Example: with A, B, C from
            // root to top and target B, only C is finished. With a target that is absent, every
            // entry is removed.
            if (reference == null
                    || (reference.get() != null && reference.get().getClass().equals(activity))) {
                break;
            }
            finishActivity(reference);
        }
    }

    public static void finishAllExceptRoot() {
        for (; ; ) {
            // Each pass removes the top entry, so the loop ends with only the root left, or
            // nothing if the stack started empty.
            if (activityStack.size() <= 1) {
                break;
            }
            finishTopActivity();
        }
    }

    /**
     * 从栈底开始结束Activity，直到目标activity
     *
     * @param activity
     */
    public static void finishUntil(Activity activity) {
        for (; ; ) {
            WeakReference<Activity> reference = getRootReference();
            // Works from the root upward and compares by identity; if the given activity is not in
            // the stack, every entry is removed.
            if (reference == null
                    || reference.get() == activity) {
                break;
            }
            finishActivity(reference);
        }
    }

    /**
     * 退出全部Activity
     */
    public static void finishAll() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            // Finishes by index first and clears only afterwards, so no element is removed while
            // the indices are still being walked.
            if (null != activityStack.get(i)) {
                Activity activity = activityStack.get(i).get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
        activityStack.clear();
    }

    /**
     * 压入activity到堆栈
     *
     * @param activity
     */
    public static void pushActivity(Activity activity) {
        for (WeakReference<Activity> weak:activityStack) {
            Log.i("stack","WeakReference<Activity>:"+weak.toString()+"--activity:"+activity.getClass().toString());
        }
        activityStack.add(new WeakReference<>(activity));
    }

    public static void finishActivity(WeakReference<Activity> reference) {

        if (reference != null) {
            Activity temp = reference.get();

            if (null != temp) {
                temp.finish();
            }
            // Removal matches the reference object by identity, because WeakReference keeps
            // Object's equals. The entry goes even if its activity was already collected.
            activityStack.remove(reference);
        }
    }

    public static WeakReference<Activity> getTopReference() {
        if (activityStack.size() > 0) {
            return activityStack.lastElement();
        }
        return null;
    }

    public static WeakReference<Activity> getRootReference() {
        if (activityStack.size() > 0) {
            return activityStack.firstElement();
        }
        return null;
    }

    public static void initStack() {
    }
}
