/*
 * Builds image URIs for a drug, from a base URL and its pzn, and for an item, based on its type.
 */
@file:JvmName("DrugExtKt")

package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local

import android.net.Uri
import norlator.mobile.wub.de.apothekeelixier.dagger.application.network.NetworkModule

import norlator.mobile.wub.de.apothekeelixier.utils.CommonUtils

import java.io.File

/**
 * format applies only to the path literal, so the processed pzn fills %s before the base from the
 * system property, or the default, is prepended.
 */
fun Drug.getImageUrl(): Uri = Uri.parse(
    System.getProperty(NetworkModule.BACKEND_PROPERTY, "http://cdn8.apopixx.de/") + "400/web_schraeg/110/%s.jpg"
        .format(CommonUtils.dropLeadingChars(pzn, "00000000"))
)

fun Item.getImageUrl(): Uri? = when (itemType) {
    // Reads the drug field directly rather than calling getDrug, so nothing is thrown.
    Item.ItemType.DRUG -> drug?.getImageUrl()
    Item.ItemType.PHOTO -> Uri.fromFile(File(photo?.fullPath ?: ""))
    else -> null
}
