/*
 * Prints a message to standard output, followed by a line break.
 */
package com.gardatro.comm_lib.utils

object PrintUtils {

    fun print(msg: String) {
        println(msg)
    }

}
