/*
 * Translates MaterialMenuDrawable icon states into case numbers 1 to 4 through one table filled
 * when the class is first initialized.
 */
package norlator.mobile.app.de.apothekeelixier.ui.navigationdrawer;

import com.balysv.materialmenu.MaterialMenuDrawable;

/**
 * Ordinal lookup table used by switches over the material menu icon states.
 */
public final class MaterialMenuSwitchMap {
    /**
     * Sized to the IconState count, so every ordinal is a valid index; any state not listed below
     * reads 0.
     */
    public static final int[] $SwitchMap$com$balysv$materialmenu$MaterialMenuDrawable$IconState = new int[MaterialMenuDrawable.IconState.values().length];

    static {
        // Entries are indexed by ordinal(), so reordering the enum still leaves BURGER at 1.
        $SwitchMap$com$balysv$materialmenu$MaterialMenuDrawable$IconState[MaterialMenuDrawable.IconState.BURGER.ordinal()] = 1;
        $SwitchMap$com$balysv$materialmenu$MaterialMenuDrawable$IconState[MaterialMenuDrawable.IconState.ARROW.ordinal()] = 2;
        $SwitchMap$com$balysv$materialmenu$MaterialMenuDrawable$IconState[MaterialMenuDrawable.IconState.X.ordinal()] = 3;
        $SwitchMap$com$balysv$materialmenu$MaterialMenuDrawable$IconState[MaterialMenuDrawable.IconState.CHECK.ordinal()] = 4;
    }
}
