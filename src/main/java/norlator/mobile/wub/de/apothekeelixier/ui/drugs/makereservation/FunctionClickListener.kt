/*
 * Wraps a Kotlin lambda as a View click listener that receives the clicked view.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import android.view.View

class FunctionClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = function(view)
}
