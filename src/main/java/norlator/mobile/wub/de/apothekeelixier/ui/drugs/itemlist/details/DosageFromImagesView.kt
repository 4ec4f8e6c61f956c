/*
 * Shows the dosage-form panel of a drug's details: a heading, a two-column grid of dosage images
 * and a bulleted list of measurements. The view inflates its layout into itself on construction
 * and binds the grid to a typed adapter. Callers then pass a DosageFormImageInfo to
 * setDosageFormImageInfo, which keeps it, sends the images that have image info to the adapter,
 * sets the heading and rebuilds or hides the dimensions list. Each grid cell loads its picture
 * from a URL through Picasso.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemlist.details

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import norlator.mobile.app.de.apothekeelixier.ViewIds
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DosageFormImageInfo
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DosageImage
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.DrugDimensions
import norlator.mobile.wub.de.apothekeelixier.ui.commons.setVisibleOrGone
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ItemViewHolder
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.TypedViewHolderAdapter
import norlator.mobile.wub.de.apothekeelixier.ui.recyclerview.ViewHolderFactory
import mobile.wub.de.StBartholomaeusApotheke.R
import java.text.DecimalFormat

class DosageFromImagesView @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0,
                                                     defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private companion object {
        /**
         * The pattern allows up to two fraction digits and no required integer digit, so 12.5
         * formats as "12.5" and 0.5 as ".5".
         */
        val decimalFormat = DecimalFormat(".##")
        val MG_FORMAT = DecimalFormat("#")
    }

    /**
     * This must be declared above the init block, because property initializers and init blocks
     * run in source order and setupImages reads this adapter.
     */
    private val imageAdapter: TypedViewHolderAdapter<DosageImage> = TypedViewHolderAdapter.Builder<DosageImage>()
            .add(
                    ImageAdapter(R.layout.li_leaflet_dosages_image, DosageImage::class.java,
                            this, context)
            ).build()

    private var imageInfo: DosageFormImageInfo = DosageFormImageInfo.NO_INFO

    init {
        setupImages(FrameLayout.inflate(context, R.layout.li_leaflet_dosages, this))
    }

    /**
     * Integer division truncates, so a weight of 2500 gives 2 and a weight of 800 gives 0.
     */
    private fun Long.toWholeUnits(): Long = this / 1000

    private fun toUnitValue(value: Long): Double {
        return value.toDouble() / 1000
    }

    /**
     * Returns an empty string for zero or negative values, so buildDimensionsText can drop
     * measurements that are not set.
     */
    private fun formatDecimalString(stringResId: Int, dValue: Double): String {
        return if (dValue > 0) {
            resources.getString(stringResId, decimalFormat.format(dValue))
        } else ""
    }

    private fun formatWholeString(stringResId: Int, lVal: Long): String {
        return if (lVal > 0) {
            resources.getString(stringResId, MG_FORMAT.format(lVal))
        } else ""
    }

    private fun showDimensions(dimensions: DrugDimensions) {
        // Both the title and the list are hidden together when no dimension is present, so an
        // empty heading is never shown.
        if (dimensions.hasAnyDimensions) {
            findViewById<TextView>(ViewIds.dimensionsList).text = buildDimensionsText(dimensions)
            findViewById<TextView>(ViewIds.dimensionsTitle).setVisibleOrGone(true)
            findViewById<TextView>(ViewIds.dimensionsList).setVisibleOrGone(true)
        } else {
            findViewById<TextView>(ViewIds.dimensionsTitle).setVisibleOrGone(false)
            findViewById<TextView>(ViewIds.dimensionsList).setVisibleOrGone(false)
        }
    }

    /**
     * Each measurement is divided by 1000 before formatting, then blank entries are dropped and
     * the rest become tab-indented bullet lines. For example, a diameter of 12500 gives "12.5" in
     * its string, while a weight of 800 truncates to 0 and is left out.
     */
    private fun buildDimensionsText(dimensions: DrugDimensions): String {
        return listOf(
                formatDecimalString(R.string.leaflet_measures_diamiter_format, toUnitValue(dimensions.diameter)),
                formatDecimalString(R.string.leaflet_measures_height_format, toUnitValue(dimensions.height)),
                formatDecimalString(R.string.leaflet_measures_width_format, toUnitValue(dimensions.width)),
                formatDecimalString(R.string.leaflet_measures_length_format, toUnitValue(dimensions.length)),
                formatWholeString(R.string.leaflet_measures_weight_format, dimensions.weight.toWholeUnits())
        ).filter { it.isNotBlank() }
                .joinToString(separator = "\n", transform = { "\t\u2022\t$it" })
    }

    private fun setupImages(view: View) {
        val dosagesContent = view.findViewById<FrameLayout>(ViewIds.dosagesContent)
        val recyclerView = dosagesContent.findViewById<RecyclerView>(ViewIds.dosagesImages)
        recyclerView.adapter = imageAdapter
        (recyclerView.layoutManager as GridLayoutManager).spanCount = 2
    }

    fun getDosageFormImageInfo(): DosageFormImageInfo {
        return imageInfo
    }

    fun setDosageFormImageInfo(value: DosageFormImageInfo) {
        imageInfo = value
        // Images without image info are filtered out before they reach the adapter, so they take
        // no cell in the grid.
        imageAdapter.setItems(value.images?.filter { it.hasImageInfo })

        findViewById<AppCompatTextView>(ViewIds.headingTitle).text =
                value.heading
        // A missing dimension object is treated as NO_DIMENSIONS, which sends showDimensions down
        // its hiding branch when that object reports no dimensions.
        showDimensions(value.dimension ?: DrugDimensions.NO_DIMENSIONS)
    }

    private class ImageAdapter(private val layoutRes: Int,
                               clazz: Class<DosageImage>,
                               private val dosageView: DosageFromImagesView,
                               private val appContext: Context
    ) : ViewHolderFactory<DosageImage>(clazz) {
        override fun createViewHolder(parent: ViewGroup): ItemViewHolder<DosageImage> {
            return object : ItemViewHolder<DosageImage>(layoutRes, parent) {
                override fun bind(dataItem: DosageImage) {
                    // The description is set on the whole dosage view rather than on the cell, so
                    // it holds the text of the item bound last.
                    dosageView.contentDescription = dataItem.descriptionText

                    val imageView = itemView.findViewById<AppCompatImageView>(ViewIds.leafletMeasurmentImage)
                    val actualLayoutParams = dosageView.run {
                        imageView.layoutParams
                    }

                    // alternate the images between the start and the end of the two-column grid
                    val gravity = when (adapterPosition.inc() % 2) {
                        0 -> Gravity.START
                        1 -> Gravity.END
                        else -> Gravity.CENTER

                    } or Gravity.CENTER_VERTICAL

                    // Copying the existing margin params keeps the size and margins from the cell
                    // layout and changes only the gravity; the cast fails if the image's params
                    // are not MarginLayoutParams.
                    imageView.layoutParams =
                            FrameLayout.LayoutParams(actualLayoutParams as ViewGroup.MarginLayoutParams)
                                    .apply { this.gravity = gravity }

                    Picasso.with(appContext)
                            .load(dataItem.url)
                            .into(imageView)
                }

            }
        }
    }
}
