package login.ui;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class DialogVerifyLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView protocolText;

  @NonNull
  public final AppCompatTextView titleText;

  public DialogVerifyLoginBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView confirmButton,
      @NonNull AppCompatTextView cancelButton,
      @NonNull AppCompatTextView protocolText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.protocolText = protocolText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
