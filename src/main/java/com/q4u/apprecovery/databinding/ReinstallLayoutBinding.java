/*
 * Gives typed access to the views of R.layout.reinstall_layout. inflate builds the tree from that
 * layout and delegates to bind. bind resolves eight child views by id, one after another, and
 * either constructs the binding with all of them or throws a NullPointerException naming the first
 * id it could not find. A caller that already has an inflated reinstall_layout tree can skip
 * inflate and call bind on it directly.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class ReinstallLayoutBinding implements ViewBinding {

    /**
     * This is the root passed to bind, returned by getRoot. The eight public fields are views
     * found below it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout adsLayout;

    @NonNull
    public final LinearLayout adsNativeExit;

    @NonNull
    public final Button cancel;

    @NonNull
    public final Button installed;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView reinstalledAppApp;

    @NonNull
    public final ImageView reinstalledAppAppIcon;

    @NonNull
    public final TextView text;

    /**
     * bind is the only caller, and it reaches this point only after every lookup has returned a
     * non-null view.
     */
    private ReinstallLayoutBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout adsLayout,
                                   @NonNull LinearLayout adsNativeExit, @NonNull Button cancel, @NonNull Button installed,
                                   @NonNull ProgressBar progressBar, @NonNull TextView reinstalledAppApp,
                                   @NonNull ImageView reinstalledAppAppIcon, @NonNull TextView text) {
        this.rootView = rootView;
        this.adsLayout = adsLayout;
        this.adsNativeExit = adsNativeExit;
        this.cancel = cancel;
        this.installed = installed;
        this.progressBar = progressBar;
        this.reinstalledAppApp = reinstalledAppApp;
        this.reinstalledAppAppIcon = reinstalledAppAppIcon;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReinstallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent drops the root's layout_ attributes, because the inflater has
        // no container type to build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReinstallLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is kept false so that the inflater returns the layout's own root. When
        // attaching is requested, addView below does it instead.
        View root = inflater.inflate(R.layout.reinstall_layout, parent, false);
        // When this is true the parent must not be null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReinstallLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // break missingId leaves the block with the current id still assigned, which is how the
        // error code below knows which view was absent.
        missingId: {
            // The checks run in this fixed order. If both cancel and text are missing, only cancel
            // is reported, because the method stops at the first absent view.
            id = R.id.ads_layout;
            RelativeLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
            if (adsLayout == null) {
                break missingId;
            }

            id = R.id.adsNativeExit;
            LinearLayout adsNativeExit = ViewBindings.findChildViewById(rootView, id);
            if (adsNativeExit == null) {
                break missingId;
            }

            id = R.id.cancel;
            Button cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.installed;
            Button installed = ViewBindings.findChildViewById(rootView, id);
            if (installed == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.reinstalled_app_app;
            TextView reinstalledAppApp = ViewBindings.findChildViewById(rootView, id);
            if (reinstalledAppApp == null) {
                break missingId;
            }

            id = R.id.reinstalled_app_app_icon;
            ImageView reinstalledAppAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (reinstalledAppAppIcon == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type fails
            // here with a ClassCastException.
            return new ReinstallLayoutBinding((LinearLayout) rootView, adsLayout, adsNativeExit, cancel, installed,
                    progressBar, reinstalledAppApp, reinstalledAppAppIcon, text);
        }
        // getResourceName turns the failed int id into its package:type/entry name. A missing
        // progress_bar, for example, yields a message ending in id/progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
