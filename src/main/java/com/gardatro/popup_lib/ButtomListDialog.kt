/*
 * Shows a list of strings in a popup that slides up from the bottom, then reports which row was
 * tapped. onViewCreated binds the layout and attaches an adapter built over the shared mList.
 * show() refills that list, displays the popup and sets a click listener that passes the position
 * back and closes the popup.
 */
package com.gardatro.popup_lib

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardatro.popup_lib.databinding.PopupButtomPopupBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class ButtomListDialog(context: Context, isCancel: Boolean) :
    BasePopupWindow(context) {

    /**
     * The adapter holds this list, and show() changes it in place instead of replacing it.
     */
    private val mList: ArrayList<String> = ArrayList()
    private var mBinding: PopupButtomPopupBinding ? = null
    private var adapter: ButtomListAdapter? = null

    init {
        setContentView(R.layout.popup_buttom_popup)
        // The one isCancel flag controls both tapping outside and the back key.
        setOutSideDismiss(isCancel)
        setBackPressEnable(isCancel)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = PopupButtomPopupBinding.bind(contentView)
        adapter = ButtomListAdapter(mList)
        mBinding?.let {
            it.recycle.layoutManager = LinearLayoutManager(context)
            it.recycle.adapter = adapter
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.BOTTOM).to(Direction.IDLE))
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig().from(Direction.IDLE).to(Direction.BOTTOM))
            .toDismiss()
    }


    fun show(data: ArrayList<String>, onItemClick: (index: Int) -> Unit) {
        mList.clear()
        mList.addAll(data)
        // If onViewCreated has not run yet, adapter is null and both adapter calls are skipped.
        adapter?.setNewInstance(mList)
        showPopupWindow()
        // Each call to show() replaces the listener, so only the latest callback fires. The
        // position indexes into the data that was passed.
        adapter?.setOnItemClickListener { _, _, position ->
            onItemClick(position)
            // The popup closes only after the caller's callback returns.
            dismiss()
        }
    }


}
