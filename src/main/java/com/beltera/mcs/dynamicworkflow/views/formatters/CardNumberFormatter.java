/*
 * Groups card digits in an EditText into blocks of four separated by spaces as the user types, and
 * gives back the digits without spaces through getRawText. beforeTextChanged records whether the
 * edit starts just after a separator, and afterTextChanged uses that flag to add or drop a
 * separator before clearing it. The watcher detaches itself while it rewrites the text so its own
 * setText does not trigger it again.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.beltera.mcs.dynamicworkflow.views.formatters.core.InputFormatter;

public class CardNumberFormatter extends InputFormatter {
    private final String separator = " ";
    private EditText editText;
    private boolean deleting;

    @Override
    public String getRawText() {
        try {
            // Spaces are stripped, so "1234 5678" returns "12345678"; empty text gives "".
            String valor = editText.getText().toString();
            if (!TextUtils.isEmpty(valor)) {
                return valor.replaceAll(separator, "");
            } else {
                return "";
            }
        } catch (CardNumberFormatter$IOException e) {

        }
        return null;
    }

    private String formatInput(CharSequence text) {

        StringBuilder string = new StringBuilder();

        if (text.length() > 0) {
            // Lengths 5, 10, 15 are the moment a fifth character lands in a block, so "12345"
            // becomes "1234 5".
            if (text.length() % 5 == 0) {

                if (!deleting) {
                    string.append(text.subSequence(0, text.length() - 1));
                    string.append(separator);
                    string.append(text.charAt(text.length() - 1));
                } else {
                    // Deleting the last character after a separator, as in "1234 5" to "1234 ",
                    // drops the dangling space too, giving "1234".
                    string.append(text.subSequence(0, text.length() - 1));
                }

            } else {
                string.append(text);
            }
        } else {
            string.append(text);
        }

        return string.toString();
    }

    public CardNumberFormatter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Looks at the character just before the edit point; start 0 has none, so the flag keeps
        // its previous value.
        if (start > 0) {
            s = s.subSequence(start - 1, start);
            deleting = separator.equals(s.toString());
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String value = null;

        editText.removeTextChangedListener(this);

        int cursorPosition = editText.getSelectionStart();

        value = formatInput(s);

        editText.setText(value);

        // The cursor shifts by the length change, e.g. "1234 " becoming "1234" moves it from 5 to
        // 4.
        cursorPosition += value.length() - s.length();
        editText.setSelection(cursorPosition);

        if (deleting) {
            deleting = false;
        }

        editText.addTextChangedListener(this);
    }
}
