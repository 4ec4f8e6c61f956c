/*
 * Stateless Dagger factory for WidgetDeserializer. create hands out one shared factory instance,
 * and every get() builds a new deserializer with its no-argument constructor.
 */
package norlator.mobile.wub.de.apothekeelixier.modules.norlator.domain.widgets;

import dagger.internal.Factory;

public final class WidgetDeserializer_Factory implements Factory<WidgetDeserializer> {
  private static final WidgetDeserializer_Factory INSTANCE = new WidgetDeserializer_Factory();

  public static WidgetDeserializer_Factory create() {
    return INSTANCE;
  }

  /**
   * newWidgetDeserializer and provideInstance do the same thing; get() goes through
   * provideInstance.
   */
  public static WidgetDeserializer newWidgetDeserializer() {
    return new WidgetDeserializer();
  }

  public static WidgetDeserializer provideInstance() {
    return new WidgetDeserializer();
  }

  @Override
  public WidgetDeserializer get() {
    return provideInstance();
  }
}
