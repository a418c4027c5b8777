/*
 * Binds the home page's top section, which holds three groups named finish, newBook and rank, each
 * made of a plain View, an icon, a title and a description. bind finds all twelve children under a
 * ConstraintLayout root and fails on the first absent one. inflate creates the tree from the
 * layout and passes it to bind. Only the three-argument inflate exists, so callers always supply a
 * parent argument and the attach flag; the parent may still be null when the flag is false.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbeno.app.novel.R;

public final class HomeTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * finish, newBook and rank are typed only as View, so any view class with these ids passes the
   * lookup, and callers get no subtype methods from them.
   */
  @NonNull
  public final View finish;

  @NonNull
  public final TextView finishDesc;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final TextView finishTitle;

  @NonNull
  public final View newBook;

  @NonNull
  public final TextView newBookDesc;

  @NonNull
  public final ImageView newBookIcon;

  @NonNull
  public final TextView newBookTitle;

  @NonNull
  public final View rank;

  /**
   * rankDesc alone is declared as AppCompatTextView. The view inflated for this id must be that
   * class or a subclass, or the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView rankDesc;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final TextView rankTitle;

  public HomeTopBinding(@NonNull ConstraintLayout rootView, @NonNull View finish,
      @NonNull TextView finishDesc, @NonNull ImageView finishIcon, @NonNull TextView finishTitle,
      @NonNull View newBook, @NonNull TextView newBookDesc, @NonNull ImageView newBookIcon,
      @NonNull TextView newBookTitle, @NonNull View rank, @NonNull AppCompatTextView rankDesc,
      @NonNull ImageView rankIcon, @NonNull TextView rankTitle) {
    this.rootView = rootView;
    this.finish = finish;
    this.finishDesc = finishDesc;
    this.finishIcon = finishIcon;
    this.finishTitle = finishTitle;
    this.newBook = newBook;
    this.newBookDesc = newBookDesc;
    this.newBookIcon = newBookIcon;
    this.newBookTitle = newBookTitle;
    this.rank = rank;
    this.rankDesc = rankDesc;
    this.rankIcon = rankIcon;
    this.rankTitle = rankTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout
    // parameters without attaching it. root is therefore always the layout's own root, never the
    // parent.
    View root = inflater.inflate(R.layout.home_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The twelve lookups run in the same order as the constructor's parameters. The first null
    // stops the search, so no later child is looked up once one is absent.
    missingId: {
      id = R.id.finish;
      View finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.finish_desc;
      TextView finishDesc = ViewBindings.findChildViewById(rootView, id);
      if (finishDesc == null) {
        break missingId;
      }

      id = R.id.finish_icon;
      ImageView finishIcon = ViewBindings.findChildViewById(rootView, id);
      if (finishIcon == null) {
        break missingId;
      }

      id = R.id.finish_title;
      TextView finishTitle = ViewBindings.findChildViewById(rootView, id);
      if (finishTitle == null) {
        break missingId;
      }

      id = R.id.new_book;
      View newBook = ViewBindings.findChildViewById(rootView, id);
      if (newBook == null) {
        break missingId;
      }

      id = R.id.new_book_desc;
      TextView newBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (newBookDesc == null) {
        break missingId;
      }

      id = R.id.new_book_icon;
      ImageView newBookIcon = ViewBindings.findChildViewById(rootView, id);
      if (newBookIcon == null) {
        break missingId;
      }

      id = R.id.new_book_title;
      TextView newBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (newBookTitle == null) {
        break missingId;
      }

      id = R.id.rank;
      View rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.rank_desc;
      AppCompatTextView rankDesc = ViewBindings.findChildViewById(rootView, id);
      if (rankDesc == null) {
        break missingId;
      }

      id = R.id.rank_icon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.rank_title;
      TextView rankTitle = ViewBindings.findChildViewById(rootView, id);
      if (rankTitle == null) {
        break missingId;
      }

      // Every argument here has passed its null check, which is what backs the @NonNull
      // annotations on the fields.
      return new HomeTopBinding((ConstraintLayout) rootView, finish, finishDesc, finishIcon,
          finishTitle, newBook, newBookDesc, newBookIcon, newBookTitle, rank, rankDesc, rankIcon,
          rankTitle);
    }
    // Example: if new_book_icon is absent, the first six lookups succeed and the seventh breaks
    // out with id equal to R.id.new_book_icon. The message names that id, and rank and its parts
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
