/*
 * Empty singleton object with no members declared.
 */
package com.gardatro.comm_lib.coroutines

object CoroutinesManager
