/*
 * Gives typed access to the views of R.layout.sleeping_item. inflate builds the tree from that
 * layout and hands its root to bind, which can also be called directly on a tree inflated
 * elsewhere. bind resolves 26 children by id in a fixed order and takes one more reference,
 * btnAuto, from the root itself. If any lookup fails, bind throws a NullPointerException naming
 * the first absent id. Otherwise it passes all 27 views plus the root to the private constructor.
 * The binding only holds these references.
 */
package com.q4u.apprecovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.q4u.apprecovery.R;

public final class SleepingItemBinding implements ViewBinding {

    /**
     * This is the root passed to bind, returned by getRoot. It is the same object stored in
     * btnAuto.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout adsbanner;

    @NonNull
    public final TextView apkSize;

    @NonNull
    public final AppCompatImageView appitemImg;

    @NonNull
    public final AppCompatTextView appitemName;

    /**
     * Unlike every other field, this one is not looked up by id. bind fills it by casting the
     * root, so btnAuto and getRoot refer to the same view.
     */
    @NonNull
    public final RelativeLayout btnAuto;

    @NonNull
    public final Button btnGo;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView dividar;

    @NonNull
    public final ShapeableImageView imgIcon;

    @NonNull
    public final CheckBox itemCheck;

    @NonNull
    public final RelativeLayout itemRl;

    @NonNull
    public final ImageView ivRemove;

    @NonNull
    public final TextView labelTitle;

    @NonNull
    public final TextView labelVersion;

    @NonNull
    public final RelativeLayout layBrightClick;

    @NonNull
    public final LinearLayout layClick;

    @NonNull
    public final LinearLayout layoutNew;

    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final AppCompatImageView restoreIcon;

    @NonNull
    public final AppCompatTextView restoreText;

    @NonNull
    public final RelativeLayout rlUninstall;

    @NonNull
    public final RelativeLayout rlVersion;

    /**
     * sleepingItemRl, itemRl and relativeLayout1 are all looked up as children by their own ids,
     * so each must exist below the root, separate from btnAuto.
     */
    @NonNull
    public final RelativeLayout sleepingItemRl;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtUninstall;

    @NonNull
    public final TextView txtVersion;

    /**
     * The arguments are matched by position only. Several neighbours share a type, such as
     * txtTitle, txtUninstall and txtVersion, or labelTitle and labelVersion, so swapping two of
     * them in bind would still compile but would wire the wrong views to the fields.
     */
    private SleepingItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adsbanner,
                                @NonNull TextView apkSize, @NonNull AppCompatImageView appitemImg,
                                @NonNull AppCompatTextView appitemName, @NonNull RelativeLayout btnAuto, @NonNull Button btnGo,
                                @NonNull LinearLayout btnLayout, @NonNull CardView cardView, @NonNull TextView dividar,
                                @NonNull ShapeableImageView imgIcon, @NonNull CheckBox itemCheck,
                                @NonNull RelativeLayout itemRl, @NonNull ImageView ivRemove, @NonNull TextView labelTitle,
                                @NonNull TextView labelVersion, @NonNull RelativeLayout layBrightClick,
                                @NonNull LinearLayout layClick, @NonNull LinearLayout layoutNew,
                                @NonNull RelativeLayout relativeLayout1, @NonNull AppCompatImageView restoreIcon,
                                @NonNull AppCompatTextView restoreText, @NonNull RelativeLayout rlUninstall,
                                @NonNull RelativeLayout rlVersion, @NonNull RelativeLayout sleepingItemRl,
                                @NonNull TextView txtTitle, @NonNull TextView txtUninstall, @NonNull TextView txtVersion) {
        this.rootView = rootView;
        this.adsbanner = adsbanner;
        this.apkSize = apkSize;
        this.appitemImg = appitemImg;
        this.appitemName = appitemName;
        this.btnAuto = btnAuto;
        this.btnGo = btnGo;
        this.btnLayout = btnLayout;
        this.cardView = cardView;
        this.dividar = dividar;
        this.imgIcon = imgIcon;
        this.itemCheck = itemCheck;
        this.itemRl = itemRl;
        this.ivRemove = ivRemove;
        this.labelTitle = labelTitle;
        this.labelVersion = labelVersion;
        this.layBrightClick = layBrightClick;
        this.layClick = layClick;
        this.layoutNew = layoutNew;
        this.relativeLayout1 = relativeLayout1;
        this.restoreIcon = restoreIcon;
        this.restoreText = restoreText;
        this.rlUninstall = rlUninstall;
        this.rlVersion = rlVersion;
        this.sleepingItemRl = sleepingItemRl;
        this.txtTitle = txtTitle;
        this.txtUninstall = txtUninstall;
        this.txtVersion = txtVersion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // This returns the same RelativeLayout that bind stored as btnAuto.
        return rootView;
    }

    @NonNull
    public static SleepingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes are ignored, because the
        // inflater has no parent to derive layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SleepingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The parent is passed so that the inflater can create layout params of the parent's type.
        // attachToRoot stays false so that this call returns the inflated root and not the parent.
        View root = inflater.inflate(R.layout.sleeping_item, parent, false);
        // The parent must be non-null when this flag is true; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SleepingItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed null check breaks out of this labeled block, jumping past the constructor
        // call to the error code. This avoids a separate throw for each of the 26 lookups.
        missingId: {
            // The lookups run from top to bottom and stop at the first miss. If both apk_size and
            // txt_version are absent, only apk_size is reported.
            id = R.id.adsbanner;
            LinearLayout adsbanner = ViewBindings.findChildViewById(rootView, id);
            if (adsbanner == null) {
                break missingId;
            }

            id = R.id.apk_size;
            TextView apkSize = ViewBindings.findChildViewById(rootView, id);
            if (apkSize == null) {
                break missingId;
            }

            id = R.id.appitem_img;
            AppCompatImageView appitemImg = ViewBindings.findChildViewById(rootView, id);
            if (appitemImg == null) {
                break missingId;
            }

            id = R.id.appitem_name;
            AppCompatTextView appitemName = ViewBindings.findChildViewById(rootView, id);
            if (appitemName == null) {
                break missingId;
            }

            // No id is assigned for this step, and it cannot fail except by ClassCastException
            // when the root is not a RelativeLayout. id therefore keeps appitem_name's value until
            // btn_go's lookup overwrites it.
            RelativeLayout btnAuto = (RelativeLayout) rootView;

            id = R.id.btn_go;
            Button btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }

            id = R.id.btn_layout;
            LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.dividar;
            TextView dividar = ViewBindings.findChildViewById(rootView, id);
            if (dividar == null) {
                break missingId;
            }

            id = R.id.img_icon;
            ShapeableImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.item_check;
            CheckBox itemCheck = ViewBindings.findChildViewById(rootView, id);
            if (itemCheck == null) {
                break missingId;
            }

            id = R.id.item_rl;
            RelativeLayout itemRl = ViewBindings.findChildViewById(rootView, id);
            if (itemRl == null) {
                break missingId;
            }

            id = R.id.iv_remove;
            ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
            if (ivRemove == null) {
                break missingId;
            }

            id = R.id.labelTitle;
            TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
            if (labelTitle == null) {
                break missingId;
            }

            id = R.id.labelVersion;
            TextView labelVersion = ViewBindings.findChildViewById(rootView, id);
            if (labelVersion == null) {
                break missingId;
            }

            id = R.id.lay_bright_click;
            RelativeLayout layBrightClick = ViewBindings.findChildViewById(rootView, id);
            if (layBrightClick == null) {
                break missingId;
            }

            id = R.id.lay_click;
            LinearLayout layClick = ViewBindings.findChildViewById(rootView, id);
            if (layClick == null) {
                break missingId;
            }

            id = R.id.layout_new;
            LinearLayout layoutNew = ViewBindings.findChildViewById(rootView, id);
            if (layoutNew == null) {
                break missingId;
            }

            id = R.id.relativeLayout1;
            RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout1 == null) {
                break missingId;
            }

            id = R.id.restore_icon;
            AppCompatImageView restoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (restoreIcon == null) {
                break missingId;
            }

            id = R.id.restore_text;
            AppCompatTextView restoreText = ViewBindings.findChildViewById(rootView, id);
            if (restoreText == null) {
                break missingId;
            }

            id = R.id.rlUninstall;
            RelativeLayout rlUninstall = ViewBindings.findChildViewById(rootView, id);
            if (rlUninstall == null) {
                break missingId;
            }

            id = R.id.rlVersion;
            RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
            if (rlVersion == null) {
                break missingId;
            }

            id = R.id.sleeping_item_rl;
            RelativeLayout sleepingItemRl = ViewBindings.findChildViewById(rootView, id);
            if (sleepingItemRl == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txt_uninstall;
            TextView txtUninstall = ViewBindings.findChildViewById(rootView, id);
            if (txtUninstall == null) {
                break missingId;
            }

            id = R.id.txt_version;
            TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
            if (txtVersion == null) {
                break missingId;
            }

            // The argument order here must follow the constructor's parameter list exactly. The
            // first argument repeats the root cast already done for btnAuto, so the root is passed
            // twice.
            return new SleepingItemBinding((RelativeLayout) rootView, adsbanner, apkSize, appitemImg, appitemName,
                    btnAuto, btnGo, btnLayout, cardView, dividar, imgIcon, itemCheck, itemRl, ivRemove, labelTitle,
                    labelVersion, layBrightClick, layClick, layoutNew, relativeLayout1, restoreIcon, restoreText,
                    rlUninstall, rlVersion, sleepingItemRl, txtTitle, txtUninstall, txtVersion);
        }
        // id holds whichever lookup failed last. For example, if every view up to item_rl is
        // present but iv_remove is not, getResourceName returns the package:id/iv_remove name, and
        // the exception message ends with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
