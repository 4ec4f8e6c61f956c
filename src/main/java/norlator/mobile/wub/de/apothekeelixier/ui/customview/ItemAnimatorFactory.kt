package norlator.mobile.wub.de.apothekeelixier.ui.customview

import f.a.a.a.b_2
import f.a.a.a.c_2

/**
 * A simple factory that creates simple Add/RemoveAnimators and remembers the alotted delays
 * fot those animations
 */
class ItemAnimatorFactory(private val addDuration: Long, private val removeDuration: Long) {
    /**
     * Each call returns a new instance configured with both durations given to the factory.
     */
    fun createAddAnimator() = object: c_2() {
        init {
            a(addDuration)
            b(removeDuration)
        }
    }
    fun createRemoveAnimator() = object : b_2() {
        init {
            a(addDuration)
            b(removeDuration)
        }
    }
}
