package login.ui;

import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class LoginWarnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView tvDeal;

  public LoginWarnBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnConfirm,
      @NonNull AppCompatTextView btnCancel,
      @NonNull AppCompatTextView tvDeal) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
    this.tvDeal = tvDeal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
