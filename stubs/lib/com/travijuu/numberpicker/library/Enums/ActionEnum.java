package com.travijuu.numberpicker.library.Enums;

// Stand-in for travijuu NumberPicker (not served by any registry here): only the members this app
// calls. How a value change came about: a step button, or a value set in code.

public enum ActionEnum {
    INCREMENT, DECREMENT, MANUAL
}
