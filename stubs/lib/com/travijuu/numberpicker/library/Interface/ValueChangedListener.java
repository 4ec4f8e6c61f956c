package com.travijuu.numberpicker.library.Interface;

// Stand-in for travijuu NumberPicker (not served by any registry here): only the members this app
// calls.

import com.travijuu.numberpicker.library.Enums.ActionEnum;

public interface ValueChangedListener {
    void valueChanged(int value, ActionEnum action);
}
