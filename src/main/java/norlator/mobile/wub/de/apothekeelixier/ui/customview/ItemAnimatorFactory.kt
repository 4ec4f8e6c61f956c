/*
 * Builds RecyclerView item animators that all share the add and remove durations passed to the
 * constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.customview

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator
import jp.wasabeef.recyclerview.animators.SlideInRightAnimator

/**
 * A simple factory that creates simple Add/RemoveAnimators and remembers the alotted delays
 * fot those animations
 */
class ItemAnimatorFactory(private val addDuration: Long, private val removeDuration: Long) {
    /**
     * Slides items in from the right, with both durations set from the factory so add and remove
     * timings match.
     */
    fun createAddAnimator() = object: SlideInRightAnimator() {
        init {
            addDuration = this@ItemAnimatorFactory.addDuration
            removeDuration = this@ItemAnimatorFactory.removeDuration
        }
    }
    /**
     * Same setup as createAddAnimator, but slides items in from the left.
     */
    fun createRemoveAnimator() = object : SlideInLeftAnimator() {
        init {
            addDuration = this@ItemAnimatorFactory.addDuration
            removeDuration = this@ItemAnimatorFactory.removeDuration
        }
    }
}
