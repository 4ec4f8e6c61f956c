/*
 * Base RecyclerView view holder that keeps the view's context and needs subclasses to bind one
 * item of type T.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<in T>(view: View) :
    RecyclerView.ViewHolder(view) {

    val context: Context = view.context

    /**
     * Passing the parent with attachToRoot false applies the parent's layout params while leaving
     * attachment to the RecyclerView.
     */
    constructor(@LayoutRes layoutRes: Int, parent: ViewGroup) : this(
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
    )

    abstract fun bind(item: T)
}
