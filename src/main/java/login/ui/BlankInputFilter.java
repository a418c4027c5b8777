/*
 * Rejects an inserted chunk that is wholly whitespace by returning an empty replacement, while
 * null keeps the input as typed, so pasting " " is dropped but "a b" passes.
 */
package login.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 如果输入的字符是空格，则不允许输入
        if (source != null && StringsKt.isBlank(source)) {
            return "";
        }
        return null; // 允许其他字符输入
    }
}
