/*
 * Stand-in for the uni-app runtime's page activity, a host program that no registry here serves:
 * the Activity that shows uni-app pages, handing its activity and permission results to UTSAndroid.
 */
package io.dcloud.uniapp

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.dcloud.uts.UTSAndroid

open class UniPageActivity : FragmentActivity() {
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UTSAndroid.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        UTSAndroid.dispatchRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
