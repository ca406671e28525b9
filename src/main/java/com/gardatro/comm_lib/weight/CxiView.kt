/*
 * An empty View subclass that only passes its three constructor arguments up to View.
 */
package com.gardatro.comm_lib.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View

class CxiView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr)
