/*
 * Shows a scrollable list of article and news teasers inside an inflated loading layout, and adds
 * click selection and phrase filtering. Setting listData hands the items to a lazily built typed
 * adapter and hides the loading indicator. The adapter picks a view holder by item class and is
 * given a filter object that forwards to the current onFilter property. rebuildLayout runs in each
 * constructor, when the window attaches and when themer changes. Each run replaces the child views
 * but keeps the same adapter. A row click calls articleSelectedListener, marks the row selected
 * when showSelector is on, and hides the keyboard.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.ui.ThemeColorizer
import norlator.mobile.wub.de.apothekeelixier.ui.commons.hideKeyboard
import norlator.mobile.wub.de.apothekeelixier.ui.displayable.ArticleTeaserItem
import norlator.mobile.wub.de.apothekeelixier.ui.displayable.DisplayableTeaserItem
import norlator.mobile.wub.de.apothekeelixier.ui.news.NewsTeaserItem
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import norlator.mobile.wub.de.apothekeelixier.ui.widgets.LoadingLayout
import mobile.wub.de.StBartholomaeusApotheke.R

class TeaserListLayout : FrameLayout {
    companion object {
        private val defaultArticleSelectedListener: (String, ArticleTypes) -> Unit = { _,_ -> }
        /**
         * Pass-through filter: ignores the phrase and returns the full list unchanged.
         */
        private val defaultFilter: (CharSequence, List<DisplayableTeaserItem>) -> List<DisplayableTeaserItem> = {_, fullList -> fullList}
    }

    private data class State(val listData: List<DisplayableTeaserItem>? = null, val themer: ThemeColorizer? = null, val showSelector: Boolean = false)
    /**
     * A pixel size used as both width and height when resizing news images.
     */
    private val articleImageSize = context.resources.getDimensionPixelSize(R.dimen.news_img_size)
    /**
     * Holds the single item currently marked selected, so selectItem can clear it before marking
     * the next one.
     */
    private var selectedItem: DisplayableTeaserItem? = null
    private lateinit var rootLayout: LoadingLayout
    private lateinit var teaserListRecycler: androidx.recyclerview.widget.RecyclerView
    /**
     * Because this is lazy, every rebuildLayout call attaches the same adapter instance, so items
     * already set survive a relayout.
     */
    private val teaserListAdapter: TypedViewHolderAdapter<DisplayableTeaserItem> by lazy {
        val builder = TypedViewHolderAdapter.Builder<DisplayableTeaserItem>()
        builder.add(ArticleViewHolderFactory(R.layout.li_knowledge, ArticleTeaserItem::class.java))
        builder.add(NewsViewHolderFactory(R.layout.li_news_item, NewsTeaserItem::class.java))
        builder.add(FilterFunction())
        builder.build()
    }

    /**
     * Reads onFilter on every call rather than capturing it, so reassigning onFilter after the
     * adapter is built still takes effect.
     */
    private inner class FilterFunction : (CharSequence, List<DisplayableTeaserItem>) -> List<DisplayableTeaserItem> {
        override fun invoke(phrase: CharSequence, fullList: List<DisplayableTeaserItem>): List<DisplayableTeaserItem> = onFilter(phrase, fullList)
    }

    var articleSelectedListener: (articleId: String, articleType: ArticleTypes) -> Unit = defaultArticleSelectedListener
    var onFilter: (phrase: CharSequence, fullList: List<DisplayableTeaserItem>) -> List<DisplayableTeaserItem> = defaultFilter
    /**
     * Checked at click time, so changing it affects rows that are already bound.
     */
    var showSelector = false
    var themer: ThemeColorizer? = null
        set(value) {
            field = value
            rebuildLayout()
        }

    var listData: List<DisplayableTeaserItem> = emptyList()
        set(items) {
            // The list is stored before it is shown, and an empty list is stored too.
            field = items
            showItems(items)
        }

    /**
     * Reads and writes whichever recycler exists now; rebuildLayout inflates a new recycler, so a
     * value set here does not carry over to it.
     */
    var itemAnimator: RecyclerView.ItemAnimator?
        get() = teaserListRecycler.itemAnimator
        set(value) = run { teaserListRecycler.itemAnimator = value }

    private val state = State()

    constructor(context : Context): super(context) {
        rebuildLayout()
    }
    constructor(context : Context, attrs: AttributeSet): super(context, attrs) {
        rebuildLayout()
    }
    constructor(context : Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        rebuildLayout()
    }

    /**
     * Rebuilds again on attach, so the view tree is fresh each time the view enters a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rebuildLayout()
    }

    private fun showItems(items: List<DisplayableTeaserItem>) {
        // On an empty list the adapter is not updated, so the rows shown before stay on screen
        // while the not-found toast appears.
        if (items.isNotEmpty()) {
            teaserListAdapter.setItems(items)
        } else {
            Toast.makeText(context, R.string.dialog_not_found_title, Toast.LENGTH_LONG).show()
        }
        // The loading indicator is hidden in both branches.
        rootLayout.setLoadingVisible(false)
    }

    private fun rebuildLayout() {
        // Clears the old root first so that only one inflated root is ever a child; the inflate
        // call does not attach, and addView attaches afterwards.
        removeAllViews()
        rootLayout = LayoutInflater.from(context).inflate(R.layout.universal_list_view, this, false) as LoadingLayout
        teaserListRecycler = rootLayout.findViewById(R.id.list)
        teaserListRecycler.adapter = teaserListAdapter
        addView(rootLayout)
    }

    /**
     * Restores the no-op listener and the pass-through filter; showSelector and themer keep their
     * values.
     */
    fun resetListeners() : Unit {
        articleSelectedListener = defaultArticleSelectedListener
        onFilter = defaultFilter
    }

    /**
     * For example, selecting A and then B sets A false and B true. A full notify is used because
     * the positions of the two changed rows are not known.
     */
    fun selectItem(item: DisplayableTeaserItem) {
        selectedItem?.isSelected = false
        item.isSelected = true
        selectedItem = item
        teaserListAdapter.notifyDataSetChanged()
    }

    /**
     * Goes through the adapter's filter, which was built with FilterFunction and so reaches the
     * current onFilter.
     */
    fun filterItems(phrase: CharSequence) {
        teaserListAdapter.filter.filter(phrase)
    }

    /**
     * Creates article rows for items whose class is ArticleTeaserItem.
     */
    private inner class ArticleViewHolderFactory(@LayoutRes private val layoutRes: Int,
                                                 cls: Class<ArticleTeaserItem>)
        : ViewHolderFactory<ArticleTeaserItem>(cls) {
        override fun createViewHolder(viewGroup: ViewGroup): ItemViewHolder<ArticleTeaserItem> {
            return ArticleViewHolder(layoutRes, viewGroup)
        }
    }

    private inner class ArticleViewHolder(@LayoutRes layoutRes: Int, viewGroup: ViewGroup) :
            ItemViewHolder<ArticleTeaserItem>(layoutRes, viewGroup) {
        /**
         * Article rows always hide the image and show only the title.
         */
        override fun bind(dataItem: ArticleTeaserItem) {
            itemView.findViewById<TextView>(ViewIds.uiKnowledgeLiText).text = dataItem.title
            itemView.findViewById<ImageView>(ViewIds.uiKnowledgeLiImage).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.uiKnowledgeLiLayout).isSelected = dataItem.isSelected

            // The click listener is set again on every bind, so a recycled row acts on the item it
            // currently shows.
            itemView.setOnClickListener{
                articleSelectedListener(dataItem.articleId, dataItem.articleClass)
                if (showSelector) {
                    this@TeaserListLayout.selectItem(dataItem)
                }
                hideKeyboard()
            }

            themer?.applyLayeredSelectorBackground(itemView.findViewById(ViewIds.uiKnowledgeLiLayout))
        }
    }

    private inner class NewsViewHolderFactory(@LayoutRes private val layoutRes: Int,
                                              cls: Class<NewsTeaserItem>)
        : ViewHolderFactory<NewsTeaserItem>(cls) {
        override fun createViewHolder(viewGroup: ViewGroup): ItemViewHolder<NewsTeaserItem> {
            return NewsViewHolder(layoutRes, viewGroup)
        }
    }

    private inner class NewsViewHolder(@LayoutRes layoutRes: Int, viewGroup: ViewGroup) :
        ItemViewHolder<NewsTeaserItem>(layoutRes, viewGroup) {
        override fun bind(dataItem: NewsTeaserItem) {
            itemView.findViewById<TextView>(ViewIds.uiNewsText).text = dataItem.title
            itemView.findViewById<TextView>(ViewIds.uiNewsOverhead).text = dataItem.overhead

            // Cancels any pending load for this image view first, so an earlier item's image
            // cannot arrive in a recycled row.
            Picasso.with(itemView.context).cancelRequest(itemView.findViewById<ImageView>(ViewIds.uiNewsImage))
            // Items without an image URL show a fixed clock drawable instead of the placeholder.
            if (dataItem.imageUrl.isNotEmpty()) {
                Picasso.with(itemView.context).load(dataItem.imageUrl)
                    .placeholder(R.drawable.ic_newsplaceholder)
                    .resize(articleImageSize, articleImageSize)
                    .centerCrop()
                    .into(itemView.findViewById<ImageView>(ViewIds.uiNewsImage))
            } else {
                itemView.findViewById<ImageView>(ViewIds.uiNewsImage).setImageResource(R.drawable.ic_clock_black54)
            }

            // Mirrors the item's selected flag on the row layout so the selector background can
            // show it.
            itemView.findViewById<ConstraintLayout>(ViewIds.uiNewsLayout).isSelected = dataItem.isSelected

            itemView.setOnClickListener{
                articleSelectedListener(dataItem.articleId, dataItem.articleClass)
                if (showSelector) {
                    this@TeaserListLayout.selectItem(dataItem)
                }
                hideKeyboard()
            }

            themer?.applyLayeredSelectorBackground(itemView.findViewById(ViewIds.uiKnowledgeLiLayout))
        }
    }

}
