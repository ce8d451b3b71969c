/*
 * Wraps the animation screen's views in one object. Both inflate overloads build the tree from
 * R.layout.activity_animation and call bind. bind resolves forty required ids under the root, one
 * after another, and passes the root and those views to the private constructor. The lookup order
 * matches both the constructor's parameter order and the field order, so each local flows into the
 * field of the same name. Among the lookups are a project widget of type PixelGraffitiView and a
 * ConstraintLayout nested below the root, resolved like any other view. Every public field ends up
 * non-null, or bind throws before a binding is created.
 */
package com.tornerex.diantu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tornerex.diantu.R;

/** View binding of layout/activity_animation.xml: one final field for each view with an id. */
public final class ActivityAnimationBinding implements ViewBinding {
    /**
     * Private and exposed through getRoot, whose return type narrows ViewBinding's View to
     * ConstraintLayout.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Resolved from R.id.rv_graffiti_animation; the field and id names differ, so search the
     * layout by the id, not by this name.
     */
    public final androidx.recyclerview.widget.RecyclerView rvFrames;
    /**
     * Typed as the project's PixelGraffitiView, so the layout must declare that class, or a
     * subclass, under R.id.preview_view. Any other view there fails the implicit cast in bind.
     */
    public final com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView previewView;
    public final android.widget.LinearLayout emptyLayout;
    public final android.widget.TextView tvRevoke;
    public final android.widget.TextView tvArraySize;
    public final android.widget.TextView tvSpeed;
    public final android.widget.SeekBar seekbarSpeed;
    /**
     * Resolved from R.id.exit_tips, another place where the field name does not mirror the id.
     */
    public final android.widget.ImageView exitTipsView;
    /**
     * A ConstraintLayout found below the root and separate from rootView; getRoot never returns
     * it.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    /**
     * From here to z, each field takes the view found under the R.id entry of the same name; field
     * A, for example, comes from R.id.A.
     */
    public final android.view.View A;
    public final android.view.View B;
    public final android.view.View C;
    public final android.view.View E;
    public final android.view.View F;
    public final android.view.View G;
    public final android.view.View H;
    public final android.view.View K;
    public final android.view.View M;
    public final android.widget.TextView N;
    public final android.view.View P;
    public final android.widget.TextView Q;
    public final android.widget.CheckBox b;
    public final android.widget.CheckBox c;
    public final android.view.View d;
    public final android.widget.CheckBox e;
    public final android.view.View f;
    public final android.view.View h;
    public final android.widget.EditText i;
    public final android.view.View k;
    public final android.widget.TextView l;
    public final android.view.View m;
    public final android.view.View n;
    public final androidx.recyclerview.widget.RecyclerView q;
    public final android.view.View s;
    public final android.view.View t;
    public final android.view.View u;
    public final android.view.View v;
    public final android.view.View w;
    public final android.view.View y;
    public final android.view.View z;
    /**
     * Private, so instances come only from bind. Its 41 parameters are the root followed by the 40
     * looked-up views in field order. Since many share the View type, a reordered argument still
     * compiles but silently binds the wrong view.
     */
    private ActivityAnimationBinding(androidx.constraintlayout.widget.ConstraintLayout rootView, androidx.recyclerview.widget.RecyclerView rvFrames, com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView previewView, android.widget.LinearLayout emptyLayout, android.widget.TextView tvRevoke, android.widget.TextView tvArraySize, android.widget.TextView tvSpeed, android.widget.SeekBar seekbarSpeed, android.widget.ImageView exitTipsView, androidx.constraintlayout.widget.ConstraintLayout contentLayout, android.view.View A, android.view.View B, android.view.View C, android.view.View E, android.view.View F, android.view.View G, android.view.View H, android.view.View K, android.view.View M, android.widget.TextView N, android.view.View P, android.widget.TextView Q, android.widget.CheckBox b, android.widget.CheckBox c, android.view.View d, android.widget.CheckBox e, android.view.View f, android.view.View h, android.widget.EditText i, android.view.View k, android.widget.TextView l, android.view.View m, android.view.View n, androidx.recyclerview.widget.RecyclerView q, android.view.View s, android.view.View t, android.view.View u, android.view.View v, android.view.View w, android.view.View y, android.view.View z) {
        this.rootView = rootView;
        this.rvFrames = rvFrames;
        this.previewView = previewView;
        this.emptyLayout = emptyLayout;
        this.tvRevoke = tvRevoke;
        this.tvArraySize = tvArraySize;
        this.tvSpeed = tvSpeed;
        this.seekbarSpeed = seekbarSpeed;
        this.exitTipsView = exitTipsView;
        this.contentLayout = contentLayout;
        this.A = A;
        this.B = B;
        this.C = C;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.K = K;
        this.M = M;
        this.N = N;
        this.P = P;
        this.Q = Q;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.h = h;
        this.i = i;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.q = q;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.y = y;
        this.z = z;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityAnimationBinding inflate(LayoutInflater inflater) {
        // A null parent leaves the root without layout params from a container until something
        // adds it.
        return inflate(inflater, null, false);
    }

    public static ActivityAnimationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the root rather than the parent;
        // attaching is handled separately below.
        View root = inflater.inflate(R.layout.activity_animation, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAnimationBinding bind(View rootView) {
        // Updated before every lookup so that, after a break, it still holds the id that failed.
        int id;
        // Any null lookup leaves this labelled block early; only a full pass reaches the return.
        // The label and the later String of the same name live in separate Java namespaces.
        missingId: {
            id = R.id.rv_graffiti_animation;
            // findChildViewById searches rootView's children and their descendants, not rootView
            // itself. It is generic, so its result is cast to this local's declared type at the
            // assignment. A view of another class under this id throws ClassCastException rather
            // than being reported as missing.
            androidx.recyclerview.widget.RecyclerView rvFrames = ViewBindings.findChildViewById(rootView, id);
            if (rvFrames == null) {
                break missingId;
            }
            id = R.id.preview_view;
            com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.empty_layout;
            android.widget.LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            id = R.id.tv_revoke;
            android.widget.TextView tvRevoke = ViewBindings.findChildViewById(rootView, id);
            if (tvRevoke == null) {
                break missingId;
            }
            id = R.id.tv_array_size;
            android.widget.TextView tvArraySize = ViewBindings.findChildViewById(rootView, id);
            if (tvArraySize == null) {
                break missingId;
            }
            id = R.id.tv_speed;
            android.widget.TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }
            id = R.id.seekbar_speed;
            android.widget.SeekBar seekbarSpeed = ViewBindings.findChildViewById(rootView, id);
            if (seekbarSpeed == null) {
                break missingId;
            }
            id = R.id.exit_tips;
            android.widget.ImageView exitTipsView = ViewBindings.findChildViewById(rootView, id);
            if (exitTipsView == null) {
                break missingId;
            }
            id = R.id.content_layout;
            // Found by the same child search as the others; being a ConstraintLayout itself does
            // not make it the root, which stays the view passed in.
            androidx.constraintlayout.widget.ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.A;
            // Declared as plain View, so any view class under this id passes the implicit cast;
            // only absence stops bind here.
            android.view.View A = ViewBindings.findChildViewById(rootView, id);
            if (A == null) {
                break missingId;
            }
            id = R.id.B;
            android.view.View B = ViewBindings.findChildViewById(rootView, id);
            if (B == null) {
                break missingId;
            }
            id = R.id.C;
            android.view.View C = ViewBindings.findChildViewById(rootView, id);
            if (C == null) {
                break missingId;
            }
            id = R.id.E;
            android.view.View E = ViewBindings.findChildViewById(rootView, id);
            if (E == null) {
                break missingId;
            }
            id = R.id.F;
            android.view.View F = ViewBindings.findChildViewById(rootView, id);
            if (F == null) {
                break missingId;
            }
            id = R.id.G;
            android.view.View G = ViewBindings.findChildViewById(rootView, id);
            if (G == null) {
                break missingId;
            }
            id = R.id.H;
            android.view.View H = ViewBindings.findChildViewById(rootView, id);
            if (H == null) {
                break missingId;
            }
            id = R.id.K;
            android.view.View K = ViewBindings.findChildViewById(rootView, id);
            if (K == null) {
                break missingId;
            }
            id = R.id.M;
            android.view.View M = ViewBindings.findChildViewById(rootView, id);
            if (M == null) {
                break missingId;
            }
            id = R.id.N;
            // Declared as TextView, so unlike the View-typed lookups around it, the layout's view
            // under this id must be a TextView or a subclass.
            android.widget.TextView N = ViewBindings.findChildViewById(rootView, id);
            if (N == null) {
                break missingId;
            }
            id = R.id.P;
            android.view.View P = ViewBindings.findChildViewById(rootView, id);
            if (P == null) {
                break missingId;
            }
            id = R.id.Q;
            android.widget.TextView Q = ViewBindings.findChildViewById(rootView, id);
            if (Q == null) {
                break missingId;
            }
            id = R.id.b;
            android.widget.CheckBox b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.c;
            android.widget.CheckBox c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.d;
            android.view.View d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.e;
            android.widget.CheckBox e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.f;
            android.view.View f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.h;
            android.view.View h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.i;
            android.widget.EditText i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.k;
            android.view.View k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }
            id = R.id.l;
            android.widget.TextView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }
            id = R.id.m;
            android.view.View m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }
            id = R.id.n;
            android.view.View n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }
            id = R.id.q;
            androidx.recyclerview.widget.RecyclerView q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }
            id = R.id.s;
            android.view.View s = ViewBindings.findChildViewById(rootView, id);
            if (s == null) {
                break missingId;
            }
            id = R.id.t;
            android.view.View t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }
            id = R.id.u;
            android.view.View u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }
            id = R.id.v;
            android.view.View v = ViewBindings.findChildViewById(rootView, id);
            if (v == null) {
                break missingId;
            }
            id = R.id.w;
            android.view.View w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }
            id = R.id.y;
            android.view.View y = ViewBindings.findChildViewById(rootView, id);
            if (y == null) {
                break missingId;
            }
            id = R.id.z;
            // Last of the forty lookups; reaching the return means every id resolved.
            android.view.View z = ViewBindings.findChildViewById(rootView, id);
            if (z == null) {
                break missingId;
            }
            // The cast requires the inflated root to be a ConstraintLayout; any other root class
            // throws ClassCastException after all lookups succeed.
            return new ActivityAnimationBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, rvFrames, previewView, emptyLayout, tvRevoke, tvArraySize, tvSpeed, seekbarSpeed, exitTipsView, contentLayout, A, B, C, E, F, G, H, K, M, N, P, Q, b, c, d, e, f, h, i, k, l, m, n, q, s, t, u, v, w, y, z);
        }
        // Only the first failing id is reported, since later lookups never run. If R.id.tv_speed
        // and R.id.z were both absent, the message would name tv_speed, which is tried earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
