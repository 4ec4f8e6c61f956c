/*
 * Shows a day plan dialog with a list of reminders beside a grid of scheduled doses laid out
 * across 24 hour labels. onViewCreated gets a ScheduledEntriesViewModel and observes two LiveData
 * streams: items feed the reminders adapter and entries feed the planner grid adapter. onResume
 * calls loadEntries, so both lists reload each time the fragment resumes. The grid uses 48 spans
 * over a fixed 2880dp width. The two recycler views are scroll-linked, so scrolling either one
 * moves the other by the same delta.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.reminders.schedule

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chauthai.swipereveallayout.SwipeRevealLayout
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.planner.domain.IntervalFromTo
import norlator.mobile.wub.de.apothekeelixier.ui.base.BaseFragment3
import norlator.mobile.wub.de.apothekeelixier.ui.commons.dpToPx
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setPaddingLeft
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setWidth
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.StableIdsGenerator
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import org.threeten.bp.LocalTime
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class DayPlanFragment :
    BaseFragment3(R.layout.day_plan) {

    /**
     * Read by the inner ReminderItemAdapter when binding each reminder row.
     */
    @Inject lateinit var titleExtractor: ItemTitleProvider

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated, which the fragment lifecycle runs before onResume reads it.
     */
    private lateinit var viewModel: ScheduledEntriesViewModel

    /**
     * Built on first access in onViewCreated. Row ids come from ReminderIdGenerator, so rows are
     * keyed by ReminderItem.id.
     */
    private val remindersAdapter by lazy {
        TypedViewHolderAdapter.Builder<ReminderItem>().apply {
            withStableIds(ReminderIdGenerator())
            add(ReminderItemAdapter(R.layout.li_day_plan_reminder, ReminderItem::class.java))
        }.build()
    }

    /**
     * Holds a mix of EmptyItem and ScheduledItem without stable ids. Any other type would get span
     * size 0 from the lookup in onViewCreated.
     */
    private val plannerAdapter = TypedViewHolderAdapter.Builder<Any>().apply {
        add(EmptyItemAdapter(R.layout.li_day_plan_empty_item, EmptyItem::class.java))
        add(ScheduledItemAdapter(R.layout.li_day_plan_scheduled_item, ScheduledItem::class.java))
    }.build()


    // Mirrors scrolling between both lists; each listener detaches the other one while scrolling to avoid a feedback loop.
    private fun syncScrolling() {
        // An array lets each listener refer to the other, even though the second listener does not
        // exist yet when the first is created.
        val listeners = arrayOfNulls<RecyclerView.OnScrollListener>(2)
        listeners[0] = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Detaching listener 1 first keeps the drug list's own onScrolled from scrolling
                // this list back, which would loop forever. It is re-added afterwards.
                view!!.findViewById<RecyclerView>(ViewIds.uiWeekPlannerDrugRecycler).apply {
                    removeOnScrollListener(listeners[1]!!)
                    scrollBy(dx, dy)
                    addOnScrollListener(listeners[1]!!)
                }
            }
        }
        listeners[1] = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                view!!.findViewById<RecyclerView>(ViewIds.uiWeekPlannerRecycler).apply {
                    removeOnScrollListener(listeners[0]!!)
                    scrollBy(dx, dy)
                    addOnScrollListener(listeners[0]!!)
                }
            }
        }

        view!!.findViewById<RecyclerView>(ViewIds.uiWeekPlannerRecycler).apply {
            addOnScrollListener(listeners[0]!!)
        }
        view!!.findViewById<RecyclerView>(ViewIds.uiWeekPlannerDrugRecycler).apply {
            addOnScrollListener(listeners[1]!!)
        }
    }

    /**
     * The do-while adds exactly 24 labels: LocalTime wraps from 23:00 plus one hour back to
     * MIDNIGHT, which ends the loop. Hour 7 gives "07:00" and hour 14 gives "14:00".
     */
    private fun addHourLabels() {
        var value = LocalTime.MIDNIGHT
        do {
            val parent = view!!.findViewById<LinearLayout>(ViewIds.uiDayPlanHoursLayout)
            val root = LayoutInflater.from(activity).inflate(R.layout.day_planner_hr_label, parent, false)
            (root as TextView).text = StringBuilder().apply {
                if (value.hour < 10)
                    append('0')
                append(value.hour)
                append(":00")
            }.toString()
            // Only the first label, 00:00, stays flush left. Every later label gets 96dp of left
            // padding.
            if (value != LocalTime.MIDNIGHT) {
                root.setPaddingLeft(parent.context.dpToPx(96))
            }
            parent.addView(root)
            value = value.plusHours(1L)
        } while (value != LocalTime.MIDNIGHT)
    }

    override fun onResume() {
        super.onResume()
        // The default string is passed to the view model on each resume.
        viewModel.loadEntries(getString(R.string.day_plan_no_dosage_default))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ScheduledEntriesViewModel::class.java)
        // Observing with viewLifecycleOwner ends both subscriptions when the view is destroyed,
        // not when the fragment is.
        viewModel.items.observe(viewLifecycleOwner!!, Observer {
            this.remindersAdapter.updateItems(it)
        })

        viewModel.entries.observe(viewLifecycleOwner!!, Observer {
            plannerAdapter.updateItems(it)
        })

        view.findViewById<RecyclerView>(ViewIds.uiWeekPlannerDrugRecycler).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = remindersAdapter
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }

        view.findViewById<RecyclerView>(ViewIds.uiWeekPlannerRecycler).apply {
            // The grid has 48 spans across 2880dp, about 60dp per span. EmptyItem takes 1 span and
            // ScheduledItem takes its duration, so a duration of 4 covers about 240dp. Items that
            // would overflow 48 spans wrap to a new row.
            layoutManager = GridLayoutManager(activity, 24*2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (val item = plannerAdapter.items[position]) {
                            is EmptyItem -> 1
                            is ScheduledItem -> item.duration
                            else -> 0
                        }
                    }}
            }
            adapter = plannerAdapter
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL))
            addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))

            // Fixes the grid width so the 48 span columns keep their size whatever the screen
            // width.
            setWidth(context.dpToPx(2880) + paddingStart)
        }

        view.findViewById<View>(ViewIds.uiDayPlanCloseBtn).setOnClickListener {
            dismiss()
        }

        // Both helpers read the view through view!!, so they must run after the layout exists,
        // which is why they are called here.
        addHourLabels()
        syncScrolling()
    }

    override fun adjustDialogSize() {
        // Returns early when the fragment has no dialog window.
        val params = dialog?.window?.attributes ?: return
        // Subtracts the dimension twice, once per side. A 1080px decor view with a 40px dimension
        // gives a 1000px dialog width.
        params.width = activity!!.window.decorView.width - resources.getDimensionPixelSize(R.dimen.day_plan_width) * 2
        params.height= activity!!.window.decorView.height - resources.getDimensionPixelSize(R.dimen.day_plan_height) * 2
        dialog?.window?.attributes = params
    }

    class ScheduledItemAdapter(private val layoutRes: Int, itemClass: Class<ScheduledItem>) : ViewHolderFactory<ScheduledItem>(itemClass) {
        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ScheduledItem> {
            return object : ItemViewHolder<ScheduledItem>(layoutRes, parent) {
                override fun bind(dataItem: ScheduledItem) {
                    itemView.findViewById<TextView>(ViewIds.uiDayPlanDoseText).text = dataItem.text
                    // The current-time shade is shown only for the item that carries a
                    // currentTimeIndex.
                    itemView.findViewById<View>(ViewIds.uiCurrentTimeShade).setVisibleOrGone(dataItem.currentTimeIndex != null)
                    if (dataItem.currentTimeIndex != null) {
                        // Posting the runnable defers positioning until after layout, when
                        // itemView.width has been measured. The Handler uses the looper of the
                        // binding thread.
                        Handler().post(ShadePositionRunnable(itemView, dataItem))
                    }
                }
            }
        }

        /**
         * Sets the shade to 60dp wide and moves it by currentTimeIndex slots of width divided by
         * duration. With width 600px, duration 5 and index 2, x is 240px.
         */
        internal class ShadePositionRunnable(private val view: View, private val item: ScheduledItem) : Runnable {
            override fun run() {
                view.findViewById<View>(ViewIds.uiCurrentTimeShade).setWidth(view.context.dpToPx(60))
                view.findViewById<View>(ViewIds.uiCurrentTimeShade).x = (view.width.toFloat() / item.duration.toFloat()) * item.currentTimeIndex!!.toFloat()
            }
        }
    }

    /**
     * Declared inner because binding needs the fragment's titleExtractor.
     */
    inner class ReminderItemAdapter(private val layoutRes: Int, itemClass: Class<ReminderItem>) : ViewHolderFactory<ReminderItem>(itemClass) {
        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ReminderItem> {
            return object : ItemViewHolder<ReminderItem>(layoutRes, parent) {
                override fun bind(dataItem: ReminderItem) {
                    itemView.findViewById<TextView>(ViewIds.title).text = titleExtractor.getItemTitle(dataItem.reminder.item!!)

                    // From-to reminders show the start and end hour of their first interval, which
                    // is cast to IntervalFromTo. Other reminders list each non-null interval's
                    // selected hour joined by commas, for example "8, 12, 20".
                    if (dataItem.reminder.isFromToReminder()) {
                        val fromto = dataItem.reminder.intervalList.first() as IntervalFromTo
                        itemView.findViewById<TextView>(ViewIds.subtitle).text = itemView.context.getString(R.string.reminder_hourly_from_to, fromto.locatStartHour(), fromto.localEndHour())
                    } else {
                        val hours = dataItem.reminder.intervalList.filterNotNull().joinToString(", ") { it.selectedLocalHour.toString() }
                        itemView.findViewById<TextView>(ViewIds.subtitle).text = itemView.context.getString(R.string.reminder_daily_hours, hours)
                    }
                    itemView.findViewById<ImageView>(ViewIds.image).setImageResource(dataItem.iconRes)

                    // Hides the actions and locks swiping, so rows here cannot be swiped or acted
                    // on.
                    itemView.findViewById<FrameLayout>(ViewIds.actions_layout).setVisibleOrGone(false)
                    itemView.findViewById<SwipeRevealLayout>(ViewIds.item_root).setLockDrag(true)

                }
            }
        }
    }

    class EmptyItemAdapter(private val layoutRes: Int, itemClass: Class<EmptyItem>) : ViewHolderFactory<EmptyItem>(itemClass) {
        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<EmptyItem> {
            return object : ItemViewHolder<EmptyItem>(layoutRes, parent) {
                override fun bind(dataItem: EmptyItem) {
                    // Both branches set a colour because view holders are recycled. Without the
                    // transparent branch, a reused cell would keep the black20 shade.
                    itemView.setBackgroundColor(if (dataItem.currentTime) ContextCompat.getColor(context, R.color.black20) else Color.TRANSPARENT)
                }
            }
        }
    }

    class ReminderIdGenerator : StableIdsGenerator<ReminderItem> {
        /**
         * The position argument is ignored, so a row keeps its id when it moves.
         */
        override fun getId(dataItem: ReminderItem, position: Int): Long {
            return dataItem.id
        }
    }

    companion object {
    }
}
