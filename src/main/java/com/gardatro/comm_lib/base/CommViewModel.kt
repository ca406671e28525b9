/*
 * Abstract ViewModel base that can also be added as a lifecycle observer.
 */
package com.gardatro.comm_lib.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel

abstract class CommViewModel : ViewModel(), LifecycleObserver
