/*
 * Base fragment with helpers shared by the recovery fragments: two ad-view getters that pass the
 * "demo" key to AHandler, a launcher for ShowReinstalledActivity and keyboard hiding. Every helper
 * except hideKeyboard calls requireActivity or startActivity, so it must run only while the
 * fragment is attached.
 */
package com.q4u.apprecovery.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.q4u.apprecovery.ShowReinstalledActivity

import engine.app.adshandler.AHandler

import jallelin.room.SleepingApps

open class BaseFragment : Fragment() {


    fun getBannerRectangle(): View {
        return AHandler.getInstance().getBannerRectangle(
            requireActivity(),
            "demo",
        )

    }

    fun getNativeMedium(): View {
        return AHandler.getInstance().getNativeMedium(
            requireActivity(),
            "demo"
        )

    }


    fun showAppInstallDialog(context: Context, item: SleepingApps?) {
        val intent = Intent(context, ShowReinstalledActivity::class.java)
        // The whole SleepingApps item goes under the "PackageName" key, not a name string; this
        // putExtra call compiles only if the type is Parcelable or Serializable.
        intent.putExtra("PackageName", item)
        startActivity(intent)
    }


    /**
     * Does nothing for a null activity or when the input method is not accepting text; with no
     * focused view, the token passed is null.
     */
    open fun hideKeyboard(activity: Activity?) {
        //Find the currently focused view, so we can grab the correct window token from it.
        if (activity != null) {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (imm != null && imm.isAcceptingText) {
                imm.hideSoftInputFromWindow(
                    activity.currentFocus?.windowToken,
                    0
                )
            }
        }
    }


}
