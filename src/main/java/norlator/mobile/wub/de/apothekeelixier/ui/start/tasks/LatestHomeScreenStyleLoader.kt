/*
 * Exposes the home screen style as an Observable, turning an IOException thrown while getting the
 * stream into an error emission.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.start.tasks

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.business.HomeScreenManager2
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreen
import io.reactivex.Observable
import java.io.IOException
import javax.inject.Inject

class LatestHomeScreenStyleLoader @Inject constructor (
    private val styleProvider:HomeScreenManager2
) {
    fun load(): Observable<HomeScreen> {
        // The catch covers only exceptions thrown by the observeHomeScreen call itself; errors
        // raised later inside the returned Observable pass through unchanged.
        return try {
            styleProvider.observeHomeScreen()
        } catch (ex:IOException){
            Observable.error(ex)
        }
    }
}
