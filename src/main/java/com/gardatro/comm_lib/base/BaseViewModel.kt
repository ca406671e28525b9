/*
 * ViewModel that is also a LifecycleObserver, so the base screens can register it.
 */
package com.gardatro.comm_lib.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel(), LifecycleObserver {
}
