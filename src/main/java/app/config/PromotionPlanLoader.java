/*
 * Queries the promotion plan until one is found or retries run out, and records completion in
 * preferences so later starts skip the request. shouldLoad reads that flag. handleResponse sets it
 * when a plan has a non-zero id and notifies the listener, and scheduleRetry sets it once retries
 * are used up.
 */
package app.config;

import androidx.annotation.NonNull;

import com.fun.report.sdk.BaseLoader;
import com.fun.report.sdk.ReportSdk;

import org.json.JSONObject;

/**
 * <p> 广告计划查询 </p>
 */
public class PromotionPlanLoader extends BaseLoader {

    public final static PromotionPlanLoader instance = new PromotionPlanLoader();

    @NonNull
    @Override
    public String getRequestPath() {
        return ReportSdk.getBaseUrl() + "/abevent";
    }

    @Override
    public void scheduleRetry(boolean isImmediately) {
        int retryCount = PayRequest.getRetryCount("PromotionPlanLoader");
        final int count = retryCount;
        // Retries continue while the count is at most 12. A delayed retry waits 2000 ms while the
        // count is below 5 and 10000 ms after that, so count 3 waits 2 s and count 7 waits 10 s.
        // Count 13 gives up.
        if (retryCount <= 12) {
            long timeS = 0l;
            if (!isImmediately) {
                //ms
                timeS = retryCount < 5 ? 2000 : 10000;
            }
            Logger.log("PromotionPlanLoader retry load：已重试 " + count + " 次，" + timeS / 1000 + " 秒后重试");

            if (isImmediately) {
                load(count);
            } else {
                handler.postDelayed(() -> {
                    // If the loader isn't ready when the delay ends, the load is kept as
                    // pendingTask instead of running now.
                    if (BaseLoader.ready) {
                        load(count);
                    } else {
                        pendingTask = () -> load(count);
                    }
                }, timeS);
            }

        } else {
            PayRequest.getPreferences().edit().putBoolean("key_promotion_plan_load_complete", true).apply();
            Logger.log("PromotionPlanLoader" + " retry load：重试次数已经用尽，后续不会再重试");
        }
    }

    @Override
    public boolean handleResponse(@NonNull JSONObject data) {
        PromotionPlan promotionPlan = PromotionPlan.fromJson(data);

        // An id of 0 means no plan, and returning false leaves the completion flag unset.
        if (promotionPlan != null && promotionPlan.promotionId != 0) {
            Logger.log("PromotionPlanLoader" + " 广告计划拉取完成");
            PayRequest.getPreferences().edit().putBoolean("key_promotion_plan_load_complete", true).apply();
            ConfigCallback listener = ReportSdk.getListener();
            if (listener != null) {
                listener.onPromotionPlan(promotionPlan);
            }
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    public String getName() {
        return "PromotionPlanLoader";
    }

    @Override
    public boolean shouldLoad() {
        //是否已经拉取完成标记
        boolean isLoadComplete = PayRequest.getPreferences().getBoolean("key_promotion_plan_load_complete", false);

        String msg = "PromotionPlanLoader";
        if (!isLoadComplete) {
            msg = msg + " 广告计划还未拉取完成，需尝试拉取";
        } else {
            msg = msg + " 广告计划已经拉取完成，不再拉取";
        }
        Logger.log(msg);
        return !isLoadComplete;
    }
}
