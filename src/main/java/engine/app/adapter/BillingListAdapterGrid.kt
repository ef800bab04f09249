/*
 * Shows a grid of billing plans in a RecyclerView, filling each row from a Billing entry and
 * styling it from the static Slave purchase flags. onBindViewHolder fills the holder through
 * updateData, sets the selected or unselected background by comparing the row's billing_type with
 * selectedItem, and then calls updatePlanView to overlay the owned and disabled states. A tap on a
 * row reaches the listener only when neither IS_PRO nor IS_YEARLY is set and the row's own plan is
 * not owned; any other tap shows a toast. selectedItem is the only adapter state shared between
 * taps and binding.
 */
package engine.app.adapter

import android.content.Context
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.pnd.adshandler.R
import com.squareup.picasso.Picasso
import engine.app.listener.RecyclerViewClickListener
import engine.app.server.v2.Billing
import engine.app.server.v2.Slave
import java.util.ArrayList

class BillingListAdapterGrid(
    private val context: Context,
    private val billingList: ArrayList<Billing>,
    private val recyclerViewClickListener: RecyclerViewClickListener
) : RecyclerView.Adapter<BillingListAdapterGrid.CustomViewHolder>() {

    /**
     * Starts as "yearly", so on the first bind a yearly row that is not owned is drawn selected
     * and reported to the listener without any tap.
     */
    private var selectedItem = "yearly"

    /**
     * Runs after onBindViewHolder has set the background, so anything set here overrides the
     * selection styling.
     */
    private fun updatePlanView(position: Int, holder: CustomViewHolder) {
        // A higher-ranked plan disables the lower rows (pro, yearly, halfYear, quarterly, monthly,
        // weekly, from highest to lowest). Only when no higher flag is set does the row's own flag
        // mark it "Active Plan". For example, a monthly row with both IS_YEARLY and IS_MONTHLY
        // true shows the disable image and is not labelled active.
        when (billingList[position].billing_type) {
            "yearly" -> {
                if (Slave.IS_PRO) {
                    holder.getDisableImage().visibility = View.VISIBLE
                } else if (Slave.IS_YEARLY) {
                    holder.getProTitle().text = "Active Plan"
                    holder.getDisableImage().visibility = View.GONE
                    holder.getOfferImage().visibility = View.INVISIBLE
                    holder.getPurchaseView().setBackgroundTintList(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.active_plan_tint
                        )
                    )
                }
            }

            "monthly" -> {
                if (Slave.IS_PRO || Slave.IS_YEARLY || Slave.IS_HALFYEARLY || Slave.IS_QUARTERLY) {
                    holder.getDisableImage().visibility = View.VISIBLE
                } else if (Slave.IS_MONTHLY) {
                    holder.getProTitle().text = "Active Plan"
                    holder.getDisableImage().visibility = View.GONE
                    holder.getOfferImage().visibility = View.INVISIBLE
                    holder.getPurchaseView().setBackgroundTintList(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.active_plan_tint
                        )
                    )
                }
            }

            "weekly" -> {
                if (Slave.IS_PRO || Slave.IS_YEARLY || Slave.IS_HALFYEARLY || Slave.IS_QUARTERLY || Slave.IS_MONTHLY) {
                    holder.getDisableImage().visibility = View.VISIBLE
                } else if (Slave.IS_WEEKLY) {
                    holder.getProTitle().text = "Active Plan"
                    holder.getDisableImage().visibility = View.GONE
                    holder.getOfferImage().visibility = View.INVISIBLE
                    holder.getPurchaseView().setBackgroundTintList(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.active_plan_tint
                        )
                    )
                }
            }

            "quarterly" -> {
                if (Slave.IS_PRO || Slave.IS_YEARLY || Slave.IS_HALFYEARLY) {
                    holder.getDisableImage().visibility = View.VISIBLE
                } else if (Slave.IS_QUARTERLY) {
                    holder.getProTitle().text = "Active Plan"
                    holder.getDisableImage().visibility = View.GONE
                    holder.getOfferImage().visibility = View.INVISIBLE
                }
            }

            "halfYear" -> {
                if (Slave.IS_PRO || Slave.IS_YEARLY) {
                    holder.getDisableImage().visibility = View.VISIBLE
                } else if (Slave.IS_HALFYEARLY) {
                    holder.getProTitle().text = "Active Plan"
                    holder.getDisableImage().visibility = View.GONE
                    holder.getOfferImage().visibility = View.INVISIBLE
                    holder.getPurchaseView().setBackgroundTintList(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.active_plan_tint
                        )
                    )
                }
            }

            "pro" -> {
                if (Slave.IS_PRO) {
                    holder.getProTitle().text = "Active Plan"
                    holder.getOfferImage().visibility = View.INVISIBLE
                    holder.getPurchaseView().setBackgroundTintList(
                        ContextCompat.getColorStateList(
                            context,
                            R.color.active_plan_tint
                        )
                    )
                }
            }

            "free" -> {
                // The "free" row hides its button only when hasPurchased returns false; otherwise
                // the button keeps whatever visibility it already had.
                if (!Slave.hasPurchased(context))
                    holder.getProButton().visibility = View.GONE
            }

            else -> {
                // A billing_type that matches no known plan is always forced to the unselected
                // background, even if it equals selectedItem.
                holder.getParentLayout().setBackgroundResource(R.drawable.bg_plan_unselected)
            }
        }
    }

    /**
     * Maps a billing_type to its own ownership flag. "free" counts as owned when hasPurchased is
     * true, and unknown types return false, so those rows stay selectable.
     */
    private fun isOwnedPlan(typeProduct: String): Boolean {
        return when (typeProduct) {
            "yearly" -> Slave.IS_YEARLY
            "monthly" -> Slave.IS_MONTHLY
            "weekly" -> Slave.IS_WEEKLY
            "quarterly" -> Slave.IS_QUARTERLY
            "halfYear" -> Slave.IS_HALFYEARLY
            "pro" -> Slave.IS_PRO
            "free" -> Slave.hasPurchased(context)
            else -> false
        }
    }

    private fun onItemClicked(
        data: Billing,
        position: Int,
        holder: CustomViewHolder,
        view: View?
    ) {
        // IS_PRO and IS_YEARLY block taps on every row, while any other owned plan blocks only its
        // own row. For example, with only IS_MONTHLY true, tapping the weekly row passes this
        // check.
        if (!Slave.IS_PRO && !Slave.IS_YEARLY && !isOwnedPlan(data.billing_type)) {
            recyclerViewClickListener.onViewClicked(view, position)
            // Sets the selected background on the tapped row right away; the rebind below then
            // reapplies it through onBindViewHolder.
            holder.getParentLayout().setBackgroundResource(R.drawable.bg_plan_selected)
            selectedItem = data.billing_type
            // Rebinds every row so that the previously selected row returns to the unselected
            // background. The rebind of the newly selected row calls onViewClicked a second time
            // from onBindViewHolder.
            notifyDataSetChanged()
        } else {
            Toast.makeText(context, "You are already a premium member", Toast.LENGTH_SHORT).show()
        }
    }

    override fun getItemCount(): Int {
        return billingList.size
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val data = billingList[position]
        holder.updateData(data)

        // The lambda captures the data and position from this bind; a later rebind replaces the
        // listener with fresh values.
        holder.getParentLayout().setOnClickListener {
            // Check if the user is already a premium member
            onItemClicked(
                data, position, holder, it
            )
        }

        // A row looks selected only when its type equals selectedItem and it is not owned. Each
        // such bind also calls onViewClicked, so the listener hears of the selection on every
        // rebind, not only on taps.
        if (selectedItem == data.billing_type && !isOwnedPlan(data.billing_type)) {
            holder.getParentLayout().setBackgroundResource(R.drawable.bg_plan_selected)
            recyclerViewClickListener.onViewClicked(holder.getParentLayout(), position)
        } else {
            holder.getParentLayout().setBackgroundResource(R.drawable.bg_plan_unselected)
        }

        updatePlanView(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // The row is inflated from item_billing_grid without a parent; the RecyclerView attaches
        // it later.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_billing_grid, null)
        return CustomViewHolder(view)
    }

    /**
     * Looks up the child views once per holder and caches them. The getters give updatePlanView
     * access to them, and updateData fills them from a Billing.
     */
    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val proPriceText: TextView = itemView.findViewById(R.id.tv_price_pro)
        private val proTitleText: TextView = itemView.findViewById(R.id.tv_pro_title)
        private val proSubtitleText: TextView = itemView.findViewById(R.id.tv_pro_subtitle)
        private val subsPriceText: TextView = itemView.findViewById(R.id.tv_price_subs)
        private val offerImage: ImageView = itemView.findViewById(R.id.iv_offer_pro)
        private val purchaseView: View = itemView.findViewById(R.id.viewPurchase)
        private val disableImage: ImageView = itemView.findViewById(R.id.viewDisable)
        private val proButton: Button = itemView.findViewById(R.id.btn_pro)
        private val parentLayout: RelativeLayout = itemView.findViewById(R.id.rl_parentPro)

        /**
         * Html.fromHtml parses the markup into styled text, and toString drops the styling,
         * leaving only the plain characters for the price view.
         */
        private fun stripHtml(string: String): String {
            return Html.fromHtml(string).toString()
        }

        fun getProTitle(): TextView = proTitleText
        fun getDisableImage(): ImageView = disableImage
        fun getPurchaseView(): View = purchaseView
        fun getParentLayout(): RelativeLayout = parentLayout
        fun getOfferImage(): ImageView = offerImage
        fun getProButton(): Button = proButton

        /**
         * Sets the four text views on every bind, so a recycled holder never shows the texts of
         * its previous row.
         */
        fun updateData(data: Billing) {
            proPriceText.text = stripHtml(data.product_price)
            proTitleText.text = data.product_offer_text
            proSubtitleText.text = data.button_sub_text
            subsPriceText.text = data.product_offer_sub_text

            Log.d(
                "CustomViewHolder",
                "updateData A13 :  " + data.product_offer_status + " " + data.product_offer_src
            )
            // The offer image is shown only when product_offer_status is true; otherwise it is
            // made INVISIBLE, so it still takes up its space in the layout.
            if (data.product_offer_status) {
                offerImage.visibility = View.VISIBLE
                // A null or empty source leaves the image view visible without starting a Picasso
                // load.
                if (data.product_offer_src != null && data.product_offer_src != "") {
                    Picasso.get().load(data.product_offer_src)
                        .into(offerImage) // Load and display the offer image
                }
            } else {
                offerImage.visibility = View.INVISIBLE
            }
        }
    }

}
