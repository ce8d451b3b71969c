/*
 * Inflates layout activity_scrawl_search and keeps its nine id'd child views in public final
 * fields, with the LinearLayout root returned by getRoot. Both inflate overloads end in bind,
 * which looks each view up by id and throws a NullPointerException naming the first id it cannot
 * find. The private constructor therefore runs only once all nine views are found. Callers inflate
 * or bind once and then read the fields.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.R;

public final class ActivityScrawlSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearText;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final LinearLayout groupHistoryView;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final RecyclerView rvGuess;

  /**
   * Arguments are positional. ivBack, ivClearText and ivHelp share a type, as do rvHistory and
   * rvGuess, so swapping two of them still compiles but binds the wrong views.
   */
  private ActivityScrawlSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull EditText etSearch, @NonNull ImageView ivClearText, @NonNull TextView tvSearch, @NonNull LinearLayout groupHistoryView, @NonNull RecyclerView rvHistory, @NonNull TextView tvMore, @NonNull ImageView ivHelp, @NonNull RecyclerView rvGuess) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.etSearch = etSearch;
    this.ivClearText = ivClearText;
    this.tvSearch = tvSearch;
    this.groupHistoryView = groupHistoryView;
    this.rvHistory = rvHistory;
    this.tvMore = tvMore;
    this.ivHelp = ivHelp;
    this.rvGuess = rvGuess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrawlSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, and the view is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrawlSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams for the root. Attaching is done
    // by hand below because inflate with attach set returns the parent, not the root that bind
    // needs.
    View root = inflater.inflate(R.layout.activity_scrawl_search, parent, false);
    // A true attachToParent calls parent.addView, so it needs a non-null parent; false accepts a
    // null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrawlSearchBinding bind(@NonNull View rootView) {
    // Checks run in this order and the first failure throws, so with rv_history and rv_guess both
    // absent, only rv_history is reported.
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      // getResourceName yields the full name for the message, in the form package:id/iv_back.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    EditText etSearch = rootView.findViewById(R.id.et_search);
    if (etSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_search));
    }
    ImageView ivClearText = rootView.findViewById(R.id.iv_clear_text);
    if (ivClearText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_clear_text));
    }
    TextView tvSearch = rootView.findViewById(R.id.tv_search);
    if (tvSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_search));
    }
    LinearLayout groupHistoryView = rootView.findViewById(R.id.group_history_view);
    if (groupHistoryView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_history_view));
    }
    RecyclerView rvHistory = rootView.findViewById(R.id.rv_history);
    if (rvHistory == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_history));
    }
    TextView tvMore = rootView.findViewById(R.id.tv_more);
    if (tvMore == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_more));
    }
    ImageView ivHelp = rootView.findViewById(R.id.iv_help);
    if (ivHelp == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_help));
    }
    RecyclerView rvGuess = rootView.findViewById(R.id.rv_guess);
    if (rvGuess == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_guess));
    }
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException even after
    // every lookup has passed.
    return new ActivityScrawlSearchBinding((LinearLayout) rootView, ivBack, etSearch, ivClearText, tvSearch, groupHistoryView, rvHistory, tvMore, ivHelp, rvGuess);
  }
}
