/*
 * Formats an SSN in an EditText as three, two and four digits separated by dashes, inserting a
 * dash when the fourth or seventh character is typed, and returns it without dashes through
 * getRawText. beforeTextChanged flags edits that start just after a dash, and afterTextChanged
 * then drops the trailing dash instead of adding one. The watcher removes itself around setText so
 * its own change does not re-enter it.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.beltera.mcs.dynamicworkflow.views.formatters.core.InputFormatter;

public class SsnFormatter extends InputFormatter {
	private EditText editText;
	private boolean deleting;

	@Override
	public String getRawText() {
		try {
			String valor = editText.getText().toString();
			if (!TextUtils.isEmpty(valor)) {
				// Dashes are removed, so "123-45-6789" returns "123456789"; empty text gives "".
				return valor.replaceAll("-", "");
			} else {
				return "";
			}
		} catch (SsnFormatter$ArrayOutOfBoundsException e) {

		}
		return null;
	}

	private String formatInput(CharSequence s) {

		try {
			StringBuilder string = new StringBuilder();
			// Length 4 turns "1234" into "123-4" and length 7 turns "123-456" into "123-45-6".
			if (s.length() == 4 || s.length() == 7) {

				if (!deleting) {
					string.append(s.subSequence(0, s.length() - 1) + "-"
							+ s.charAt(s.length() - 1));
				} else {
					// Deleting after a dash, as "123-4" to "123-", strips the dash as well, giving
					// "123".
					string.append(s.subSequence(0, s.length() - 1));
				}
			} else {
				string.append(s);
			}
			return string.toString();
		} catch (SsnFormatter$ArrayOutOfBoundsException e) {

		}
		return null;
	}

	public SsnFormatter(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Only the character right before the edit point is checked; an edit at position 0 leaves
		// the flag as it was.
		if (start > 0) {
			s = s.subSequence(start - 1, start);
			deleting = "-".equals(s.toString());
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
		// Adding a dash grows the text by one and moves the cursor right by one; removing a dash
		// moves it left by one.
		cursorPosition += value.length() - s.length();
		editText.setSelection(cursorPosition);
		if (deleting) {
			deleting = false;
		}
		editText.addTextChangedListener(this);
	}
}
