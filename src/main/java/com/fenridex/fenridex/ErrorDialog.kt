/*
 * Wraps an AlertDialog that shows an alert icon, a title, a message and one neutral button, which
 * runs whatever retryListener holds at the moment it is pressed. Assigning title or message later
 * also updates the dialog through their setters.
 */
package com.fenridex.fenridex

import android.app.AlertDialog
import android.content.Context

class ErrorDialog(
    val context: Context,
    val error: Throwable? = null,
    neutralButtonStringId: Int = R.string.error_retry
) {

    val dialog: AlertDialog = AlertDialog.Builder(context).create()
    var retryListener: (() -> Unit)? = null
    var message: String = context.getString(R.string.error_unexpected)
        set(value) {
            field = value
            dialog.setMessage(value)
        }
    var title: String = context.getString(R.string.error_title)
        set(value) {
            field = value
            dialog.setTitle(value)
        }

    /**
     * Initial property values skip the custom setters, so they are copied into the dialog here.
     */
    init {
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setIcon(android.R.drawable.ic_dialog_alert)
        dialog.setButton(
            AlertDialog.BUTTON_NEUTRAL,
            context.getString(neutralButtonStringId),
            { _, _ ->
                retryListener?.invoke()
            }
        )
    }

    fun show() {
        dialog.show()
    }
}
