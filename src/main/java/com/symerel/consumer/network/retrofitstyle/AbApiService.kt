package com.symerel.consumer.network.retrofitstyle

/**
 * Retrofit service of the A/B test API.
 */
interface AbApiService
