/*
 * The positive button opens the system details page of this app, addressed by a package URI built
 * from the context's package name. Cancel only closes the dialog. The context must be able to host
 * a dialog and to start activities.
 */
package com.symerel.consumer.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v7.app.AlertDialog
import cn.symerel.consumer.launcher.R

object PermissionUtils {
    /** Explains a refused permission and offers this app's settings page. */
    @JvmStatic
    fun showSettingsDialog(context: Context, title: String, message: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.go_to_settings) { _, _ ->
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.packageName, null)))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
