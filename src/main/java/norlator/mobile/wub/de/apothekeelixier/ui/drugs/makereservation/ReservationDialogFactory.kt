/*
 * An injectable class that takes a Context and a ThemeColorizer; neither parameter is stored as a
 * property, and the class has no body.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation

import android.content.Context
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import javax.inject.Inject

class ReservationDialogFactory @Inject constructor(context: Context, themer: ThemeColorizer)
