/*
 * Declares no members beyond BaseViewModel; the scan and list logic sits in the activity.
 */
package com.obverel.jzqyz.ui.traction.device_list

import com.obverel.jzqyz.base.BaseViewModel

class DeviceListViewModel : BaseViewModel() {
}
