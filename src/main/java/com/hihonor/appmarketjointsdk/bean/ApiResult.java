/*
 * Serializable value object that carries a seq and request code with an optional result string and
 * a result code. It is filled through constructors, public fields or setters. equals and hashCode
 * both use all four fields, so mutating one after the object is stored in a hash collection
 * changes its hash.
 */
package com.hihonor.appmarketjointsdk.bean;

import com.hihonor.appmarketjointsdk.androidx.annotation.Keep;
import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * result
 */
@Keep
public class ApiResult implements Serializable {
    private static final long serialVersionUID = -8825642948574895639L;
    /**
     * Stays -1 unless set by the four-argument constructor, a setter or direct assignment.
     */
    public int resultCode = -1;
    public String seq;
    public int requestCode;
    public String result;

    /**
     * Leaves result null and resultCode at -1.
     */
    public ApiResult(String seq, int requestCode) {
        this.seq = seq;
        this.requestCode = requestCode;
    }

    public ApiResult(String seq, int requestCode, String result) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.result = result;
    }

    public ApiResult(String seq, int requestCode, String result, int resultCode) {
        this.seq = seq;
        this.requestCode = requestCode;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        ApiResult response = (ApiResult) other;
        // True only when seq, requestCode, resultCode and result all match. Objects.equals makes
        // two null strings equal, so results that differ only in both having null result compare
        // equal.
        return !(!Objects.equals(this.seq, response.seq)
                || this.requestCode != response.requestCode
                || this.resultCode != response.resultCode
                || !Objects.equals(this.result, response.result));
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal results always hash alike.
        return Objects.hash(seq, requestCode, result, resultCode);
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setResult(String result) {
        this.result = result;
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
        // Uses the same label layout as ApiRequest's toString: it prints the class as ApiRequest
        // and shows the result string under the params label.
        return "ApiRequest{"
                + "seq=" + seq
                + ", requestCode=" + requestCode
                + ", params='" + result + '\''
                + ", resultCode=" + resultCode + '}';
    }
}
