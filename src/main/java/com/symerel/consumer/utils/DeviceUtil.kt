/*
 * Lowercases with the root locale, so the result doesn't depend on the device language.
 */
package com.symerel.consumer.utils

import android.os.Build
import java.util.Locale

object DeviceUtil {
    /** The maker of this device, in lower case. */
    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER.lowercase(Locale.ROOT)
}
