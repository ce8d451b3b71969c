package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.tornerex.diantu.R;

public final class ActivityScrawlOthersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout b;

  @NonNull
  public final ImageView e;

  @NonNull
  public final TextView I;

  @NonNull
  public final ImageView j;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ImageView i;

  @NonNull
  public final TextView F;

  @NonNull
  public final TextView z;

  @NonNull
  public final RecyclerView q;

  @NonNull
  public final TextView y;

  @NonNull
  public final TextView G;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView A;

  @NonNull
  public final TextView H;

  @NonNull
  public final ImageView L;

  @NonNull
  public final TextView f;

  @NonNull
  public final ImageView h;

  @NonNull
  public final LinearLayout p;

  @NonNull
  public final SlidingTabLayout r;

  @NonNull
  public final ViewPager P;

  @NonNull
  public final LinearLayout l;

  @NonNull
  public final TextView t;

  @NonNull
  public final View c;

  @NonNull
  public final View O;

  @NonNull
  public final LinearLayout k;

  @NonNull
  public final TextView J;

  @NonNull
  public final TextView K;

  @NonNull
  public final FrameLayout m;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView v;

  @NonNull
  public final TextView u;

  @NonNull
  public final FrameLayout n;

  @NonNull
  public final LinearLayout o;

  @NonNull
  public final TextView E;

  @NonNull
  public final LinearLayout D;

  @NonNull
  public final TextView C;

  @NonNull
  public final TextView B;

  private ActivityScrawlOthersBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout b, @NonNull ImageView e, @NonNull TextView I, @NonNull ImageView j, @NonNull ImageView g, @NonNull ImageView d, @NonNull ImageView i, @NonNull TextView F, @NonNull TextView z, @NonNull RecyclerView q, @NonNull TextView y, @NonNull TextView G, @NonNull TextView x, @NonNull TextView w, @NonNull TextView A, @NonNull TextView H, @NonNull ImageView L, @NonNull TextView f, @NonNull ImageView h, @NonNull LinearLayout p, @NonNull SlidingTabLayout r, @NonNull ViewPager P, @NonNull LinearLayout l, @NonNull TextView t, @NonNull View c, @NonNull View O, @NonNull LinearLayout k, @NonNull TextView J, @NonNull TextView K, @NonNull FrameLayout m, @NonNull TextView s, @NonNull TextView v, @NonNull TextView u, @NonNull FrameLayout n, @NonNull LinearLayout o, @NonNull TextView E, @NonNull LinearLayout D, @NonNull TextView C, @NonNull TextView B) {
    this.rootView = rootView;
    this.b = b;
    this.e = e;
    this.I = I;
    this.j = j;
    this.g = g;
    this.d = d;
    this.i = i;
    this.F = F;
    this.z = z;
    this.q = q;
    this.y = y;
    this.G = G;
    this.x = x;
    this.w = w;
    this.A = A;
    this.H = H;
    this.L = L;
    this.f = f;
    this.h = h;
    this.p = p;
    this.r = r;
    this.P = P;
    this.l = l;
    this.t = t;
    this.c = c;
    this.O = O;
    this.k = k;
    this.J = J;
    this.K = K;
    this.m = m;
    this.s = s;
    this.v = v;
    this.u = u;
    this.n = n;
    this.o = o;
    this.E = E;
    this.D = D;
    this.C = C;
    this.B = B;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScrawlOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScrawlOthersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scrawl_others, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScrawlOthersBinding bind(@NonNull View rootView) {
    AppBarLayout b = rootView.findViewById(R.id.others_appbar);
    if (b == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_appbar));
    }
    ImageView e = rootView.findViewById(R.id.others_back);
    if (e == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_back));
    }
    TextView I = rootView.findViewById(R.id.others_title_collapsed);
    if (I == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_title_collapsed));
    }
    ImageView j = rootView.findViewById(R.id.others_share);
    if (j == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_share));
    }
    ImageView g = rootView.findViewById(R.id.others_menu);
    if (g == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu));
    }
    ImageView d = rootView.findViewById(R.id.others_avatar);
    if (d == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_avatar));
    }
    ImageView i = rootView.findViewById(R.id.others_gender);
    if (i == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_gender));
    }
    TextView F = rootView.findViewById(R.id.others_nickname);
    if (F == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_nickname));
    }
    TextView z = rootView.findViewById(R.id.others_level);
    if (z == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_level));
    }
    RecyclerView q = rootView.findViewById(R.id.others_level_list);
    if (q == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_level_list));
    }
    TextView y = rootView.findViewById(R.id.others_ip);
    if (y == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_ip));
    }
    TextView G = rootView.findViewById(R.id.others_signature);
    if (G == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_signature));
    }
    TextView x = rootView.findViewById(R.id.others_attention_num);
    if (x == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_attention_num));
    }
    TextView w = rootView.findViewById(R.id.others_fans_num);
    if (w == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_fans_num));
    }
    TextView A = rootView.findViewById(R.id.others_like_num);
    if (A == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_like_num));
    }
    TextView H = rootView.findViewById(R.id.others_integral);
    if (H == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_integral));
    }
    ImageView L = rootView.findViewById(R.id.others_background);
    if (L == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_background));
    }
    TextView f = rootView.findViewById(R.id.others_follow);
    if (f == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_follow));
    }
    ImageView h = rootView.findViewById(R.id.others_menu_more);
    if (h == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu_more));
    }
    LinearLayout p = rootView.findViewById(R.id.others_content);
    if (p == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_content));
    }
    SlidingTabLayout r = rootView.findViewById(R.id.others_tabs);
    if (r == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_tabs));
    }
    ViewPager P = rootView.findViewById(R.id.others_pager);
    if (P == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_pager));
    }
    LinearLayout l = rootView.findViewById(R.id.others_blacklisted);
    if (l == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_blacklisted));
    }
    TextView t = rootView.findViewById(R.id.others_blacklisted_text);
    if (t == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_blacklisted_text));
    }
    View c = rootView.findViewById(R.id.others_loading);
    if (c == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_loading));
    }
    View O = rootView.findViewById(R.id.others_share_mask);
    if (O == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_share_mask));
    }
    LinearLayout k = rootView.findViewById(R.id.others_share_panel);
    if (k == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_share_panel));
    }
    TextView J = rootView.findViewById(R.id.others_share_session);
    if (J == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_share_session));
    }
    TextView K = rootView.findViewById(R.id.others_share_timeline);
    if (K == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_share_timeline));
    }
    FrameLayout m = rootView.findViewById(R.id.others_menu_panel);
    if (m == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu_panel));
    }
    TextView s = rootView.findViewById(R.id.others_menu_blacklist);
    if (s == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu_blacklist));
    }
    TextView v = rootView.findViewById(R.id.others_menu_complain);
    if (v == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu_complain));
    }
    TextView u = rootView.findViewById(R.id.others_menu_close);
    if (u == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_menu_close));
    }
    FrameLayout n = rootView.findViewById(R.id.others_dynamic_panel);
    if (n == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_panel));
    }
    LinearLayout o = rootView.findViewById(R.id.others_dynamic_owner);
    if (o == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_owner));
    }
    TextView E = rootView.findViewById(R.id.others_dynamic_visibility);
    if (E == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_visibility));
    }
    LinearLayout D = rootView.findViewById(R.id.others_dynamic_guest);
    if (D == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_guest));
    }
    TextView C = rootView.findViewById(R.id.others_dynamic_report);
    if (C == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_report));
    }
    TextView B = rootView.findViewById(R.id.others_dynamic_cancel);
    if (B == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.others_dynamic_cancel));
    }
    return new ActivityScrawlOthersBinding((FrameLayout) rootView, b, e, I, j, g, d, i, F, z, q, y, G, x, w, A, H, L, f, h, p, r, P, l, t, c, O, k, J, K, m, s, v, u, n, o, E, D, C, B);
  }
}
