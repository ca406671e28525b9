package com.gardatro.popup_lib

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * One text row per entry, drawn with the platform's simple list item.
 */
class ButtomListAdapter(data: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        // text1 is the TextView inside simple_list_item_1; the layout and this id must change
        // together.
        holder.setText(android.R.id.text1, item)
    }
}
