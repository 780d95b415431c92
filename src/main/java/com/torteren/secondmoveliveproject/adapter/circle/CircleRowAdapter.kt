/*
 * Inflates the same layout for every row, binds the row at position in list through bind, and
 * gives subclasses the text and image helpers to fill a row by view id.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.utils.ImageLoader

/**
 * Rows of one layout over list; a subclass fills a row.
 */
abstract class CircleRowAdapter<T>(private val layout: Int) : RecyclerView.Adapter<CircleRowAdapter.Holder>() {
    /**
     * The list starts empty, so the adapter shows no rows until list is set.
     */
    var list: ArrayList<T> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = bind(holder.itemView, list[position], position)

    abstract fun bind(view: View, item: T, position: Int)

    fun setData(data: ArrayList<T>) {
        // Only the reference changes, and the adapter is not notified, so the caller has to
        // refresh it for the new rows to show.
        list = data
    }

    /**
     * Returns the TextView it filled, so a caller can chain a click listener on it.
     */
    protected fun View.text(id: Int, text: CharSequence?): TextView =
        findViewById<TextView>(id).also { it.text = text }

    /**
     * Loads the URL into the ImageView with the given id through ImageLoader.
     */
    protected fun View.image(id: Int, url: String?) = ImageLoader.load(url, findViewById<ImageView>(id))
}
