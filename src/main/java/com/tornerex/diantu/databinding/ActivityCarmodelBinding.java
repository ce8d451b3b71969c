/*
 * Binds the activity_carmodel layout to final fields. The ten views include this app's
 * LetterSideBarView and two RecyclerViews. inflate creates the tree and hands its root to bind;
 * bind finds each view by id, aborts on the first one missing and packs the views with the root
 * into a new instance. Every field points into the same tree that getRoot returns, so the caller
 * shows getRoot and works through the fields.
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
import com.tornerex.diantu.ui.founds.carlife.dynamic.carmodel.LetterSideBarView;

public final class ActivityCarmodelBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBlock;

  @NonNull
  public final EditText etModel;

  @NonNull
  public final RecyclerView rvBrand;

  @NonNull
  public final TextView tvLetter;

  /**
   * Typed as this app's LetterSideBarView. If the view under letter_side_bar is of another class,
   * the assignment in bind throws ClassCastException rather than failing the null check.
   */
  @NonNull
  public final LetterSideBarView letterSideBar;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * Typed as LinearLayout rather than plain View, so the view with id group_no_result must be one.
   */
  @NonNull
  public final LinearLayout groupNoResult;

  @NonNull
  public final TextView tvCustomService;

  /**
   * Stores the references only; bind has already checked that each one is non-null.
   */
  private ActivityCarmodelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull View viewBlock, @NonNull EditText etModel, @NonNull RecyclerView rvBrand, @NonNull TextView tvLetter, @NonNull LetterSideBarView letterSideBar, @NonNull RecyclerView rvSearch, @NonNull LinearLayout groupNoResult, @NonNull TextView tvCustomService) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.viewBlock = viewBlock;
    this.etModel = etModel;
    this.rvBrand = rvBrand;
    this.tvLetter = tvLetter;
    this.letterSideBar = letterSideBar;
    this.rvSearch = rvSearch;
    this.groupNoResult = groupNoResult;
    this.tvCustomService = tvCustomService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarmodelBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so it must be attached by the caller, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarmodelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. The root is added to it in the next
    // step only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_carmodel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarmodelBinding bind(@NonNull View rootView) {
    // Lookups follow field order, and the first id not found under rootView throws a
    // NullPointerException carrying that id's resource name. For example, a layout lacking
    // tv_title fails on the second lookup and never searches for the rest.
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
    }
    View viewBlock = rootView.findViewById(R.id.view_block);
    if (viewBlock == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_block));
    }
    EditText etModel = rootView.findViewById(R.id.et_model);
    if (etModel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_model));
    }
    RecyclerView rvBrand = rootView.findViewById(R.id.rv_brand);
    if (rvBrand == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_brand));
    }
    TextView tvLetter = rootView.findViewById(R.id.tv_letter);
    if (tvLetter == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_letter));
    }
    LetterSideBarView letterSideBar = rootView.findViewById(R.id.letter_side_bar);
    if (letterSideBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.letter_side_bar));
    }
    RecyclerView rvSearch = rootView.findViewById(R.id.rv_search);
    if (rvSearch == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_search));
    }
    LinearLayout groupNoResult = rootView.findViewById(R.id.group_no_result);
    if (groupNoResult == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_no_result));
    }
    TextView tvCustomService = rootView.findViewById(R.id.tv_custom_service);
    if (tvCustomService == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_custom_service));
    }
    // Each call builds a new object, so binding the same root twice gives two bindings over one
    // tree.
    return new ActivityCarmodelBinding((LinearLayout) rootView, ivBack, tvTitle, viewBlock, etModel, rvBrand, tvLetter, letterSideBar, rvSearch, groupNoResult, tvCustomService);
  }
}
