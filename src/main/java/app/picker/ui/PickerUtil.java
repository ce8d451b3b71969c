/*
 * Keeps a static list of weak references to activities. track adds one, untrack removes the first
 * reference to a given activity, and finishAll finishes each activity that is still alive.
 * finishAll then drops the list, and the next track call recreates it.
 */
package app.picker.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tracks activities so they can be finished together.
 */
public abstract class PickerUtil {
    /**
     * Weak references let tracked activities be garbage collected; the list is null after
     * finishAll until track runs again.
     */
    public static ArrayList<WeakReference<Activity>> activities = new ArrayList();

    public static void track(Activity activity) {
        WeakReference<Activity> reference = new WeakReference<>(activity);
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(reference);
    }

    public static void finishAll() {
        if (activities != null && activities.size() > 0) {
            Iterator iterator = activities.iterator();

            while (iterator.hasNext()) {
                WeakReference<Activity> reference = (WeakReference) iterator.next();
                // Cleared references and activities that are already destroyed are skipped.
                if (reference.get() != null && !((Activity) reference.get()).isDestroyed()) {
                    ((Activity) reference.get()).finish();
                }
            }

            activities.clear();
            // With the list null, untrack does nothing until track creates a new list.
            activities = null;
        }

    }

    public static void untrack(Activity activity) {
        if (activities != null && activities.size() != 0) {
            Iterator iterator = activities.iterator();

            WeakReference reference;
            do {
                if (!iterator.hasNext()) {
                    reference = null;
                    break;
                }

                reference = (WeakReference) iterator.next();
            } while (reference == null || reference.get() == null || reference.get() != activity);

            if (reference != null) {
                // Only that one reference is removed, so an activity tracked twice still has one
                // entry left, and cleared references stay until finishAll.
                activities.remove(reference);
            }

        }
    }
}
