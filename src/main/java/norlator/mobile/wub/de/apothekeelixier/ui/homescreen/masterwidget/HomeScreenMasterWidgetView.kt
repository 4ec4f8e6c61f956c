/*
 * Builds one home-screen widget as a vertical LinearLayout whose first child is a spacer that
 * pushes the content below whatever non-image views the parent already shows. An offers strip
 * (horizontal) and a news list (vertical) follow, and each is added only when both the pharmacy's
 * app config and the widget model enable it. Each section inflates its own layout and wires a
 * RecyclerView to a TypedViewHolderAdapter built from one nested ViewHolderFactory. The item
 * holders fill their views in bind: an offer tap navigates through the injected drawer navigator,
 * and a news tap starts the article details activity.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.homescreen.masterwidget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleLanguageCodes
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTeaser
import norlator.mobile.wub.de.apothekeelixier.modules.articles.domain.search.ArticleTypes
import norlator.mobile.wub.de.apothekeelixier.modules.homescreen.domain.HomeScreenMasterWidget
import norlator.mobile.wub.de.apothekeelixier.modules.pharmacy.domain.PharmacyDetails
import norlator.mobile.wub.de.apothekeelixier.modules.specialoffers.endpoints.SpecialOffersService
import norlator.mobile.wub.de.apothekeelixier.ui.base.ViewBuilder
import norlator.mobile.wub.de.apothekeelixier.ui.commons.children
import norlator.mobile.wub.de.apothekeelixier.ui.commons.dpToPx
import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.ArticleDetailsActivity
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.DrawerNavigator2
import norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer.NavigationItem
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory

import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

/**
 * The injected navigator is private, but SpecialOffersAdapter reaches it through its
 * homeScreenView reference because a nested class can read the outer class's private members.
 */
internal class HomeScreenMasterWidgetView @Inject constructor(private val navigationHelper: DrawerNavigator2) : ViewBuilder<HomeScreenMasterWidget>() {

    /**
     * Requires a non-null details argument: the assertion below throws for null before any section
     * is built. Returns the new layout without attaching it to parentLayout.
     */
    override fun createView(model: HomeScreenMasterWidget, parentLayout: ViewGroup, context: Context, details: PharmacyDetails?): View {
        val baseLayout = LinearLayout(context)
        baseLayout.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        baseLayout.orientation = LinearLayout.VERTICAL

        // Start below the lowest non-image child of the parent layout
        val bottom = parentLayout.children()
                .filter { it !is ImageView }
                .maxByOrNull { it.y + maxOf(it.height, it.layoutParams.height) }
        // maxOf covers children not yet measured (height 0) and layout params that hold the
        // negative MATCH_PARENT or WRAP_CONTENT constants. For example, y=120, height=48, params
        // WRAP_CONTENT (-2) gives 120 + 48 + 8 dp in pixels. With no non-image children the offset
        // is 0.
        val start = if (bottom != null) bottom.y.toInt() + maxOf(bottom.height, bottom.layoutParams.height) + context.dpToPx(8) else 0

        // The spacer's height is the offset computed above, so every later section starts below
        // the existing content.
        val space = Space(context)
        space.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                start)
        baseLayout.addView(space)

        // Throws if details is null, and smart-casts details to non-null for the rest of the
        // method.
        details!!

        // Both flags must be true, so either the pharmacy config or the model alone can hide the
        // offers section.
        if (details.appConfig.specialOffers.enabled && model.offers) {
            // The builder is typed by Any, and the single factory registered here is keyed by the
            // Offer class.
            val offerAdapter = TypedViewHolderAdapter.Builder<Any>()
                    .add(SpecialOffersAdapter(
                            R.layout.li_hs_master_offer,
                            SpecialOffersService.Offer::class.java,
                            this,
                            details,
                            context)
                    )
                    .build()

            // Inflated with attachToRoot false so the LinearLayout params apply. The view is added
            // explicitly only after its adapter and layout manager are set.
            val offersLayout = LayoutInflater.from(context).inflate(R.layout.hs_master_widget_offers, baseLayout, false)
            val offersRecycler = offersLayout.findViewById<RecyclerView>(ViewIds.uiMasterWidgetOffersRecycler)
            offersRecycler.adapter = offerAdapter
            // Looks up the same RecyclerView again and gives it a horizontal, non-reversed layout
            // manager.
            offersLayout.findViewById<RecyclerView>(ViewIds.uiMasterWidgetOffersRecycler)
                    .layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            baseLayout.addView(offersLayout)
        }

        // Gated like offers: news needs both the config switch and the model flag.
        if (details.appConfig.news.enabled && model.news) {
            val offensiveNewsAdapter = TypedViewHolderAdapter.Builder<Any>()
                    .add(NewsAdapter(
                            R.layout.li_knowledge,
                            ArticleTeaser::class.java,
                            context)
                    )
                    .build()
            val newsLayout = LayoutInflater.from(context).inflate(R.layout.hs_master_widget_news, baseLayout, false)
            val newsRecycler = newsLayout.findViewById<RecyclerView>(ViewIds.uiMasterWidgetNewsRecycler)
            newsRecycler.adapter = offensiveNewsAdapter
            // The default LinearLayoutManager constructor lays the news items out vertically.
            newsLayout.findViewById<RecyclerView>(ViewIds.uiMasterWidgetNewsRecycler)
                    .layoutManager = LinearLayoutManager(context)
            baseLayout.addView(newsLayout)
        }

        return baseLayout
    }

    /**
     * Keyed by the Offer class. It keeps the outer view, the pharmacy details and a context so
     * bind can navigate and format strings.
     */
    private class SpecialOffersAdapter(
            @LayoutRes val layoutRes: Int,
            offerType: Class<SpecialOffersService.Offer>,
            val homeScreenView: HomeScreenMasterWidgetView,
            val details: PharmacyDetails,
            val context: Context) : ViewHolderFactory<SpecialOffersService.Offer>(offerType){

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<SpecialOffersService.Offer> {
            return object : ItemViewHolder<SpecialOffersService.Offer>(layoutRes, parent) {

                override fun bind(dataItem: SpecialOffersService.Offer) {
                    // Each bind replaces the previous listener. Every offer opens the same
                    // SPECIAL_OFFERS destination with the pharmacy details, whichever item was
                    // tapped.
                    this.itemView.setOnClickListener {
                        homeScreenView.navigationHelper.navigate(NavigationItem.SPECIAL_OFFERS, details)
                    }
                    this.itemView.findViewById<TextView>(ViewIds.uiHsMasterLiOffersTitle).text = dataItem.title
                    // The price and PZN go through string resource format patterns rather than
                    // being shown raw.
                    this.itemView.findViewById<TextView>(ViewIds.uiHsMasterLiOffersPrice).text = context.getString(R.string.price_format, dataItem.price)
                    this.itemView.findViewById<TextView>(ViewIds.uiHsMasterLiOffersPzn).text = context.getString(R.string.hs_master_offers_pzn, dataItem.pzn)
                    val builder = Picasso.with(context).load(dataItem.imageUrl)
                    builder.placeholder(R.drawable.ic_newsplaceholder)
                    // fit() delays the load until the ImageView has a size and scales the image to
                    // those bounds; the placeholder shows meanwhile.
                    builder.fit()
                    builder.into(this.itemView.findViewById<ImageView>(ViewIds.uiHsMasterLiOffersImage))
                }
            }
        }
    }
    /**
     * Keyed by ArticleTeaser. It needs only the context, for resources, Picasso and starting
     * activities.
     */
    private class NewsAdapter(
            @LayoutRes val layoutRes: Int,
            knowledgeType: Class<ArticleTeaser>,
            private val context: Context): ViewHolderFactory<ArticleTeaser>(knowledgeType){

        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ArticleTeaser> {
            return object : ItemViewHolder<ArticleTeaser>(layoutRes, parent) {
                override fun bind(dataItem: ArticleTeaser) {
                    this.itemView.findViewById<TextView>(ViewIds.uiKnowledgeLiText).text = dataItem.teaserTitle
                    // The square image size in pixels is read from resources on every bind.
                    val imgSize = context.resources.getDimensionPixelSize(R.dimen.news_img_size)
                    this.itemView.setOnClickListener {
                        // Every article opens with the fixed SERVICE type and DE language code,
                        // whichever teaser was tapped.
                        context.startActivity(
                                ArticleDetailsActivity.createIntent(
                                        context,
                                        dataItem.id,
                                        ArticleTypes.SERVICE,
                                        ArticleLanguageCodes.DE,
                                        false
                                )
                        )
                    }

                    // Holders are recycled, so a load still pending from an earlier item is
                    // cancelled first. Otherwise it could overwrite this item's image, including
                    // the fallback icon set below.
                    Picasso.with(context).cancelRequest(this.itemView.findViewById<ImageView>(ViewIds.uiKnowledgeLiImage))
                    // TextUtils.isEmpty is true for both null and "", so either case takes the
                    // fallback branch.
                    if (!TextUtils.isEmpty(dataItem.teaserImageUrl)) {
                        val builder = Picasso.with(context)
                                .load(dataItem.teaserImageUrl)
                        builder.placeholder(R.drawable.ic_newsplaceholder)
                        // Resizes to an imgSize square and centre-crops, so images of other aspect
                        // ratios fill the square without distortion.
                        builder.resize(imgSize, imgSize)
                        builder.centerCrop()
                        builder.into(this.itemView.findViewById<ImageView>(ViewIds.uiKnowledgeLiImage))
                    } else {
                        // Teasers without an image URL show a static drawable instead of loading
                        // anything.
                        this.itemView.findViewById<ImageView>(ViewIds.uiKnowledgeLiImage).setImageResource(R.drawable.ic_clock_black54)
                    }
                }
            }
        }
    }
}
