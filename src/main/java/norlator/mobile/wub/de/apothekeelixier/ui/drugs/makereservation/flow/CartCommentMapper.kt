/*
 * Maps a cart to its comment, with null becoming an empty string.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.makereservation.flow

import norlator.mobile.wub.de.apothekeelixier.modules.preorder.domain.Cart
import io.reactivex.Single

internal object CartCommentMapper : (Cart) -> Single<String> by {
    Single.fromCallable { it.comment ?: "" }
}
