package norlator.mobile.wub.de.apothekeelixier.ui.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import norlator.mobile.app.de.apothekeelixier.ViewIds
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * Helper class for creating toasts with the custom toast layout
 */
class ToastHelper {
    companion object {
        /**
         * Default length of the toast
         */
        var defaultDuration = Toast.LENGTH_LONG
            /**
             * Readable from anywhere, but assignable only inside the companion.
             */
            private set

        /**
         * Creates a toast with the given [text] and [duration]
         */
        fun makeToast(ctx: Context, @StringRes text: Int, duration: Int = defaultDuration): Toast {
            // The string is resolved here, so both overloads share one layout path.
            val resolvedText = ctx.getString(text)
            return makeToast(ctx, resolvedText, duration)
        }

        /**
         * Creates a toast with the given [text] and [duration]
         */
        @SuppressLint("InflateParams")
        fun makeToast(ctx: Context, text: CharSequence, duration: Int = defaultDuration): Toast {
            // Inflated with no parent because the toast hosts the view. This is why InflateParams
            // is suppressed.
            val layout = LayoutInflater.from(ctx).inflate(R.layout.custom_toast, null, false)
            val toast = Toast(ctx)
            toast.duration = duration
            val textView = layout.findViewById<TextView>(ViewIds.custom_text)
            textView.text = text
            toast.view = layout

            // Returned unshown, so the caller must call show().
            return toast
        }
    }
}
