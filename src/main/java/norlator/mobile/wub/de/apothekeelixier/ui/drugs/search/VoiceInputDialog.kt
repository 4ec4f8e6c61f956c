/*
 * A dialog fragment for voice search that binds to a VoiceInputViewModel made by the injected
 * factory and turns its LiveData streams into view changes. Those streams are state, errors,
 * recording status, amplitude and recognition results. Results fill a RecyclerView whose adapter
 * is built lazily by an inner provider. Tapping a real result hands its text to a Callback host
 * and closes the dialog. Mic taps go to the view model, and its new state returns through the
 * observers.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.balysv.materialmenu.MaterialMenuDrawable
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment3
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGoneWithConstraints
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleWithConstraints
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.SoundVisualisingView
import javax.inject.Inject
import kotlinx.android.synthetic.main.li_voice_search.view.*
import mobile.wub.de.StBartholomaeusApotheke.R

class VoiceInputDialog : BaseFragment3(R.layout.dialog_voice_input_new) {

    /**
     * Implemented by the host that should receive the chosen phrase; see callback for the lookup
     * order.
     */
    interface Callback {
        fun onVoiceResult(text: String)
    }

    /**
     * Implements a function type so an instance can be passed straight to lazy as the initializer;
     * being inner, its view holders can reach the dialog's callback and dismiss.
     */
    inner class ResultsAdapterProvider : () -> TypedViewHolderAdapter<String> {
        inner class ResultsViewHolderFactory(
            @LayoutRes
            private val layoutId: Int,
            type: Class<String>
        ) : ViewHolderFactory<String>(type) {
            inner class ResultViewHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
                ItemViewHolder<String>(layoutId, parent) {
                override fun bind(dataItem: String) {
                    itemView.text.text = dataItem
                    // Set on every bind, so a reused holder's listener always carries its current
                    // item.
                    itemView.setOnClickListener {
                        // The placeholder shown for an empty result list is not selectable
                        if (dataItem == getString(R.string.no_results)) {
                            return@setOnClickListener
                        }
                        // If no host implements Callback, the text is dropped but the dialog still
                        // closes.
                        callback?.onVoiceResult(dataItem)
                        dismiss()
                    }
                }
            }

            override fun createViewHolder(parent: ViewGroup): ItemViewHolder<String> {
                return ResultViewHolder(parent, layoutId)
            }
        }

        override fun invoke(): TypedViewHolderAdapter<String> {
            return TypedViewHolderAdapter.Builder<String>().apply {
                add(ResultsViewHolderFactory(R.layout.li_voice_search, String::class.java))
            }.build()
        }
    }

    /**
     * Re-evaluated on each access, so the host is looked up at click time: parent fragment first,
     * then target fragment, then activity; the first that implements Callback wins, else null.
     */
    private val callback: Callback? get() = parentFragment as? Callback ?: targetFragment as? Callback ?: activity as? Callback

    /**
     * Held by the fragment rather than the view, so one adapter instance is reused if the view is
     * recreated.
     */
    private val adapter: TypedViewHolderAdapter<String> by lazy(ResultsAdapterProvider())

    /**
     * Must be injected before onViewCreated runs; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: VoiceInputViewModel

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use viewLifecycleOwner so they are removed with the view, and a recreated view
        // does not receive duplicate callbacks.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[VoiceInputViewModel::class.java].apply {
            state.observe(viewLifecycleOwner!!, Observer { state ->
                requireView().findViewById<ProgressBar>(R.id.loading_progress)
                    .setVisibleOrGoneWithConstraints(state == VoiceInputViewModel.VoiceState.RECOGNIZING)

                requireView().findViewById<SoundVisualisingView>(R.id.visualiser)
                    .setVisibleWithConstraints(state == VoiceInputViewModel.VoiceState.IDLE || state == VoiceInputViewModel.VoiceState.LISTENING)

                // Only RESULTS uses the results title; every other state, RECOGNIZING included,
                // shows the listening title.
                requireView().findViewById<TextView>(R.id.text_results_title).text = getString(
                    if (state == VoiceInputViewModel.VoiceState.RESULTS) R.string.voice_input_title_results
                    else R.string.voice_input_title_listening
                )

                requireView().findViewById<RecyclerView>(R.id.recycler_view)
                    .setVisibleWithConstraints(state == VoiceInputViewModel.VoiceState.RESULTS)

                requireView().findViewById<TextView>(R.id.text_results_subtitle)
                    .setVisibleWithConstraints(state == VoiceInputViewModel.VoiceState.RESULTS)
            })

            // Any emission, whatever its value, shows the failure toast and closes the dialog.
            errorSignal.observe(viewLifecycleOwner!!, Observer {
                Toast.makeText(requireContext(), R.string.voice_input_failed, Toast.LENGTH_LONG).show()
                dismiss()
            })

            isRecording.observe(viewLifecycleOwner!!, Observer {
                // Comparing with true treats a null value like false, so null stops the
                // animations.
                if (it == true) {
                    requireView().findViewById<SoundVisualisingView>(R.id.visualiser)?.startAnimations()
                } else {
                    requireView().findViewById<SoundVisualisingView>(R.id.visualiser).stopAnimations()
                }
            })

            amplitude.observe(viewLifecycleOwner!!, Observer {
                if (null != it) {
                    requireView().findViewById<SoundVisualisingView>(R.id.visualiser).setAmp(it)
                }
            })

            recognitionResults.observe(viewLifecycleOwner!!, Observer {
                if (null != it) {
                    // An emitted empty list gets the no-results string appended in place, so it
                    // shows one row that the click handler ignores. The adapter then receives a
                    // copy of the list.
                    if (it.isEmpty()) {
                        it.add(getString(R.string.no_results))
                    }
                    adapter.items = it.toMutableList()
                }
            })
        }

        // Only asks the view model to toggle; visibility and animation changes follow from the
        // observed state and isRecording.
        requireView().findViewById<ImageView>(R.id.mic_icon).setOnClickListener {
            viewModel.toggleRecording()
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationOnClickListener {
                dismiss()
            }

            // Shows an X icon, which matches the navigation click closing the dialog; context is
            // non-null here because the view is being created.
            navigationIcon =
                MaterialMenuDrawable(
                    this@VoiceInputDialog.context,
                    ContextCompat.getColor(this@VoiceInputDialog.context!!, R.color.widget_primary),
                    MaterialMenuDrawable.Stroke.THIN
                )
                    .apply {
                        iconState = MaterialMenuDrawable.IconState.X
                    }
        }
    }
}
