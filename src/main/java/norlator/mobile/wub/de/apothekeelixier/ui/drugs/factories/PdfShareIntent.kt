/*
 * Loads the favourite items, renders them into a printed PDF document, writes it to the app's PDF
 * directory and returns a send intent pointing at that file. Each stage is a chained Single, so a
 * failure at any step errors the result instead of producing an intent.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.drugs.factories

import android.content.Context
import android.content.Intent
import android.print.pdf.PrintedPdfDocument
import norlator.mobile.wub.de.apothekeelixier.commons.GenericFileProvider
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.itemtype.factories.FavouriteDrugListUseCase
import norlator.mobile.wub.de.apothekeelixier.ui.drugs.pdf.DrugListPdfExporter
import norlator.mobile.wub.de.apothekeelixier.utils.AppStorage
import io.reactivex.Single
import java.io.File
import java.io.FileOutputStream
import mobile.wub.de.StBartholomaeusApotheke.R
import javax.inject.Inject

class PdfShareIntent @Inject constructor(
    private val context: Context,
    private val loadFavouriteItemsUseCase: FavouriteDrugListUseCase,
    private val pdfCreationManager: DrugListPdfExporter
) {

    /**
     * The name is fixed by the drug_planner string, so each export overwrites the same file.
     */
    private val pdfName by lazy { context.getString(R.string.drug_planner) + ".pdf" }

    fun createShareIntent(): Single<Intent> = loadFavouriteItemsUseCase.loadFavouriteDrugs()
            .flatMap { pdfCreationManager.exportPdf(it.map { it.item }) }
            .flatMap { writePdf(it, pdfName) }
            .map { buildIntent(it) }

    private fun buildIntent(file: File) = Intent()
        .setAction(Intent.ACTION_SEND)
        .setType("application/pdf")
        .putExtra(Intent.EXTRA_STREAM, GenericFileProvider.getUri(file, context))

    private fun writePdf(document: PrintedPdfDocument, fileName: String): Single<File> {
        // fromCallable defers the write until subscription and delivers thrown exceptions as an
        // error.
        return Single.fromCallable {
            try {
                val file = File(AppStorage.pdfDirectory, fileName)
                FileOutputStream(file).use { document.writeTo(it) }
                file
            } finally {
                // The document is closed whether or not the write succeeded.
                document.close()
            }
        }
    }
}
