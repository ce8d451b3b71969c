/*
 * Wraps layout dialog_download_scrawl, a LinearLayout root holding three TextViews. Either inflate
 * overload ends in bind. bind checks the three ids in the order tv_cancel, tv_download_album,
 * tv_download_local and throws a NullPointerException naming the first one it cannot find.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/dialog_download_scrawl.xml: one field a view the code uses, found by its id. */
public final class DialogDownloadScrawlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDownloadAlbum;

    @NonNull
    public final TextView tvDownloadLocal;

    /**
     * Private; only bind calls it, after confirming that all three views exist.
     */
    private DialogDownloadScrawlBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvDownloadAlbum, @NonNull TextView tvDownloadLocal) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvDownloadAlbum = tvDownloadAlbum;
        this.tvDownloadLocal = tvDownloadLocal;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDownloadScrawlBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDownloadScrawlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the layout root, not the parent, comes back. It is added
        // manually below when asked, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_download_scrawl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDownloadScrawlBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break names the missing view. For example, if only
        // tv_download_local is absent, the first two are found and the exception names
        // tv_download_local.
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_download_album;
            TextView tvDownloadAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadAlbum == null) {
                break missingId;
            }
            id = R.id.tv_download_local;
            TextView tvDownloadLocal = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadLocal == null) {
                break missingId;
            }
            // Reached only when all three views exist; a root that is not a LinearLayout throws
            // ClassCastException here.
            return new DialogDownloadScrawlBinding((LinearLayout) rootView, tvCancel, tvDownloadAlbum, tvDownloadLocal);
        }
        // getResourceName gives the failing id as package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

