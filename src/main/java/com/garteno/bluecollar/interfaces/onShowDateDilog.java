/*
 * Callback asking the implementer to show a date dialog for an EditText.
 */
package com.garteno.bluecollar.interfaces;

import android.widget.EditText;

public interface onShowDateDilog {
    void showDatedilog(EditText editText);
}
