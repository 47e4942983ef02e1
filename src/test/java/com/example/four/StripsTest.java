/*
 * Drives a game view, built on a Robolectric activity, with raw touch events at four screen strips
 * and checks what each strip changes: the level turning, the level display flag, the play flag and
 * a stone's connection flag. The setup prepares game 2 and derives the touch points from the
 * view's size, so the tests hit positions relative to the screen rather than fixed pixels.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The screen strips, touched off the ground's cubes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StripsTest {

    private Four_View view;
    private int top, bottom, right;

    @Before
    public void openGame() {
        view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        view.prepare_game(2);
        // Upper strips lie an eighth of the height down, lower strips 50 pixels above the bottom,
        // and right strips at fifteen sixteenths of the width.
        top = view.height / 8;
        bottom = view.getHeight() - 50;
        right = view.width * 15 / 16;
    }

    @Test
    public void theUpperRightStripTurnsTheLevelWithItsStones() {
        int[][] before = new int[10][];
        // The first ten cube coordinates are copied before the touch so they can be compared after
        // the turn.
        for (int j = 0; j < 10; j++) { before[j] = new int[] {view.L.C[j].x, view.L.C[j].y, view.L.C[j].z}; }
        TouchTest.touch(view, MotionEvent.ACTION_DOWN, right, top);
        assertTrue(view.draw_level);
        assertEquals(1, view.L.turn_count);
        // A quarter turn about z maps (x, y, z) to (-y, x, z), so a cube at (2, 1, 0) must end at
        // (-1, 2, 0).
        for (int j = 0; j < 10; j++) {
            assertEquals(-before[j][1], view.L.C[j].x);
            assertEquals(before[j][0], view.L.C[j].y);
            assertEquals(before[j][2], view.L.C[j].z);
        }
    }

    @Test
    public void theLowerRightStripShowsTheLevelWhileTouched() {
        TouchTest.touch(view, MotionEvent.ACTION_DOWN, right, bottom);
        assertTrue(view.draw_level);
        TouchTest.touch(view, MotionEvent.ACTION_UP, right, bottom);
        assertFalse(view.draw_level);
    }

    @Test
    public void theLowerLeftStripStartsAndStopsTheGame() {
        assertFalse(view.play);
        TouchTest.tap(view, view.width / 32, bottom);
        assertTrue(view.play);
        TouchTest.tap(view, view.width / 32, bottom);
        assertFalse(view.play);
    }

    @Test
    public void theUpperMiddleStripConnectsALooseCubeThatTouchesItsStone() {
        // the loose cube 3 of stone 1 slides back beside cube 0
        TouchTest.drag(view, 1, 3, 1, -2);
        Cube loose = view.ST.stones[1].C[3], body = view.ST.stones[1].C[0];
        // After the drag, the loose cube sits one y step from cube 0, yet the stone stays
        // unconnected until the strip is tapped.
        assertEquals(body.x, loose.x);
        assertEquals(body.y + 1, loose.y);
        assertFalse(view.ST.stones[1].conn);
        TouchTest.tap(view, view.width * 3 / 4, top);
        assertTrue(view.ST.stones[1].conn);
    }
}
