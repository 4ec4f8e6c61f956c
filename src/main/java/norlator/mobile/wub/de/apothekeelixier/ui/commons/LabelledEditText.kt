package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Vertical container around one edit text; text is that edit text's content.
 */
class LabelledEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** Null while no edit text has been added. */
    val text: Editable?
        get() = children().filterIsInstance<EditText>().firstOrNull()?.text
}
