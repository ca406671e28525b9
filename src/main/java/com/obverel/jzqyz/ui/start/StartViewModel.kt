/*
 * Empty view model that only satisfies the start screen's type parameter.
 */
package com.obverel.jzqyz.ui.start

import com.obverel.jzqyz.base.BaseViewModel

class StartViewModel : BaseViewModel()
