package com.symerel.consumer.api.request.ab

/**
 * Summary part of an A/B request.
 */
class AbSummary
