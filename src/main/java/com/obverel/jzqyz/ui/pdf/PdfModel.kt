/*
 * View model for PdfActivity that declares no state or calls of its own.
 */
package com.obverel.jzqyz.ui.pdf

import com.obverel.jzqyz.base.BaseViewModel

class PdfModel : BaseViewModel() {

}
