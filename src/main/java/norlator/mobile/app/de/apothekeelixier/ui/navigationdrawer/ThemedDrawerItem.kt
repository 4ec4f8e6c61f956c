/*
 * A drawer row that first runs the library's default binding, then hides the icon view when no
 * icon is set and paints the row with the theme's surface color.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.mikepenz.materialdrawer.model.BaseViewHolder
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem
import norlator.mobile.wub.de.apothekeelixier.commons.setInvisible
import mobile.wub.de.StBartholomaeusApotheke.R

class ThemedDrawerItem : SecondaryDrawerItem() {

    override fun bindViewHelper(holder: BaseViewHolder?) {
        super.bindViewHelper(holder)

        holder?.itemView?.apply {
            // Without an icon the icon view is hidden but keeps its space
            if (icon == null) {
                findViewById<ImageView>(R.id.material_drawer_icon)?.setInvisible()
            }
            // Applied on every bind, so recycled rows always end up with the surface color.
            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.surface, context.theme))
        }
    }
}
