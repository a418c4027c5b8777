/*
 * Callbacks for login success or failure and for the start of a flow; on success the user may be
 * null.
 */
package app.ui;

import app.model.User;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PayListener {
    void onLoginSuccess(@Nullable User user);

    void onLoginFail(int code, @NotNull String messageInfo, @NotNull String message);

    void onStart();
}
