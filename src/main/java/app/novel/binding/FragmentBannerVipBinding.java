package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbeno.app.novel.R;
import com.solbeno.app.novel.widget.StatusView;

public final class FragmentBannerVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView payButton;

  @NonNull
  public final TextView payButtonLabel;

  @NonNull
  public final TextView payNow;

  @NonNull
  public final TextView paySecondary;

  @NonNull
  public final TextView price;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView secondPrice;

  @NonNull
  public final StatusView status;

  public FragmentBannerVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badge, @NonNull ImageView bg, @NonNull LinearLayout bottom, @NonNull CheckBox checkbox, @NonNull TextView originalPrice, @NonNull TextView payButton, @NonNull TextView payButtonLabel, @NonNull TextView payNow, @NonNull TextView paySecondary, @NonNull TextView price, @NonNull RecyclerView recyclerView, @NonNull TextView secondPrice, @NonNull StatusView status) {
    this.rootView = rootView;
    this.badge = badge;
    this.bg = bg;
    this.bottom = bottom;
    this.checkbox = checkbox;
    this.originalPrice = originalPrice;
    this.payButton = payButton;
    this.payButtonLabel = payButtonLabel;
    this.payNow = payNow;
    this.paySecondary = paySecondary;
    this.price = price;
    this.recyclerView = recyclerView;
    this.secondPrice = secondPrice;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vip_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.pay_button;
      TextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.pay_button_label;
      TextView payButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (payButtonLabel == null) {
        break missingId;
      }

      id = R.id.pay_now;
      TextView payNow = ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.pay_secondary;
      TextView paySecondary = ViewBindings.findChildViewById(rootView, id);
      if (paySecondary == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.second_price;
      TextView secondPrice = ViewBindings.findChildViewById(rootView, id);
      if (secondPrice == null) {
        break missingId;
      }

      id = R.id.status;
      StatusView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new FragmentBannerVipBinding((ConstraintLayout) rootView, badge, bg, bottom, checkbox, originalPrice, payButton, payButtonLabel, payNow, paySecondary, price, recyclerView, secondPrice, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
