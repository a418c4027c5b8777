package com.solbeno.app.novel.common

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleEventObserver
import kotlin.jvm.internal.Ref

/**
 * The ObjectRef holders are read at call time, so values assigned to them after construction are
 * what finishRequest receives. They share a pending runnable, the launcher and a lifecycle
 * observer with the requesting code.
 */
class PermissionResultCallback(
    private val resultHolder: Ref.ObjectRef<Runnable?>,
    private val onGranted: (() -> Unit)?,
    private val onDenied: ((Boolean) -> Unit)?,
    private val activity: FragmentActivity,
    private val permission: String,
    private val firstRef: Ref.ObjectRef<ActivityResultLauncher<String>>,
    private val secondRef: Ref.ObjectRef<LifecycleEventObserver?>
) : ActivityResultCallback<Boolean> {

    /**
     * Hands the boolean result, together with every captured value, to
     * PermissionTool.finishRequest without acting on it here.
     */
    override fun onActivityResult(granted: Boolean) {
        PermissionTool.finishRequest(
            resultHolder, onGranted, onDenied, activity, permission, firstRef, secondRef, granted
        )
    }
}
