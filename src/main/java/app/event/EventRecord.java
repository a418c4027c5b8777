/*
 * Holds one error or event record with its token, version, creative, level and time, and turns it
 * into JSON. The constructor sets only the error, and update replaces every field at once.
 */
package app.event;

import org.json.JSONObject;

public class EventRecord {

    public String token = "";
    public String creative = "";
    public String version = "";
    public String error;
    public int level = -1;
    public long time = 0;

    public String getCreative() {
        return creative;
    }

    public String getError() {
        return error;
    }

    public int getLevel() {
        return level;
    }

    public long getTime() {
        return time;
    }

    public String getToken() {
        return token;
    }

    public String getVersion() {
        return version;
    }

    public EventRecord(String error) {
        this.error = error;
    }

    public void update(String version, String error, String token, String creative, int level, long time) {
        this.token = token;
        this.error = error;
        this.version = version;
        this.creative = creative;
        this.level = level;
        this.time = time;
    }

    public void setError(String error) {
        this.error = error;
    }

    /**
     * Writes the short keys tk, vd, cr, err and sl; time is not written. A null field is left out,
     * and a failure while writing returns whatever was already added.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("tk", token)
                    .put("vd", version)
                    .put("cr", creative)
                    .put("err", error)
                    .put("sl", level);
        } catch (Exception ignored) {}
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
