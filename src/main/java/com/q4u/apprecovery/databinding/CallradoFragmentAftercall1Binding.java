/*
 * Maps the callrado_fragment_aftercall_1 layout, rooted at a LinearLayout, onto final fields
 * covering buttons, image views, card views and nested layouts. inflate creates the view tree and
 * passes its root to bind, and bind may also be called directly on a tree built elsewhere. bind
 * looks up the eleven required children in the order the fields are declared, stopping at the
 * first that is absent and throwing with its resource name, so a caller either gets a fully
 * populated binding or none. Every public field is non-null once bind returns.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.q4u.apprecovery.R;

public final class CallradoFragmentAftercall1Binding implements ViewBinding {

    public final Button buttonView;

    public final Button buttonView2;

    public final ImageView callradoImageview;

    public final ImageView callradoImageview2;

    public final ImageView callradoNextImg;

    public final RelativeLayout callradoRl;

    public final CardView cvRecover;

    public final CardView cvRecoverApp;

    public final CardView cvSuApp;

    public final ImageView ivCdoCp;

    public final LinearLayout llRecover;

    /**
     * Returned by getRoot, which narrows the ViewBinding return type to LinearLayout.
     */
    private final LinearLayout rootView;

    private CallradoFragmentAftercall1Binding(LinearLayout rootView, Button buttonView, Button buttonView2, ImageView callradoImageview, ImageView callradoImageview2, ImageView callradoNextImg, RelativeLayout callradoRl, CardView cvRecover, CardView cvRecoverApp, CardView cvSuApp, ImageView ivCdoCp, LinearLayout llRecover) {
        this.rootView = rootView;
        this.buttonView = buttonView;
        this.buttonView2 = buttonView2;
        this.callradoImageview = callradoImageview;
        this.callradoImageview2 = callradoImageview2;
        this.callradoNextImg = callradoNextImg;
        this.callradoRl = callradoRl;
        this.cvRecover = cvRecover;
        this.cvRecoverApp = cvRecoverApp;
        this.cvSuApp = cvSuApp;
        this.ivCdoCp = ivCdoCp;
        this.llRecover = llRecover;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CallradoFragmentAftercall1Binding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the returned root stands
        // alone.
        return inflate(inflater, null, false);
    }

    public static CallradoFragmentAftercall1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps the parent's
        // layout params on the root while this method controls attachment; a null parent with
        // attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.callrado_fragment_aftercall_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CallradoFragmentAftercall1Binding bind(View rootView) {
        // id always matches the lookup in progress, so the exception below reports exactly which
        // view was absent; with buttonView and buttonView2 present but callrado_imageview missing,
        // id is R.id.callrado_imageview when control reaches the throw.
        int id = R.id.button_view;
        Button buttonView = (Button) ViewBindings.findChildViewById(rootView, R.id.button_view);
        if (buttonView != null) {
            id = R.id.button_view2;
            Button buttonView2 = (Button) ViewBindings.findChildViewById(rootView, R.id.button_view2);
            if (buttonView2 != null) {
                id = R.id.callrado_imageview;
                ImageView callradoImageview = (ImageView) ViewBindings.findChildViewById(rootView, R.id.callrado_imageview);
                if (callradoImageview != null) {
                    id = R.id.callrado_imageview2;
                    ImageView callradoImageview2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.callrado_imageview2);
                    if (callradoImageview2 != null) {
                        id = R.id.callrado_next_img;
                        ImageView callradoNextImg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.callrado_next_img);
                        if (callradoNextImg != null) {
                            id = R.id.callrado_rl;
                            RelativeLayout callradoRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.callrado_rl);
                            if (callradoRl != null) {
                                id = R.id.cv_recover;
                                CardView cvRecover = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_recover);
                                if (cvRecover != null) {
                                    id = R.id.cv_recover_app;
                                    CardView cvRecoverApp = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_recover_app);
                                    if (cvRecoverApp != null) {
                                        id = R.id.cv_su_app;
                                        CardView cvSuApp = (CardView) ViewBindings.findChildViewById(rootView, R.id.cv_su_app);
                                        if (cvSuApp != null) {
                                            id = R.id.iv_cdo_cp;
                                            ImageView ivCdoCp = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_cdo_cp);
                                            if (ivCdoCp != null) {
                                                id = R.id.ll_recover;
                                                // Looked up among the root's children by its own id,
                                                // separately from the root LinearLayout that is cast
                                                // below.
                                                LinearLayout llRecover = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_recover);
                                                if (llRecover != null) {
                                                    // The root is cast only here, after all eleven
                                                    // checks pass; a root of another type throws
                                                    // ClassCastException, and a child of the wrong type
                                                    // fails its own cast earlier.
                                                    return new CallradoFragmentAftercall1Binding((LinearLayout) rootView, buttonView, buttonView2, callradoImageview, callradoImageview2, callradoNextImg, callradoRl, cvRecover, cvRecoverApp, cvSuApp, ivCdoCp, llRecover);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every null lookup falls through to this line, and the nesting means no later lookup runs
        // once one fails.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
