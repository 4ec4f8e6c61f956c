/*
 * Loads the current pharmacy once and turns it into a stream that carries the pharmacy only when
 * its preorder flag is off. On tablets each emission waits for the preorder pager page to be
 * selected, so every selection re-emits the same loaded pharmacy. On other devices it emits at
 * most once. A pharmacy with preorder enabled yields no items.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.preorder

import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.DeviceType
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.ui.start.tasks.PharmacyDetailsLoader
import io.reactivex.Observable
import javax.inject.Inject

class GetPharmacyWhenPreorderVisibleUseCase @Inject constructor(
    private val preorderVisibleInPagerUseCase: PreorderVisibleInPagerUseCase,
    private val getCurrentPharmacyUseCase: PharmacyDetailsLoader,
    private val deviceType: DeviceType
) {

    fun getPharmacyWhenVisible(): Observable<PharmacyDetails> =
        getCurrentPharmacyUseCase.load()
            .flatMapObservable { pharmacy ->
                // On tablets the pharmacy is only emitted once the preorder page is selected
                if (deviceType.isTablet) {
                    // map swaps each true selection for the pharmacy that was already loaded, so
                    // the pharmacy is not loaded again on each selection.
                    preorderVisibleInPagerUseCase.isPreorderPageSelected().map { pharmacy }
                } else {
                    Observable.just(pharmacy)
                }
            }
            .flatMap {
                // Only pharmacies without preorder support are passed on
                if (!it.appConfig.preorder.enabled) {
                    Observable.just(it)
                } else {
                    Observable.empty()
                }
            }
}
