/*
 * Builds the list adapter for issue items, rendering each IssueDescriptor with the kiosk item
 * layout and passing the tapped descriptor to the given callback.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator

import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import mobile.wub.de.StBartholomaeusApotheke.R

fun createIssueAdapter(clickListener: (IssueDescriptor) -> Unit): TypedViewHolderAdapter<IssueDescriptor> {
    return TypedViewHolderAdapter.Builder<IssueDescriptor>()
        .add(IssueViewHolderFactory(R.layout.li_issue_kiosk_item, IssueDescriptor::class.java, clickListener))
        .build()
}
