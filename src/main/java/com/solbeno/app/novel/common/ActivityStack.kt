/*
 * Tracks activities through application lifecycle callbacks once it is registered as such.
 * Creation appends a weak reference and destruction removes the matching one, so the list follows
 * creation order without keeping activities alive. finishAll finishes them newest first.
 */
package com.solbeno.app.novel.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

object ActivityStack : Application.ActivityLifecycleCallbacks {
    private val activities: MutableList<WeakReference<Activity>> = ArrayList<WeakReference<Activity>>()
    fun addActivity(activity: Activity) {
        activities.add(WeakReference<Activity>(activity))
    }

    fun finishAll() {
        // Referents are copied first so that removals triggered by finishing cannot disturb
        // iteration over the live list.
        val snapshot: MutableList<Activity?> = ArrayList<Activity?>(activities.size)
        for (ref in activities) {
            snapshot.add(ref.get())
        }
        for (activity in snapshot.reversed()) {
            activity?.finish()
        }
    }

    fun removeActivity(activity: Activity) {
        val iter = activities.iterator()
        while (iter.hasNext()) {
            val `val` = iter.next()
            // Matching is by identity and stops at the first hit; breaking right after the direct
            // list removal matters, since advancing the iterator afterwards would throw
            // ConcurrentModificationException.
            if (`val`.get() != null) {
                if (`val`.get() === activity) {
                    activities.remove(`val`)
                    break
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        addActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        removeActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
