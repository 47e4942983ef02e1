/*
 * Checks that convert_text_tasks_to_P3D_List turns the raw resource text_task_1 into points, and
 * that convert_input_to_level_data groups them ten at a time into Level_data. The results must
 * match, point by point, the serialized list in new_tasks_3. Block numbers past the end and
 * malformed text are also tried.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Text tasks into points, then into Level_data blocks of ten. */
@RunWith(RobolectricTestRunner.class)
public class ImportTest {

    @Test
    public void theTextTasksBecomeTheStoredLevelData() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        ArrayList points = view.convert_text_tasks_to_P3D_List(view.L.read_from_raw("text_task_1"));
        // Forty points make four blocks of ten, numbered 0 to 3.
        assertEquals(40, points.size());
        ArrayList<Level_data> stored = (ArrayList<Level_data>) Level.read_ser_data_from_raw(view.context, "new_tasks_3");
        for (int loop = 0; loop < 4; loop++) {
            Level_data data = view.convert_input_to_level_data(loop, points);
            // count is the last index of a block, so 9 stands for ten points.
            assertEquals(9, data.count);
            for (int j = 0; j < 10; j++) {
                assertEquals(stored.get(loop).P[j].x, data.P[j].x);
                assertEquals(stored.get(loop).P[j].y, data.P[j].y);
                assertEquals(stored.get(loop).P[j].z, data.P[j].z);
            }
        }
        // Block 4 would start at point 40, which does not exist, and yields count -1.
        assertEquals(-1, view.convert_input_to_level_data(4, points).count);
        // A block of only six points is still converted rather than rejected with -1.
        assertEquals(4, view.convert_input_to_level_data(0, view.convert_text_tasks_to_P3D_List("1,2,3/4,5,6/7,8,9/1,1,1/2,2,2/9,9,9")).count);
        try {
            // A coordinate that is not a number makes the conversion throw NumberFormatException.
            view.convert_text_tasks_to_P3D_List("1,2,x/\n");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
