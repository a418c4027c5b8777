/*
 * Keeps the VerifyInputBinding's btnGetSubmit enabled only while the watched text contains a
 * non-whitespace character.
 */
package login.ui;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

public final class ButtonEnablingWatcher implements TextWatcher {
    private final VerifyInputBinding holder;

    public ButtonEnablingWatcher(VerifyInputBinding buttonHolder) {
        this.holder = buttonHolder;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s;
        if (editable != null) {
            s = editable.toString();
        } else {
            s = null;
        }
        // A null Editable disables the button; otherwise "   " disables it and " 7" enables it.
        if (s == null) {
            holder.btnGetSubmit.setEnabled(false);
            return;
        }
        // 使用 Kotlin 的 isBlank() 方法相当于这个判断
        holder.btnGetSubmit.setEnabled(!StringsKt.isBlank(s));
    }
}
