package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text that reports the delete key pressed while it is empty, which changes no text and
 * so reaches no text watcher.
 */
class DelSupportingEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : AppCompatEditText(context, attrs) {

    interface OnDelWhenEmptyListener {
        fun onDelPressed(viewId: Int)
    }

    var onDelWhenEmptyListener: OnDelWhenEmptyListener? = null

    /**
     * Soft keyboards may send delete as a deletion through the input connection, caught here, or
     * as a key event, which the connection hands on to onKeyDown.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        return object : InputConnectionWrapper(connection, true) {
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                if (beforeLength == 1 && afterLength == 0) notifyIfEmpty()
                return super.deleteSurroundingText(beforeLength, afterLength)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) notifyIfEmpty()
        return super.onKeyDown(keyCode, event)
    }

    private fun notifyIfEmpty() {
        if (text.isNullOrEmpty()) onDelWhenEmptyListener?.onDelPressed(id)
    }
}
