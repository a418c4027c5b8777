/*
 * Holds direct references to the views of the activity_book_detail layout so callers read and
 * update them through fields instead of repeated lookups. There are two ways to get an instance.
 * The inflate overloads build the view tree and pass its root to bind. Calling bind directly wraps
 * a tree that already exists. bind looks up each required child ID in a fixed order and only calls
 * the constructor once every lookup has succeeded. If any child is missing it throws, naming the
 * first missing ID, so no binding with a null field is ever handed out.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.solbeno.app.novel.R;
import com.solbeno.app.novel.widget.ExpandTextView;

/**
 * Immutable holder: every field is final and set exactly once in the constructor, so a binding
 * stays tied to the one view tree it was created from.
 */
public final class ActivityBookDetailBinding implements ViewBinding {
  /**
   * The top-level view of the layout, typed as ConstraintLayout because bind casts the root to
   * that type before constructing.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addShelf;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView blur;

  @NonNull
  public final ImageView blurMask;

  @NonNull
  public final View bottomDivider;

  /**
   * A ConstraintLayout Group is a helper that applies visibility and similar properties to the
   * views it references, so changing it affects several views at once.
   */
  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final TextView catalogCount;

  @NonNull
  public final TextView catalogTitle;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView change;

  @NonNull
  public final ImageView changeIcon;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final ExpandTextView desc;

  @NonNull
  public final TextView descTitle;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout flowLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView numberBg;

  @NonNull
  public final MaterialButton readBtn;

  @NonNull
  public final TextView readCount;

  @NonNull
  public final TextView readCountTip;

  @NonNull
  public final TextView recommendTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView wordCount;

  @NonNull
  public final TextView wordCountTip;

  /**
   * Only stores the references it is given and performs no lookups or checks of its own; bind is
   * the path that guarantees each argument comes from the same tree and is non-null.
   */
  public ActivityBookDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addShelf,
      @NonNull TextView author, @NonNull ImageView back, @NonNull ImageView blur,
      @NonNull ImageView blurMask, @NonNull View bottomDivider, @NonNull Group bottomGroup,
      @NonNull TextView catalogCount, @NonNull TextView catalogTitle, @NonNull TextView category,
      @NonNull TextView change, @NonNull ImageView changeIcon, @NonNull ConstraintLayout content,
      @NonNull ShapeableImageView cover, @NonNull ExpandTextView desc,
      @NonNull TextView descTitle, @NonNull View divider, @NonNull ConstraintLayout flowLayout,
      @NonNull TextView name, @NonNull ImageView numberBg, @NonNull MaterialButton readBtn,
      @NonNull TextView readCount, @NonNull TextView readCountTip,
      @NonNull TextView recommendTitle, @NonNull RecyclerView recycler, @NonNull TextView share,
      @NonNull TextView wordCount, @NonNull TextView wordCountTip) {
    this.rootView = rootView;
    this.addShelf = addShelf;
    this.author = author;
    this.back = back;
    this.blur = blur;
    this.blurMask = blurMask;
    this.bottomDivider = bottomDivider;
    this.bottomGroup = bottomGroup;
    this.catalogCount = catalogCount;
    this.catalogTitle = catalogTitle;
    this.category = category;
    this.change = change;
    this.changeIcon = changeIcon;
    this.content = content;
    this.cover = cover;
    this.desc = desc;
    this.descTitle = descTitle;
    this.divider = divider;
    this.flowLayout = flowLayout;
    this.name = name;
    this.numberBg = numberBg;
    this.readBtn = readBtn;
    this.readCount = readCount;
    this.readCountTip = readCountTip;
    this.recommendTitle = recommendTitle;
    this.recycler = recycler;
    this.share = share;
    this.wordCount = wordCount;
    this.wordCountTip = wordCountTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout passed in at construction, which is what an activity would
    // set as its content view.
    return rootView;
  }

  /**
   * Convenience form for cases with no parent, such as an activity's content view.
   */
  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to generate layout parameters from, so layout_*
    // attributes on the layout's outer element are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout
    // parameters from the parent without adding it, and the returned View is the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
    // The root is added by hand only when requested; parent must be non-null in that case, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All field lookups happen in bind, so inflated and pre-existing trees are validated the same
    // way.
    return bind(root);
  }

  /**
   * Fails fast on a tree that lacks any required child instead of returning a partially filled
   * binding.
   */
  @NonNull
  public static ActivityBookDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Each failed lookup breaks out of this block to the shared error path below; reaching the end
    // of the block means every view was found.
    missingId: {
      // id is always assigned before its lookup, so the value left after a break is exactly the
      // missing one. For example, if add_shelf and author both exist but back does not, the loop
      // breaks with id equal to R.id.back.
      id = R.id.add_shelf;
      // findChildViewById searches the descendants of rootView, and it yields null when rootView
      // is not a ViewGroup, in which case this first check already fails.
      TextView addShelf = ViewBindings.findChildViewById(rootView, id);
      if (addShelf == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.blur;
      ImageView blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.blur_mask;
      ImageView blurMask = ViewBindings.findChildViewById(rootView, id);
      if (blurMask == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_group;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.catalog_count;
      TextView catalogCount = ViewBindings.findChildViewById(rootView, id);
      if (catalogCount == null) {
        break missingId;
      }

      id = R.id.catalog_title;
      TextView catalogTitle = ViewBindings.findChildViewById(rootView, id);
      if (catalogTitle == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.change_icon;
      ImageView changeIcon = ViewBindings.findChildViewById(rootView, id);
      if (changeIcon == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.desc;
      ExpandTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.desc_title;
      TextView descTitle = ViewBindings.findChildViewById(rootView, id);
      if (descTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      ConstraintLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number_bg;
      ImageView numberBg = ViewBindings.findChildViewById(rootView, id);
      if (numberBg == null) {
        break missingId;
      }

      id = R.id.read_btn;
      MaterialButton readBtn = ViewBindings.findChildViewById(rootView, id);
      if (readBtn == null) {
        break missingId;
      }

      id = R.id.read_count;
      TextView readCount = ViewBindings.findChildViewById(rootView, id);
      if (readCount == null) {
        break missingId;
      }

      id = R.id.read_count_tip;
      TextView readCountTip = ViewBindings.findChildViewById(rootView, id);
      if (readCountTip == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      TextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      id = R.id.word_count_tip;
      TextView wordCountTip = ViewBindings.findChildViewById(rootView, id);
      if (wordCountTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. That is a
      // separate failure from a missing child and is not reported through the missing-ID message.
      return new ActivityBookDetailBinding((ConstraintLayout) rootView, addShelf, author, back,
          blur, blurMask, bottomDivider, bottomGroup, catalogCount, catalogTitle, category, change,
          changeIcon, content, cover, desc, descTitle, divider, flowLayout, name, numberBg, readBtn,
          readCount, readCountTip, recommendTitle, recycler, share, wordCount, wordCountTip);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full
    // package:type/entry name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException because the missing view would otherwise surface as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
