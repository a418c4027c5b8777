package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solbeno.app.novel.R;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final TextView search;

  @NonNull
  public final ImageView historyClear;

  @NonNull
  public final Group historyGroup;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final Group hotGroup;

  @NonNull
  public final ConstraintLayout hotLayout;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView recycler;

  public SearchActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull EditText input, @NonNull ImageView searchClear, @NonNull TextView search, @NonNull ImageView historyClear, @NonNull Group historyGroup, @NonNull ConstraintLayout historyLayout, @NonNull Group hotGroup, @NonNull ConstraintLayout hotLayout, @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.back = back;
    this.input = input;
    this.searchClear = searchClear;
    this.search = search;
    this.historyClear = historyClear;
    this.historyGroup = historyGroup;
    this.historyLayout = historyLayout;
    this.hotGroup = hotGroup;
    this.hotLayout = hotLayout;
    this.refresh = refresh;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.history_clear;
      ImageView historyClear = ViewBindings.findChildViewById(rootView, id);
      if (historyClear == null) {
        break missingId;
      }

      id = R.id.history_group;
      Group historyGroup = ViewBindings.findChildViewById(rootView, id);
      if (historyGroup == null) {
        break missingId;
      }

      id = R.id.history_layout;
      ConstraintLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.hot_group;
      Group hotGroup = ViewBindings.findChildViewById(rootView, id);
      if (hotGroup == null) {
        break missingId;
      }

      id = R.id.hot_layout;
      ConstraintLayout hotLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotLayout == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new SearchActivityBinding((ConstraintLayout) rootView, back, input, searchClear, search, historyClear, historyGroup, historyLayout, hotGroup, hotLayout, refresh, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
