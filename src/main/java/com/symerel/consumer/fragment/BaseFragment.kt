package com.symerel.consumer.fragment

import android.support.v4.app.Fragment

/**
 * Base of the app's pages.
 */
open class BaseFragment : Fragment()
