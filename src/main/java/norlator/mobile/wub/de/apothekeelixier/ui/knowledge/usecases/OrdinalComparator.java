/*
 * Orders KnowledgeSection values by their ordinal through one shared comparator instance.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge.usecases;

import norlator.mobile.wub.de.apothekeelixier.ui.knowledge.KnowledgeSection;

import java.util.Comparator;

// compare based on ordinal value of sections

public final class OrdinalComparator<T> implements Comparator<KnowledgeSection> {

  public final static OrdinalComparator ORDINAL_COMPARATOR = new OrdinalComparator<>();

  @Override
  public final int compare(KnowledgeSection o1, KnowledgeSection o2) {
    // With ordinals 2 and 5 this returns -3, so the first argument sorts earlier; equal ordinals
    // return 0. A null argument throws NullPointerException.
    return o1.ordinal() - o2.ordinal();
  }
}
