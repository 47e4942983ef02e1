/*
 * Drives the piece preview with taps. A tap on the upper middle of the screen, off the piece,
 * advances index by one and shows the next piece of Four_View.pieces. The pixel at the centre of
 * the piece's first cube shows its drawing style, which cycles through three colours. The Restart
 * box R0 puts index back to 0 and reshuffles pieces.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Browsing the pieces, and the Restart box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PreviewTest {

    /**
     * Three RGB values, one per drawing style.
     */
    static final int MARKED = Color.rgb(150, 60, 200), PLAIN = Color.rgb(0, 170, 0), INSIDE = Color.rgb(255, 140, 0);

    /** The colour at the middle of a cube of the piece that the preview shows. */
    private static int pieceColour(Four_View view, String name) throws Exception {
        Bitmap screen = StartTest.screen(view, name);
        // tf maps a cube to its point on the screen, so the sampled pixel lies inside the drawn
        // piece.
        P2D q = view.ST.stones[view.istone].C[0].tf();
        return screen.getPixel(q.x, q.y);
    }

    @Test
    public void aTapOffThePieceShowsTheNextPieceInTheNextStyleAndStopsAtTheLast() throws Exception {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The fourth entry repeats the first, which shows that the styles come round again after
        // three pieces.
        int[] styles = {MARKED, PLAIN, INSIDE, MARKED};
        for (int n = 0; n < 4; n++) {
            assertEquals(styles[n], pieceColour(view, "preview_" + n));
            assertEquals(Four_View.pieces[n], view.istone);
            TouchTest.tap(view, view.width / 2, view.height / 4);
            assertEquals(n + 1, view.index);
        }
        // Thirty-six more taps would carry index past 35. The assertion after the loop shows that
        // index stops there.
        for (int n = 4; n < 40; n++) { TouchTest.tap(view, view.width / 2, view.height / 4); }
        assertEquals(35, view.index);
        pieceColour(view, "preview_last");
        assertEquals(Four_View.pieces[35], view.istone);
    }

    @Test
    public void restartReshufflesThePiecesAndStartsAgain() throws Exception {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(Pentris_Activity.class).setup().get());
        for (int n = 0; n < 5; n++) { TouchTest.tap(view, view.width / 2, view.height / 4); }
        TouchTest.tap(view, view.R0.centerX(), view.R0.centerY());
        assertEquals(0, view.index);
        int[] sorted = Four_View.pieces.clone();
        Arrays.sort(sorted);
        // Thirty-six sorted entries equal to j / 3 mean that each of the numbers 0 to 11 appears
        // exactly three times; for example, entries 0 to 2 are 0.
        for (int j = 0; j < 36; j++) { assertEquals(j / 3, sorted[j]); }
        pieceColour(view, "preview_restart");
        assertEquals(Four_View.pieces[0], view.istone);
        assertTrue(view.pentris);
    }
}
