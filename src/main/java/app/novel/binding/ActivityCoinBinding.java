/*
 * Gives typed, non-null references to the views of the activity_coin layout, so callers reach each
 * child without their own ID lookups. Control runs from inflate to bind to the constructor:
 * inflate builds the view tree, bind finds all eighteen required children under the root and fails
 * fast if any is absent, and only then does the constructor store them. The instance holds no
 * state beyond these final references, and getRoot hands back the same root that bind received.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbeno.app.novel.R;
import com.solbeno.app.novel.widget.CustomGroup;
import com.solbeno.app.novel.widget.StatusView;
import com.solbeno.app.novel.widget.TitleBar;

/**
 * Implementing ViewBinding exposes the root through getRoot, so code written against that
 * interface can work with this binding like any other.
 */
public final class ActivityCoinBinding implements ViewBinding {
  /**
   * Root of the tree; it is the same object passed to bind, cast to ConstraintLayout there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView alipay;

  @NonNull
  public final CheckBox checkbox;

  /**
   * A ConstraintLayout Group only lists other views by ID, so changing its visibility changes the
   * views it references rather than drawing anything itself.
   */
  @NonNull
  public final Group coinGroup;

  @NonNull
  public final TextView coinTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final StatusView status;

  @NonNull
  public final TitleBar titleBar;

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

  @NonNull
  public final Space vipSpace;

  @NonNull
  public final TextView vipSubDesc;

  @NonNull
  public final TextView vipTitle;

  @NonNull
  public final TextView wechat;

  /**
   * Stores each view as given without checks; bind is the path that proves every argument is
   * non-null before calling this.
   */
  public ActivityCoinBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alipay,
      @NonNull CheckBox checkbox, @NonNull Group coinGroup, @NonNull TextView coinTitle,
      @NonNull RecyclerView recycler, @NonNull StatusView status, @NonNull TitleBar titleBar,
      @NonNull View vipCard, @NonNull TextView vipDesc, @NonNull CustomGroup vipGroup,
      @NonNull ImageView vipIcon, @NonNull TextView vipMore, @NonNull Button vipPay,
      @NonNull TextView vipPrice, @NonNull Space vipSpace, @NonNull TextView vipSubDesc,
      @NonNull TextView vipTitle, @NonNull TextView wechat) {
    this.rootView = rootView;
    this.alipay = alipay;
    this.checkbox = checkbox;
    this.coinGroup = coinGroup;
    this.coinTitle = coinTitle;
    this.recycler = recycler;
    this.status = status;
    this.titleBar = titleBar;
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

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams until the
   * caller adds it to a container.
   */
  @NonNull
  public static ActivityCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout_ attributes can become LayoutParams for that
    // container, but attach is always false; attaching separately below keeps bind working on the
    // layout's own root, since inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_coin, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Each step writes id before searching, so a break leaves id holding the ID that was not
    // found; for example, if alipay and checkbox are found but coin_group is not, the block exits
    // with id equal to R.id.coin_group and no later lookups run.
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

      id = R.id.coin_group;
      Group coinGroup = ViewBindings.findChildViewById(rootView, id);
      if (coinGroup == null) {
        break missingId;
      }

      id = R.id.coin_title;
      TextView coinTitle = ViewBindings.findChildViewById(rootView, id);
      if (coinTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.status;
      StatusView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      // Reached only when all eighteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityCoinBinding((ConstraintLayout) rootView, alipay, checkbox, coinGroup,
          coinTitle, recycler, status, titleBar, vipCard, vipDesc, vipGroup, vipIcon, vipMore,
          vipPay, vipPrice, vipSpace, vipSubDesc, vipTitle, wechat);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the exception
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout without a required child is rejected at bind time, and the
    // binding's fields are never null afterwards.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
