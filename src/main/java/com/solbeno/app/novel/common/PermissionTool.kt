/*
 * Requests runtime permissions one at a time, optionally laying an explanation panel over the
 * activity's window while the system dialog is up. requestPermissions walks the array recursively.
 * Each step skips permissions already recorded in shared preferences; otherwise it calls
 * requestPermission, which registers a one-off launcher under a random key, adds a lifecycle
 * observer, posts the prompt after 500 ms and launches. handleResult cancels and removes the
 * prompt, reports the outcome, then unregisters the launcher and observer. promptView and
 * descViewId are shared object state, so the code assumes one prompt at a time.
 */
package com.solbeno.app.novel.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.solbeno.app.novel.AppHolder
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * The StaticFieldLeak suppression covers promptView, which holds an activity-created view until
 * dismissPrompt clears it.
 */
@SuppressLint("StaticFieldLeak")
object PermissionTool {
    /**
     * 权限描述TextView的id
     */
    var descViewId = 0

    /**
     * 权限说明弹窗的view
     */
    var promptView: View? = null

    /**
     * SP实例(权限首次相关)
     */
    private val sharedPrefs by lazy {
        // Built from the application instance, so it does not depend on any activity; it stores
        // one boolean per permission key.
        AppHolder.getInstance().getSharedPreferences("permission", Context.MODE_PRIVATE)
    }

    fun finishRequest(
        showPrompt: Ref.ObjectRef<Runnable?>,
        onGranted: (() -> Unit)?,
        onDeny: ((isNeverAsk: Boolean) -> Unit)?,
        activity: FragmentActivity,
        permission: String,
        launcher: Ref.ObjectRef<ActivityResultLauncher<String>>,
        observer: Ref.ObjectRef<LifecycleEventObserver?>,
        granted: Boolean,
    ) {
        // Forwards every argument to handleResult unchanged.
        handleResult(showPrompt, onGranted, onDeny, activity, permission, launcher, observer, granted)
    }

    fun handleResult(
        showPrompt: Ref.ObjectRef<Runnable?>,
        onGranted: (() -> Unit)?,
        onDeny: ((isNeverAsk: Boolean) -> Unit)?,
        activity: FragmentActivity,
        permission: String,
        launcher: Ref.ObjectRef<ActivityResultLauncher<String>>,
        observer: Ref.ObjectRef<LifecycleEventObserver?>,
        granted: Boolean,
    ) {
        // The prompt is posted with a 500 ms delay, so a quick answer can arrive before it shows;
        // removing the runnable stops it appearing after the result.
        showPrompt.element?.let { ViewUtils.mainHandler.removeCallbacks(it) }
        dismissPrompt()
        if (granted) {
            onGranted?.invoke()
        } else {
            // 用户拒绝了权限
            val stopAsking = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            onDeny?.invoke(stopAsking)
        }
        // Each launcher and observer serves one request; releasing them here frees the registry
        // key and stops further lifecycle events.
        launcher.element?.unregister()
        observer.element?.let { activity.lifecycle.removeObserver(it) }
    }

    /**
     * 显示权限弹窗
     */
    fun showPermissionPrompt(activity: FragmentActivity, permissionDesc: String) {
        // createPrompt assigns descViewId, so the text lookup must come after it.
        promptView = createPrompt(activity)
        promptView?.findViewById<TextView?>(descViewId)?.text = permissionDesc
    }

    fun onLifecycleEvent(
        launcher: Ref.ObjectRef<ActivityResultLauncher<String>>,
        observer: Ref.ObjectRef<LifecycleEventObserver?>,
        hasPaused: Ref.BooleanRef,
        activity: FragmentActivity,
        owner: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (event) {
            // Adding an observer to a resumed activity replays ON_RESUME, so a resume only
            // dismisses after a real pause, such as the system permission dialog covering the
            // activity.
            Lifecycle.Event.ON_PAUSE -> hasPaused.element = true
            Lifecycle.Event.ON_RESUME -> if (hasPaused.element) dismissPrompt()
            Lifecycle.Event.ON_DESTROY -> {
                // If the activity is destroyed before a result arrives, the launcher and observer
                // are released here instead of in handleResult.
                launcher.element?.unregister()
                observer.element?.let { activity.lifecycle.removeObserver(it) }
            }

            else -> {}
        }
    }

    /**
     * 关闭权限弹窗
     */
    fun dismissPrompt() {
        // A null or detached promptView fails this check, so calling dismissPrompt repeatedly only
        // resets the field.
        if (promptView?.parent is ViewGroup) {
            (promptView?.parent as ViewGroup).removeView(promptView)
        }
        promptView = null
    }

    /**
     * 创建请求权限的说明弹窗
     */
    fun createPrompt(activity: Activity): View {
        // The panel is added straight to the decor view, covering the whole window including
        // system bar areas.
        val rootView = activity.window.decorView as FrameLayout
        val layout = FrameLayout(activity)

        // 对话框布局
        val linearLayout = LinearLayout(activity)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setBackgroundColor(Color.WHITE)
        linearLayout.setPadding(50, 50, 50, 50)
        ViewUtils.clipToRoundedOutline(linearLayout, 10f)

        // 标题TextView
        val titleTextView = TextView(activity)
        titleTextView.setTextColor(Color.BLACK)
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleTextView.text = "权限使用说明"
        linearLayout.addView(titleTextView)

        // 描述TextView
        val descriptionTextView = TextView(activity)
        // The generated id is kept in descViewId so showPermissionPrompt can find this TextView;
        // each new prompt overwrites it.
        descriptionTextView.setId(View.generateViewId())
        descViewId = descriptionTextView.getId()
        descriptionTextView.setTextColor(Color.parseColor("#666666"))
        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        val descriptionParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        descriptionParams.topMargin = 9
        linearLayout.addView(descriptionTextView, descriptionParams)

        // 对话框区域填满顶部
        layout.setPadding(36, 80, 36, 0)
        layout.addView(
            linearLayout, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // A translucent black scrim fills the window behind the card.
        layout.setBackgroundColor(Color.parseColor("#99000000"))
        rootView.addView(
            layout, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return layout
    }

    fun requestPermissionsInOrder(
        activity: FragmentActivity,
        permissions: Array<Pair<String, String>>,
        index: Int,
        onFinish: () -> Unit,
    ) {
        // Ends the walk once index reaches the size; an empty array dismisses any prompt and calls
        // onFinish at once.
        if (index >= permissions.size) {
            dismissPrompt()
            onFinish.invoke()
            return
        }
        val permission = permissions[index].first
        // Both the grant and denial callbacks call next, so every permission is recorded and the
        // walk advances whatever the user chooses.
        val next = {
            markGranted(permissions[index].first)
            requestPermissionsInOrder(activity, permissions, index + 1, onFinish)
        }
        // Recorded permissions are skipped without checking the current grant. Example: first run
        // with CAMERA and STORAGE asks for both; a second run skips both and reaches onFinish
        // immediately.
        if (isRequestedBefore(permission)) {
            return next.invoke()
        }
        // An already granted but unrecorded permission is recorded without showing any dialog.
        if (!hasPermission(permission)) {
            val reason = permissions[index].second
            requestPermission(activity, permission, reason, { next.invoke() }, { next.invoke() })
        } else next.invoke()
    }

    /**
     * 记录权限已请求过
     */
    fun markGranted(permission: String) {
        // The key is "permission_" plus the permission name; apply writes to disk in the
        // background while isRequestedBefore sees the value at once.
        sharedPrefs.edit().putBoolean("permission_" + permission, true).apply()
    }

    /**
     * 判断权限是否已请求过
     */
    fun isRequestedBefore(permission: String): Boolean {
        return sharedPrefs.getBoolean("permission_" + permission, false)
    }

    /**
     * 检查是否已有指定权限
     */
    fun hasPermission(permission: String): Boolean {
        // Uses the application context, so no activity is needed for the check.
        return ContextCompat.checkSelfPermission(AppHolder.getInstance(), permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission(
        activity: FragmentActivity,
        permission: String,
        permissionDesc: String,
        onGranted: (() -> Unit)?,
        onDeny: ((isNeverAsk: Boolean) -> Unit)?,
    ) {
        // 已经有权限了，直接回调授权
        if (hasPermission(permission)) return onGranted?.invoke() ?: Unit

        // The holders start empty because the callback and observer must reference the launcher
        // and observer that are assigned afterwards.
        val launcher = Ref.ObjectRef<ActivityResultLauncher<String>>()
        val observer = Ref.ObjectRef<LifecycleEventObserver?>()
        val showPrompt = Ref.ObjectRef<Runnable?>()

        // 注册权限申请回调
        val tag = "activity_rq#" + UUID.randomUUID()
        launcher.element = activity.activityResultRegistry.register(
            tag,
            ActivityResultContracts.RequestPermission(),
            PermissionResultCallback(
                showPrompt,
                onGranted,
                onDeny,
                activity,
                permission,
                launcher,
                observer
            )
        )

        // 添加生命周期监听器，用于在 Activity 销毁时取消注册
        val hasPaused = Ref.BooleanRef()
        // hasPaused is created per request, so one request's pause does not affect another's
        // prompt.
        observer.element = LifecycleEventObserver { owner, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                showPrompt.element?.let { ViewUtils.mainHandler.removeCallbacks(it) }
            }
            onLifecycleEvent(launcher, observer, hasPaused, activity, owner, event)
        }
        activity.lifecycle.addObserver(observer.element!!)

        // 延迟显示权限申请提示弹窗
        if (!permissionDesc.isEmpty()) {
            showPrompt.element = Runnable { showPermissionPrompt(activity, permissionDesc) }
            ViewUtils.mainHandler.postDelayed(showPrompt.element!!, 500L)
        }

        // 请求权限
        launcher.element?.launch(permission)
    }

    /**
     * Starts the ordered walk at the first entry.
     */
    fun requestPermissions(activity: FragmentActivity, permissions: Array<Pair<String, String>>, onFinish: () -> Unit) {
        requestPermissionsInOrder(activity, permissions, 0, onFinish)
    }
}
