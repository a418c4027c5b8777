package login.ui;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class PlNoteLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView contentView;

  @NonNull
  public final ConstraintLayout maskView;

  public PlNoteLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView contentView,
      @NonNull ConstraintLayout maskView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
