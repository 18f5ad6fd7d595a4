/*
 * Shows mosques as rows of name and address and passes the tapped mosque to the click callback.
 * Submitted lists are diffed using the username as row identity and full data equality as content.
 */
package id.web.dkm.dmiapp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import id.web.dkm.dmiapp.databinding.ItemMosqueBinding

class MosqueListAdapter(
    private val onClick: (MosqueItem) -> Unit
) : ListAdapter<MosqueItem, MosqueListAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ItemMosqueBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemMosqueBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mosque = getItem(position)
        holder.binding.mosqueName.text = mosque.name
        holder.binding.mosqueAddress.text = mosque.address
        /**
         * The listener captures this row's item at bind time. It is set again on every bind, so a
         * recycled row reports its current mosque.
         */
        holder.binding.root.setOnClickListener { onClick(mosque) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<MosqueItem>() {
            // Two items with the same username count as the same row. A changed address then
            // updates that row in place instead of removing it and inserting a new one.
            override fun areItemsTheSame(oldItem: MosqueItem, newItem: MosqueItem) =
                oldItem.username == newItem.username

            override fun areContentsTheSame(oldItem: MosqueItem, newItem: MosqueItem) =
                oldItem == newItem
        }
    }
}
