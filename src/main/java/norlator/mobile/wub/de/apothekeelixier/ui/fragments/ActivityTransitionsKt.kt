/*
 * Extension functions that set an activity's pending transition, either turning it off or taking
 * the enter and exit pair from an animation object picked by the slideUp flag.
 */
@file:JvmName("ActivityTransitionsKt")

package norlator.mobile.wub.de.apothekeelixier.ui.fragments

import android.app.Activity

/**
 * Zero for both resources means no animation.
 */
fun Activity.disableTransition() = overridePendingTransition(0, 0)

fun Activity.slideInFromBottom(slideUp: Boolean = false) =
    (if (slideUp) SlideBottomSlowAnimation.INSTANCE else FragmentTags.INSTANCE)
        .let {
            overridePendingTransition(
                it.enter,
                it.exit
            )
        }

fun Activity.slideInFromRight(slideUp: Boolean) =
    (if (slideUp) SlideRightSlowAnimation.INSTANCE else FadeTransition.INSTANCE)
        .let {
            overridePendingTransition(
                it.enter,
                it.exit
            )
        }
