/*
 * Serializable value object that carries a request code with optional seq and params strings, plus
 * a result code. Instances are mutable through public fields and setters. equals and hashCode use
 * the same four fields, so changing any of them after the object is put in a hash collection
 * changes its hash.
 */
package com.hihonor.appmarketjointsdk.bean;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * request
 */
@Keep
public class ApiRequest implements Serializable {
    private static final long serialVersionUID = -5450273332617811458L;
    public String params;
    /**
     * Starts at -1, and no constructor sets it; only setResultCode or direct assignment changes
     * it.
     */
    public int resultCode = -1;
    public String seq;
    public int requestCode;

    /**
     * Leaves seq and params null.
     */
    public ApiRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Leaves seq null.
     */
    public ApiRequest(int requestCode, String params) {
        this.params = params;
        this.requestCode = requestCode;
    }

    public ApiRequest(String seq, int requestCode, String params) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.params = params;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ApiRequest request = (ApiRequest) other;
        // True only when seq, requestCode, resultCode and params all match. Objects.equals treats
        // two null strings as equal, so two requests built with the same code and no seq compare
        // equal.
        return !(!Objects.equals(this.seq, request.seq)
                || this.requestCode != request.requestCode
                || this.resultCode != request.resultCode
                || !Objects.equals(this.params, request.params));
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, which keeps equal objects at equal
        // hashes.
        return Objects.hash(seq, requestCode, params, resultCode);
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    @Override
    @NonNull
    public String toString() {
        return "ApiRequest{"
                + "seq=" + seq
                + ", requestCode=" + requestCode
                + ", params='" + params + '\''
                + ", resultCode=" + resultCode + '}';
    }
}
