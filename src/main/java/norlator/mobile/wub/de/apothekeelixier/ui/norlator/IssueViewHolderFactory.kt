/*
 * Factory registered for the IssueDescriptor class that builds each issue row from the stored
 * layout id and click callback, using the given parent for inflation.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator

import android.view.ViewGroup
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory

internal class IssueViewHolderFactory(private val layoutId: Int, clazz: Class<IssueDescriptor>, private val clickListener: (IssueDescriptor) -> Unit) : ViewHolderFactory<IssueDescriptor>(clazz) {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<IssueDescriptor> {
        return IssueViewHolder(clickListener, parent, layoutId, parent)
    }
}
