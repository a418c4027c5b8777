package login.ui;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPlWebClientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final ConstraintLayout insetsLayout;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final FrameLayout webContainer;

  public ActivityPlWebClientBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView,
      @NonNull ProgressBar progressView,
      @NonNull ConstraintLayout insetsLayout,
      @NonNull AppCompatTextView titleView,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.progressView = progressView;
    this.insetsLayout = insetsLayout;
    this.titleView = titleView;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
