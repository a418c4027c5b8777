package login.ui;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaren.phonelogin.R;
import com.callaren.phonelogin.widget.PlHideBordView;

public final class VerifyInputBinding implements ViewBinding {
  @NonNull
  private final PlHideBordView rootView;

  @NonNull
  public final AppCompatTextView btnGetSubmit;

  @NonNull
  public final AppCompatEditText etInputVerify;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llInputArea;

  @NonNull
  public final LinearLayout llVerifyParent;

  @NonNull
  public final AppCompatTextView tvPhoneInfo;

  @NonNull
  public final AppCompatTextView tvResetGetVerify;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final PlHideBordView hideBordView;

  public VerifyInputBinding(@NonNull PlHideBordView rootView,
      @NonNull AppCompatTextView btnGetSubmit,
      @NonNull AppCompatEditText etInputVerify,
      @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayout llInputArea,
      @NonNull LinearLayout llVerifyParent,
      @NonNull AppCompatTextView tvPhoneInfo,
      @NonNull AppCompatTextView tvResetGetVerify,
      @NonNull AppCompatTextView tvTitle,
      @NonNull PlHideBordView hideBordView) {
    this.rootView = rootView;
    this.btnGetSubmit = btnGetSubmit;
    this.etInputVerify = etInputVerify;
    this.ivClose = ivClose;
    this.llInputArea = llInputArea;
    this.llVerifyParent = llVerifyParent;
    this.tvPhoneInfo = tvPhoneInfo;
    this.tvResetGetVerify = tvResetGetVerify;
    this.tvTitle = tvTitle;
    this.hideBordView = hideBordView;
  }

  @Override
  @NonNull
  public PlHideBordView getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyInputBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, named in the error when it is missing
    int id;
    missingId: {
      id = R.id.btnGetSubmit;
      AppCompatTextView btnGetSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnGetSubmit == null) {
        break missingId;
      }

      id = R.id.etInputVerify;
      AppCompatEditText etInputVerify = ViewBindings.findChildViewById(rootView, id);
      if (etInputVerify == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llInputArea;
      LinearLayout llInputArea = ViewBindings.findChildViewById(rootView, id);
      if (llInputArea == null) {
        break missingId;
      }

      id = R.id.llVerifyParent;
      LinearLayout llVerifyParent = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyParent == null) {
        break missingId;
      }

      id = R.id.tvPhoneInfo;
      AppCompatTextView tvPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneInfo == null) {
        break missingId;
      }

      id = R.id.tvResetGetVerify;
      AppCompatTextView tvResetGetVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvResetGetVerify == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      PlHideBordView hideBordView = (PlHideBordView) rootView;
      return new VerifyInputBinding(hideBordView, btnGetSubmit, etInputVerify, ivClose, llInputArea, llVerifyParent, tvPhoneInfo, tvResetGetVerify, tvTitle, hideBordView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
