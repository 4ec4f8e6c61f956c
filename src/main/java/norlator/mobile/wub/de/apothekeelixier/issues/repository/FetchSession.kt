/*
 * Bundles the processor that file path pairs are pushed into with the stream that regroups those
 * same pairs by directory key.
 */
package norlator.mobile.wub.de.apothekeelixier.issues.repository

import android.util.Pair
import io.reactivex.Flowable
import io.reactivex.flowables.GroupedFlowable
import io.reactivex.processors.PublishProcessor

data class FetchSession(
    val src: PublishProcessor<Pair<String, String>>,
    val dst: Flowable<GroupedFlowable<String, Pair<String, String>>>
)
