/*
 * Exposes typed references to the panel_unlock layout, a ConstraintLayout holding twenty-two child
 * views of mixed widget types. Either inflate overload produces the view tree and passes it to
 * bind, and bind also accepts a view inflated elsewhere. bind checks the children one after
 * another in a fixed order and only then calls the twenty-three-argument constructor. The
 * constructor's parameter order must match both the field list and the argument list in bind. The
 * first child that cannot be found stops the lookup, and its resource name is reported in a
 * NullPointerException.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbeno.app.novel.R;
import com.solbeno.app.novel.widget.CustomGroup;

public final class PanelUnlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView alipay;

  @NonNull
  public final TextView bookCoin;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView coin;

  /**
   * A Barrier is a ConstraintLayout helper that positions itself from the edges of the views it
   * references; it is fetched by id like any visible child.
   */
  @NonNull
  public final Barrier payChannelBarrier;

  @NonNull
  public final TextView rechargeTip;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView valueTip;

  /**
   * Typed as a plain View, so the layout may use any widget class for this id.
   */
  @NonNull
  public final View vipCard;

  @NonNull
  public final TextView vipDesc;

  @NonNull
  public final CustomGroup vipGroup;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView vipMore;

  @NonNull
  public final Button vipPay;

  @NonNull
  public final TextView vipPrice;

  /**
   * This Space comes from androidx.legacy.widget, not android.widget, so the layout entry must be
   * that class or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Space vipSpace;

  @NonNull
  public final TextView vipSubDesc;

  @NonNull
  public final TextView vipTitle;

  @NonNull
  public final TextView wechat;

  /**
   * Stores the arguments without checks; only bind ensures they were all found, so direct callers
   * must pass non-null views from the same layout.
   */
  public PanelUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alipay,
      @NonNull TextView bookCoin, @NonNull CheckBox checkbox, @NonNull ImageView close,
      @NonNull ImageView coin, @NonNull Barrier payChannelBarrier,
      @NonNull TextView rechargeTip, @NonNull RecyclerView recycler, @NonNull TextView title,
      @NonNull TextView value, @NonNull TextView valueTip, @NonNull View vipCard,
      @NonNull TextView vipDesc, @NonNull CustomGroup vipGroup, @NonNull ImageView vipIcon,
      @NonNull TextView vipMore, @NonNull Button vipPay, @NonNull TextView vipPrice,
      @NonNull Space vipSpace, @NonNull TextView vipSubDesc, @NonNull TextView vipTitle,
      @NonNull TextView wechat) {
    this.rootView = rootView;
    this.alipay = alipay;
    this.bookCoin = bookCoin;
    this.checkbox = checkbox;
    this.close = close;
    this.coin = coin;
    this.payChannelBarrier = payChannelBarrier;
    this.rechargeTip = rechargeTip;
    this.recycler = recycler;
    this.title = title;
    this.value = value;
    this.valueTip = valueTip;
    this.vipCard = vipCard;
    this.vipDesc = vipDesc;
    this.vipGroup = vipGroup;
    this.vipIcon = vipIcon;
    this.vipMore = vipMore;
    this.vipPay = vipPay;
    this.vipPrice = vipPrice;
    this.vipSpace = vipSpace;
    this.vipSubDesc = vipSubDesc;
    this.vipTitle = vipTitle;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root then receives no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflating with true would return parent, not the panel root, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.panel_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelUnlockBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      // Lookups run in field order. If, say, the first five views are found but the Barrier is
      // missing, id holds R.id.pay_channel_barrier when the block is left, and the remaining
      // sixteen views are never searched.
      id = R.id.alipay;
      TextView alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.book_coin;
      TextView bookCoin = ViewBindings.findChildViewById(rootView, id);
      if (bookCoin == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coin;
      ImageView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.pay_channel_barrier;
      Barrier payChannelBarrier = ViewBindings.findChildViewById(rootView, id);
      if (payChannelBarrier == null) {
        break missingId;
      }

      id = R.id.recharge_tip;
      TextView rechargeTip = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTip == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value_tip;
      TextView valueTip = ViewBindings.findChildViewById(rootView, id);
      if (valueTip == null) {
        break missingId;
      }

      id = R.id.vip_card;
      View vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      TextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_group;
      // CustomGroup is a widget of this app; the lookup only requires that the view with this id
      // is of that class.
      CustomGroup vipGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.id.vip_icon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.vip_more;
      TextView vipMore = ViewBindings.findChildViewById(rootView, id);
      if (vipMore == null) {
        break missingId;
      }

      id = R.id.vip_pay;
      Button vipPay = ViewBindings.findChildViewById(rootView, id);
      if (vipPay == null) {
        break missingId;
      }

      id = R.id.vip_price;
      TextView vipPrice = ViewBindings.findChildViewById(rootView, id);
      if (vipPrice == null) {
        break missingId;
      }

      id = R.id.vip_space;
      Space vipSpace = ViewBindings.findChildViewById(rootView, id);
      if (vipSpace == null) {
        break missingId;
      }

      id = R.id.vip_sub_desc;
      TextView vipSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipSubDesc == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameters. Swapping two views of the same type,
      // such as two TextViews, would still compile but would bind the wrong widgets.
      return new PanelUnlockBinding((ConstraintLayout) rootView, alipay, bookCoin, checkbox, close,
          coin, payChannelBarrier, rechargeTip, recycler, title, value, valueTip, vipCard, vipDesc,
          vipGroup, vipIcon, vipMore, vipPay, vipPrice, vipSpace, vipSubDesc, vipTitle, wechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name rather than the numeric id, so a crash log names
    // the missing layout entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
