/*
 * Tracks which option of a list is selected, fed by ViewPager page changes, and lets callers watch
 * for each option whether it is the selected one. setOptions must be called first: it stores the
 * list that onPageSelected indexes by page position and emits the initial pick, which the
 * BehaviorProcessor replays to later observers.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons

import androidx.viewpager.widget.ViewPager
import io.reactivex.functions.Function
import io.reactivex.processors.BehaviorProcessor
import javax.inject.Inject

class OptionSelector<T : Any> @Inject constructor() : ViewPager.SimpleOnPageChangeListener() {

    private val selectionProcessor: BehaviorProcessor<T> = BehaviorProcessor.create()
    private var options: List<T> = emptyList()

    fun observeSelected(option: T): io.reactivex.Observable<Boolean> {
        // Because distinctUntilChanged runs before map, selecting the same option again emits
        // nothing.
        return selectionProcessor.toObservable()
            .distinctUntilChanged()
            .map(EqualityPredicate(option))
    }

    val selected: T?
        get() = selectionProcessor.value

    fun setOptions(selected: T, options: List<T>) {
        this.options = options
        selectionProcessor.offer(selected)
    }

    override fun onPageSelected(position: Int) {
        selectionProcessor.offer(options[position])
    }

    private class EqualityPredicate<T>(private val selected: T) : Function<T, Boolean> {
        override fun apply(option: T): Boolean {
            return option == selected
        }
    }
}
