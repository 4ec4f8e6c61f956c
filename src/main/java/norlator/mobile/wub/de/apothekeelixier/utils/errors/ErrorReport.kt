package norlator.mobile.wub.de.apothekeelixier.utils.errors

import io.reactivex.functions.Consumer
import norlator.mobile.wub.de.apothekeelixier.utils.AppLog

/**
 * Error consumer for subscriptions: logs the message with the error, then hands the error to
 * onError, which does nothing by default. It can also be passed where a plain error callback is
 * expected.
 */
class ErrorReport(
    private val message: String,
    private val onError: (Throwable) -> Unit = {}
) : Consumer<Throwable>, (Throwable) -> Unit {

    override fun accept(error: Throwable) {
        AppLog.error(message, error)
        onError(error)
    }

    override fun invoke(error: Throwable) = accept(error)
}
