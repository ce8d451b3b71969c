/*
 * Inflates or wraps the fragment_carlife layout and keeps its LinearLayout root and nine child
 * views in final fields: a RecyclerView, four plain Views, an ImageView, a TextView, a
 * SlidingTabLayout and a ViewPager. Both inflate overloads inflate the layout detached, attach it
 * only when asked, and hand the root to bind. bind finds each id with findViewById and throws
 * immediately if one is missing, so later ids are never looked up. The private constructor
 * therefore receives nine non-null views.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.tornerex.diantu.R;

public final class FragmentCarlifeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView circleRecycler;

  /**
   * Typed only as View, so the view under load_again may be of any class. bind checks only that it
   * exists. The same holds for more, renew and retry.
   */
  @NonNull
  public final View loadAgain;

  @NonNull
  public final View more;

  @NonNull
  public final ImageView noNetworkImg;

  @NonNull
  public final TextView noNetworkText;

  @NonNull
  public final View renew;

  @NonNull
  public final View retry;

  /**
   * This is the FlycoTabLayout library's SlidingTabLayout, not a platform tab class.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager viewpager;

  private FragmentCarlifeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView circleRecycler, @NonNull View loadAgain, @NonNull View more, @NonNull ImageView noNetworkImg, @NonNull TextView noNetworkText, @NonNull View renew, @NonNull View retry, @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.circleRecycler = circleRecycler;
    this.loadAgain = loadAgain;
    this.more = more;
    this.noNetworkImg = noNetworkImg;
    this.noNetworkText = noNetworkText;
    this.renew = renew;
    this.retry = retry;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarlifeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarlifeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached here, and addView attaches it only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_carlife, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarlifeBinding bind(@NonNull View rootView) {
    // The checks run in field order and each one throws on its own. For example, if more is
    // missing, circle_recycler and load_again are found and the exception names more.
    RecyclerView circleRecycler = rootView.findViewById(R.id.circle_recycler);
    if (circleRecycler == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.circle_recycler));
    }
    View loadAgain = rootView.findViewById(R.id.load_again);
    if (loadAgain == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.load_again));
    }
    View more = rootView.findViewById(R.id.more);
    if (more == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more));
    }
    ImageView noNetworkImg = rootView.findViewById(R.id.no_network_img);
    if (noNetworkImg == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.no_network_img));
    }
    TextView noNetworkText = rootView.findViewById(R.id.no_network_text);
    if (noNetworkText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.no_network_text));
    }
    View renew = rootView.findViewById(R.id.renew);
    if (renew == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.renew));
    }
    View retry = rootView.findViewById(R.id.retry);
    if (retry == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.retry));
    }
    // findViewById is generic, so the assignment casts the result. A view with this id that is not
    // a SlidingTabLayout throws ClassCastException rather than the missing-view exception.
    SlidingTabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
    if (tabLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab_layout));
    }
    ViewPager viewpager = rootView.findViewById(R.id.viewpager);
    if (viewpager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewpager));
    }
    // The root is cast to LinearLayout and all nine views are passed in, in the constructor's
    // order.
    return new FragmentCarlifeBinding((LinearLayout) rootView, circleRecycler, loadAgain, more, noNetworkImg, noNetworkText, renew, retry, tabLayout, viewpager);
  }
}
