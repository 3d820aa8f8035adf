/*
 * Each execute starts a new thread that creates the folder if it is missing and logs the summed
 * size of all files beneath it. It then posts the callback to the main looper.
 */
package com.symerel.consumer.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File

/**
 * Goes through a cache folder off the main thread, then runs the callback on the main thread.
 */
class AsynchronousProcess(private val folder: String) {
    fun execute(callback: Runnable) {
        Thread {
            val dir = File(folder)
            dir.mkdirs()
            val size = dir.walk().filter { it.isFile }.sumOf { it.length() }
            Log.i("AsynchronousProcess", "$folder holds $size bytes")
            Handler(Looper.getMainLooper()).post(callback)
        }.start()
    }
}
