/*
 * Watches activity lifecycle events and acts only when the activity that started a payment
 * resumes. It then asks PaymentManager to unregister it and launches
 * PaymentManager.awaitSignResult in UserRepository's scope. All other lifecycle events are
 * ignored.
 */
package com.tools.pay

import android.app.Activity
import android.app.Application
import android.os.Bundle
import debug.DebugLog
import kotlinx.coroutines.launch

/**
 * 监听发起支付的 Activity 的 onResume，检查支付结果并继续处理待处理的支付
 */
class ResumeActivityCallbacks(private val launchActivity: Activity) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(resumeActivity: Activity) {
        DebugLog.log("onActivityResumed ${resumeActivity.javaClass.name}")
        // Any other activity resuming in the app is ignored; only the launching activity's own
        // resume triggers the follow-up.
        if(launchActivity == resumeActivity) {
            PaymentManager.unregisterLifecycleCallback(resumeActivity)
            UserRepository.scope.launch {
                PaymentManager.awaitSignResult()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
