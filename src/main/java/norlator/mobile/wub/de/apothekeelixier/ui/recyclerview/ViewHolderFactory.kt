/*
 * Base factory that creates item view holders under a parent view group for one item class, which
 * it exposes.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.recyclerview

import android.view.ViewGroup

abstract class ViewHolderFactory<T : Any>(val viewHolderType: Class<T>) {

    abstract fun createViewHolder(parent: ViewGroup): ItemViewHolder<T>
}
