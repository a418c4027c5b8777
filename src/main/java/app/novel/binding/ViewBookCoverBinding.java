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
import com.solbeno.app.novel.R;

public final class ViewBookCoverBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final ConstraintLayout flowLayout;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView intro;

  @NonNull
  public final TextView introTitle;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final MaterialButton startRead;

  public ViewBookCoverBinding(@NonNull View rootView, @NonNull ShapeableImageView cover, @NonNull ImageView decoration, @NonNull ConstraintLayout flowLayout, @NonNull TextView info, @NonNull TextView intro, @NonNull TextView introTitle, @NonNull TextView more, @NonNull TextView name, @NonNull MaterialButton startRead) {
    this.rootView = rootView;
    this.cover = cover;
    this.decoration = decoration;
    this.flowLayout = flowLayout;
    this.info = info;
    this.intro = intro;
    this.introTitle = introTitle;
    this.more = more;
    this.name = name;
    this.startRead = startRead;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBookCoverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_book_cover, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBookCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.decoration;
      ImageView decoration = ViewBindings.findChildViewById(rootView, id);
      if (decoration == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      ConstraintLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.intro_title;
      TextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.start_read;
      MaterialButton startRead = ViewBindings.findChildViewById(rootView, id);
      if (startRead == null) {
        break missingId;
      }

      return new ViewBookCoverBinding(rootView, cover, decoration, flowLayout, info, intro, introTitle, more, name, startRead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
