/*
 * Binds layout activity_ad_webview to four views: a FrameLayout, an ImageView, a TextView and a
 * WebView. inflate creates the tree from R.layout.activity_ad_webview and hands the root to bind.
 * bind finds fl_video, iv_back, tv_title and web_view in that order and, once all are present,
 * builds the binding around the root cast to ConstraintLayout. A missing id stops bind with a
 * NullPointerException naming it, so every field of a created binding is non-null, as its @NonNull
 * mark states.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_ad_webview.xml: one field a view the code uses, found by its id. */
public final class ActivityAdWebviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout flVideo;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final WebView webView;

    private ActivityAdWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flVideo, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull WebView webView) {
        this.rootView = rootView;
        this.flVideo = flVideo;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's XML layout parameters are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Although parent is @Nullable, it must be non-null when attachToParent is true, since
        // addView is then called on it.
        View root = inflater.inflate(R.layout.activity_ad_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdWebviewBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks to the throw below, with id holding the id that failed.
        missingId: {
            id = R.id.fl_video;
            FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
            if (flVideo == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.web_view;
            // The WebView is taken from the inflated layout; binding neither configures it nor
            // loads anything into it.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityAdWebviewBinding((ConstraintLayout) rootView, flVideo, ivBack, tvTitle, webView);
        }
        // getResourceName gives the package:id/name form of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
