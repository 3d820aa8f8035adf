/*
 * Reads the default locale on each call and sends it as a language tag.
 */
package com.symerel.consumer.network.retrofitstyle

import java.util.Locale

object ApiParams {
    /** Query parameters sent with every API call. */
    @JvmStatic
    fun getCommRequestParams(): Map<String, String> = mapOf("lang" to Locale.getDefault().toLanguageTag())
}
