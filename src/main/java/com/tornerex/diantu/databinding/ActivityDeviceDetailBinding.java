/*
 * Gathers the views of one large layout into a single object whose final fields are set once, so
 * callers touch them without repeated lookups. Both inflate overloads create the layout with
 * attachToRoot false and hand its root to bind. bind fetches each id under that root and passes
 * the results, in a fixed order, to the public constructor, which stores them and then reads two
 * further views from the same root. The root must be a ConstraintLayout on every path, and bind,
 * the constructor and the field list have to change together whenever a view is added or removed.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.tornerex.diantu.ui.device.WheelView;

/**
 * View binding of layout activity_device_detail (DeviceDetailActivity). The fields keep the names its
 * callers use; DeviceDetailActivity.getViewBiding builds it through the constructor, bind() through the
 * ids. layoutConnected and rlName (the connected-network row and the name row of the connect form) are
 * looked up by id, as networkStateChange reads them.
 */
public final class ActivityDeviceDetailBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot. It is also the tree the constructor searches for
     * the two fields it fills itself, so it must already contain their ids.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /** cb_all */
    @NonNull
    public final CheckBox b;
    /** cb_device_password_visiable */
    @NonNull
    public final CheckBox c;
    /** cb_password_visiable */
    @NonNull
    public final CheckBox d;
    /** cl_connect */
    @NonNull
    public final ConstraintLayout e;
    /** cl_playlist */
    @NonNull
    public final ConstraintLayout f;
    /** cv_history */
    @NonNull
    public final CardView g;
    /** et_device_password */
    @NonNull
    public final EditText h;
    /** et_name */
    @NonNull
    public final EditText i;
    /** et_password */
    @NonNull
    public final EditText j;
    /** group_delete_anim */
    @NonNull
    public final Group k;
    /** group_delete_anim_finish */
    @NonNull
    public final Group l;
    /** group_dialog_success */
    @NonNull
    public final Group m;
    /** group_nonetwork */
    @NonNull
    public final Group n;
    /** iv_back */
    @NonNull
    public final ImageView o;
    /** iv_back_tcp */
    @NonNull
    public final ImageView p;
    /** iv_brightness_1 */
    @NonNull
    public final ImageView q;
    /** iv_brightness_2 */
    @NonNull
    public final ImageView r;
    /** iv_brightness_3 */
    @NonNull
    public final ImageView s;
    /** iv_close_history */
    @NonNull
    public final ImageView t;
    /** iv_custom_service */
    @NonNull
    public final ImageView u;
    /** iv_device_info */
    @NonNull
    public final TextView v;
    /** iv_is_connect */
    @NonNull
    public final ImageView w;
    /** iv_last */
    @NonNull
    public final TextView x;
    /** iv_light_up */
    @NonNull
    public final ImageView y;
    /** iv_list */
    @NonNull
    public final TextView z;
    /** iv_music_grove */
    @NonNull
    public final TextView A;
    /** iv_network_type */
    @NonNull
    public final ImageView B;
    /** iv_new_version */
    @NonNull
    public final ImageView C;
    /** iv_next */
    @NonNull
    public final TextView D;
    /** iv_play_mode */
    @NonNull
    public final ImageView E;
    /** iv_playing */
    @NonNull
    public final ImageView F;
    /** iv_playlist_delete */
    @NonNull
    public final ImageView G;
    /** ll_times */
    @NonNull
    public final LinearLayout H;
    /** rv_history */
    @NonNull
    public final RecyclerView I;
    /** rv_playlist */
    @NonNull
    public final RecyclerView J;
    /** rv_playlist_delete */
    @NonNull
    public final RecyclerView K;
    /** sb_brightness */
    @NonNull
    public final SeekBar L;
    /** switch_connect */
    @NonNull
    public final Switch M;
    /** tv_brightness_adjustment */
    @NonNull
    public final TextView N;
    /** tv_change_pwd_title */
    @NonNull
    public final TextView O;
    /** tv_connect */
    @NonNull
    public final TextView P;
    /** tv_connect_tip1 */
    @NonNull
    public final TextView Q;
    /** tv_connect_tip4 */
    @NonNull
    public final TextView R;
    /** tv_connect_tip5 */
    @NonNull
    public final TextView S;
    /** tv_delete_anim */
    @NonNull
    public final TextView T;
    /** tv_delete_device */
    @NonNull
    public final TextView U;
    /** tv_device_name */
    @NonNull
    public final TextView V;
    /** tv_device_pwd_error */
    @NonNull
    public final TextView W;
    /** tv_dialog_content */
    @NonNull
    public final TextView X;
    /** tv_finish */
    @NonNull
    public final TextView Y;
    /** tv_forgot_device_pwd */
    @NonNull
    public final TextView Z;
    /** tv_high */
    @NonNull
    public final TextView b0;
    /** tv_low */
    @NonNull
    public final TextView c0;
    /** tv_network_status */
    @NonNull
    public final TextView d0;
    /** tv_nonetwork_refresh */
    @NonNull
    public final TextView e0;
    /** tv_number */
    @NonNull
    public final TextView f0;
    /** tv_ok */
    @NonNull
    public final TextView g0;
    /** tv_open_ap_tips */
    @NonNull
    public final TextView h0;
    /** tv_play_mode */
    @NonNull
    public final TextView i0;
    /** tv_play_times */
    @NonNull
    public final TextView j0;
    /** tv_play_times_title */
    @NonNull
    public final TextView k0;
    /** tv_playlist_mode */
    @NonNull
    public final TextView l0;
    /** tv_playlist_title */
    @NonNull
    public final TextView m0;
    /** tv_switch */
    @NonNull
    public final TextView n0;
    /** tv_title */
    @NonNull
    public final TextView o0;
    /** tv_wv_cancel */
    @NonNull
    public final TextView p0;
    /** tv_wv_commit */
    @NonNull
    public final TextView q0;
    /** v_delete_anim */
    @NonNull
    public final View r0;
    /** v_dialog_bg */
    @NonNull
    public final View s0;
    /** v_nonetworkr_bg */
    @NonNull
    public final View t0;
    /** v_not_connect */
    @NonNull
    public final View u0;
    /** v_playlist_shadow */
    @NonNull
    public final View v0;
    /** v_seekbar_bg */
    @NonNull
    public final View w0;
    /** wv_times */
    @NonNull
    public final WheelView x0;
    /** layout_connected */
    @NonNull
    public final View layoutConnected;
    /** rl_name */
    @NonNull
    public final View rlName;

    /**
     * Because it is public, code that already holds the views can build the binding directly
     * without bind. Each argument goes to the field of the same name with no lookup. rootView must
     * be the full inflated tree, not just any ConstraintLayout, because the last two fields are
     * read from it here rather than passed in.
     */
    public ActivityDeviceDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox b,
            @NonNull CheckBox c,
            @NonNull CheckBox d,
            @NonNull ConstraintLayout e,
            @NonNull ConstraintLayout f,
            @NonNull CardView g,
            @NonNull EditText h,
            @NonNull EditText i,
            @NonNull EditText j,
            @NonNull Group k,
            @NonNull Group l,
            @NonNull Group m,
            @NonNull Group n,
            @NonNull ImageView o,
            @NonNull ImageView p,
            @NonNull ImageView q,
            @NonNull ImageView r,
            @NonNull ImageView s,
            @NonNull ImageView t,
            @NonNull ImageView u,
            @NonNull TextView v,
            @NonNull ImageView w,
            @NonNull TextView x,
            @NonNull ImageView y,
            @NonNull TextView z,
            @NonNull TextView A,
            @NonNull ImageView B,
            @NonNull ImageView C,
            @NonNull TextView D,
            @NonNull ImageView E,
            @NonNull ImageView F,
            @NonNull ImageView G,
            @NonNull LinearLayout H,
            @NonNull RecyclerView I,
            @NonNull RecyclerView J,
            @NonNull RecyclerView K,
            @NonNull SeekBar L,
            @NonNull Switch M,
            @NonNull TextView N,
            @NonNull TextView O,
            @NonNull TextView P,
            @NonNull TextView Q,
            @NonNull TextView R,
            @NonNull TextView S,
            @NonNull TextView T,
            @NonNull TextView U,
            @NonNull TextView V,
            @NonNull TextView W,
            @NonNull TextView X,
            @NonNull TextView Y,
            @NonNull TextView Z,
            @NonNull TextView b0,
            @NonNull TextView c0,
            @NonNull TextView d0,
            @NonNull TextView e0,
            @NonNull TextView f0,
            @NonNull TextView g0,
            @NonNull TextView h0,
            @NonNull TextView i0,
            @NonNull TextView j0,
            @NonNull TextView k0,
            @NonNull TextView l0,
            @NonNull TextView m0,
            @NonNull TextView n0,
            @NonNull TextView o0,
            @NonNull TextView p0,
            @NonNull TextView q0,
            @NonNull View r0,
            @NonNull View s0,
            @NonNull View t0,
            @NonNull View u0,
            @NonNull View v0,
            @NonNull View w0,
            @NonNull WheelView x0) {
        // Every field is final and assigned only in this constructor, so a binding stays tied to
        // these exact views; a re-inflated layout needs a new binding.
        this.rootView = rootView;
        // The assignments mirror the parameter list. Renaming a field means changing its
        // parameter, this line and the matching lookup in bind together.
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
        this.N = N;
        this.O = O;
        this.P = P;
        this.Q = Q;
        this.R = R;
        this.S = S;
        this.T = T;
        this.U = U;
        this.V = V;
        this.W = W;
        this.X = X;
        this.Y = Y;
        this.Z = Z;
        this.b0 = b0;
        this.c0 = c0;
        this.d0 = d0;
        this.e0 = e0;
        this.f0 = f0;
        this.g0 = g0;
        this.h0 = h0;
        this.i0 = i0;
        this.j0 = j0;
        this.k0 = k0;
        this.l0 = l0;
        this.m0 = m0;
        this.n0 = n0;
        this.o0 = o0;
        this.p0 = p0;
        this.q0 = q0;
        this.r0 = r0;
        this.s0 = s0;
        this.t0 = t0;
        this.u0 = u0;
        this.v0 = v0;
        this.w0 = w0;
        this.x0 = x0;
        // View.findViewById matches rootView itself and then searches its whole subtree. The field
        // is declared as View, so whatever view carries this id is accepted without a cast. These
        // last two lookups use the parameter rootView, so they do not depend on the assignment
        // order above.
        this.layoutConnected = rootView.findViewById(com.tornerex.diantu.R.id.layout_connected);
        // Same lookup as the line above, for rl_name; like layoutConnected, it stays unset by bind
        // and is filled only here.
        this.rlName = rootView.findViewById(com.tornerex.diantu.R.id.rl_name);
    }

    /**
     * Returns the same ConstraintLayout given to the constructor, typed as such so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the attach branch below is never taken. With
        // no parent, the root's layout_ attributes are not turned into layout params, and the view
        // stays detached until the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here on every call: with true, inflate would return parent instead
        // of the new root, and bind would receive the wrong view. A non-null parent still supplies
        // layout params for the root.
        View root = inflater.inflate(com.tornerex.diantu.R.layout.activity_device_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or calling addView on it
            // throws NullPointerException; with false the view stays detached.
            parent.addView(root);
        }
        // bind runs after any attaching, so the binding wraps the same root whether or not it was
        // added to parent.
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout, not only the ones produced by inflate.
     * rootView must be a ConstraintLayout, or the cast below throws ClassCastException.
     */
    @NonNull
    public static ActivityDeviceDetailBinding bind(@NonNull View rootView) {
        // The lookups must stay in constructor parameter order. Many neighbours share a type,
        // TextView most of all, so swapping two of them still compiles but binds the wrong views;
        // each findViewById call takes its type from the parameter it feeds. Example:
        // iv_device_info, iv_last, iv_list, iv_music_grove and iv_next feed the TextView
        // parameters v, x, z, A and D, so those views must be TextViews despite the iv_ prefix.
        // Any mismatch throws ClassCastException during this call.
        return new ActivityDeviceDetailBinding((ConstraintLayout) rootView,
                rootView.findViewById(com.tornerex.diantu.R.id.cb_all),
                rootView.findViewById(com.tornerex.diantu.R.id.cb_device_password_visiable),
                rootView.findViewById(com.tornerex.diantu.R.id.cb_password_visiable),
                rootView.findViewById(com.tornerex.diantu.R.id.cl_connect),
                rootView.findViewById(com.tornerex.diantu.R.id.cl_playlist),
                rootView.findViewById(com.tornerex.diantu.R.id.cv_history),
                rootView.findViewById(com.tornerex.diantu.R.id.et_device_password),
                rootView.findViewById(com.tornerex.diantu.R.id.et_name),
                rootView.findViewById(com.tornerex.diantu.R.id.et_password),
                rootView.findViewById(com.tornerex.diantu.R.id.group_delete_anim),
                rootView.findViewById(com.tornerex.diantu.R.id.group_delete_anim_finish),
                rootView.findViewById(com.tornerex.diantu.R.id.group_dialog_success),
                rootView.findViewById(com.tornerex.diantu.R.id.group_nonetwork),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_back),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_back_tcp),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_brightness_1),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_brightness_2),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_brightness_3),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_close_history),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_custom_service),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_device_info),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_is_connect),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_last),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_light_up),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_list),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_music_grove),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_network_type),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_new_version),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_next),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_play_mode),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_playing),
                rootView.findViewById(com.tornerex.diantu.R.id.iv_playlist_delete),
                rootView.findViewById(com.tornerex.diantu.R.id.ll_times),
                rootView.findViewById(com.tornerex.diantu.R.id.rv_history),
                rootView.findViewById(com.tornerex.diantu.R.id.rv_playlist),
                rootView.findViewById(com.tornerex.diantu.R.id.rv_playlist_delete),
                rootView.findViewById(com.tornerex.diantu.R.id.sb_brightness),
                rootView.findViewById(com.tornerex.diantu.R.id.switch_connect),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_brightness_adjustment),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_change_pwd_title),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_connect),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_connect_tip1),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_connect_tip4),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_connect_tip5),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_delete_anim),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_delete_device),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_device_name),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_device_pwd_error),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_dialog_content),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_finish),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_forgot_device_pwd),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_high),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_low),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_network_status),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_nonetwork_refresh),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_number),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_ok),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_open_ap_tips),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_play_mode),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_play_times),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_play_times_title),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_playlist_mode),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_playlist_title),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_switch),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_title),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_wv_cancel),
                rootView.findViewById(com.tornerex.diantu.R.id.tv_wv_commit),
                rootView.findViewById(com.tornerex.diantu.R.id.v_delete_anim),
                rootView.findViewById(com.tornerex.diantu.R.id.v_dialog_bg),
                rootView.findViewById(com.tornerex.diantu.R.id.v_nonetworkr_bg),
                rootView.findViewById(com.tornerex.diantu.R.id.v_not_connect),
                rootView.findViewById(com.tornerex.diantu.R.id.v_playlist_shadow),
                rootView.findViewById(com.tornerex.diantu.R.id.v_seekbar_bg),
                rootView.findViewById(com.tornerex.diantu.R.id.wv_times));
    }
}
