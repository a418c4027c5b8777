/*
 * Serializable value object pairing an integer event type with an optional string payload;
 * equality, hashing and the string form are all derived from exactly these two fields.
 */
package com.hihonor.appmarketjointsdk.bean.ReportBean;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class ReportParams implements Serializable {

    /**
     * Fixed UID, so serialization does not fall back to a UID computed from the class shape.
     */
    private static final long serialVersionUID = 5999432363020891981L;
    public int EventType;
    public String params;

    public ReportParams(int eventType, String params) {
        EventType = eventType;
        this.params = params;
    }

    /**
     * Leaves params null; equals and hashCode tolerate that through Objects, and toString prints
     * it as 'null'.
     */
    public ReportParams(int eventType ) {
        EventType = eventType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ReportParams that = (ReportParams) o;
        return EventType == that.EventType && Objects.equals(params, that.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(EventType, params);
    }

    @NonNull
    @Override
    public String toString() {
        return "ReportParams{" +
                "EventType=" + EventType +
                ", params='" + params + "'" +
                '}';
    }
}
