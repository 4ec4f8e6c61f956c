/*
 * Supplies DisplayableTeaserFilter objects: getInstance returns one shared factory, while get and
 * newInstance build a new filter on every call.
 */
package norlator.mobile.wub.de.apothekeelixier.ui.knowledge;

import dagger.internal.Factory;

public final class KnowledgeScreenFactory implements Factory<DisplayableTeaserFilter> {
  private static final KnowledgeScreenFactory INSTANCE = new KnowledgeScreenFactory();

  public static KnowledgeScreenFactory getInstance() {
    return INSTANCE;
  }

  public static DisplayableTeaserFilter newInstance() {
    return new DisplayableTeaserFilter();
  }

  @Override
  public DisplayableTeaserFilter get() {
    return newInstance();
  }
}
