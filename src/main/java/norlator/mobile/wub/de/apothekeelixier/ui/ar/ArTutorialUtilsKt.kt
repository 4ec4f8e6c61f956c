package norlator.mobile.wub.de.apothekeelixier.ui.ar

import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseActivity

/**
 * The block runs only when isInCorrectOrientation is true; otherwise it is silently dropped.
 */
inline fun <reified T : BaseActivity> T.runIfActive(crossinline function: T.() -> Unit) {
    if (isInCorrectOrientation) {
        function()
    }
}

/**
 * True if either scheme appears anywhere in the string; null gives false.
 */
fun String?.isHttpUrl() = this != null && (contains("https://") || contains("http://"))
