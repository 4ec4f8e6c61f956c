/*
 * Provides a toolbar widget that switches between a search icon and an expanded text field with a
 * cancel icon. Clicking the search icon, or typing non-empty text, expands it. Cancel collapses
 * it, hides the keyboard and clears the field. Every text change goes to a PublishProcessor,
 * exposed through observeTextUpdates, so subscribers only see changes made after they subscribe.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.widgets

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.showKeyboard
import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor
import mobile.wub.de.StBartholomaeusApotheke.R

class SearchToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lets a repeated expand return early instead of refocusing the field.
     */
    private var expanded = false
    private val textUpdatesSubject = PublishProcessor.create<CharSequence>()

    init {
        LayoutInflater.from(this.context).inflate(R.layout.toolbar_search_view, this)
        findViewById<ImageView>(ViewIds.iconSearch).setOnClickListener { expand() }
        findViewById<ImageView>(ViewIds.iconCancel).setOnClickListener { collapse() }
        findViewById<EditText>(ViewIds.inputText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Also emits empty text, including the clear done by collapse.
                textUpdatesSubject.onNext(s)
                // While already expanded, setExpanded returns at once, so typing does not reopen
                // the keyboard on every keystroke.
                if (!TextUtils.isEmpty(s.toString()))
                    expand()
            }
        })
    }

    fun expand() {
        setExpanded(true)
    }

    fun collapse() {
        setExpanded(false)
    }

    private fun setExpanded(expand: Boolean) {
        // Only expanding short-circuits; collapsing repeats its steps even when already collapsed.
        if (expand && expanded) {
            return
        }

        expanded = expand

        // The field and cancel icon are shown together, and the search icon takes the opposite
        // state.
        findViewById<EditText>(ViewIds.inputText).setVisibleOrGone(expand)
        findViewById<ImageView>(ViewIds.iconCancel).setVisibleOrGone(expand)
        findViewById<ImageView>(ViewIds.iconSearch).setVisibleOrGone(!expand)

        if (expand) {
            findViewById<EditText>(ViewIds.inputText).requestFocus()
            showKeyboard(findViewById<EditText>(ViewIds.inputText))
        } else {
            hideKeyboard()
            // Triggers onTextChanged, so subscribers receive the empty text; because it is empty,
            // it does not expand the view again.
            findViewById<EditText>(ViewIds.inputText).setText("")
        }
    }

    fun observeTextUpdates(): Observable<CharSequence> {
        // Converts the Flowable processor into the Observable callers expect.
        return textUpdatesSubject.toObservable()
    }
}
