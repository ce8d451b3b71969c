/*
 * Binds layout activity_connect to twelve typed fields. inflate creates the tree and passes its
 * root to bind. bind tries each id in a set order inside a labeled block and leaves the block at
 * the first miss, throwing a NullPointerException that names that id. Otherwise it casts the root
 * to LinearLayout and hands every view to the private constructor. Callers then read views through
 * the public fields and use getRoot as the content view.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/**
 * View binding of layout/activity_connect.xml (ConnectActivity). Fields d (the wait status) and e (the
 * connected status) keep the short names its pieces use.
 */
public final class ActivityConnectBinding implements ViewBinding {
    /**
     * Only reachable through getRoot, which returns it as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.TextView tvRefresh;
    @NonNull
    public final android.widget.LinearLayout d;
    @NonNull
    public final android.widget.LinearLayout e;
    @NonNull
    public final android.widget.LinearLayout layoutScreenParams;
    @NonNull
    public final android.widget.TextView tvScreenParams;
    @NonNull
    public final android.widget.EditText etName;
    @NonNull
    public final android.widget.EditText etPwd;
    @NonNull
    public final android.widget.EditText etDevicePwd;
    @NonNull
    public final android.widget.TextView tvPwdError;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerMyDevice;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerConnect;

    /**
     * Private, so instances exist only after bind has found every view. Many parameters share a
     * type, such as the three LinearLayouts d, e and layoutScreenParams, the three EditTexts or
     * the two RecyclerViews. A swap in bind's argument list still compiles but binds the wrong
     * view.
     */
    private ActivityConnectBinding(@NonNull LinearLayout rootView, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.TextView tvRefresh, @NonNull android.widget.LinearLayout d, @NonNull android.widget.LinearLayout e, @NonNull android.widget.LinearLayout layoutScreenParams, @NonNull android.widget.TextView tvScreenParams, @NonNull android.widget.EditText etName, @NonNull android.widget.EditText etPwd, @NonNull android.widget.EditText etDevicePwd, @NonNull android.widget.TextView tvPwdError, @NonNull androidx.recyclerview.widget.RecyclerView recyclerMyDevice, @NonNull androidx.recyclerview.widget.RecyclerView recyclerConnect) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvRefresh = tvRefresh;
        this.d = d;
        this.e = e;
        this.layoutScreenParams = layoutScreenParams;
        this.tvScreenParams = tvScreenParams;
        this.etName = etName;
        this.etPwd = etPwd;
        this.etDevicePwd = etDevicePwd;
        this.tvPwdError = tvPwdError;
        this.recyclerMyDevice = recyclerMyDevice;
        this.recyclerConnect = recyclerConnect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so the inflater returns the layout's own root with params from
     * parent; it is added by hand afterwards. With attachToParent true, parent must not be null.
     */
    @NonNull
    public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for the first missing view. Throws ClassCastException if the
     * root is not a LinearLayout or if a view has another class than its field.
     */
    @NonNull
    public static ActivityConnectBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that failed.
        int id;
        // Each break skips the return below and falls through to the error path. The String named
        // missingId further down does not clash with this label, as Java keeps labels apart from
        // variables.
        missingId: {
            id = R.id.iv_back;
            // The result of findChildViewById is cast to the declared type on assignment, so a
            // view of the wrong class throws instead of giving null.
            android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_refresh;
            android.widget.TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tvRefresh == null) {
                break missingId;
            }
            // The order of these blocks decides which id is reported when several are missing: the
            // first one tried wins.
            id = R.id.layout_wait_status;
            android.widget.LinearLayout d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.layout_connect_status;
            android.widget.LinearLayout e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.layout_screen_params;
            android.widget.LinearLayout layoutScreenParams = ViewBindings.findChildViewById(rootView, id);
            if (layoutScreenParams == null) {
                break missingId;
            }
            id = R.id.tv_screen_params;
            android.widget.TextView tvScreenParams = ViewBindings.findChildViewById(rootView, id);
            if (tvScreenParams == null) {
                break missingId;
            }
            id = R.id.et_name;
            android.widget.EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            id = R.id.et_pwd;
            android.widget.EditText etPwd = ViewBindings.findChildViewById(rootView, id);
            if (etPwd == null) {
                break missingId;
            }
            id = R.id.et_device_pwd;
            android.widget.EditText etDevicePwd = ViewBindings.findChildViewById(rootView, id);
            if (etDevicePwd == null) {
                break missingId;
            }
            id = R.id.tv_pwd_error;
            android.widget.TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
            if (tvPwdError == null) {
                break missingId;
            }
            id = R.id.recycler_my_device;
            androidx.recyclerview.widget.RecyclerView recyclerMyDevice = ViewBindings.findChildViewById(rootView, id);
            if (recyclerMyDevice == null) {
                break missingId;
            }
            id = R.id.recycler_connect;
            androidx.recyclerview.widget.RecyclerView recyclerConnect = ViewBindings.findChildViewById(rootView, id);
            if (recyclerConnect == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeeded.
            return new ActivityConnectBinding((LinearLayout) rootView, ivBack, tvRefresh, d, e, layoutScreenParams, tvScreenParams, etName, etPwd, etDevicePwd, tvPwdError, recyclerMyDevice, recyclerConnect);
        }
        // Example: if et_pwd is missing, the seven earlier lookups pass and id holds R.id.et_pwd.
        // The message then ends with that id's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
