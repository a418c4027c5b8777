/*
 * Promotion plan parsed from the plan query reply and handed to ConfigCallback.onPromotionPlan.
 */
package app.config;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class PromotionPlan {

    public int promotionId; // 外部广告计划id
    public String adCpId; //媒体平台标识
    public String adAid; // 广告组标识
    public String adCid; // 广告标识
    public String promotionName; //广告计划名称
    public String projectName; //广告单元名称
    public String adCpName; //媒体名称
    public String adAName; //广告组名称

    @Nullable
    public static PromotionPlan fromJson(JSONObject json) {

        // Returns null only for a null object.
        if (json == null) {
            return null;
        }

        PromotionPlan promotionPlan = new PromotionPlan();
        // The id is read from the "cid" key. A missing or non-numeric value gives 0, which
        // PromotionPlanLoader treats as no plan.
        promotionPlan.promotionId = json.optInt("cid", 0);
        // Missing keys and JSON null both give a null field, because isNull is true for either.
        promotionPlan.adCpId = json.isNull("ad_cpid") ? null : json.optString("ad_cpid");
        promotionPlan.adAid = json.isNull("ad_aid") ? null : json.optString("ad_aid");
        promotionPlan.adCid = json.isNull("ad_cid") ? null : json.optString("ad_cid");
        promotionPlan.promotionName = json.isNull("promotion_name") ? null : json.optString("promotion_name");
        promotionPlan.projectName = json.isNull("project_name") ? null : json.optString("project_name");
        promotionPlan.adCpName = json.isNull("ad_cpname") ? null : json.optString("ad_cpname");
        promotionPlan.adAName = json.isNull("ad_aname") ? null : json.optString("ad_aname");
        return promotionPlan;
    }
}
