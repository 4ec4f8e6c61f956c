/*
 * Builds an A4 PDF of drug items inside an RxJava Single, so no work starts until subscription.
 * Each page is an inflated layout whose container gets one row per item, with separators in
 * between. The layout is captured to a bitmap at the pdf_width by pdf_height size and drawn,
 * scaled and centred, onto its own PDF page. Page 0 uses its own layout and takes up to six items;
 * each later page takes up to eight. Images load through Picasso's blocking get(), so the Single
 * has to run off the main thread.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.print.PrintAttributes
import android.print.pdf.PrintedPdfDocument
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.Picasso

import norlator.mobile.app.de.apothekeelixier.ViewIds.pdfPageContainer
import norlator.mobile.app.de.apothekeelixier.ViewIds.pdfPageItemCount
import norlator.mobile.app.de.apothekeelixier.ViewIds.pdfPageItemForWhom
import norlator.mobile.app.de.apothekeelixier.ViewIds.pdfPageItemImage
import norlator.mobile.app.de.apothekeelixier.ViewIds.pdfPageItemPzn
import norlator.mobile.app.de.apothekeelixier.ViewIds.pdfPageItemTitle
import norlator.mobile.app.de.apothekeelixier.ViewIds.pdfPageItemVendor
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.Item
import norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local.getImageUrl
import norlator.mobile.wub.de.apothekeelixier.persistence.NoteContent
import norlator.mobile.wub.de.apothekeelixier.ui.commons.getHardcodedBitmapFromView
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.ItemTitleProvider

import io.reactivex.Single

import kotlin.math.min

import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class DrugListPdfExporter @Inject constructor(
    private val context: Context
) {
    /**
     * Pixel size of the page bitmap. It is resolved on first use, not at injection.
     */
    private val pdfWidth by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.pdf_width)
    }

    private val pdfHeight by lazy {
        context.resources.getDimensionPixelOffset(R.dimen.pdf_height)
    }

    private val titleExtractor by lazy { ItemTitleProvider(context) }

    private val inflater by lazy { LayoutInflater.from(context) }

    fun exportPdf(items: List<Item>) = Single.fromCallable {
        val printedPdfDocument = createDocument()
        printedPdfDocument.apply {
            // Post-increment numbers pages 0, 1, 2 and so on; only index 0 selects the first-page
            // layout.
            var currentPage = 0
            // For 20 items, page 0 gets items 0 to 5, and the remaining 14 are chunked into pages
            // 1 (8 items) and 2 (6 items). An empty list still yields page 0 with no rows.
            renderPageToDocument(printedPdfDocument, items.take(6), currentPage++)
            items.drop(6).chunked(8).forEach { itemsOnPage ->
                renderPageToDocument(printedPdfDocument, itemsOnPage, currentPage++)
            }
        }
        printedPdfDocument
    }

    /**
     * The view is inflated with no parent, so it is never attached to a window. It is laid out
     * only for the bitmap capture.
     */
    private fun renderPage(itemsOnPage: List<Item>, page: Int) =
        inflater.inflate(
            if (page == 0) R.layout.pdf_first_page_view else R.layout.pdf_page_view,
            null,
            false
        ).apply {
            // Both page layouts must contain a LinearLayout with this id.
            val layout = findViewById<LinearLayout>(pdfPageContainer)
            addItemViews(layout, itemsOnPage)
        }.run {
            getHardcodedBitmapFromView(
                width = pdfWidth,
                height = pdfHeight
            )
        }

    /**
     * With no margins the page canvas covers the whole A4 sheet.
     */
    private fun createDocument() = PrintedPdfDocument(
        context,
        PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()
    )

    /**
     * Scales by the smaller of the two canvas-to-bitmap ratios, so the whole bitmap fits with its
     * aspect ratio kept, then centres it. A 595x842 canvas and a 1190x1400 bitmap give a scale of
     * min(0.5, 0.601) = 0.5. The result is drawn at 595x700 with 71 units of space above and
     * below.
     */
    private fun drawBitmapFitted(bitmap: Bitmap, page: PdfDocument.Page) {
        val source = Rect(0, 0, bitmap.width, bitmap.height)
        val scaleFactor = min(
            page.getCanvas().width.toFloat() / source.width(),
            page.getCanvas().height.toFloat() / source.height()
        )

        val desired = RectF(
            page.getCanvas().width / 2f - source.width() * scaleFactor / 2,
            page.getCanvas().height / 2f - source.height() * scaleFactor / 2,
            page.getCanvas().width / 2f + source.width() * scaleFactor / 2,
            page.getCanvas().height / 2f + source.height() * scaleFactor / 2
        )

        page.canvas.drawBitmap(bitmap, source, desired, null)
    }

    private fun renderPageToDocument(
        printedPdfDocument: PrintedPdfDocument,
        itemsOnPage: List<Item>,
        page: Int
    ) {
        val pageView = renderPage(itemsOnPage, page)
        // PdfDocument allows only one open page at a time, so each page is started, drawn and
        // finished before the next one begins.
        val pdfPage = printedPdfDocument.startPage(page)
        drawBitmapFitted(pageView, pdfPage)
        printedPdfDocument.finishPage(pdfPage)
    }

    /**
     * Separators go only between rows, so three items produce item, separator, item, separator,
     * item.
     */
    private fun addItemViews(layout: LinearLayout, itemsOnPage: List<Item>) {
        itemsOnPage.forEachIndexed { index, item ->
            val inflatedItemView = inflater.inflate(R.layout.pdf_page_item, layout, false)
            bindItemView(item, inflatedItemView)
            layout.addView(inflatedItemView)

            if (index < itemsOnPage.size - 1) {
                layout.addView(inflater.inflate(R.layout.pdf_page_separator, layout, false))
            }
        }
    }

    private fun bindItemView(item: Item, view: View) {
        try {
            // A null bitmap and any thrown exception both fall back to the ic_pills placeholder.
            Picasso.with(view.context).load(item.getImageUrl()).get()?.let { bitmap ->
                (view.findViewById<ImageView>(pdfPageItemImage)).setImageBitmap(bitmap)
            } ?: (view.findViewById<ImageView>(pdfPageItemImage)).setImageResource(
                R.drawable.ic_pills
            )
        } catch (exception: Exception) {
            (view.findViewById<ImageView>(pdfPageItemImage)).setImageResource(R.drawable.ic_pills)
        }

        (view.findViewById<TextView>(pdfPageItemTitle)).text = titleExtractor.getItemTitle(item)
        (view.findViewById<TextView>(pdfPageItemForWhom)).text = NoteContent.parse(item.freetext).forWho
        // With no drug, the PZN, count and vendor views keep their layout defaults. A null pzn
        // sets the text to null.
        item.drug?.let { drug ->
            (view.findViewById<TextView>(pdfPageItemPzn)).text = drug.pzn?.let { "PZN-$it" }
            (view.findViewById<TextView>(pdfPageItemCount)).text =
                view.context.getString(
                    R.string.package_units,
                    drug.packageSize,
                    drug.packageUnit
                )
            (view.findViewById<TextView>(pdfPageItemVendor)).text =
                view.context.getString(R.string.drug_vendor, drug.vendorName)
        }
    }
}
