package norlator.mobile.wub.de.apothekeelixier.commons

import android.util.Log

fun Any.logd(msg: String) = Log.d(callerTag(), msg)

fun Any.logd(msg: String = "", throwable: Throwable) = Log.d(callerTag(), msg, throwable)

fun Any.loge(msg: String) = Log.e(callerTag(), msg)

fun Any.loge(msg: String = "", throwable: Throwable) = Log.e(callerTag(), msg, throwable)

fun Any.logi(msg: String) = Log.i(callerTag(), msg)

fun Any.logw(msg: String) = Log.w(callerTag(), msg)

fun Any.logw(msg: String, throwable: Throwable) = Log.w(callerTag(), msg, throwable)

private fun callerTag(): String {
    val stackTrace = Thread.currentThread().stackTrace
    // Index 4 assumes exactly one log function (plus any synthetic default-argument frame) sits
    // between the caller and callerTag; adding a wrapper layer shifts the tag to the wrong frame.
    val caller = stackTrace.drop(4).firstOrNull { !it.methodName.endsWith("\$default") } ?: stackTrace[4] // Get the caller
    return "(${caller.fileName}:${caller.lineNumber}) ${caller.methodName}()"
}
