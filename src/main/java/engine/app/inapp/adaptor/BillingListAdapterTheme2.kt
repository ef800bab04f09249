/*
 * Shows in-app billing plans as selectable rows and marks the plan the user already owns. Each
 * Billing is bound to a CustomViewHolder, which fills in the text and image fields.
 * onBindViewHolder then applies selection styling from selectedPos and ownership styling from the
 * static Slave flags. A row tap checks those same flags and either shows a toast and stops, or
 * stores the position, reports it to the RecyclerViewClickListener and rebinds every row.
 * isPurchaseItems maps a billing_type string to its Slave flag and serves both the selection
 * styling and the tap check.
 */
package engine.app.inapp.adaptor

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

import engine.app.analytics.EngineAnalyticsConstant
import engine.app.analytics.logGAEvents
import engine.app.listener.RecyclerViewClickListener
import engine.app.server.v2.Billing
import engine.app.server.v2.Slave

class BillingListAdapterTheme2(
    private val context: Context, private val billingList: ArrayList<Billing>,
    private val recyclerViewClickListener: RecyclerViewClickListener,
) : RecyclerView.Adapter<BillingListAdapterTheme2.CustomViewHolder>() {
    /**
     * Index of the highlighted row. It starts at 0, so the first plan counts as selected on the
     * first bind. A row tap overwrites it, and every bind reads it back.
     */
    var selectedPos = 0


    /**
     * Reads straight from the backing list, so a position outside 0 until getItemCount() throws
     * IndexOutOfBoundsException.
     */
    fun getItem(position: Int): Billing {
        return billingList[position]
    }


    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row only assigns
     * values.
     */
    class CustomViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        var price: TextView = itemView.findViewById(R.id.tv_price_pro)
        var priceExpOriginal: TextView = itemView.findViewById(R.id.tv_price_exp_original)
        var title: TextView = itemView.findViewById(R.id.tv_pro_title)
        var textViewDes: TextView = itemView.findViewById(R.id.tv_price_subs)
        var puchasedIcon: ImageView = itemView.findViewById(R.id.iv_purchased_icon)
        var checkBox: CheckBox = itemView.findViewById(R.id.planPurchaseChk)
        var rl: RelativeLayout = itemView.findViewById(R.id.rl_parentPro)
        var btn_active: Button = itemView.findViewById(R.id.btn_active)


        /**
         * Every optional view is set to VISIBLE or GONE on each call, because a recycled holder
         * would otherwise keep the visibility left by the plan it showed before.
         */
        fun updateData(billing: Billing) {
            Picasso.get().load(billing.product_offer_src).into(puchasedIcon)

            // Plain-text price, a space, then the sub text; for example "<b>$4.99</b>" and
            // "/month" give "$4.99 /month".
            price.text = stripHtml(billing.product_price)+" "+ billing.product_offer_sub_text;
            // The original price is shown only when the status equals "true" in any case and the
            // type is exactly "price" (case-sensitive). Every other combination, including a null
            // status or type, hides it.
            if (Slave.INAPP_EXPERIMENT_STATUS != null && Slave.INAPP_EXPERIMENT_STATUS.equals(
                    "true", ignoreCase = true
                )
            ) {
                if (Slave.INAPP_EXPERIMENT_TYPE != null) {
                    if (Slave.INAPP_EXPERIMENT_TYPE.equals("price")) {


                        priceExpOriginal.visibility = View.VISIBLE

                        priceExpOriginal.text = stripHtml(billing.pre_product_price)
                        // Strikes through the price the plan had before the experiment, so it
                        // reads as the old price beside the current one.
                        priceExpOriginal.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                    } else {
                        priceExpOriginal.visibility = View.GONE
                    }
                } else {
                    priceExpOriginal.visibility = View.GONE
                }
            } else {
                priceExpOriginal.visibility = View.GONE
            }
            // The trial description is shown only when it holds at least one character; an empty
            // string hides the view.
            if (billing.iap_product_trial_des.isEmpty() == false) {
                if (billing.iap_product_trial_des.isNotEmpty() && billing.iap_product_trial_des != "") {
                    textViewDes.visibility = View.VISIBLE
                    textViewDes.text = billing.iap_product_trial_des
                } else {
                    textViewDes.visibility = View.GONE
                }
            } else {
                textViewDes.visibility = View.GONE
            }
            // The title follows the same rule: shown when non-empty, hidden otherwise.
            if (billing.product_offer_text.isEmpty() == false) {
                if (billing.product_offer_text.isNotEmpty() && billing.product_offer_text != "") {
                    title.visibility = View.VISIBLE
                    title.text = billing.product_offer_text
                } else {
                    title.visibility = View.GONE
                }
            } else {
                title.visibility = View.GONE
            }

        }

        @Suppress("DEPRECATION")
        private fun stripHtml(text: String): String {
            return text.let {
                Html.fromHtml(it).toString()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_purchase_item_theme2, null)
        return CustomViewHolder(view)
    }

    /**
     * Steps run in a fixed order: fill the data, style the selection, attach the click handler,
     * then apply ownership styling. Ownership styling comes last so that an owned plan's purchased
     * background and hidden checkbox replace any selection styling.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val allInappModel = billingList[position]
        holder.updateData(allInappModel)
        holder.checkBox.isChecked = false
        // On the selected row, a plan the user already owns is drawn unselected. Any other plan is
        // checked, highlighted and reported to the listener.
        if (position == selectedPos) {

            val billingType = allInappModel.billing_type
            if (isPurchaseItems(billingType)) {
                holder.checkBox.isChecked = false
                holder.rl.setBackgroundResource(R.drawable.inapp_theme2_corner_color_unselect)
            } else {
                holder.checkBox.isChecked = true
                holder.rl.setBackgroundResource(R.drawable.purchased_theme2_plan_bg)

                // The Handler is bound to the current thread's looper, so the listener runs about
                // 100 ms later, after this bind has returned.
                Handler().postDelayed({
                    recyclerViewClickListener.onViewClicked(position)
                }, 100)
            }
        } else {
            holder.checkBox.isChecked = false
            holder.rl.setBackgroundResource(R.drawable.inapp_theme2_corner_color_unselect)
        }

        // The check is skipped only for the pair "not pro, yearly, pro row", which goes straight
        // to selection. Otherwise a pro or yearly user gets the toast, and anyone else gets it
        // when the tapped plan is already owned. For example, with IS_YEARLY true and IS_PRO
        // false, tapping the "pro" row selects it, while tapping "monthly" shows the toast.
        holder.rl.setOnClickListener { view ->

            // A yearly subscriber without pro may still pick the pro plan
            if (Slave.IS_PRO || !Slave.IS_YEARLY || !allInappModel.billing_type.equals("pro")
            ) {
                if (Slave.IS_PRO || Slave.IS_YEARLY) {
                    Toast.makeText(context, "You are already a premium member", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                } else {
                    if (isPurchaseItems(allInappModel.billing_type)) {
                        Toast.makeText(
                            context,
                            "You are already a premium member",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                }
            }

            logGAEvents(context, EngineAnalyticsConstant.FIREBASE_INAPP_PURCHASE_CLICK)
            // Stores the new selection and reports it through the overload that takes the view. It
            // then rebinds all rows, so the old row loses its highlight and the new one gains it.
            selectedPos = position
            recyclerViewClickListener.onViewClicked(view, position)
            notifyDataSetChanged()
        }
        // For each plan type: if the user owns it, the row gets the purchased background, the
        // checkbox gives way to the active button, and the listener is told the position.
        // Otherwise the row is dimmed to half opacity when a plan listed in its else-if is owned.
        if (allInappModel.billing_type != null) {
            when (allInappModel.billing_type) {
                "free" -> {

                    Slave.hasPurchased(context)

                }
                "pro" -> {
                    if (Slave.IS_PRO) {

                        holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                        holder.checkBox.isChecked = true
                        holder.checkBox.visibility = View.GONE
                        holder.btn_active.visibility = View.VISIBLE
                        recyclerViewClickListener.onViewClicked(position)
                    }
                }
                "monthly" -> {
                    if (Slave.IS_MONTHLY) {

                        holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                        holder.checkBox.isChecked = true
                        holder.checkBox.visibility = View.GONE
                        holder.btn_active.visibility = View.VISIBLE
                        recyclerViewClickListener.onViewClicked(position)

                    } else if (Slave.IS_PRO || Slave.IS_QUARTERLY || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                        // Monthly is dimmed when the user holds pro, quarterly, half-year or
                        // yearly.
                        holder.rl.alpha = .5f
                    }
                }
                "halfYear" -> {
                    if (Slave.IS_HALFYEARLY) {

                        holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                        holder.checkBox.isChecked = true
                        holder.checkBox.visibility = View.GONE
                        holder.btn_active.visibility = View.VISIBLE
                        recyclerViewClickListener.onViewClicked(position)


                    } else if (Slave.IS_PRO || Slave.IS_YEARLY) {
                        // Half-year is dimmed only for pro or yearly owners.
                        holder.rl.alpha = .5f
                    }
                }
                "yearly" -> {
                    if (Slave.IS_YEARLY) {

                        holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                        holder.checkBox.isChecked = true
                        holder.checkBox.visibility = View.GONE
                        holder.btn_active.visibility = View.VISIBLE
                        recyclerViewClickListener.onViewClicked(position)

                    } else if (Slave.IS_PRO) {
                        // Yearly is dimmed only for pro owners.
                        holder.rl.alpha = .5f
                    }
                }
                "weekly" -> {
                    if (Slave.IS_WEEKLY) {

                        holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                        holder.checkBox.isChecked = true
                        holder.checkBox.visibility = View.GONE
                        holder.btn_active.visibility = View.VISIBLE
                        recyclerViewClickListener.onViewClicked(position)

                    } else if (Slave.IS_PRO || Slave.IS_MONTHLY || Slave.IS_QUARTERLY || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                        // Weekly is dimmed when any longer plan or pro is owned.
                        holder.rl.alpha = .5f
                    }
                }
                "quarterly" -> {
                    if (Slave.IS_QUARTERLY) {
                        holder.rl.setBackgroundResource(R.drawable.purchased_plan_bg)
                        holder.checkBox.isChecked = true
                        holder.checkBox.visibility = View.GONE
                        holder.btn_active.visibility = View.VISIBLE
                        recyclerViewClickListener.onViewClicked(position)

                    } else if (Slave.IS_PRO || Slave.IS_HALFYEARLY || Slave.IS_YEARLY) {
                        // Quarterly is dimmed for pro, half-year or yearly owners.
                        holder.rl.alpha = .5f

                    }
                }
                else -> {
                    // An unrecognised billing_type leaves the checkbox visible and checked,
                    // whatever selectedPos says.
                    holder.checkBox.isChecked = true
                    holder.checkBox.visibility = View.VISIBLE
                }
            }
        } else {
            holder.checkBox.isChecked = true
            holder.checkBox.visibility = View.VISIBLE
        }
    }

    /**
     * Reports whether the user owns the plan of the given type. "free" counts as owned when
     * Slave.hasPurchased returns true, each paid type reads its own Slave flag, and any other
     * string gives false.
     */
    private fun isPurchaseItems(billingType: String): Boolean {
        return when (billingType) {
            "free" -> {
                Slave.hasPurchased(context)
            }
            "pro" -> {
                Slave.IS_PRO
            }
            "monthly" -> {
                Slave.IS_MONTHLY
            }
            "halfYear" -> {
                Slave.IS_HALFYEARLY
            }
            "yearly" -> {
                Slave.IS_YEARLY
            }
            "weekly" -> {
                Slave.IS_WEEKLY
            }
            "quarterly" -> {
                Slave.IS_QUARTERLY
            }
            else -> false
        }
    }


    /**
     * Counts the list passed to the constructor. The adapter keeps that same ArrayList, so changes
     * to it show up on the next notify call.
     */
    override fun getItemCount(): Int {
        return billingList.size
    }
}
