package norlator.mobile.wub.de.apothekeelixier.ui.customview;

/**
 * Labels for a {@link CirclePickerView}: the text at a position, the number of positions, and
 * whether the ring wraps around without end.
 */
public interface CircleAdapter {

  String get(int position);

  int getSize();

  boolean isInfinite();
}
