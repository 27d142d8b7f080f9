/*
 * Activity whose permission-result callback only forwards to the superclass; it has no layout,
 * state or other logic.
 */
package com.zenrador.digitalpayments.sdk.core

import androidx.appcompat.app.AppCompatActivity

/*
* Activity that only receives the results of permission requests.
*/
internal class AcquirePermissionActivity: AppCompatActivity() {

    companion object {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out kotlin.String>,
        grantResults: IntArray
    ) {
        // Nothing is stored or returned here beyond the superclass handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
