/*
 * Writes the task list as a serialized object to a file named "tasks" in the folder penta under
 * the external storage directory. It then reads the list back and compares each task's points.
 * Reading a missing name gives null. So does a file that holds some other serializable object,
 * here a File.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Serialized objects to and from the external folder penta. */
@RunWith(RobolectricTestRunner.class)
public class LevelFilesTest {

    @Test
    public void levelDataGoesToThePentaFolderAndBack() throws Exception {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // True reports that the write succeeded; the next line checks that the file itself exists.
        assertTrue(view.L.save_data_extern(view.context, "tasks", view.new_tasks));
        assertTrue(new File(new File(Environment.getExternalStorageDirectory(), "penta"), "tasks").isFile());

        ArrayList<Level_data> back = (ArrayList<Level_data>) view.L.read_data_extern(view.context, "tasks");
        assertEquals(view.new_tasks.size(), back.size());
        for (int t = 0; t < back.size(); t++) {
            for (int j = 0; j < 10; j++) {
                assertEquals(view.new_tasks.get(t).P[j].x, back.get(t).P[j].x);
                assertEquals(view.new_tasks.get(t).P[j].y, back.get(t).P[j].y);
            }
        }
        // A name with no file behind it reads as null rather than throwing.
        assertNull(view.L.read_data_extern(view.context, "none"));
        // a file in the shared folder that holds anything but the game's data is not read
        assertTrue(view.L.save_data_extern(view.context, "other", new File("penta")));
        assertNull(view.L.read_data_extern(view.context, "other"));
    }
}
