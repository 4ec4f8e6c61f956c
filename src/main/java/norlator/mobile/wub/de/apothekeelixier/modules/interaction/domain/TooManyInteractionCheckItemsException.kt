package norlator.mobile.wub.de.apothekeelixier.modules.interaction.domain

/**
 * Thrown when a drug is added to an interaction check that already holds
 * [InteractionEntry.MAX_ITEMS_IN_CHECK] drugs.
 */
class TooManyInteractionCheckItemsException : RuntimeException(
    "An interaction check holds at most ${InteractionEntry.MAX_ITEMS_IN_CHECK} drugs"
)
