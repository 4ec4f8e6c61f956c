/*
 * Turns a failed reservation request into an alert dialog and returns a Disposable that dismisses
 * that dialog when disposed. An HTTP error body is parsed with Gson into an OrderErrorResponse. If
 * PreorderErrorMapper knows any of its messages for the response code, the mapper supplies the
 * title and text, and the dialog offers cancel and OK. In every other case a generic failure
 * dialog is shown, and its positive button runs the caller's retry callback.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.OrderErrorResponse
import norlator.mobile.wub.de.apothekeelixier.utils.dialog.styledAlertDialogBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R
import retrofit2.HttpException
import javax.inject.Inject

class ReservationErrorHandler @Inject constructor(
    private val context: Context,
    private val gson: Gson,
    private val errorCodeMapper: PreorderErrorMapper
) {

    fun handleError(throwable: Throwable, onRetry: () -> Unit): Disposable {
        // Only an HttpException gets its error body parsed. Any other throwable, or a body that
        // does not parse, leaves this null, which leads to the retry dialog.
        val errorResponse = (throwable as? HttpException)?.let { httpException ->
            runCatching {
                gson.fromJson(httpException.response()?.errorBody()?.charStream(), OrderErrorResponse::class.java)
            }.getOrNull()
        }

        // Example: code 400 with messages ["a", "b"], where the mapper knows only "b", takes this
        // branch and shows the mapper's title and text for (400, "b").
        val dialog: AlertDialog = if (errorResponse != null && errorResponse.isKnownError()) {
            errorResponse.extractCodeAndMessage().let { (code, eslMessage) ->
                context.styledAlertDialogBuilder()
                    .setTitle(errorCodeMapper.getErrorTitle(code, eslMessage))
                    .setMessage(errorCodeMapper.getErrorMessage(code, eslMessage))
                    .setNegativeButton(R.string.cancel_label, null)
                    .setPositiveButton(R.string.ok_label, DismissClickListener)
                    .show()
            }
        } else {
            showRetryDialog(onRetry)
        }

        // The dialog is already showing at this point; disposing this handle runs the runnable
        // once and dismisses it.
        return Disposables.fromRunnable(DismissDialogRunnable(dialog))
    }

    /**
     * Returns false for a null response, a null message list or an empty list, because any on an
     * empty list is false.
     */
    private fun OrderErrorResponse?.isKnownError() = this?.let { response ->
        response.message?.any { message -> errorCodeMapper.isErrorKnown(response.code, message) }
    } ?: false

    private fun OrderErrorResponse.extractCodeAndMessage(): Pair<Int, String> {
        // The first message that is known for the code is shown, else the first message.
        // An empty list gives "".
        return this.code to (this.message?.firstOrNull { errorCodeMapper.isErrorKnown(this.code, it) }
            ?: this.message?.firstOrNull() ?: "")
    }

    private fun showRetryDialog(onRetry: () -> Unit) =
        context.styledAlertDialogBuilder()
            .setTitle(R.string.order_failed_title)
            .setMessage(R.string.order_failed_msg)
            .setNegativeButton(R.string.cancel_label, null)
            .setPositiveButton(R.string.alert_dialog_retry, RetryClickListener(onRetry))
            .show()

    /**
     * Calls the retry callback from the failure dialog's positive button and does nothing to the
     * dialog itself.
     */
    private class RetryClickListener(private val onRetry: () -> Unit) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            onRetry.invoke()
        }
    }

    private class DismissDialogRunnable(private val dialog: Dialog) : Runnable {
        override fun run() {
            dialog.dismiss()
        }
    }

    /**
     * One stateless instance is shared by the OK button of every known-error dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
