/*
 * Serializable, so an ad can be put into an Intent or Bundle.
 */
package com.symerel.consumer.home.model

import java.io.Serializable

class FullScreenAdRespBean(var imgUrl: String? = null, var timeOut: Int = 0) : Serializable
