/*
 * Changes the editor options handed to the keyboard. When the action field holds Done, Done is
 * written into it as the single action. The no-enter-action flag is also cleared whatever the
 * action, so the keyboard shows the action key instead of Enter.
 */
package com.weltelin.RusCabDriver.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class ActionEditText extends EditText {
    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // The action is a value stored in the IME_MASK_ACTION bits. XOR with the extracted value
        // zeroes that field, and OR then writes Done into it, leaving the flag bits untouched.
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((imeActions & EditorInfo.IME_ACTION_DONE) != 0) {
            outAttrs.imeOptions ^= imeActions;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }

        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            // Multi-line fields normally carry this flag, which makes the keyboard show Enter
            // instead of the action. Clearing it lets the action key appear.
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return conn;
    }
}
