package com.solbeno.app.novel.common

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Ref

class PermissionResultCallback(
    private val resultHolder: Ref.ObjectRef<Any?>,
    private val onGranted: () -> Unit,
    private val onDenied: (Boolean) -> Unit,
    private val activity: FragmentActivity,
    private val permission: String,
    private val firstRef: Ref.ObjectRef<Any?>,
    private val secondRef: Ref.ObjectRef<Any?>
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(granted: Boolean) {
        PermissionTool.finishRequest(
            resultHolder, onGranted, onDenied, activity, permission, firstRef, secondRef, granted
        )
    }
}
