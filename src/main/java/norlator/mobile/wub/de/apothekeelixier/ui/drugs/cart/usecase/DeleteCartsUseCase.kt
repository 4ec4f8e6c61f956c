package norlator.mobile.wub.de.apothekeelixier.ui.drugs.cart.usecase

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainCompletable
import norlator.mobile.wub.de.apothekeelixier.commons.completableIoMain
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Removes a set of [Cart]s from a list of all the existing
 * [Cart]s at the time the [Completable] is subscribed to if the
 * [Cart]s exits.
 */
class DeleteCartsUseCase @Inject constructor(
    private val deleteCartUseCase: RemoveCartUseCase,
    private val loadAllCartsAsCartsUseCase: LoadAllCartsUseCase,
) : IoMainCompletable<Collection<Long>> {

    /**
     * Only ids matching a currently loaded cart are removed; unknown ids are ignored and an empty
     * collection removes nothing.
     */
    override fun unscheduledStream(cartIds: Collection<Long>): Completable = loadAllCartsAsCartsUseCase.unscheduledStream()
        .flatMapObservable(DeleteCartsFlattener)
        .filter(CartIdFilter(cartIds))
        .flatMapCompletable {
            // The filter passes only ids found in cartIds, which holds non-null Longs, so the id
            // is non-null here.
            deleteCartUseCase.removeCartById(it.cartId!!)
        }
        .completableIoMain()
}
