/*
 * Callbacks through which the loaders hand results to the host app: InitConfigLoader calls
 * onAppKey, and PromotionPlanLoader calls onPromotionPlan.
 */
package app.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * <p> 结果回调 <br>
 */
public interface ConfigCallback {

    /**
     * 初始化配置拉取成功后，回调其中的 content
     */
    void onAppKey(@Nullable String key);

    boolean onResponse(@NonNull JSONObject data);

    /**
     * 成功获取到广告计划信息时回调
     */
    void onPromotionPlan(@NonNull PromotionPlan promotionPlan);

    void onComplete();
}
