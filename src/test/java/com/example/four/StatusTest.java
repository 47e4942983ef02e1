/*
 * Checks that save_status stores tasknr in SharedPreferences and that read_status on a newly
 * started view restores it. A stored value that does not parse resets the number to 0.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The task number is kept in SharedPreferences. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    @Test
    public void theTaskNumberSurvivesARestart() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        view.tasknr = 7;
        view.save_status();

        Four_View again = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A freshly started view is at 0, so setup does not restore the number by itself.
        assertEquals(0, again.tasknr);
        again.read_status();
        assertEquals(7, again.tasknr);

        // an unreadable number starts again at task 0; a missing one leaves the number alone
        SharedPreferences settings = again.context.getSharedPreferences("test_user_26", Context.MODE_PRIVATE);
        // commit writes at once, so the next read_status sees the new value.
        settings.edit().putString("task_nr", "seven").commit();
        again.read_status();
        assertEquals(0, again.tasknr);
        settings.edit().clear().commit();
        again.tasknr = 3;
        again.read_status();
        assertEquals(3, again.tasknr);
    }
}
