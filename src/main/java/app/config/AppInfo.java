/*
 * Holds the fields of the init-config response and converts them to and from JSON. fromJson reads
 * each short key into a field, and toJson writes the same keys back. InitConfigLoader relies on
 * this to cache a parsed response as text and rebuild it later. Both methods must use the same key
 * for a field, or a cached value is lost on reload.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
    public String mediaSource;
    public String channel;
    public String cpId;
    public String adId;
    public String campaignId;
    public String promotionName;
    public String projectName;
    public String adCpName;
    public String adName;
    public String content;
    public String jKey;
    public String jAppKey;

    /**
     * Returns null only for a null object. A key that is missing or holds JSON null becomes a null
     * field rather than an empty string, because isNull is checked before optString. Other values,
     * numbers included, are read in their string form, so 5 becomes "5".
     */
    public static AppInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        AppInfo info = new AppInfo();
        info.mediaSource = json.isNull("ma") ? null : json.optString("ma");
        info.channel = json.isNull("channel") ? null : json.optString("channel");
        info.cpId = json.isNull("cpid") ? null : json.optString("cpid");
        info.adId = json.isNull("aid") ? null : json.optString("aid");
        info.campaignId = json.isNull("cid") ? null : json.optString("cid");
        info.promotionName = json.isNull("promotion_name") ? null : json.optString("promotion_name");
        info.projectName = json.isNull("project_name") ? null : json.optString("project_name");
        info.adCpName = json.isNull("ad_cpname") ? null : json.optString("ad_cpname");
        info.adName = json.isNull("ad_aname") ? null : json.optString("ad_aname");
        info.content = json.isNull("content") ? null : json.optString("content");
        info.jKey = json.isNull("jkey") ? null : json.optString("jkey");
        info.jAppKey = json.isNull("jappkey") ? null : json.optString("jappkey");
        return info;
    }

    public static JSONObject toJson(AppInfo info) {

        // A null field makes put remove the key, so it is left out and fromJson reads it back as
        // null. If a put throws, the method returns null, which InitConfigLoader checks before
        // caching.
        try {
            JSONObject json = new JSONObject();
            json.put("ma", info.mediaSource);
            json.put("channel", info.channel);
            json.put("cpid", info.cpId);
            json.put("aid", info.adId);
            json.put("cid", info.campaignId);
            json.put("promotion_name", info.promotionName);
            json.put("project_name", info.projectName);
            json.put("ad_cpname", info.adCpName);
            json.put("ad_aname", info.adName);
            json.put("content", info.content);
            json.put("jkey", info.jKey);
            json.put("jappkey", info.jAppKey);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
