/*
 * Each call builds a new bottom list popup, shows it and passes the tapped index to onItemClick.
 */
package com.gardatro.popup_lib

import android.content.Context

object Popup {

    fun showButtomPopup(
        context: Context,
        isCancel: Boolean,
        data: ArrayList<String>,
        onItemClick: (Int) -> Unit
    ) {
        ButtomListDialog(context, isCancel).show(data) {
            onItemClick(it)
        }
    }

}
