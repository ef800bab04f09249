/*
 * Wraps a ViewBinding and forwards each bind to a caller-supplied lambda; the binding must be
 * non-null, because its root view is required.
 */
package com.application.appsrc.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseViewHolder<T>(
    private val binding: ViewBinding? = null,
    private val expression: ((item: T, position: Int, binding: ViewBinding?) -> Unit?)? = null
) : RecyclerView.ViewHolder(binding?.root!!) {
    fun bindView(item: T) {
        // The position passed is the holder's adapterPosition at bind time.
        expression?.invoke(item, adapterPosition, binding)
    }
}
