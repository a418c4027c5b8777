/*
 * Base class for Gson-parsed responses, holding the optional object read from the JSON field
 * "message".
 */
package app.ui;

import com.google.gson.annotations.SerializedName;

import response.ApiMessage;

import org.jetbrains.annotations.Nullable;

public class BaseResponse {
    @SerializedName("message")
    @Nullable
    private ApiMessage message;

    @Nullable
    public final ApiMessage getMessage() {
        return message;
    }
}
