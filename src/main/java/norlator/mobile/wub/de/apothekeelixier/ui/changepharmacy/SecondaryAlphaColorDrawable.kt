/*
 * A map bubble drawable that defaults to the widget_secondary colour and an alpha of 138; callers
 * can pass other values for either.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.changepharmacy

import android.content.res.Resources
import mobile.wub.de.StBartholomaeusApotheke.R

class SecondaryAlphaColorDrawable(
    res: Resources,
    color: Int = res.getColor(R.color.widget_secondary),
    alpha: Int = 138) :
    MapBubbleDrawable(res, color, alpha)
