/*
 * Reports whether an AppBarLayout is collapsed by checking its drawable state for the collapsed
 * attribute.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import android.annotation.SuppressLint
import com.google.android.material.appbar.AppBarLayout
import com.karumi.dexter.R

@get:SuppressLint("PrivateResource")
val AppBarLayout.isCollapsed get() = drawableState.contains(R.attr.state_collapsed)
