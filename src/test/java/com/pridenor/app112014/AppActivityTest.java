/*
 * Robolectric tests of AppActivity's keyboard handling. A minimal subclass shows a focused
 * EditText holding "pride", and setup forces the soft keyboard visible. Each test then checks that
 * hideKeyboard or finish hides it again.
 */
package com.pridenor.app112014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pridenor.app112014.ui.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /** Stands in for the app's activities, which extend AppActivity. */
    public static class SearchActivity extends AppActivity {
        EditText editText;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            editText = new EditText(this);
            setContentView(editText);
            editText.setText("pride");
            editText.requestFocus();
        }
    }

    private SearchActivity activity;
    private InputMethodManager imm;

    @Before
    public void showKeyboard() {
        activity = Robolectric.setupActivity(SearchActivity.class);
        imm = activity.getSystemService(InputMethodManager.class);
        imm.showSoftInput(activity.editText, InputMethodManager.SHOW_FORCED);
        // Confirms the precondition, so a false result later means the activity hid the keyboard,
        // not that it never showed.
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void hideKeyboardReappliesTextAndHidesKeyboard() {
        // Moves the cursor to 5, the end of "pride", so the check below can tell whether the text
        // was set again.
        activity.editText.setSelection(5);
        activity.hideKeyboard();
        // setText puts the cursor back at the start
        assertEquals(0, activity.editText.getSelectionStart());
        assertEquals("pride", activity.editText.getText().toString());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void finishHidesKeyboard() {
        // No lifecycle step is driven after finish(), so finish itself must hide the keyboard.
        activity.finish();
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
