/*
 * Shows a text either in full or cut to its first three lines with a trailing ellipsis, toggled by
 * tapping the layout, and rotates an icon to match. After inflation it finds three child views by
 * ids taken from styled attributes: a source text view whose line layout is measured, a text view
 * that shows the full or clipped copy, and the icon. Each state change can start a bounds-and-fade
 * transition on the root view, then rewrites the displayed text, requests layout, turns the icon
 * and notifies the listener. Measuring re-syncs the displayed text and, while collapsed, caps the
 * height at the displayed text's height.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.customview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import norlator.mobile.app.de.apothekeelixier.Styleables
import kotlin.math.max
import kotlin.math.min

class ExpandableTextLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  var expaded: Boolean = false
    set(value) {
      field = value
      // The change animates unless expadedNoHideAnim is false; while it is unset (null) the
      // transition still runs.
      updateExpandState(expadedNoHideAnim ?: true)
    }

  var expadedNoHideAnim: Boolean? = null
    set(value) {
      field = value
      // Setting this also sets expaded, so the setter above already sees the new value when it
      // decides whether to animate.
      expaded = value!!
    }

  private var iconResId = -1
  private var actualTextResId = -1
  private var displayedTextResId = -1

  var iconView: ImageView? = null
  var actualTextView: TextView? = null
  var displayedText: TextView? = null

  var expandListener: ExpandableTextLayout.OnExpandStateChanged? = null

  init {
    // Once expadedNoHideAnim has been set, taps toggle through it so the animation choice stays in
    // effect; otherwise they flip expaded directly.
    setOnClickListener {
      if (expadedNoHideAnim == null) {
        expaded = !expaded

      } else {
        expadedNoHideAnim = !expadedNoHideAnim!!
      }
    }

    val attributes = context.theme.obtainStyledAttributes(
      attrs, Styleables.ExpandableTextLayout,
      defStyleAttr, 0
    )

    // Style indices: 0 is the source text view, 1 the displayed one, 2 the icon; -1 means none was
    // given.
    iconResId = attributes.getResourceId(2, -1)
    actualTextResId = attributes.getResourceId(0, -1)
    displayedTextResId = attributes.getResourceId(1, -1)

    attributes.recycle()
  }

  private fun updateIconRotation() {
    val targetRotation: Float = if (expaded) {
      180f
    } else {
      0f
    }

    // Animates only while attached; before that the final rotation is applied at once.
    if (attached) {
      iconView?.animate()?.rotation(targetRotation)?.start()
    } else {
      iconView?.rotation = targetRotation
    }
  }

  private fun getClippedText(): CharSequence? {
    val lineCount = actualTextView?.layout?.lineCount ?: 1
    val targetLine = min(2, (lineCount-1))
    val cutoffLineEnd = actualTextView?.layout?.getLineEnd(targetLine)
    val text:CharSequence? = actualTextView?.text
    if (cutoffLineEnd != null && text != null) {
      val showedText = text.subSequence(0, max(cutoffLineEnd - 3, 0))
      return TextUtils.concat(showedText, "...")
    }

    return null
  }

  private fun getDisplayedText(): CharSequence? {
    return if (expaded) {
      actualTextView?.text

    } else {
      // Cut text
      getClippedText()
    }
  }

  private fun getTransition(): Transition {
    val set = TransitionSet()
    set.setOrdering(TransitionSet.ORDERING_TOGETHER)
    set.addTransition(ChangeBounds())
    set.addTransition(Fade(Fade.IN))

    //Sync transition duration with icon animation
    var duration = set.duration

    // Uses the duration of an Animation attached to the icon when there is one; otherwise the
    // set's own default stays.
    if (iconView != null && iconView?.animation != null ) {
      duration = iconView?.animation?.duration ?: duration
    }
    set.setDuration(duration)

    return set
  }

  fun updateExpandState(withTransition:Boolean) {
    if (withTransition) {
      // Must start before the text changes below so the transition captures the old bounds and
      // animates to the new ones.
      TransitionManager.beginDelayedTransition(rootView as ViewGroup, getTransition())
    }

    val expandedState = expaded
    
    displayedText?.text = getDisplayedText()
    requestLayout()
    updateIconRotation()

    expandListener?.expandStateChanged(expandedState)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    attached = true
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    attached = false
  }

  var attached = false

  override fun onFinishInflate() {
    super.onFinishInflate()

    iconView = findViewById(iconResId)
    actualTextView = findViewById(actualTextResId)
    displayedText = findViewById(displayedTextResId)

    updateExpandState(false)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // The first pass gives the source text view a layout, which the line count in getClippedText
    // needs.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // Keep the displayed text in sync with the current expand state
    val actualText = getDisplayedText()
    displayedText?.let {
      // Assigns only when the text differs, so a measure pass does not set unchanged text again.
      if (actualText != it.text) {
        it.text = actualText
      }
    }
    // Measured again because the displayed text may have changed size.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    // When collapsed, limit the height to the displayed text
    if (!expaded) {
      displayedText?.measuredHeight?.let {
        // AT_MOST lets the layout shrink to the clipped text but never grow past it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(it, MeasureSpec.AT_MOST))
      }
    }
  }

  interface OnExpandStateChanged {
    fun expandStateChanged(isExpaded:Boolean)
  }
}
