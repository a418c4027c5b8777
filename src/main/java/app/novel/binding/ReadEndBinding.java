package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.solbeno.app.novel.R;

public final class ReadEndBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tip;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final LinearLayout relateGroup;

  @NonNull
  public final TextView relateTitle;

  @NonNull
  public final LinearLayout relateChange;

  @NonNull
  public final ImageView relateChangeIcon;

  @NonNull
  public final LinearLayout relateLayout;

  @NonNull
  public final TextView bookTip;

  @NonNull
  public final LinearLayout bookChange;

  @NonNull
  public final ImageView bookChangeIcon;

  @NonNull
  public final LinearLayout bookLayout;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookStatus;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView storeBtn;

  public ReadEndBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull ImageView back, @NonNull TextView bookName, @NonNull ImageView share, @NonNull TextView status, @NonNull TextView tip, @NonNull NestedScrollView scroll, @NonNull LinearLayout relateGroup, @NonNull TextView relateTitle, @NonNull LinearLayout relateChange, @NonNull ImageView relateChangeIcon, @NonNull LinearLayout relateLayout, @NonNull TextView bookTip, @NonNull LinearLayout bookChange, @NonNull ImageView bookChangeIcon, @NonNull LinearLayout bookLayout, @NonNull ImageView cover, @NonNull TextView name, @NonNull TextView author, @NonNull TextView bookStatus, @NonNull TextView text, @NonNull TextView button, @NonNull TextView storeBtn) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.bookName = bookName;
    this.share = share;
    this.status = status;
    this.tip = tip;
    this.scroll = scroll;
    this.relateGroup = relateGroup;
    this.relateTitle = relateTitle;
    this.relateChange = relateChange;
    this.relateChangeIcon = relateChangeIcon;
    this.relateLayout = relateLayout;
    this.bookTip = bookTip;
    this.bookChange = bookChange;
    this.bookChangeIcon = bookChangeIcon;
    this.bookLayout = bookLayout;
    this.cover = cover;
    this.name = name;
    this.author = author;
    this.bookStatus = bookStatus;
    this.text = text;
    this.button = button;
    this.storeBtn = storeBtn;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadEndBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.relate_group;
      LinearLayout relateGroup = ViewBindings.findChildViewById(rootView, id);
      if (relateGroup == null) {
        break missingId;
      }

      id = R.id.relate_title;
      TextView relateTitle = ViewBindings.findChildViewById(rootView, id);
      if (relateTitle == null) {
        break missingId;
      }

      id = R.id.relate_change;
      LinearLayout relateChange = ViewBindings.findChildViewById(rootView, id);
      if (relateChange == null) {
        break missingId;
      }

      id = R.id.relate_change_icon;
      ImageView relateChangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (relateChangeIcon == null) {
        break missingId;
      }

      id = R.id.relate_layout;
      LinearLayout relateLayout = ViewBindings.findChildViewById(rootView, id);
      if (relateLayout == null) {
        break missingId;
      }

      id = R.id.book_tip;
      TextView bookTip = ViewBindings.findChildViewById(rootView, id);
      if (bookTip == null) {
        break missingId;
      }

      id = R.id.book_change;
      LinearLayout bookChange = ViewBindings.findChildViewById(rootView, id);
      if (bookChange == null) {
        break missingId;
      }

      id = R.id.book_change_icon;
      ImageView bookChangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookChangeIcon == null) {
        break missingId;
      }

      id = R.id.book_layout;
      LinearLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_status;
      TextView bookStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookStatus == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.store_btn;
      TextView storeBtn = ViewBindings.findChildViewById(rootView, id);
      if (storeBtn == null) {
        break missingId;
      }

      return new ReadEndBinding((CoordinatorLayout) rootView, appBar, back, bookName, share, status, tip, scroll, relateGroup, relateTitle, relateChange, relateChangeIcon, relateLayout, bookTip, bookChange, bookChangeIcon, bookLayout, cover, name, author, bookStatus, text, button, storeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
