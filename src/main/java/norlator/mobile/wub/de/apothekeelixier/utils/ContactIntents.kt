/*
 * Builds and launches Android intents for contacting someone by email or phone. Every email helper
 * ends in sendEmail, which wraps an ACTION_SENDTO mailto intent in a chooser. The pharmacy,
 * feedback and no-reservations helpers differ only in the address, subject and body they pass.
 * When no app can handle an intent, the error is reported to the caller's errorHandler as a string
 * rather than thrown.
 */
package norlator.mobile.wub.de.apothekeelixier.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import norlator.mobile.wub.de.apothekeelixier.commons.loge
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import mobile.wub.de.StBartholomaeusApotheke.R

fun sendEmailToPharmacy(context: Context, pharmacy: PharmacyDetails, errorHandler: (String) -> Unit) {
    val email = pharmacy.email
    // A null address only logs a message. No intent is started and errorHandler is not called, so
    // the user sees nothing happen.
    if (email == null) {
        context.loge("This should not be invoked for pharmacies with email disabled. Hide the button instead")
    } else {
        sendEmail(context, email, errorHandler = errorHandler)
    }
}

fun sendEmail(
    context: Context,
    email: String,
    subject: String? = null,
    text: String? = null,
    errorHandler: (String) -> Unit = {}
) {
    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.fromParts("mailto", email, null)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (subject != null) putExtra(Intent.EXTRA_SUBJECT, subject)
        if (text != null) putExtra(Intent.EXTRA_TEXT, text)
    }
    try {
        // The chooser is a separate intent and gets its own NEW_TASK flag, which lets it start
        // from a non-Activity context such as the application.
        context.startActivity(
            Intent.createChooser(emailIntent, context.getString(R.string.send_feedback_email))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } catch (exception: ActivityNotFoundException) {
        // Only this exception is caught. The user gets a string resource, not the exception text.
        errorHandler(context.getString(R.string.message_no_email_clients_found))
    }
}

fun dialPhone(context: Context, phone: String, errorHandler: (String) -> Unit) {
    // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
    val intent = Intent(Intent.ACTION_DIAL).apply {
        data = Uri.parse("tel:$phone")
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }

    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Unlike sendEmail, this passes the exception's own message instead of a string resource.
        errorHandler(e.localizedMessage)
    }
}

fun sendFeedbackEmail(context: Context, errorHandler: (String) -> Unit) {
    // The subject template takes the app label as its argument. The body template takes one string
    // of model, device, manufacturer, brand, SDK level and release, joined by " / ".
    val subject = String.format(
        context.getString(R.string.settings_feedback_subject),
        context.getString(context.applicationInfo.labelRes)
    )
    val body = String.format(
        context.getString(R.string.settings_feedback_text),
        "${Build.MODEL} / ${Build.DEVICE} / ${Build.MANUFACTURER} / ${Build.BRAND} / " +
                "${Build.VERSION.SDK_INT} / ${Build.VERSION.RELEASE}"
    )
    val email = context.getString(R.string.settings_feedback_address)
    sendEmail(context, email, subject, body, errorHandler)
}

fun sendNoReservationsEmail(context: Context, email: String, errorHandler: (String) -> Unit) {
    sendEmail(
        context,
        email,
        context.getString(R.string.pharmacy_no_reservations_email_subject),
        context.getString(R.string.pharmacy_no_reservations_email_body),
        errorHandler
    )
}
