package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer

/**
 * Parameters are plain constructor arguments, not properties, so instances keep no context.
 */
class ReservationDialogFactory(context: Context, themer: ThemeColorizer)
