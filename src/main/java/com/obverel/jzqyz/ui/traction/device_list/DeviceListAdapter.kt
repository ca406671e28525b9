/*
 * Binds each BleDevice to a row that shows its name, or an empty string when the name is missing,
 * and a connected or not-connected label. Each row's tap is forwarded to bindConnected, which the
 * owning screen must assign first.
 */
package com.obverel.jzqyz.ui.traction.device_list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gardatro.ble_lib.ble.model.BleDevice
import com.obverel.jzqyz.R

class DeviceListAdapter(data: MutableList<BleDevice>?) :
    BaseQuickAdapter<BleDevice, BaseViewHolder>(R.layout.item_adapter_device_bind_list, data) {

    override fun convert(holder: BaseViewHolder, item: BleDevice) {
        holder.setText(
            R.id.tv_ble_name,
            if (item.bleName.isNullOrEmpty()) "" else item.bleName
        ).setText(R.id.tv_ble_status, if (item.isConnected) "已连接" else "未连接")
        holder.itemView.setOnClickListener {
            bindConnected(item)
        }
    }

    /**
     * Invoking this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var bindConnected:((BleDevice)->Unit)
}
