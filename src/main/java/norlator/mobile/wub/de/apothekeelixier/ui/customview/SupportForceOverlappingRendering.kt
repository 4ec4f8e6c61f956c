package norlator.mobile.wub.de.apothekeelixier.ui.customview

/**
 * A view whose overlapping rendering can be turned off at runtime.
 */
interface SupportForceOverlappingRendering {
    fun supportForceHasOverlappingRendering(value: Boolean)
}
