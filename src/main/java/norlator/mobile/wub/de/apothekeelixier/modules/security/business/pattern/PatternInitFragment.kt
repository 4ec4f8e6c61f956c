/*
 * Sets up a new unlock pattern by asking for it twice. Each drawn pattern is turned into a JSON
 * string of node indices by Gson, and the first one is held in State until the second is compared
 * with it. A match goes to the listener's onResult and closes the dialog; a mismatch shows a
 * warning. State is saved in onSaveInstanceState and restored in onCreate, so a half-finished
 * setup survives recreation. The listener is a nullable field, not saved in State, so results are
 * dropped unless setResultListener has been called on the current instance.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern

import android.app.Dialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.bcgdv.asia.lib.connectpattern.ConnectPatternView
import com.google.gson.Gson
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityStrategyResultListener
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseDialogFragment
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class PatternInitFragment : BaseDialogFragment(R.layout.fragment_pattern_init) {
    /**
     * Bundle key under which State is written and read back.
     */
    private val instanceStateKey = PatternEnterFragment::class.java.simpleName + "_INSTANCE_STATE"
    private var state = State()

    private var resultListener: SecurityStrategyResultListener? = null

    @Inject lateinit var gson: Gson

    /**
     * Returns this so the call can be chained onto construction.
     */
    fun setResultListener(resultListener: SecurityStrategyResultListener): PatternInitFragment {
        this.resultListener = resultListener
        return this
    }


    /**
     * Example: the first entry "[1,2,3]" is stored and the repeat prompt appears; a second
     * "[1,2,3]" goes to onResult, while "[1,2,4]" shows the warning and keeps "[1,2,3]", so the
     * next attempt is compared against it again.
     */
    private fun handlePatternInput(entry: String) {
        if (TextUtils.isEmpty(state.pattern)) {
            state.pattern = entry
            requireView().findViewById<TextView>(ViewIds.repeatPrompt).visibility = View.VISIBLE
        } else if (TextUtils.equals(state.pattern, entry))
        //Success
        {
            resultListener?.onResult(entry)
            dismiss()
        } else {
            showWarning(getString(R.string.security_init_not_equal))
        }
    }


    private fun showWarning(warning: String?) {
        val txtWarning = requireView().findViewById<TextView>(ViewIds.warning)
        // A null or empty warning hides the view instead of showing blank text.
        if (TextUtils.isEmpty(warning)) {
            txtWarning.setVisibleOrGone(false)
        } else {
            txtWarning.text = warning
            txtWarning.setVisibleOrGone(true)
        }
    }

    private fun cancelPattern() {
        // The listener is told before dismiss().
        resultListener?.onCancel()
        dismiss()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(ViewIds.toolbar).setVisibleOrGone(isToolbarVisible)
        requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { cancelPattern() }
        requireView().findViewById<ConnectPatternView>(ViewIds.patternInput).setOnConnectPatternListener(object : PatternConnectListener() {
            override fun onPatternEntered(result: ArrayList<Int>) {
                // JSON turns the index list into a string that can be compared with
                // TextUtils.equals and passed to onResult.
                handlePatternInput(gson.toJson(result))
            }
        })
        requireView().findViewById<AppCompatTextView>(ViewIds.patternEnterCancel).setOnClickListener { cancelPattern() }
        themer.tintBackgrounds(requireView().findViewById<AppCompatTextView>(ViewIds.patternEnterCancel))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a saved bundle the fresh State from the field initializer is kept.
        state = savedInstanceState?.getParcelable(instanceStateKey) ?: state
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(instanceStateKey, state)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press and outside taps cannot close the dialog, so it closes through cancelPattern
        // or after a matching repeat.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    private class State() : Parcelable {
        var pattern: String? = null

        constructor(`in`: Parcel) : this() {
            pattern = `in`.readString()
        }

        override fun describeContents(): Int = 0


        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(pattern)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel): State {
                    return State(parcel)
                }

                override fun newArray(size: Int): Array<State?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
