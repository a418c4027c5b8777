package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solbeno.app.novel.R;
import com.solbeno.app.novel.read.page.ReadView;
import com.solbeno.app.novel.read.panel.ReadMenu;
import com.solbeno.app.novel.widget.BookmarkHeader;

public final class ReadActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout pullLayout;

  @NonNull
  public final BookmarkHeader bookmarkHeader;

  @NonNull
  public final ReadView readView;

  @NonNull
  public final View eyeMask;

  @NonNull
  public final ImageView cursorLeft;

  @NonNull
  public final ImageView cursorRight;

  @NonNull
  public final View textMenuPosition;

  @NonNull
  public final ReadMenu readMenu;

  public ReadActivityBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout pullLayout, @NonNull BookmarkHeader bookmarkHeader, @NonNull ReadView readView, @NonNull View eyeMask, @NonNull ImageView cursorLeft, @NonNull ImageView cursorRight, @NonNull View textMenuPosition, @NonNull ReadMenu readMenu) {
    this.rootView = rootView;
    this.pullLayout = pullLayout;
    this.bookmarkHeader = bookmarkHeader;
    this.readView = readView;
    this.eyeMask = eyeMask;
    this.cursorLeft = cursorLeft;
    this.cursorRight = cursorRight;
    this.textMenuPosition = textMenuPosition;
    this.readMenu = readMenu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pull_layout;
      SmartRefreshLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
        break missingId;
      }

      id = R.id.bookmark_header;
      BookmarkHeader bookmarkHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkHeader == null) {
        break missingId;
      }

      id = R.id.read_view;
      ReadView readView = ViewBindings.findChildViewById(rootView, id);
      if (readView == null) {
        break missingId;
      }

      id = R.id.eye_mask;
      View eyeMask = ViewBindings.findChildViewById(rootView, id);
      if (eyeMask == null) {
        break missingId;
      }

      id = R.id.cursor_left;
      ImageView cursorLeft = ViewBindings.findChildViewById(rootView, id);
      if (cursorLeft == null) {
        break missingId;
      }

      id = R.id.cursor_right;
      ImageView cursorRight = ViewBindings.findChildViewById(rootView, id);
      if (cursorRight == null) {
        break missingId;
      }

      id = R.id.text_menu_position;
      View textMenuPosition = ViewBindings.findChildViewById(rootView, id);
      if (textMenuPosition == null) {
        break missingId;
      }

      id = R.id.read_menu;
      ReadMenu readMenu = ViewBindings.findChildViewById(rootView, id);
      if (readMenu == null) {
        break missingId;
      }

      return new ReadActivityBinding((FrameLayout) rootView, pullLayout, bookmarkHeader, readView, eyeMask, cursorLeft, cursorRight, textMenuPosition, readMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
