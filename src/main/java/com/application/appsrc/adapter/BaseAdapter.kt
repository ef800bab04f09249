/*
 * A generic RecyclerView adapter whose behaviour comes from lambdas the caller assigns. The
 * creation lambda supplies a ViewBinding for each holder, and the bind lambda receives each item
 * from itemDatList together with the holder's binding. Filtering and view types come from further
 * optional lambdas.
 */
package com.application.appsrc.adapter

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * for all adapters use base adapter
 * */
class BaseAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>(), Filterable {

    /**
     * A null list reports zero items, so nothing is bound.
     */
    var itemDatList: List<T>? = null
    var expressionViewHolderBinding: ((item: T, position: Int, binding: ViewBinding?) -> Unit?)? =
        null
    var expressionOnCreateViewHolder: ((parent: ViewGroup, viewType: Int) -> ViewBinding?)? = null
    var viewType: ((position: Int) -> Int)? = null
    var searchFilter: (() -> Filter)? = null

    /**
     * Every holder gets the same bind lambda that is current when the holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(
            expressionOnCreateViewHolder?.invoke(parent, viewType),
            expressionViewHolderBinding
        )

    override fun getItemCount(): Int {
        return itemDatList?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        itemDatList?.get(position)?.let {
            holder.bindView(it)
        }
    }

    override fun getFilter() = searchFilter?.invoke()

    /**
     * When no viewType lambda is set, every position uses view type 0.
     */
    override fun getItemViewType(position: Int) = viewType?.invoke(position) ?: 0
}
