package app.ui;

import com.google.gson.annotations.SerializedName;

import model.ResponseMessage;

import org.jetbrains.annotations.Nullable;

public class BaseResponse {
    @SerializedName("message")
    @Nullable
    private ResponseMessage message;

    @Nullable
    public final ResponseMessage getMessage() {
        return message;
    }
}
