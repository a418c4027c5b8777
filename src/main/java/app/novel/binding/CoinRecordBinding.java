/*
 * Binds the coin record screen's layout: a ConstraintLayout root holding a list, a pull-to-refresh
 * wrapper, a status view and a title bar. Inflating goes through bind, which looks up each child
 * by id in a fixed order. It either returns a binding with all four children present or throws,
 * naming the first absent one. The fields are final, so a binding always refers to the views of
 * the one layout instance it was built from.
 */
package app.novel.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solbeno.app.novel.R;
import com.solbeno.app.novel.widget.StatusView;
import com.solbeno.app.novel.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class CoinRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final StatusView status;

  @NonNull
  public final TitleBar titleBar;

  public CoinRecordBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refresh, @NonNull StatusView status,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.refresh = refresh;
    this.status = status;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_coin_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.recycler;
      // Each lookup is typed by the variable it is assigned to. A view with this id that is not a
      // RecyclerView makes the assignment throw a ClassCastException instead of yielding null.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.status;
      StatusView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new CoinRecordBinding((ConstraintLayout) rootView, recycler, refresh, status,
          titleBar);
    }
    // Example: if recycler and refresh are found but status is not, id still holds R.id.status, so
    // the message ends with that resource's full name in package:id/status form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
