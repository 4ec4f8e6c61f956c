package norlator.mobile.wub.de.apothekeelixier.ui.news

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.ui.displayable.DisplayableTeaserItem
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.TeaserListLayout
import io.reactivex.disposables.Disposables
import mobile.wub.de.StBartholomaeusApotheke.R

/**
 * list view of news teasers and the watermark header for the list. Needed to resize the header
 * depending on the number of list items
 * <ul>
 * <li>Has watermark</li>
 * <li>determines the size of the watermark on the bottom of the screen</li>
 * </ul>
 */
@Deprecated("Rewrite this to recycler views and adapters")
class NewsListLayout : FrameLayout {

    // member
    private lateinit var rootLayout: FrameLayout
    private lateinit var teaserList: TeaserListLayout

    private var articleCategoryFilterChange = Disposables.empty()
    private var stateStorageSubscription = Disposables.empty()


    // -----------------------------------------------------------------------------------------
    // region constructor
    // -----------------------------------------------------------------------------------------

    /**
     *
     * list view of news teasers and the watermark header for the list.
     * Needed to resize the header depending on the number of list items.
     *
     * instanciated in code
     */
    constructor(context: Context) : super(context) {
        // Every constructor must call initViews, because the properties below read the lateinit
        // teaserList.
        initViews()
    }

    /**
     * Called when this view is inflated from xml code
     */
    @Suppress("unused", "MemberVisibilityCanBePrivate")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    /**
     * Called when this view is inflated from xml code
     */
    @Suppress("unused", "MemberVisibilityCanBePrivate")
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initViews()
    }

    // endregion

    private fun initViews() {
        // With attachToRoot false, inflate returns the layout's own root, which is added once
        // below. Passing this as parent still gives it matching layout params.
        rootLayout = LayoutInflater.from(context).inflate(R.layout.news_list_view, this, false)!! as FrameLayout
        teaserList = rootLayout.findViewById(R.id.uiNewsTeaserListLayout)
        addView(rootLayout)
    }

    fun clearList() {
        teaserList.resetListeners()
    }

    fun addFirstItem(first: DisplayableTeaserItem) {
        teaserList.selectItem(first)
    }

    /**
     * These properties forward to the inner teaser list and keep no state of their own.
     */
    var articleSelectedListener: (String, ArticleTypes) -> Unit
        get() = teaserList.articleSelectedListener
        set(value) { teaserList.articleSelectedListener = value }

    var itemAnimator: RecyclerView.ItemAnimator?
        get() = teaserList.itemAnimator
        set(value) { teaserList.itemAnimator = value }

    var listData: List<DisplayableTeaserItem>
        get() = teaserList.listData
        set(value) { teaserList.listData = value }

    var onFilter: (CharSequence, List<DisplayableTeaserItem>) -> List<DisplayableTeaserItem>
        get() = teaserList.onFilter
        set(value) { teaserList.onFilter = value }

    var showSelector: Boolean
        get() = teaserList.showSelector
        set(value) { teaserList.showSelector = value }

    // -----------------------------------------------------------------------------------------
    // region override
    // -----------------------------------------------------------------------------------------
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Super runs first so that measuredHeight and the list's measured height hold values from
        // this pass. The layout keeps the size super sets, and only the watermark is measured
        // again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        // calculate watermark size based on it's biggest possible size
        val watermark = findViewById<ImageView>(ViewIds.uiNewsListWatermark)
        // UNSPECIFIED lets the watermark report its full natural height, which is the minimum
        // space needed to show it.
        watermark.measure(unspecifiedSpec, unspecifiedSpec)
        val watermarkHeight = watermark.measuredHeight

        // calculate the size of all list items
        val listHeight = teaserList.measuredHeight
        // Example: a 1000 px layout with a 700 px list leaves 300 px. A 250 px watermark is shown
        // stretched to 300 px, and a 350 px one is hidden.
        val availableHeight = measuredHeight - listHeight
        val watermarkVisibility: Int
        if (availableHeight >= watermarkHeight) {
            // EXACTLY makes the watermark fill all the remaining height. Its width follows this
            // layout's own width spec.
            val fixedSpec = View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.EXACTLY)
            findViewById<ImageView>(ViewIds.uiNewsListWatermark).measure(widthMeasureSpec, fixedSpec)
            watermarkVisibility = View.VISIBLE
        } else {
            watermarkVisibility = View.GONE
        }

        findViewById<ImageView>(ViewIds.uiNewsListWatermark).visibility = watermarkVisibility
    }


}
