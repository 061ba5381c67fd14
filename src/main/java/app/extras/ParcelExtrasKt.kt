/*
 * Reads a Parcelable extra by key from a nullable Intent or Bundle through the androidx compat
 * helpers, returning null for a null receiver and passing any value found through NullSafety.safe
 * for the caller's type.
 */
package app.extras

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import common.NullSafety
import androidx.core.os.BundleCompat

fun <T> Intent?.getExtra(key: String): T? {
    if (this == null) {
        return null
    }
    return NullSafety.safe<T>(IntentCompat.getParcelableExtra(this, key, Parcelable::class.java))
}

fun <T> Bundle?.getExtra(key: String): T? {
    if (this == null) {
        return null
    }
    return NullSafety.safe<T>(BundleCompat.getParcelable(this, key, Parcelable::class.java))
}
