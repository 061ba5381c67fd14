/*
 * Starts the external SCAN intent in QR mode through the startForResult helper and passes on
 * results that succeed, with the scanned code under EXTRA_CODE.
 */
package keiser

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import results.startForResult

/**
 * Scans the QR code on a Keiser machine with the device's QR scanner and hands the code on as the
 * extra VISION_RESULT_CODE.
 */
class KeiserScanner(private val activity: FragmentActivity) {
    /** [callback] gets the scan's data and the request code, only for a finished scan. */
    fun startForResult(requestCode: Int, callback: (Intent, Int) -> Unit) {
        val scan = Intent("com.google.zxing.client.android.SCAN").putExtra("SCAN_MODE", "QR_CODE_MODE")
        activity.startForResult(scan) { result ->
            val data = result.data
            // The callback runs only for RESULT_OK with data; a cancelled scan or one without data
            // stops here.
            if (result.resultCode != Activity.RESULT_OK || data == null) return@startForResult
            // An existing EXTRA_CODE is kept. Otherwise the scanner's SCAN_RESULT string is copied
            // in, and when that is absent the extra is still added, with a null value.
            if (!data.hasExtra(EXTRA_CODE)) data.putExtra(EXTRA_CODE, data.getStringExtra("SCAN_RESULT"))
            // requestCode never travels with the intent; it is only echoed back here, so one
            // callback can serve several calls.
            callback(data, requestCode)
        }
    }

    companion object {
        const val EXTRA_CODE = "VISION_RESULT_CODE"
    }
}
