/*
 * Holds the views of the fragment_vip layout: payment-choice texts, a checkbox, a Lottie animation
 * view, a barrier, a list, a status view, four description texts and a price text. inflate builds
 * the tree and passes its root to bind. bind checks each required ID in a fixed order and
 * constructs the binding only when all of them are present. A missing child stops the process with
 * an exception naming that ID, so every field of a returned binding refers to a view in the same
 * tree.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.solbeno.app.novel.R;
import com.solbeno.app.novel.widget.StatusView;

public final class FragmentVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView alipay;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * A ConstraintLayout Barrier is a virtual helper whose position follows the farthest edge of the
   * views it references. It is bound like any other view even though it draws nothing itself.
   */
  @NonNull
  public final Barrier payTypeBarrier;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * StatusView and LottieAnimationView are looked up by ID like the platform views; bind only
   * checks that they exist and that their types match.
   */
  @NonNull
  public final StatusView status;

  @NonNull
  public final TextView vipDesc1;

  @NonNull
  public final TextView vipDesc2;

  @NonNull
  public final TextView vipDesc3;

  @NonNull
  public final TextView vipDesc4;

  @NonNull
  public final TextView vipPrice;

  @NonNull
  public final TextView wechat;

  public FragmentVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alipay,
      @NonNull CheckBox checkbox, @NonNull LottieAnimationView lottie,
      @NonNull Barrier payTypeBarrier, @NonNull RecyclerView recyclerView,
      @NonNull StatusView status, @NonNull TextView vipDesc1, @NonNull TextView vipDesc2,
      @NonNull TextView vipDesc3, @NonNull TextView vipDesc4, @NonNull TextView vipPrice,
      @NonNull TextView wechat) {
    this.rootView = rootView;
    this.alipay = alipay;
    this.checkbox = checkbox;
    this.lottie = lottie;
    this.payTypeBarrier = payTypeBarrier;
    this.recyclerView = recyclerView;
    this.status = status;
    this.vipDesc1 = vipDesc1;
    this.vipDesc2 = vipDesc2;
    this.vipDesc3 = vipDesc3;
    this.vipDesc4 = vipDesc4;
    this.vipPrice = vipPrice;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, the usual form when a fragment's view is created
    // without a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned View is the layout root itself; when the caller
    // wants it attached, that is done manually below.
    View root = inflater.inflate(R.layout.fragment_vip, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a lookup returns null the break leaves id
    // naming that view. For example, a tree lacking only vip_desc_3 breaks after vip_desc_1 and
    // vip_desc_2 succeed, with id equal to R.id.vip_desc_3.
    missingId: {
      id = R.id.alipay;
      TextView alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.pay_type_barrier;
      Barrier payTypeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (payTypeBarrier == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status;
      // The generic findChildViewById returns the requested type; a view with this ID but of an
      // incompatible class would fail with ClassCastException rather than take the missing-ID
      // path.
      StatusView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.vip_desc_1;
      TextView vipDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc1 == null) {
        break missingId;
      }

      id = R.id.vip_desc_2;
      TextView vipDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc2 == null) {
        break missingId;
      }

      id = R.id.vip_desc_3;
      TextView vipDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc3 == null) {
        break missingId;
      }

      id = R.id.vip_desc_4;
      TextView vipDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc4 == null) {
        break missingId;
      }

      id = R.id.vip_price;
      TextView vipPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipPrice == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means bind accepts only trees whose top view has that
      // type.
      return new FragmentVipBinding((ConstraintLayout) rootView, alipay, checkbox, lottie,
          payTypeBarrier, recyclerView, status, vipDesc1, vipDesc2, vipDesc3, vipDesc4, vipPrice,
          wechat);
    }
    // Turns the numeric ID into a readable resource name for the exception, so the message points
    // to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
