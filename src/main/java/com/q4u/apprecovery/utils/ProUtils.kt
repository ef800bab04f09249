/*
 * Decides whether to offer a premium upgrade and shows an upgrade dialog, reporting the user's
 * choice through a callback. isUpgradePromptEnable answers true only for a user who has not
 * purchased and only when the remote flag is set. showUpgradeToPremium then reports true for the
 * upgrade button and false for cancel or back.
 */
package com.q4u.apprecovery.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.q4u.apprecovery.DashboardActivity
import com.q4u.apprecovery.R
import engine.app.server.v2.Slave

object ProUtils {
    /**
     * The callback runs synchronously, once per call. A purchase always wins, so a buyer gets
     * false even when Slave.ETC_5 is "1".
     */
    fun isUpgradePromptEnable(context: Context, callBack: ((Boolean) -> Unit)) {
        val enabled = Slave.ETC_5
        if (Slave.hasPurchased(context)) {
            callBack(false)
        } else if (enabled.isNotEmpty() && enabled == "1") {
            callBack(true)
        } else {
            callBack(false);
        }
    }

    fun showUpgradeToPremium(context: Activity, callBack: ((Boolean) -> Unit)) {
        val dialog = Dialog(context, R.style.DialogTheme)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.prompt_upgrade_to_premium)
        val adView = dialog.findViewById<LinearLayout>(R.id.adsBanner)
        val actionGetPro = dialog.findViewById<AppCompatButton>(R.id.actionGetPro)
        val cancel = dialog.findViewById<AppCompatImageView>(R.id.cancel)

        // The cast throws ClassCastException unless the activity is a DashboardActivity, whose
        // banner view is added to the dialog's adsBanner container.
        val bannerRectangle = (context as DashboardActivity).bannerRectangle

        adView.addView(bannerRectangle)

        actionGetPro.setOnClickListener {
            callBack(true)
            dialog.dismiss()
        }

        cancel.setOnClickListener {
            callBack(false)
            dialog.dismiss()
        }

        // The listener returns true for every key, so all key presses are consumed. Only a
        // back-key release closes the dialog and reports false, so one press gives one callback
        // rather than one for down and one for up.
        dialog.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                callBack(false)
                dialog.dismiss()
                dialogInterface.dismiss()
            }
            true
        }

        // Because outside touches are ignored, the button, the cancel icon and the back key are
        // the only ways to close the dialog, and each reports exactly one result.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
