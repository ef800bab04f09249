/*
 * Binds a list of BillingPremium entries into RecyclerView rows that compare free and premium
 * features. onCreateViewHolder inflates each row, and CustomViewHolder looks up that row's views
 * once. onBindViewHolder then hands the entry at each position to updateData. Row 0 is styled as a
 * bold header, while other rows show either remote icons loaded by Picasso or text labels,
 * depending on string flags read from Slave. Any exception during binding is swallowed, so a bad
 * color string leaves the row only partly filled.
 */
package engine.app.inapp.adaptor

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.pnd.adshandler.R

import com.squareup.picasso.Picasso

import engine.app.server.v2.BillingPremium
import engine.app.server.v2.Slave

import java.util.ArrayList

/**
 * Keeps the list it is given and reads it directly, so getItemCount, getItem and binding all index
 * the same list.
 */
class BillingListPremiumAdapter(private val mContext: Context, private var billingList: ArrayList<BillingPremium>) :
    RecyclerView.Adapter<BillingListPremiumAdapter.CustomViewHolder>() {


    /**
     * Finds each child view once at construction, so later binds only set values on the cached
     * references.
     */
    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView
        var premiumFreeIcon: ImageView
        var premiumIcon: ImageView
        var featureIcon: ImageView
        var tvPremiumFree: TextView
        var tvPremium: TextView
        var relativeLayoutPremium: RelativeLayout
        var relativeLayoutFeature: RelativeLayout

        init {
            title = itemView.findViewById(R.id.tvTitle)
            premiumFreeIcon = itemView.findViewById(R.id.mgPremiumFree)
            premiumIcon = itemView.findViewById(R.id.mgPremium)
            featureIcon = itemView.findViewById(R.id.mgFeature)
            tvPremiumFree = itemView.findViewById(R.id.txtPremiumFree)
            tvPremium = itemView.findViewById(R.id.txtPremium)
            relativeLayoutPremium = itemView.findViewById(R.id.rlPremium)
            relativeLayoutFeature = itemView.findViewById(R.id.rlfeature)

        }

        fun updateData(billing: BillingPremium, position: Int, listSize: Int) {
            title.text = billing.feature_text
            // The try wraps every step, so a failure such as an unparsable color silently skips
            // whatever steps follow it for this row.
            try {
                // The flag must equal the string "true" and the URL must be longer than 10
                // characters, which already implies the length > 0 check.
                if (Slave.INAPP_IS_SHOW_FEATURE_ICON.equals("true") && billing.feature_icon != null && billing.feature_icon!!.length > 0 && billing.feature_icon!!.length > 10) {
                    Picasso.get().load(billing.feature_icon).into(featureIcon)
                }

                if (position == 0) {
                    title.setTypeface(title.getTypeface(), Typeface.BOLD)
                    if (billing.feature_text_color != null && billing.feature_text_color!!.length > 0) {
                        // Color.parseColor accepts forms such as "#RRGGBB" and throws on anything
                        // else, which ends up in the catch below.
                        title.setTextColor(Color.parseColor(billing.feature_text_color))
                    }
                }

                // Row 0 never takes the icon path. With the flag set to "true", position 0 still
                // falls to the else branch and shows free_text and premium_text, while position 3
                // loads the two icons instead.
                if (Slave.INAPP_IS_SHOW_ICON.equals("true") && position != 0) {

                    if (billing.premium_icon != null && billing.premium_icon!!.length > 0 && billing.premium_icon!!.length > 10) {
                        Picasso.get().load(billing.premium_icon).into(premiumIcon)
                    }

                    if (billing.free_icon != null && billing.free_icon!!.length > 0 && billing.free_icon!!.length > 10) {
                        Picasso.get().load(billing.free_icon).into(premiumFreeIcon)
                    }
                } else {
                    tvPremiumFree.text = billing.free_text
                    tvPremium.text = billing.premium_text
                    if (billing.premium_text_color != null && billing.premium_text_color!!.length > 0) {
                        tvPremium.setTextColor(Color.parseColor(billing.premium_text_color))
                    }
                    if (billing.free_text_color != null && billing.free_text_color!!.length > 0) {
                        tvPremiumFree.setTextColor(Color.parseColor(billing.free_text_color))
                    }
                    // Only the header row gets bold labels here, matching the bold title set
                    // above.
                    if (position == 0) {
                        tvPremiumFree.setTypeface(tvPremiumFree.getTypeface(), Typeface.BOLD)
                        tvPremium.setTypeface(tvPremium.getTypeface(), Typeface.BOLD)
                    }
                }

            } catch (e: Exception) {
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_premium_theme2_item,
            null
        )
        return CustomViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val billing = billingList[position]
        // The position is passed on so updateData can tell the header row apart from the others.
        holder.updateData(billing, position, billingList.size)
    }

    override fun getItemCount(): Int {
        return billingList.size
    }

    /**
     * Returns the entry behind a row; an index outside 0 until size throws from the list.
     */
    fun getItem(position: Int): BillingPremium {
        return billingList.get(position)
    }

}
