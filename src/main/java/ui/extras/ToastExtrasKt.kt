package ui.extras

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment

/*
    Utility function to make it easy to open Toasts from Activity and Fragments instance method.
 */


 fun Activity.toast(text: String){
    Toast.makeText(this,text, Toast.LENGTH_LONG).show()

}

/**
 * Null values are skipped; an unsupported type throws before the intent changes.
 */
fun Intent.putExtras(vararg extras: Pair<String, Any>) {
    val bundle = Bundle()
    bundle.fillWith(extras)
    putExtras(bundle)
}


/**
 * Throws unless the fragment is attached.
 */
fun Fragment.toast(text: String){
    Toast.makeText(this.requireContext(), text, Toast.LENGTH_LONG).show()
}
