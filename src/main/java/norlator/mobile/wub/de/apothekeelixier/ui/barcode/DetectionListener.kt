package norlator.mobile.wub.de.apothekeelixier.ui.barcode

/**
 * Receives each item a detector has recognised.
 */
interface DetectionListener<T> {

    fun detect(detectionItem: T)
}
