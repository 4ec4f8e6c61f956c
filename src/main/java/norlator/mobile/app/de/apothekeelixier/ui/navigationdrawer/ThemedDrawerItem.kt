package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.mikepenz.materialdrawer.n.e_2
import com.mikepenz.materialdrawer.n.j
import norlator.mobile.wub.de.apothekeelixier.commons.setInvisible
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * A drawer item that hides the icon view when no icon is set and paints its background with the
 * theme's surface color.
 */
class ThemedDrawerItem : j() {

    override fun a(holder: e_2?) {
        super.a(holder)

        holder?.a?.apply {
            // Without an icon the icon view is hidden but keeps its space
            if (l == null) {
                findViewById<ImageView>(R.id.material_drawer_icon)?.setInvisible()
            }
            // The color is resolved against the current theme, so it follows the active theme.
            setBackgroundColor(ResourcesCompat.getColor(resources, R.color.surface, context.theme))
        }
    }
}
