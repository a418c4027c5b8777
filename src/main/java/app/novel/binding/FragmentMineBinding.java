/*
 * Turns the fragment_mine layout into one object that holds its ScrollView root and thirty-two
 * child views, each as a typed final field. Either inflate overload builds the view tree and
 * passes the root to bind. bind looks up every child by id in the order of the fields and stops at
 * the first absent one with a NullPointerException naming it. Otherwise it calls the constructor.
 * Besides text, image and button views, the bound children include ConstraintLayout helpers (a
 * Barrier and two Groups) and plain Views, and every one of them is required.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.solbeno.app.novel.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The ScrollView root. bind casts its argument to this type, so the layout's outermost element
   * must be a ScrollView.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView badge;

  /**
   * A ConstraintLayout Barrier positions itself from the views it references and draws nothing. It
   * is still looked up, so it must keep its id in the layout.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as plain View, so any view class in the layout satisfies it; only its id is checked.
   */
  @NonNull
  public final View bookmarkBg;

  @NonNull
  public final ImageView bookmarkIcon;

  @NonNull
  public final TextView coin;

  @NonNull
  public final View coinBg;

  /**
   * Typed as the androidx.legacy Space rather than android.widget.Space. The view with this id
   * must be that class, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final Space coinBottom;

  @NonNull
  public final MaterialButton coinBtn;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout, so one call can show or hide that whole set.
   */
  @NonNull
  public final Group coinGroup;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextView coinName;

  @NonNull
  public final TextView coinRecord;

  @NonNull
  public final TextView coinTitle;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView date;

  @NonNull
  public final View downloadBg;

  @NonNull
  public final ImageView downloadIcon;

  /**
   * Declared as AppCompatTextView, not TextView, so the element with this id must be that class or
   * a subclass. The same holds for myBookmark and vipDesc.
   */
  @NonNull
  public final AppCompatTextView downloadMgr;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView logout;

  @NonNull
  public final AppCompatTextView myBookmark;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView unregister;

  @NonNull
  public final View vipBg;

  @NonNull
  public final MaterialButton vipBtn;

  @NonNull
  public final AppCompatTextView vipDesc;

  /**
   * A second Group that controls the visibility of its own set of referenced views, separate from
   * coinGroup.
   */
  @NonNull
  public final Group vipGroup;

  @NonNull
  public final TextView vipTitle;

  @NonNull
  public final TextView young;

  public FragmentMineBinding(@NonNull ScrollView rootView, @NonNull TextView about,
      @NonNull ShapeableImageView avatar, @NonNull ImageView badge, @NonNull Barrier barrier,
      @NonNull View bookmarkBg, @NonNull ImageView bookmarkIcon, @NonNull TextView coin,
      @NonNull View coinBg, @NonNull Space coinBottom, @NonNull MaterialButton coinBtn,
      @NonNull Group coinGroup, @NonNull ImageView coinIcon, @NonNull TextView coinName,
      @NonNull TextView coinRecord, @NonNull TextView coinTitle, @NonNull TextView contact,
      @NonNull TextView date, @NonNull View downloadBg, @NonNull ImageView downloadIcon,
      @NonNull AppCompatTextView downloadMgr, @NonNull TextView feedback, @NonNull TextView logout,
      @NonNull AppCompatTextView myBookmark, @NonNull TextView name, @NonNull TextView share,
      @NonNull TextView unregister, @NonNull View vipBg, @NonNull MaterialButton vipBtn,
      @NonNull AppCompatTextView vipDesc, @NonNull Group vipGroup, @NonNull TextView vipTitle,
      @NonNull TextView young) {
    // Assigns without checks; only bind guarantees that every argument is non-null and of the
    // declared type.
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.badge = badge;
    this.barrier = barrier;
    this.bookmarkBg = bookmarkBg;
    this.bookmarkIcon = bookmarkIcon;
    this.coin = coin;
    this.coinBg = coinBg;
    this.coinBottom = coinBottom;
    this.coinBtn = coinBtn;
    this.coinGroup = coinGroup;
    this.coinIcon = coinIcon;
    this.coinName = coinName;
    this.coinRecord = coinRecord;
    this.coinTitle = coinTitle;
    this.contact = contact;
    this.date = date;
    this.downloadBg = downloadBg;
    this.downloadIcon = downloadIcon;
    this.downloadMgr = downloadMgr;
    this.feedback = feedback;
    this.logout = logout;
    this.myBookmark = myBookmark;
    this.name = name;
    this.share = share;
    this.unregister = unregister;
    this.vipBg = vipBg;
    this.vipBtn = vipBtn;
    this.vipDesc = vipDesc;
    this.vipGroup = vipGroup;
    this.vipTitle = vipTitle;
    this.young = young;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has nothing to build layout params from and drops the
    // root's layout attributes. Whoever later adds the root to a container supplies its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attaching is never left to the inflater.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly. The
    // view is added before bind runs, so if bind throws, the root stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: with about and avatar present but badge absent, the break runs while id is
    // R.id.badge. The remaining lookups are skipped, and the message names badge only, so a layout
    // missing several views reports them one at a time.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Helper views like this Barrier and the Groups below are found the same way as visible
      // ones. findChildViewById searches below rootView, so a match must be a descendant, not the
      // root itself.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bookmark_bg;
      View bookmarkBg = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkBg == null) {
        break missingId;
      }

      id = R.id.bookmark_icon;
      ImageView bookmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIcon == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_bg;
      View coinBg = ViewBindings.findChildViewById(rootView, id);
      if (coinBg == null) {
        break missingId;
      }

      id = R.id.coin_bottom;
      Space coinBottom = ViewBindings.findChildViewById(rootView, id);
      if (coinBottom == null) {
        break missingId;
      }

      id = R.id.coin_btn;
      MaterialButton coinBtn = ViewBindings.findChildViewById(rootView, id);
      if (coinBtn == null) {
        break missingId;
      }

      id = R.id.coin_group;
      Group coinGroup = ViewBindings.findChildViewById(rootView, id);
      if (coinGroup == null) {
        break missingId;
      }

      id = R.id.coin_icon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coin_name;
      TextView coinName = ViewBindings.findChildViewById(rootView, id);
      if (coinName == null) {
        break missingId;
      }

      id = R.id.coin_record;
      TextView coinRecord = ViewBindings.findChildViewById(rootView, id);
      if (coinRecord == null) {
        break missingId;
      }

      id = R.id.coin_title;
      TextView coinTitle = ViewBindings.findChildViewById(rootView, id);
      if (coinTitle == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.download_bg;
      View downloadBg = ViewBindings.findChildViewById(rootView, id);
      if (downloadBg == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_mgr;
      AppCompatTextView downloadMgr = ViewBindings.findChildViewById(rootView, id);
      if (downloadMgr == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.my_bookmark;
      AppCompatTextView myBookmark = ViewBindings.findChildViewById(rootView, id);
      if (myBookmark == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.unregister;
      TextView unregister = ViewBindings.findChildViewById(rootView, id);
      if (unregister == null) {
        break missingId;
      }

      id = R.id.vip_bg;
      View vipBg = ViewBindings.findChildViewById(rootView, id);
      if (vipBg == null) {
        break missingId;
      }

      id = R.id.vip_btn;
      MaterialButton vipBtn = ViewBindings.findChildViewById(rootView, id);
      if (vipBtn == null) {
        break missingId;
      }

      id = R.id.vip_desc;
      AppCompatTextView vipDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipDesc == null) {
        break missingId;
      }

      id = R.id.vip_group;
      Group vipGroup = ViewBindings.findChildViewById(rootView, id);
      if (vipGroup == null) {
        break missingId;
      }

      id = R.id.vip_title;
      TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      id = R.id.young;
      TextView young = ViewBindings.findChildViewById(rootView, id);
      if (young == null) {
        break missingId;
      }

      // Runs only when all thirty-two lookups succeeded. The argument order must match the
      // constructor's parameter list, where many neighbouring parameters share a type such as
      // TextView, so the compiler cannot catch a swap.
      return new FragmentMineBinding((ScrollView) rootView, about, avatar, badge, barrier,
          bookmarkBg, bookmarkIcon, coin, coinBg, coinBottom, coinBtn, coinGroup, coinIcon,
          coinName, coinRecord, coinTitle, contact, date, downloadBg, downloadIcon, downloadMgr,
          feedback, logout, myBookmark, name, share, unregister, vipBg, vipBtn, vipDesc, vipGroup,
          vipTitle, young);
    }
    // Turns the numeric id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on purpose with the resource name after a fixed prefix; it does not come from a null
    // dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
