/*
 * Type checks on itemType. A null type matches neither.
 */
@file:JvmName("ItemKt")

package norlator.mobile.wub.de.apothekeelixier.modules.drug.domain.local

fun Item.isFreeText() = itemType == Item.ItemType.FREETEXT

fun Item.isPhoto() = itemType == Item.ItemType.PHOTO
