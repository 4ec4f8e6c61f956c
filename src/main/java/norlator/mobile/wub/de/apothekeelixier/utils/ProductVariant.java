/*
 * Two product variants, each carrying a lowercase string value returned by getValue.
 */
package norlator.mobile.wub.de.apothekeelixier.utils;

public enum ProductVariant {
  AVO("avo"),
  IAVO("iavo");

  private final String value;

  ProductVariant(String value) {
    this.value = value;
  }

  public final String getValue() {
    return this.value;
  }

}
