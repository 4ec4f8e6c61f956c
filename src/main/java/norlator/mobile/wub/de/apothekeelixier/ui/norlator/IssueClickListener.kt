/*
 * Click handler that holds one issue descriptor and passes exactly that descriptor to a callback
 * when its view is clicked.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator

import android.view.View
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor

internal class IssueClickListener(private val descriptor: IssueDescriptor, private val clickListener: (IssueDescriptor) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        clickListener.invoke(descriptor)
    }
}
