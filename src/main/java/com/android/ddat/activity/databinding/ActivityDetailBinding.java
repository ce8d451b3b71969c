/*
 * Gives typed, final references to the views of the activity_detail layout, so screen code reaches
 * each widget through a field instead of looking it up by ID again. Both inflate overloads inflate
 * the layout and then hand the new tree to bind. Code that already holds a tree inflated from this
 * layout can call bind directly. bind looks up each of the 27 child views by ID, throws at the
 * first one that is absent, and only after every lookup succeeds builds the instance through the
 * private constructor. A binding is tied to the one tree it was built from; inflating again yields
 * a new binding with new view references.
 */
package com.android.ddat.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.android.ddat.activity.R;

/** Generated-style view binding of layout activity_detail.xml. */
public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Root of the tree handed to bind, narrowed to FrameLayout by the cast in bind; it is exposed
   * only through getRoot, so callers cannot swap it for another view.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Like every public field below, this is final and set once from the lookup in bind, so it is
   * never null after construction.
   */
  @NonNull
  public final com.android.ddat.ui.emptyview.EmptyView emptyView;

  /**
   * Banner and its indicator come from the pager2banner library; this binding only holds them, and
   * the code that uses the binding must supply their pages and connect the indicator.
   */
  @NonNull
  public final com.to.aboomy.pager2banner.Banner vpActivityImages;

  @NonNull
  public final com.to.aboomy.pager2banner.IndicatorView circlePageIndicator;

  @NonNull
  public final android.widget.TextView tvActivityTitle;

  @NonNull
  public final android.widget.TextView tvActivityPriceType;

  @NonNull
  public final android.widget.TextView tvActivityPrice;

  @NonNull
  public final android.widget.TextView tvActivityTime;

  @NonNull
  public final android.widget.TextView tvActivitySingUpEndTime;

  @NonNull
  public final android.widget.TextView tvActivityLocation;

  @NonNull
  public final android.widget.ImageView ivActivityNavi;

  @NonNull
  public final android.widget.TextView tvActivitySingUpInfo;

  @NonNull
  public final android.widget.TextView tvClubGroupChat;

  @NonNull
  public final android.widget.TextView tvActivityDetail;

  /**
   * Held as a plain View, so only View members such as setVisibility are available without a cast.
   */
  @NonNull
  public final android.view.View vDividerTwo;

  @NonNull
  public final android.widget.TextView tvActivityReviewTitle;

  @NonNull
  public final android.widget.TextView tvActivityReviewMore;

  @NonNull
  public final android.widget.ImageView ivActivityReviewQuote;

  @NonNull
  public final android.widget.TextView tvActivityReviewContent;

  /**
   * Bound with no adapter or layout manager; code that uses the binding must set both before the
   * list shows anything.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvActivityReviewImages;

  /**
   * Only the container is bound; whatever it holds is added at runtime by other code, since the
   * layout gives it no ID'd children that this binding knows of.
   */
  @NonNull
  public final android.widget.FrameLayout flCommentsContainer;

  /**
   * This field and the four after it share the ivToolbar or tvToolbar prefix; the binding treats
   * them no differently from the other fields.
   */
  @NonNull
  public final android.widget.ImageView ivToolbarBack;

  @NonNull
  public final android.widget.ImageView ivToolbarClubImage;

  @NonNull
  public final android.widget.TextView tvToolbarClubName;

  @NonNull
  public final android.widget.ImageView ivToolbarShare;

  @NonNull
  public final android.widget.ImageView ivToolbarClubMenu;

  @NonNull
  public final android.widget.ImageView ivPublishReviewDynamic;

  /**
   * A custom widget type from the activitydetail package; bind fails with a ClassCastException
   * rather than a NullPointerException if the view found under btnAction is of another class.
   */
  @NonNull
  public final com.android.ddat.activity.activitydetail.widght.ActivityActionButton btnAction;

  /**
   * Private, so every instance comes from bind. Arguments are stored without checks because bind
   * has already rejected each null lookup, and the argument order must match the call at the end
   * of bind exactly, since many parameters share the TextView or ImageView type and a swap would
   * still compile.
   */
  private ActivityDetailBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.android.ddat.ui.emptyview.EmptyView emptyView, @NonNull com.to.aboomy.pager2banner.Banner vpActivityImages, @NonNull com.to.aboomy.pager2banner.IndicatorView circlePageIndicator, @NonNull android.widget.TextView tvActivityTitle, @NonNull android.widget.TextView tvActivityPriceType, @NonNull android.widget.TextView tvActivityPrice, @NonNull android.widget.TextView tvActivityTime, @NonNull android.widget.TextView tvActivitySingUpEndTime, @NonNull android.widget.TextView tvActivityLocation, @NonNull android.widget.ImageView ivActivityNavi, @NonNull android.widget.TextView tvActivitySingUpInfo, @NonNull android.widget.TextView tvClubGroupChat, @NonNull android.widget.TextView tvActivityDetail, @NonNull android.view.View vDividerTwo, @NonNull android.widget.TextView tvActivityReviewTitle, @NonNull android.widget.TextView tvActivityReviewMore, @NonNull android.widget.ImageView ivActivityReviewQuote, @NonNull android.widget.TextView tvActivityReviewContent, @NonNull androidx.recyclerview.widget.RecyclerView rvActivityReviewImages, @NonNull android.widget.FrameLayout flCommentsContainer, @NonNull android.widget.ImageView ivToolbarBack, @NonNull android.widget.ImageView ivToolbarClubImage, @NonNull android.widget.TextView tvToolbarClubName, @NonNull android.widget.ImageView ivToolbarShare, @NonNull android.widget.ImageView ivToolbarClubMenu, @NonNull android.widget.ImageView ivPublishReviewDynamic, @NonNull com.android.ddat.activity.activitydetail.widght.ActivityActionButton btnAction) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.vpActivityImages = vpActivityImages;
    this.circlePageIndicator = circlePageIndicator;
    this.tvActivityTitle = tvActivityTitle;
    this.tvActivityPriceType = tvActivityPriceType;
    this.tvActivityPrice = tvActivityPrice;
    this.tvActivityTime = tvActivityTime;
    this.tvActivitySingUpEndTime = tvActivitySingUpEndTime;
    this.tvActivityLocation = tvActivityLocation;
    this.ivActivityNavi = ivActivityNavi;
    this.tvActivitySingUpInfo = tvActivitySingUpInfo;
    this.tvClubGroupChat = tvClubGroupChat;
    this.tvActivityDetail = tvActivityDetail;
    this.vDividerTwo = vDividerTwo;
    this.tvActivityReviewTitle = tvActivityReviewTitle;
    this.tvActivityReviewMore = tvActivityReviewMore;
    this.ivActivityReviewQuote = ivActivityReviewQuote;
    this.tvActivityReviewContent = tvActivityReviewContent;
    this.rvActivityReviewImages = rvActivityReviewImages;
    this.flCommentsContainer = flCommentsContainer;
    this.ivToolbarBack = ivToolbarBack;
    this.ivToolbarClubImage = ivToolbarClubImage;
    this.tvToolbarClubName = tvToolbarClubName;
    this.ivToolbarShare = ivToolbarShare;
    this.ivToolbarClubMenu = ivToolbarClubMenu;
    this.ivPublishReviewDynamic = ivPublishReviewDynamic;
    this.btnAction = btnAction;
  }

  /**
   * Returns the same FrameLayout on every call, narrowed from the View that ViewBinding declares,
   * so callers can use it as a FrameLayout without casting; it is the view to set as the screen's
   * content.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no LayoutParams from a parent and is not
   * attached; the caller attaches it, for example with setContentView.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in two steps so that bind always receives the layout's own root, whether or
   * not the caller asked for attachment.
   */
  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent, not
    // the inflated root, and bind would then search the parent and try to cast it to FrameLayout.
    // The parent is still passed so the root's layout_ attributes become LayoutParams suited to
    // that parent.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException, so true
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a FrameLayout and whose descendants carry the 27 IDs;
   * findViewById searches the root and its children and takes the first match for each ID. Lookups
   * run in field order and stop at the first missing view, so a failed bind never yields a partial
   * binding.
   */
  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    com.android.ddat.ui.emptyview.EmptyView emptyView = rootView.findViewById(R.id.emptyView);
    if (emptyView == null) {
      // getResourceName turns the numeric ID into its full package:type/entry name, so the message
      // names the missing view (its entry here is emptyView) instead of showing a bare integer.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.emptyView));
    }
    com.to.aboomy.pager2banner.Banner vpActivityImages = rootView.findViewById(R.id.vpActivityImages);
    if (vpActivityImages == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vpActivityImages));
    }
    com.to.aboomy.pager2banner.IndicatorView circlePageIndicator = rootView.findViewById(R.id.circlePageIndicator);
    if (circlePageIndicator == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.circlePageIndicator));
    }
    android.widget.TextView tvActivityTitle = rootView.findViewById(R.id.tvActivityTitle);
    if (tvActivityTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityTitle));
    }
    android.widget.TextView tvActivityPriceType = rootView.findViewById(R.id.tvActivityPriceType);
    if (tvActivityPriceType == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityPriceType));
    }
    android.widget.TextView tvActivityPrice = rootView.findViewById(R.id.tvActivityPrice);
    if (tvActivityPrice == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityPrice));
    }
    android.widget.TextView tvActivityTime = rootView.findViewById(R.id.tvActivityTime);
    if (tvActivityTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityTime));
    }
    android.widget.TextView tvActivitySingUpEndTime = rootView.findViewById(R.id.tvActivitySingUpEndTime);
    if (tvActivitySingUpEndTime == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivitySingUpEndTime));
    }
    android.widget.TextView tvActivityLocation = rootView.findViewById(R.id.tvActivityLocation);
    if (tvActivityLocation == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityLocation));
    }
    android.widget.ImageView ivActivityNavi = rootView.findViewById(R.id.ivActivityNavi);
    if (ivActivityNavi == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivActivityNavi));
    }
    android.widget.TextView tvActivitySingUpInfo = rootView.findViewById(R.id.tvActivitySingUpInfo);
    if (tvActivitySingUpInfo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivitySingUpInfo));
    }
    android.widget.TextView tvClubGroupChat = rootView.findViewById(R.id.tvClubGroupChat);
    if (tvClubGroupChat == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvClubGroupChat));
    }
    android.widget.TextView tvActivityDetail = rootView.findViewById(R.id.tvActivityDetail);
    if (tvActivityDetail == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityDetail));
    }
    android.view.View vDividerTwo = rootView.findViewById(R.id.vDividerTwo);
    if (vDividerTwo == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vDividerTwo));
    }
    android.widget.TextView tvActivityReviewTitle = rootView.findViewById(R.id.tvActivityReviewTitle);
    if (tvActivityReviewTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityReviewTitle));
    }
    android.widget.TextView tvActivityReviewMore = rootView.findViewById(R.id.tvActivityReviewMore);
    if (tvActivityReviewMore == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityReviewMore));
    }
    android.widget.ImageView ivActivityReviewQuote = rootView.findViewById(R.id.ivActivityReviewQuote);
    if (ivActivityReviewQuote == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivActivityReviewQuote));
    }
    android.widget.TextView tvActivityReviewContent = rootView.findViewById(R.id.tvActivityReviewContent);
    if (tvActivityReviewContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvActivityReviewContent));
    }
    androidx.recyclerview.widget.RecyclerView rvActivityReviewImages = rootView.findViewById(R.id.rvActivityReviewImages);
    if (rvActivityReviewImages == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rvActivityReviewImages));
    }
    android.widget.FrameLayout flCommentsContainer = rootView.findViewById(R.id.flCommentsContainer);
    if (flCommentsContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.flCommentsContainer));
    }
    android.widget.ImageView ivToolbarBack = rootView.findViewById(R.id.ivToolbarBack);
    if (ivToolbarBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToolbarBack));
    }
    android.widget.ImageView ivToolbarClubImage = rootView.findViewById(R.id.ivToolbarClubImage);
    if (ivToolbarClubImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToolbarClubImage));
    }
    android.widget.TextView tvToolbarClubName = rootView.findViewById(R.id.tvToolbarClubName);
    if (tvToolbarClubName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvToolbarClubName));
    }
    android.widget.ImageView ivToolbarShare = rootView.findViewById(R.id.ivToolbarShare);
    if (ivToolbarShare == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToolbarShare));
    }
    android.widget.ImageView ivToolbarClubMenu = rootView.findViewById(R.id.ivToolbarClubMenu);
    if (ivToolbarClubMenu == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivToolbarClubMenu));
    }
    android.widget.ImageView ivPublishReviewDynamic = rootView.findViewById(R.id.ivPublishReviewDynamic);
    if (ivPublishReviewDynamic == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivPublishReviewDynamic));
    }
    com.android.ddat.activity.activitydetail.widght.ActivityActionButton btnAction = rootView.findViewById(R.id.btnAction);
    if (btnAction == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnAction));
    }
    // The cast runs only after every lookup has succeeded, so a root that is not a FrameLayout
    // fails here with a ClassCastException even when all children are present.
    return new ActivityDetailBinding((android.widget.FrameLayout) rootView, emptyView, vpActivityImages, circlePageIndicator, tvActivityTitle, tvActivityPriceType, tvActivityPrice, tvActivityTime, tvActivitySingUpEndTime, tvActivityLocation, ivActivityNavi, tvActivitySingUpInfo, tvClubGroupChat, tvActivityDetail, vDividerTwo, tvActivityReviewTitle, tvActivityReviewMore, ivActivityReviewQuote, tvActivityReviewContent, rvActivityReviewImages, flCommentsContainer, ivToolbarBack, ivToolbarClubImage, tvToolbarClubName, ivToolbarShare, ivToolbarClubMenu, ivPublishReviewDynamic, btnAction);
  }
}
