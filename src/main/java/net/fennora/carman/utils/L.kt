/*
 * Forwards debug messages to android.util.Log under the given tag.
 */
package net.fennora.carman.utils

import android.util.Log

object L {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
