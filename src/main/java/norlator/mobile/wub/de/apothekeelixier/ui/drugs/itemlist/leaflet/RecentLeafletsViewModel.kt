/*
 * Backs the recent-leaflet list: history loads through one use case, deletions go through a sync
 * use case, and the view model tracks whether the leaflet terms were accepted. The flag starts
 * false and turns true only after the acceptance Completable completes; the fragment reads it
 * through loadItems. One subscription at a time is kept in termsDisposable, which is disposed when
 * selectedIds runs again and in onCleared.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.leaflet

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.ui.commons.SingleLiveEvent
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.root.DrugListViewModel
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.LeafletConditionsCompletable
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.LeafletHistoryDrugListUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.SyncLeafletHistoryUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.UpdateItemPairUseCase
import norlator.mobile.wub.de.apothekeelixier.utils.errors.ErrorReport
import javax.inject.Inject

class RecentLeafletsViewModel @Inject constructor(private val loadLeafletsHistoryUseCase: LeafletHistoryDrugListUseCase,
                              private val deleteLeafletHistoryUseCase: SyncLeafletHistoryUseCase,
                              private val acceptLeafletTermsAndConditionsUseCase: LeafletConditionsCompletable,
                              swapItemsUseCase: UpdateItemPairUseCase) : DrugListViewModel(swapItemsUseCase) {
    /**
     * Starts as an already-disposed handle, so the first dispose in selectedIds does nothing and
     * the field is never null.
     */
    private var termsDisposable: Disposable = Disposables.disposed()
    /**
     * Seeded with false, so reading the value before acceptance gives false rather than null.
     */
    private val termsAccepted = SingleLiveEvent<Boolean>().apply { value = false }

    override fun getDeleteDataCall(items: List<Item>): Completable {
        return deleteLeafletHistoryUseCase.syncItems(items)
    }

    public override fun getLoadDataCall(): Single<List<DrugListViewModel.ItemModel>> {
        return loadLeafletsHistoryUseCase.loadLeafletHistoryDrugs()
    }

    fun loadItems(): SingleLiveEvent<Boolean> = termsAccepted

    /**
     * Disposing first keeps only the latest subscription. On error, ErrorReport gets the throwable
     * and the flag stays false.
     */
    fun selectedIds() {
        termsDisposable.dispose()
        termsDisposable = acceptLeafletTermsAndConditionsUseCase
                .start()
                .subscribe(Action {
                    loadItems().value = true
                }, Consumer(ErrorReport("Could not accept leaflet terms and conditions")))
    }

    /**
     * Disposing before super.onCleared stops a late completion from setting the flag after the
     * view model is cleared.
     */
    override fun onCleared() {
        termsDisposable.dispose()
        super.onCleared()
    }
}
