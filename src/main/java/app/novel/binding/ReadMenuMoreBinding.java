/*
 * Binds the extra panel of the reading menu. It holds book info (cover, name, author, a detail
 * button and a click area), a divider, four action pairs each made of an icon and a tip label
 * (bookmark, download, report, share), and one circular progress indicator for download. bind
 * resolves the fifteen children in alphabetical id order and hands them, with the cast root, to
 * the constructor; inflate only builds the tree. The fields are final and never reassigned, so a
 * binding stays tied to one inflated layout.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.solbeno.app.novel.R;

public final class ReadMenuMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final TextView bookmarkTip;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final MaterialButton detail;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView download;

  /**
   * downloadProgress is a Material CircularProgressIndicator, so the lookup requires that class or
   * a subclass for this id.
   */
  @NonNull
  public final CircularProgressIndicator downloadProgress;

  @NonNull
  public final TextView downloadTip;

  /**
   * infoClick and divider are typed only as View, so the layout may use any view class for these
   * ids.
   */
  @NonNull
  public final View infoClick;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView report;

  @NonNull
  public final TextView reportTip;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView shareTip;

  public ReadMenuMoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull ImageView bookmark, @NonNull TextView bookmarkTip,
      @NonNull ShapeableImageView cover, @NonNull MaterialButton detail, @NonNull View divider,
      @NonNull ImageView download, @NonNull CircularProgressIndicator downloadProgress,
      @NonNull TextView downloadTip, @NonNull View infoClick, @NonNull TextView name,
      @NonNull ImageView report, @NonNull TextView reportTip, @NonNull ImageView share,
      @NonNull TextView shareTip) {
    this.rootView = rootView;
    this.author = author;
    this.bookmark = bookmark;
    this.bookmarkTip = bookmarkTip;
    this.cover = cover;
    this.detail = detail;
    this.divider = divider;
    this.download = download;
    this.downloadProgress = downloadProgress;
    this.downloadTip = downloadTip;
    this.infoClick = infoClick;
    this.name = name;
    this.report = report;
    this.reportTip = reportTip;
    this.share = share;
    this.shareTip = shareTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadMenuMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadMenuMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout parameters, and attaching is done by addView below. With
    // attachToParent true and a null parent, that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_read_menu_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadMenuMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is reassigned before each lookup, so whichever lookup fails, the value left in it is the
    // id to report after the block.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bookmark;
      ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.bookmark_tip;
      TextView bookmarkTip = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTip == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.detail;
      MaterialButton detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_progress;
      // As with every lookup, the generic result is cast to the declared type on assignment. A
      // view of another class under this id throws a ClassCastException instead of breaking out.
      CircularProgressIndicator downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_tip;
      TextView downloadTip = ViewBindings.findChildViewById(rootView, id);
      if (downloadTip == null) {
        break missingId;
      }

      id = R.id.info_click;
      View infoClick = ViewBindings.findChildViewById(rootView, id);
      if (infoClick == null) {
        break missingId;
      }

      // R.id.name is also looked up in BookmarkTabBinding. Each binding searches only below its
      // own root, so the same id in two layouts does not clash.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.report_tip;
      TextView reportTip = ViewBindings.findChildViewById(rootView, id);
      if (reportTip == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_tip;
      TextView shareTip = ViewBindings.findChildViewById(rootView, id);
      if (shareTip == null) {
        break missingId;
      }

      // The root is cast last, after all children are found, so a wrongly typed root is detected
      // only when the layout is otherwise complete.
      return new ReadMenuMoreBinding((ConstraintLayout) rootView, author, bookmark, bookmarkTip,
          cover, detail, divider, download, downloadProgress, downloadTip, infoClick, name, report,
          reportTip, share, shareTip);
    }
    // Example: if share exists but share_tip does not, fourteen lookups succeed and the message
    // names share_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
