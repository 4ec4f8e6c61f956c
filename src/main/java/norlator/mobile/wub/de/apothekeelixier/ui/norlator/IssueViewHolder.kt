/*
 * Fills one list row from an IssueDescriptor. It wires the card's click to the callback, writes
 * the formatted name, shows or hides the new badge, and loads the cover image from its URL with
 * Picasso. Because rows are reused, each bind replaces the previous item's listener, text and
 * image request.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.norlator

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.squareup.picasso.Picasso
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.IssueDescriptor
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisible
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import java.util.Locale

internal class IssueViewHolder(private val clickListener: (IssueDescriptor) -> Unit, parent: ViewGroup, layoutId: Int, parent1: ViewGroup) : ItemViewHolder<IssueDescriptor>(layoutId, parent1) {

    override fun bind(dataItem: IssueDescriptor) {
        itemView.findViewById<CardView>(ViewIds.itemRoot)
            .setOnClickListener(IssueClickListener(dataItem, clickListener))
        itemView.findViewById<TextView>(ViewIds.textName)
            .text = dataItem.getFormattedName(itemView.context, Locale.GERMAN)
        itemView.findViewById<TextView>(ViewIds.badgeNew)
            .setVisible(dataItem.isNewIssue)
        Picasso.with(itemView.context)
            .load(dataItem.imageUrl)
            .into(itemView.findViewById<ImageView>(ViewIds.image))
    }
}
