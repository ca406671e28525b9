/*
 * Declares an empty singleton object with no members or state.
 */
package com.gardatro.permission_lib

object XcPerActivityUtils {
}
