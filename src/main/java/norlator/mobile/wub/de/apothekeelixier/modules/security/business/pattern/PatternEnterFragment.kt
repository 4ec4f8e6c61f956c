/*
 * Presents a pattern-entry dialog on top of SecurityDialogFragment: a finished pattern is
 * serialized to JSON and passed to the inherited resultListener, and the pattern view is disabled
 * once no attempts remain. The remaining attempt count is read from and written to the fragment
 * arguments under "ATTEMPTS_COUNT", the same key newInstance fills. Callers push a new count
 * through updateAttempts, which refreshes the label and the enabled state together.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.security.business.pattern

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.bcgdv.asia.lib.connectpattern.ConnectPatternView
import com.google.gson.Gson
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.security.business.SecurityDialogFragment
import mobile.wub.de.StBartholomaeusApotheke.R
import ui.extras.argument
import ui.extras.withArguments
import javax.inject.Inject

class PatternEnterFragment : SecurityDialogFragment() {

    private var attemptsCount by argument<Int>(key = "ATTEMPTS_COUNT")

    @Inject lateinit var mGson: Gson

    companion object {
        fun newInstance(attemptsCount: Int): PatternEnterFragment {
            return PatternEnterFragment().withArguments("ATTEMPTS_COUNT" to attemptsCount)
        }
    }

    override fun getAttemptsLeft(): Int =
        attemptsCount

    override fun initViews() {
        requireView().findViewById<ConnectPatternView>(ViewIds.pattern_input).setOnConnectPatternListener(object : PatternConnectListener() {
            // Throws if no listener was set rather than dropping the entry; Gson turns the point
            // list into a JSON array, so points 0, 1, 2, 5 are sent as "[0,1,2,5]".
            override fun onPatternEntered(result: ArrayList<Int>) {
                (resultListener ?: throw IllegalStateException("PatternResultListener is not set!")).onResult(mGson.toJson(result))
            }
        })
        updateAttemptsLabel()
    }

    override fun updateAttemptsLabel() {
        super.updateAttemptsLabel()
        val pt = requireView().findViewById<ConnectPatternView>(ViewIds.pattern_input)
        // A count of zero or below blocks further input, e.g. after updateAttempts(0) the view no
        // longer accepts patterns.
        pt.isEnabled = attemptsCount > 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_pattern_enter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(
                requireView().findViewById<TextView>(ViewIds.pattern_enter_attempts),
                requireView().findViewById<AppCompatTextView>(ViewIds.pattern_enter_reset)
        )

        requireView().findViewById<AppCompatTextView>(ViewIds.pattern_enter_cancel)
                .setOnClickListener({ cancel() })
        requireView().findViewById<AppCompatTextView>(ViewIds.pattern_enter_reset)
                .setOnClickListener({ showResetDialog() })

        themer.tintBackgrounds(
                requireView().findViewById<AppCompatTextView>(ViewIds.pattern_enter_reset),
                requireView().findViewById<AppCompatTextView>(ViewIds.pattern_enter_cancel)
        )
    }

    /**
     * Writes the count back to the arguments first, so updateAttemptsLabel and getAttemptsLeft
     * both see the new value.
     */
    fun updateAttempts(count: Int) {
        attemptsCount = count
        updateAttemptsLabel()
    }
}
