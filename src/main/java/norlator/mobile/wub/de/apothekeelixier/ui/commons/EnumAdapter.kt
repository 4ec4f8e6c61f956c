/*
 * Lists every enum constant in a drop-down. ArrayAdapter inflates each row, both for the closed
 * view and for the open list, and label then swaps the row's text for the constant's string
 * resource.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.commons

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

/**
 * Lists every constant of an enum, in declaration order, labelled with its item text.
 */
class EnumAdapter<T>(
    context: Context,
    @LayoutRes resource: Int,
    @IdRes private val textViewResourceId: Int,
    enumClass: Class<T>
) : ArrayAdapter<T>(context, resource, textViewResourceId, enumClass.enumConstants!!)
        where T : Enum<T>, T : EnumAdapter.Item {

    /**
     * The enum itself implements this, so each constant names the string resource shown for it.
     */
    interface Item {
        @StringRes
        fun getItemText(): Int
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    /**
     * Rows in the open list get the same label as the closed view.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    private fun label(view: View, position: Int): View {
        // This overwrites the toString() text that ArrayAdapter has already put into the row.
        getItem(position)?.let { view.findViewById<TextView>(textViewResourceId)?.setText(it.getItemText()) }
        return view
    }
}
