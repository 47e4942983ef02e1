/*
 * Provides helpers that the other tests share, and checks that each activity opens with four
 * tasks, a ten-cube level, 29 stones, pentris on, and the preview at piece 0. viewOf takes the
 * first child of the activity's content view as the Four_View. screen draws a view into a bitmap,
 * saves it as a PNG and returns the bitmap for pixel checks.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Each activity opens on its Four_View in the piece preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {

    static Four_View viewOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (Four_View) content.getChildAt(0);
    }

    /** Draws the view as the screen shows it and writes it to target/NAME.png. */
    static Bitmap screen(View view, String name) throws Exception {
        // The bitmap takes the view's laid-out size. A view with zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect on the saved pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    private void opens(Class<? extends Activity> type, String name) throws Exception {
        Four_View view = viewOf(Robolectric.buildActivity(type).setup().get());
        assertEquals(4, view.new_tasks.size());
        assertEquals(9, view.L.n);
        assertEquals(29, view.ST.stones.length);
        assertTrue(view.pentris);
        screen(view, name);
        assertEquals(0, view.index);
        assertEquals(Four_View.pieces[0], view.istone);
    }

    @Test
    public void mainActivityOpensOnThePiecePreview() throws Exception {
        opens(MainActivity.class, "main_activity");
    }

    @Test
    public void pentrisActivityOpensOnThePiecePreview() throws Exception {
        opens(Pentris_Activity.class, "pentris_activity");
    }

    @Test
    public void stonesOfAnotherTypeDrawTheirThreeStones() {
        Four_View view = viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Stones of type 1 are drawn on their own, without the view.
        Stones stones = new Stones(view.context, view.bitmaps, 1, view.w0, view.h0, view.de);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        stones.draw(new Canvas(bitmap));
        P2D q = stones.stones[2].C[0].tf();
        // The first cube of stone 2 is drawn in the first level colour that TaskTest defines.
        assertEquals(TaskTest.LEVEL_COLOURS[0], bitmap.getPixel(q.x, q.y));
    }
}
