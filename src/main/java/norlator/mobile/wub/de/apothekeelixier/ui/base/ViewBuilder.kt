package norlator.mobile.wub.de.apothekeelixier.ui.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails

/**
 * Builds the view for one widget model. The parent only supplies the layout context; adding the
 * view to it is up to the caller, which skips a null view.
 */
abstract class ViewBuilder<T> {

    abstract fun createView(model: T, parentLayout: ViewGroup, context: Context, details: PharmacyDetails?): View?
}
