/*
 * Turns each KnowledgeSection constant into a fixed int case number by ordinal: ADVISER 1, HERBS
 * 2, LABORATORY 3, GLOSSARY 4, MAGAZINES 5; any constant not listed keeps 0.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge;

// Ordinal lookup table for switches over KnowledgeSection.
public final class KnowledgeTypeSwitchMap {
    /**
     * Sized from values().length and filled by ordinal at class load. Adding or reordering
     * constants still gives each listed one the same case number.
     */
    public static final int[] $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$knowledge$KnowledgeSection = new int[KnowledgeSection.values().length];

    static {
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$knowledge$KnowledgeSection[KnowledgeSection.ADVISER.ordinal()] = 1;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$knowledge$KnowledgeSection[KnowledgeSection.HERBS.ordinal()] = 2;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$knowledge$KnowledgeSection[KnowledgeSection.LABORATORY.ordinal()] = 3;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$knowledge$KnowledgeSection[KnowledgeSection.GLOSSARY.ordinal()] = 4;
        $SwitchMap$norlator$mobile$wub$de$apothekeelixier$ui$knowledge$KnowledgeSection[KnowledgeSection.MAGAZINES.ordinal()] = 5;
    }
}
