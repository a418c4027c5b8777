package login.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaren.phonelogin.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView ivAppLaunch;

  @NonNull
  public final AppCompatImageView ivLoginIcon;

  @NonNull
  public final LinearLayout llHwLogin;

  @NonNull
  public final AppCompatTextView tvBtnName;

  @NonNull
  public final AppCompatTextView tvLoginBottomInfo;

  @NonNull
  public final AppCompatTextView tvPageName;

  public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView back,
      @NonNull AppCompatImageView ivAppLaunch, @NonNull AppCompatImageView ivLoginIcon,
      @NonNull LinearLayout llHwLogin, @NonNull AppCompatTextView tvBtnName,
      @NonNull AppCompatTextView tvLoginBottomInfo, @NonNull AppCompatTextView tvPageName) {
    this.rootView = rootView;
    this.back = back;
    this.ivAppLaunch = ivAppLaunch;
    this.ivLoginIcon = ivLoginIcon;
    this.llHwLogin = llHwLogin;
    this.tvBtnName = tvBtnName;
    this.tvLoginBottomInfo = tvLoginBottomInfo;
    this.tvPageName = tvPageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_hw_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the error when it is missing
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.ivAppLaunch;
      AppCompatImageView ivAppLaunch = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLaunch == null) {
        break missingId;
      }

      id = R.id.ivLoginIcon;
      AppCompatImageView ivLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginIcon == null) {
        break missingId;
      }

      id = R.id.LlHwLogin;
      LinearLayout llHwLogin = ViewBindings.findChildViewById(rootView, id);
      if (llHwLogin == null) {
        break missingId;
      }

      id = R.id.tvBtnName;
      AppCompatTextView tvBtnName = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnName == null) {
        break missingId;
      }

      id = R.id.tvLoginBottomInfo;
      AppCompatTextView tvLoginBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBottomInfo == null) {
        break missingId;
      }

      id = R.id.tvPageName;
      AppCompatTextView tvPageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPageName == null) {
        break missingId;
      }

      return new LoginBinding((ConstraintLayout) rootView, back, ivAppLaunch, ivLoginIcon,
          llHwLogin, tvBtnName, tvLoginBottomInfo, tvPageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
