package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * The view with the given id in the fragment's view; the fragment must have its view.
 */
inline fun <reified T : View> Fragment.find(@IdRes id: Int): T = requireView().findViewById(id)

/**
 * The view with the given id in this view's hierarchy.
 */
inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById(id)
