/*
 * Connects the book_h_full_layout resource to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child by resource id, throws a
 * NullPointerException naming the first absent one, and otherwise passes all nine children to the
 * constructor. Callers then set text and images through the final fields instead of searching the
 * tree again.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.solbeno.app.novel.R;

public final class BookHFullBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so a root of
   * any other class fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Space draws nothing, but bind requires it like the visible children, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Space anchor;

  @NonNull
  public final TextView cateName;

  @NonNull
  public final TextView cateRank;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  public BookHFullBinding(@NonNull ConstraintLayout rootView, @NonNull Space anchor,
      @NonNull TextView cateName, @NonNull TextView cateRank, @NonNull ShapeableImageView cover,
      @NonNull TextView desc, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView name, @NonNull TextView status) {
    // Stores the references as given, with no checks; bind is the path that guarantees each one is
    // non-null.
    this.rootView = rootView;
    this.anchor = anchor;
    this.cateName = cateName;
    this.cateRank = cateRank;
    this.cover = cover;
    this.desc = desc;
    this.label1 = label1;
    this.label2 = label2;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookHFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the inflater build layout params from parent without
    // attaching the view; the add happens below instead.
    View root = inflater.inflate(R.layout.book_h_full_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookHFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Example: if anchor exists but cate_name does not, id still holds R.id.cate_name when the
      // break runs, so the error names cate_name and the seven later lookups never happen.
      id = R.id.anchor;
      Space anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.cate_name;
      TextView cateName = ViewBindings.findChildViewById(rootView, id);
      if (cateName == null) {
        break missingId;
      }

      id = R.id.cate_rank;
      TextView cateRank = ViewBindings.findChildViewById(rootView, id);
      if (cateRank == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned a view.
      return new BookHFullBinding((ConstraintLayout) rootView, anchor, cateName, cateRank, cover,
          desc, label1, label2, name, status);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows a readable
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
