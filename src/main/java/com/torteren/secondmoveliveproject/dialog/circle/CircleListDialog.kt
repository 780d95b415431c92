/*
 * Shows a list of CircleBean items in a vertical RecyclerView inside an alert dialog built by
 * DialogHelper. The adapter is created once in the constructor. Callers attach a row listener
 * through setItemListener and show the public dialog themselves.
 */
package com.torteren.secondmoveliveproject.dialog.circle

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.torteren.secondmoveliveproject.adapter.circle.CircleListAdapter
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.databinding.CircleListBinding
import com.torteren.secondmoveliveproject.dialog.DialogHelper

class CircleListDialog(context: AppCompatActivity, arrayList: ArrayList<CircleBean>) {

    lateinit var dialog: AlertDialog

    private lateinit var binding: CircleListBinding

    private val adapter: CircleListAdapter

    init {
        binding = CircleListBinding.inflate(context.layoutInflater)
        dialog = DialogHelper.createAlertDialog(context, binding.root, 20, true)

        adapter = CircleListAdapter(context, arrayList)
        binding.rvCircle.layoutManager = LinearLayoutManager(context)
        binding.rvCircle.adapter = adapter
    }

    /**
     * Replaces the adapter's listener. It can be called at any time after construction, because
     * the adapter already exists by then.
     */
    fun setItemListener(listener: CircleListAdapter.OnItemListener) {
        adapter.itemListener = listener
    }

}
