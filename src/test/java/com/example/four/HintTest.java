/*
 * Opens the hint dialog on a started view and checks through Robolectric's shadows that the title,
 * the message and the OK and NO buttons appear, and that NO closes the dialog.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The hint dialog. */
@RunWith(RobolectricTestRunner.class)
public class HintTest {

    @Test
    public void theHintShowsItsTextWithOkAndNo() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        view.hint_dialog(0, "Hint", "Turn the stone");
        // The shadow hands back the most recently created AlertDialog, so this must follow
        // hint_dialog directly.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hint", shadowOf(dialog).getTitle().toString());
        assertEquals("Turn the stone", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("NO", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Android dismisses a dialog after a button click through a message on the main looper, so
        // the looper must run before the dialog reads as closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
