/*
 * Shows a list of billing plans in a RecyclerView and handles taps on them. The view holder fills
 * each row with price, offer, trial text and image, then onBindViewHolder styles the row. Styling
 * comes from two sources: the adapter's selectedPos and the global Slave subscription flags. A tap
 * that passes the ownership checks logs an event, moves selectedPos, reports the tap to the
 * listener and rebinds every row. Both bind paths can call the listener back, so it hears from
 * this adapter during binding as well as on taps.
 */
package engine.app.inapp.adaptor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import app.pnd.adshandler.R

import com.squareup.picasso.Picasso

import engine.app.analytics.logGAEvents
import engine.app.analytics.EngineAnalyticsConstant
import engine.app.listener.RecyclerViewClickListener
import engine.app.server.v2.Billing
import engine.app.server.v2.Slave

import java.util.ArrayList

/**
 * billingList is indexed directly by adapter position, so it must not change without a matching
 * notify call.
 */
class BillingListAdaptertheme1(
    private val context: Context,
    private val billingList: ArrayList<Billing>,
    private val recyclerViewClickListener: RecyclerViewClickListener,

    ) : RecyclerView.Adapter<BillingListAdaptertheme1.CustomViewHolder>() {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is treated as selected on the
     * first bind, and only a row tap changes it.
     */
    var selectedPos = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // With a null root, the item layout's own layout_* attributes are not resolved against the
        // RecyclerView.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_purchase_item_theme1, null)

        return CustomViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val billing = billingList[position]
        holder.updateData(billing)
        // Holders are recycled, so the checkbox is cleared before this row's state is applied.
        holder.checkBox.setChecked(false)
        if (position == selectedPos) {
            // A selected plan that is not yet owned is highlighted. The one-argument listener
            // callback then runs 100 ms later on the current thread's looper, and this repeats on
            // every bind of that row.
            if (!isPurchaseItems(billing.billing_type)) {
                holder.checkBox.setChecked(true)
                holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                Handler().postDelayed({
                    recyclerViewClickListener.onViewClicked(position)
                }, 100)
            } else {
                // A selected row whose plan is already owned is drawn unselected, since the when
                // block below gives it the purchased look instead.
                holder.checkBox.setChecked(false)
                holder.rl.setBackgroundResource(R.drawable.inapp_corner_color_unselect)
            }

        } else {
            holder.checkBox.setChecked(false)
            holder.rl.setBackgroundResource(R.drawable.inapp_corner_color_unselect)

        }
        // Tap rules: a yearly non-pro user may tap only "pro", and a user with neither flag may
        // tap any plan not already owned. Every other case shows a toast and stops. For example, a
        // yearly subscriber tapping "monthly" sees the toast, while tapping "pro" continues.
        holder.rl.setOnClickListener { view ->
            if (!Slave.IS_PRO && Slave.IS_YEARLY && billing.billing_type.equals("pro")) {
            } else if (!Slave.IS_PRO && !Slave.IS_YEARLY) {
                if (!isPurchaseItems(billing.billing_type)) {
                } else {
                    Toast.makeText(context, "You are already a premium member", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }

            } else {
                Toast.makeText(context, "You are already a premium member", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Order matters: selectedPos is set before notifyDataSetChanged so the rebind moves
            // the highlight to the tapped row and clears the old one.
            logGAEvents(context, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_CLICK)
            selectedPos = position
            recyclerViewClickListener.onViewClicked(view, position)
            notifyDataSetChanged()
        }
        // Runs after the selection styling and overrides it for owned plans. An owned plan gets
        // the purchased background, its checkbox is hidden, the active button is shown and the
        // listener is notified. Plans ranked below an owned one are dimmed instead.
        when (billing.billing_type) {
            "weekly" ->
                if (Slave.IS_WEEKLY) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.setChecked(true)
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(position)
                } else if (Slave.IS_PRO || Slave.IS_MONTHLY || Slave.IS_QUARTERLY || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                    // Weekly is dimmed when any other paid flag is set.
                    holder.rl.alpha = 0.5f;
                }
            "halfYear" ->
                if (Slave.IS_HALFYEARLY) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.setChecked(true)
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(position)
                } else if (Slave.IS_PRO || Slave.IS_YEARLY) {
                    // Half-year is dimmed only under pro or yearly. For example, a quarterly owner
                    // still sees it at full opacity.
                    holder.rl.alpha = 0.5f;
                }
            "monthly" ->
                if (Slave.IS_MONTHLY) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.setChecked(true)
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(position)
                } else if (Slave.IS_PRO || Slave.IS_QUARTERLY || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                    // Monthly is dimmed by pro, quarterly, half-year or yearly, but not by weekly.
                    holder.rl.alpha = 0.5f;
                }
            "quarterly" ->
                if (Slave.IS_QUARTERLY) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.setChecked(true)
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(position)
                } else if (Slave.IS_PRO || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                    holder.rl.alpha = 0.5f;
                }
            "yearly" ->
                if (Slave.IS_YEARLY) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.setChecked(true)
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    recyclerViewClickListener.onViewClicked(position)
                } else if (Slave.IS_PRO) {
                    // Yearly is dimmed only when pro is owned.
                    holder.rl.alpha = 0.5f;
                }
            "pro" ->
                if (Slave.IS_PRO) {
                    holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                    holder.checkBox.setChecked(true)
                    holder.checkBox.visibility = View.GONE
                    holder.btn_active.visibility = View.VISIBLE
                    // Pro is never dimmed; it only gets the owned styling.
                    recyclerViewClickListener.onViewClicked(position)
                }
            "free" ->
                if (Slave.hasPurchased(context)) {
                }
            else -> {
                // Any billing type not matched above is shown checked with a visible checkbox,
                // whatever the selection.
                holder.checkBox.setChecked(true)
                holder.checkBox.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Maps a billing type to whether that plan is already owned. "free" defers to
     * Slave.hasPurchased, and unknown types return false, so they count as purchasable in both the
     * bind and tap checks.
     */
    private fun isPurchaseItems(billingType: String): Boolean {
        return when (billingType) {
            "weekly" -> Slave.IS_WEEKLY
            "halfYear" -> Slave.IS_HALFYEARLY
            "yearly" -> Slave.IS_YEARLY
            "monthly" -> Slave.IS_MONTHLY
            "quarterly" -> Slave.IS_QUARTERLY
            "pro" -> Slave.IS_PRO
            "free" -> Slave.hasPurchased(context)
            else -> false
        }

    }

    override fun getItemCount(): Int {
        return billingList.size
    }

    /**
     * Looks up the row's views once per holder so rebinding does not repeat findViewById.
     */
    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var price: TextView = itemView.findViewById(R.id.tv_price_pro)
        var priceExpOriginal: TextView = itemView.findViewById(R.id.tv_price_exp_original)
        var title: TextView = itemView.findViewById(R.id.tv_pro_title)
        var textViewDes: TextView = itemView.findViewById(R.id.tv_price_subs)
        var puchasedIcon : ImageView = itemView.findViewById(R.id.iv_purchased_icon)
        var checkBox: CheckBox = itemView.findViewById(R.id.planPurchaseChk)
        var rl: RelativeLayout = itemView.findViewById(R.id.rl_parentPro)
        var btn_active: Button = itemView.findViewById(R.id.btn_active)

        @SuppressLint("SetTextI18n")
        fun updateData(billing: Billing) {
            // Picasso loads the offer image asynchronously into the icon.
            Picasso.get().load(billing.product_offer_src).into(puchasedIcon)
            // HTML in the price is reduced to plain text before the sub text is appended. For
            // example, "<b>$4.99</b>" and "/month" give "$4.99 /month".
            price.text = stripHtml(billing.product_price) + " " + billing.product_offer_sub_text

            //show the original price only when the price experiment is active
            val inAppStatus = Slave.INAPP_EXPERIMENT_STATUS;
            val inAppType = Slave.INAPP_EXPERIMENT_TYPE;
            // The status is compared to "true" ignoring case, but the type must equal "price"
            // exactly.
            if (inAppStatus != null && inAppStatus.equals("true", true) && inAppType != null && inAppType.equals(
                    "price"
                )
            ) {
                priceExpOriginal.visibility = View.VISIBLE
                priceExpOriginal.text = stripHtml(billing.pre_product_price)
                // Assigning paintFlags replaces any flags already set on this view with just the
                // strike-through flag.
                priceExpOriginal.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG;
            } else {
                priceExpOriginal.visibility = View.GONE
            }

            //check if Trial bottom text is empty
            if (billing.iap_product_trial_des.isEmpty() || billing.iap_product_trial_des.length <= 0 || billing.iap_product_trial_des == "") {
                // The three checks in the condition all reduce to an empty trial description,
                // which hides the line.
                textViewDes.visibility = View.GONE
            } else {
                textViewDes.visibility = View.VISIBLE
                textViewDes.text = billing.iap_product_trial_des
            }

            //check if offer text is empty
            if (billing.product_offer_text.isEmpty() || billing.product_offer_text.length <= 0 || billing.product_offer_text == "") {
                // The offer title is hidden under the same empty-string rule.
                title.visibility = View.GONE
            } else {
                title.visibility = View.VISIBLE
                title.text = billing.product_offer_text
            }
        }

        private fun stripHtml(text: String): String {
            // The one-argument fromHtml returns a Spanned; toString keeps the text and drops its
            // styling.
            return Html.fromHtml(text).toString()
        }
    }

    /**
     * Returns the plan at a position; an index outside the list throws from ArrayList.
     */
    fun getItem(position: Int): Billing {
        return billingList[position]
    }
}
