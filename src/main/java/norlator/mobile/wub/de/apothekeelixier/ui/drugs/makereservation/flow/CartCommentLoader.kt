/*
 * Looks up a cart by id through PreorderManager and emits its comment as text.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.commons.IoMainSingle
import norlator.mobile.wub.de.apothekeelixier.modules.preorder.business.PreorderManager
import io.reactivex.Single
import javax.inject.Inject

class CartCommentLoader @Inject constructor(
    private val preordermanager: PreorderManager
) : IoMainSingle<String, Long> {
    /**
     * CartCommentMapper turns a missing comment into an empty string.
     */
    override fun unscheduledStream(id: Long): Single<String> =
        preordermanager.cartById(id).flatMap(CartCommentMapper)
}
