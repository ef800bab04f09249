/*
 * Gives the app's screens a shared base with permission checks, a confirmation dialog, toast
 * messages, ad views and a privacy prompt. The banner, header, native and full-screen ad methods
 * all hand off to the AHandler singleton under one fixed key. The privacy prompt records the
 * user's choice in the supplied Preference and reports it through a ScanPromptListener. Subclasses
 * must call super.onDestroy so the ad handler is told this screen is going away.
 */
package base

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.appnext.softwareupdateapi.updateversion.FetchData
import com.appnext.softwareupdateui.fragments.Preference
import com.q4u.apprecovery.listerner.ScanPromptListener
import engine.app.adshandler.AHandler

abstract class BaseActivity : com.appnext.softwareupdateui.fragments.BaseActivity() {


    interface ADialogClicked {
        fun onPositiveClicked(dialog: DialogInterface)
        fun onNegativeClicked(dialog: DialogInterface)
    }


    /**
     * Stops at the first permission that needs a rationale and returns true, whatever kind of
     * permission it is; an empty array returns false.
     */
    fun shouldRequestContactsPermissionRationale(permissions: Array<String>): Boolean {
        for (permission in permissions) if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, permission
            )
        ) return true
        return false
    }


    /**
     * Each button forwards its DialogInterface to the matching ADialogClicked method. Back still
     * cancels the dialog, and the empty cancel listener means neither callback runs then.
     */
    open fun showADialog(
        message: String,
        buttonPositive: String?,
        buttonNegative: String?,
        l: ADialogClicked
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        builder.setMessage("" + message)
        builder.setCancelable(true)
        builder.setPositiveButton(buttonPositive) { dialog, which -> l.onPositiveClicked(dialog) }
        builder.setNegativeButton(buttonNegative) { dialog, which -> l.onNegativeClicked(dialog) }
        builder.setOnCancelListener { }
        var alertDialog = builder.create()
        try {
            // A tap outside cannot dismiss the dialog. It is shown only while the activity is not
            // finishing, and any exception from showing it is printed and then swallowed.
            alertDialog.setCanceledOnTouchOutside(false)
            if (!isFinishing()) {
                alertDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showToast(message: String) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns true only when READ_PHONE_STATE has been granted.
     */
    fun isCallPhonePermissionGranted(): Boolean {
        return checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }


    override fun getBannerRectangle(): View {
        return AHandler.getInstance().getBannerRectangle(this, "base_acti_")
    }

    override fun getBannerHeader(): View {
        return AHandler.getInstance().getBannerHeader(this, "base_acti_")
    }

    override fun getNativeMedium(): View {
        return AHandler.getInstance().getNativeMedium(this, "base_acti_")
    }

    override fun showFullAds() {
        AHandler.getInstance().showFullAds(
            this,  /*context*/
            "base_acti_",  /*adstype*/
            "base_acti_",  /*EVENTKEY*/
            true /*refresh ads*/
        )
    }

    /**
     * The ad handler is notified before the superclass teardown runs.
     */
    override fun onDestroy() {
        AHandler.getInstance().onAHandlerDestroy(this)
        super.onDestroy()
    }

    /**
     * A new full-width dialog is built on every call, sized to its content's height, with a
     * rectangle banner under its own key.
     */
    fun showPrivacyDialog(
        clickType: String?,
        scanPromptListener: ScanPromptListener,
        preference: Preference?
    ) {
        val dialog = Dialog(
            this,
            com.application.appsrc.R.style.TransparentDialog
        )
        dialog.setContentView(com.q4u.apprecovery.R.layout.privacy_policy_prompt)

        var window: Window? = dialog.window
        if (window != null)
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val adsbanner = dialog.findViewById<LinearLayout>(com.q4u.apprecovery.R.id.adsbanner)
        val allow_permission = dialog.findViewById<TextView>(com.q4u.apprecovery.R.id.allow_permission)
        val deny_permission = dialog.findViewById<TextView>(com.q4u.apprecovery.R.id.deny_permission)
        // Clears whatever the layout placed in the container so that it holds just the one banner.
        adsbanner.removeAllViews()
        adsbanner.addView(AHandler.getInstance().getBannerRectangle(this, "DIALOG_PRIVACY_POLICY"))

        // Allow dismisses the dialog, fetches installed apps, stores false in the preference and
        // passes clickType to the positive callback.
        allow_permission.setOnClickListener {
            dialog.dismiss()
            Log.d("FetchData", "getInstalledApps A13 : >>>base prompt allow>>")
            FetchData.getInstalledApps(this)
            preference?.setDialogCheck(false)
            scanPromptListener.onPositiveCLick(clickType)
        }

        // Deny stores true in the preference and calls the negative callback.
        deny_permission.setOnClickListener {
            dialog.dismiss()
            preference?.setDialogCheck(true)
            scanPromptListener.onNegativeCLick()
        }
        // Cancelling with back calls neither listener and leaves the preference untouched.
        dialog.setCancelable(true)
        dialog.show()
    }
}
