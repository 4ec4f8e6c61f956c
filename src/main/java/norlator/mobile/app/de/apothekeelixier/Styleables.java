package norlator.mobile.app.de.apothekeelixier;

import mobile.wub.de.StBartholomaeusApotheke.R;

/**
 * Attribute arrays of the custom views. The views read them by index, in the order declared in
 * res/values/attrs.xml.
 */
public final class Styleables {
  public static final int[] CircleClippingLayout = R.styleable.CircleClippingLayout;
  public static final int[] CirclePickerView = R.styleable.CirclePickerView;
  public static final int[] ExpandableItem = R.styleable.ExpandableItem;
  public static final int[] ExpandableTextLayout = R.styleable.ExpandableTextLayout;
  public static final int[] ExtendedInputLayout = R.styleable.ExtendedInputLayout;
  public static final int[] SupportForceOverlappingRendering = R.styleable.SupportForceOverlappingRendering;
  public static final int[] WubCollapsingToolbar = R.styleable.WubCollapsingToolbar;
}
