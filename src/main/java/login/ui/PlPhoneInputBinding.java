package login.ui;

import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.callaren.phonelogin.widget.PlHideBordView;

public final class PlPhoneInputBinding implements ViewBinding {
  @NonNull
  private final PlHideBordView rootView;

  @NonNull
  public final AppCompatTextView agreeInfo;

  @NonNull
  public final AppCompatTextView btnGetPhone;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatEditText etInputPhone;

  @NonNull
  public final AppCompatImageView ivClearInput;

  @NonNull
  public final LinearLayout llGoAliLogin;

  @NonNull
  public final LinearLayout llGoHonorLogin;

  @NonNull
  public final LinearLayout llGoHwLogin;

  @NonNull
  public final LinearLayout llGoWxLogin;

  @NonNull
  public final LinearLayout llInputArea;

  @NonNull
  public final LinearLayout llPhoneParent;

  @NonNull
  public final AppCompatImageView multipleIvAgree;

  @NonNull
  public final PlHideBordView rootLayout;

  @NonNull
  public final AppCompatTextView tvPhoneInfo;

  @NonNull
  public final AppCompatTextView tvPrefix;

  @NonNull
  public final AppCompatTextView tvTitle;

  public PlPhoneInputBinding(@NonNull PlHideBordView rootView,
      @NonNull AppCompatTextView agreeInfo,
      @NonNull AppCompatTextView btnGetPhone,
      @NonNull AppCompatImageView close,
      @NonNull AppCompatEditText etInputPhone,
      @NonNull AppCompatImageView ivClearInput,
      @NonNull LinearLayout llGoAliLogin,
      @NonNull LinearLayout llGoHonorLogin,
      @NonNull LinearLayout llGoHwLogin,
      @NonNull LinearLayout llGoWxLogin,
      @NonNull LinearLayout llInputArea,
      @NonNull LinearLayout llPhoneParent,
      @NonNull AppCompatImageView multipleIvAgree,
      @NonNull PlHideBordView rootLayout,
      @NonNull AppCompatTextView tvPhoneInfo,
      @NonNull AppCompatTextView tvPrefix,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.agreeInfo = agreeInfo;
    this.btnGetPhone = btnGetPhone;
    this.close = close;
    this.etInputPhone = etInputPhone;
    this.ivClearInput = ivClearInput;
    this.llGoAliLogin = llGoAliLogin;
    this.llGoHonorLogin = llGoHonorLogin;
    this.llGoHwLogin = llGoHwLogin;
    this.llGoWxLogin = llGoWxLogin;
    this.llInputArea = llInputArea;
    this.llPhoneParent = llPhoneParent;
    this.multipleIvAgree = multipleIvAgree;
    this.rootLayout = rootLayout;
    this.tvPhoneInfo = tvPhoneInfo;
    this.tvPrefix = tvPrefix;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public PlHideBordView getRoot() {
    return rootView;
  }
}
