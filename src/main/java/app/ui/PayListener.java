package app.ui;

import org.jetbrains.annotations.NotNull;

public interface PayListener {
    void onResult(int code, @NotNull String message, @NotNull String data);

    void onStart();
}
