package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbeno.app.novel.R;

public final class DialogBatchDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView batch;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Group coinGroup;

  @NonNull
  public final TextView downloadFree;

  @NonNull
  public final TextView downloadTitle;

  @NonNull
  public final TextView unlockCount;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView vip;

  public DialogBatchDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView batch, @NonNull ImageView close, @NonNull Group coinGroup, @NonNull TextView downloadFree, @NonNull TextView downloadTitle, @NonNull TextView unlockCount, @NonNull TextView value, @NonNull TextView vip) {
    this.rootView = rootView;
    this.batch = batch;
    this.close = close;
    this.coinGroup = coinGroup;
    this.downloadFree = downloadFree;
    this.downloadTitle = downloadTitle;
    this.unlockCount = unlockCount;
    this.value = value;
    this.vip = vip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatchDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatchDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_batch_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatchDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.batch;
      TextView batch = ViewBindings.findChildViewById(rootView, id);
      if (batch == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coin_group;
      Group coinGroup = ViewBindings.findChildViewById(rootView, id);
      if (coinGroup == null) {
        break missingId;
      }

      id = R.id.download_free;
      TextView downloadFree = ViewBindings.findChildViewById(rootView, id);
      if (downloadFree == null) {
        break missingId;
      }

      id = R.id.download_title;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      id = R.id.unlock_count;
      TextView unlockCount = ViewBindings.findChildViewById(rootView, id);
      if (unlockCount == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.vip;
      TextView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      return new DialogBatchDownloadBinding((ConstraintLayout) rootView, batch, close, coinGroup, downloadFree, downloadTitle, unlockCount, value, vip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
