/*
 * Starts an Activity or an IntentSender for a result from any ComponentActivity at any time, with
 * no need to register in onCreate. Each call registers a one-off launcher in the activity's result
 * registry. The result callback forwards the result, then unregisters the launcher and removes the
 * lifecycle observer. If no result arrives, the observer does the same cleanup on ON_DESTROY. Both
 * closures capture the launcher and observer vars, so each side can tear down the other.
 */
package app.activityresult

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import debug.DebugLog
import java.util.UUID

object ActivityResultHelper {
    fun launchForResult(
        activity: Activity,
        intent: Intent?,
        pendingIntent: PendingIntent?,
        callback: (ActivityResult) -> Unit
    ): Boolean {
        // Returns false without launching when the activity has no result registry or neither
        // target is given, and true once a launch has been started.
        if (activity !is ComponentActivity) return false
        if (intent == null && pendingIntent == null) return false
        val registry = activity.activityResultRegistry
        var launcher: ActivityResultLauncher<*>? = null
        var observer: LifecycleEventObserver? = null
        // When both a pendingIntent and an intent are given, the pendingIntent wins and the intent
        // is ignored.
        if (pendingIntent != null) {
            // A random UUID key keeps each call's registration separate, so repeated or
            // overlapping launches do not replace one another.
            launcher = registry.register(
                "activity_rq#${UUID.randomUUID()}",
                ActivityResultContracts.StartIntentSenderForResult()
            ) {
                DebugLog.log("ActivityResultContracts.StartIntentSenderForResult result=${it} ")
                callback(it)
                // Unregistering after delivery releases the key, so registrations do not pile up
                // in the registry across calls.
                launcher?.unregister()
                observer?.let(activity.lifecycle::removeObserver)
            }
            launcher.launch(IntentSenderRequest.Builder(pendingIntent!!).build())
        } else {
            launcher = registry.register(
                "activity_rq#${UUID.randomUUID()}",
                ActivityResultContracts.StartActivityForResult()
            ) {
                DebugLog.log("ActivityResultContracts.StartActivityForResult result=${it} ")
                callback(it)
                launcher?.unregister()
                observer?.let(activity.lifecycle::removeObserver)
            }
            launcher.launch(intent!!)
        }
        // 页面销毁时注销launcher并移除自身
        observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    launcher?.unregister()
                    observer?.let(activity.lifecycle::removeObserver)
                }

                else -> {}
            }
        }
        activity.lifecycle.addObserver(observer)
        return true
    }
}
