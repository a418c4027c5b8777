/*
 * Holds typed references to the views of the book_history_layout row: a ConstraintLayout root with
 * a button, a shaped cover image, two text views and a select image. inflate creates the view tree
 * and hands it to bind, and callers may also pass an existing view straight to bind. An instance
 * built by bind has all five children resolved. If a child is missing, bind throws a
 * NullPointerException naming the absent id instead.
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
import com.solbeno.app.novel.R;

public final class BookHistoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView readTime;

  @NonNull
  public final ImageView select;

  public BookHistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btn,
      @NonNull ShapeableImageView cover, @NonNull TextView name, @NonNull TextView readTime,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.btn = btn;
    this.cover = cover;
    this.name = name;
    this.readTime = readTime;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so parent only supplies layout parameters.
    // Attaching is then done by hand with addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.book_history_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookHistoryItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    missingId: {
      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.read_time;
      TextView readTime = ViewBindings.findChildViewById(rootView, id);
      if (readTime == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of any other type
      // fails here with ClassCastException rather than with the missing-id error.
      return new BookHistoryItemBinding((ConstraintLayout) rootView, btn, cover, name, readTime,
          select);
    }
    // Example: if btn and cover are found but name is absent, id still holds R.id.name, and
    // getResourceName turns it into the full package:type/entry string used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
