/*
 * Sends raw MotionEvents to the game view and checks how stones respond: picking the nearest cube
 * under a touch, turning a stone tapped outside the level, placing the last stone for a success,
 * and the area checks that count free cubes. The static helpers touch, tap, top and drag are
 * shared with the other tests. drag presses on a cube's top face, sends one move converted from
 * grid steps through dxx, dyx, dxy and dyy, and releases at the same point. The last test runs the
 * area check on a thread with a timeout, so a check that never returns fails instead of hanging.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Touching, dragging and releasing a stone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TouchTest {

    static void touch(Four_View view, int action, int x, int y) {
        // Both times and the meta state are 0, and the event goes through dispatchTouchEvent, so
        // the view's normal touch path handles it.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(Four_View view, int x, int y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Screen point in the middle of the top face of cube j of stone i. */
    static P2D top(Four_View view, int i, int j) {
        P2D q = view.ST.stones[i].C[j].tf();
        // The cube's screen point is lifted by 16.5 times de pixels to land on its top face rather
        // than its centre.
        return new P2D(q.x, q.y - (int) (16.5f * view.de));
    }

    /** Drags cube j of stone i by dx, dy grid steps and releases it there. */
    static void drag(Four_View view, int i, int j, int dx, int dy) {
        P2D p = top(view, i, j);
        touch(view, MotionEvent.ACTION_DOWN, p.x, p.y);
        // Grid steps map to pixels linearly, each truncated to int; with dxx 30 and dxy 15, a drag
        // of dx 2, dy 0 moves by (60, 30).
        int x = p.x + (int) (dx * view.dxx + dy * view.dyx), y = p.y + (int) (dx * view.dxy + dy * view.dyy);
        // A single move followed by the release at the same spot leaves the stone where the move
        // put it.
        touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void theFrontCubeIsTakenAndATapTurnsAStoneOutsideTheLevel() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        Stone stone = view.ST.stones[12];
        // origin followed by move(0, 0, 0) puts stone 12 in a known place before its cubes are
        // projected.
        stone.origin();
        stone.move(0, 0, 0);
        // the top face of cube 1 lies behind cube 2, which stands on it, and cube 0, nearest of all
        P2D p = top(view, 12, 1);
        touch(view, MotionEvent.ACTION_DOWN, p.x, p.y);
        assertEquals(12, view.istone);
        // Cube 0 wins the hit even though the touch aims at cube 1's top face.
        assertEquals(0, view.jcube);
        int[][] before = new int[5][];
        for (int j = 0; j < 5; j++) { before[j] = new int[] {stone.C[j].x, stone.C[j].y, stone.C[j].z}; }
        touch(view, MotionEvent.ACTION_UP, p.x, p.y);
        boolean turned = false;
        for (int j = 0; j < 5; j++) {
            // A turn counts if any cube coordinate changed, and the next check requires the turned
            // stone to still touch z 0.
            turned |= before[j][0] != stone.C[j].x || before[j][1] != stone.C[j].y || before[j][2] != stone.C[j].z;
        }
        assertTrue(turned);
        assertEquals(0, Math.min(Math.min(stone.C[0].z, stone.C[1].z), Math.min(Math.min(stone.C[2].z, stone.C[3].z), stone.C[4].z)));
    }

    @Test
    public void releasingTheLastStoneIntoTheLevelIsASuccess() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // a task of stone 8 and stone 1; the level moves it by (-4, 4)
        int[][][] d = new myUtils().d;
        Level_data task = new Level_data();
        // Stone 8's shape from d is shifted by (4, -4) with y negated, and stone 1's by (4, -1),
        // giving a ten-cube level of two stones.
        for (int j = 0; j < 5; j++) { task.add(d[8][j][0] + 4, -d[8][j][1] - 4, 0); }
        for (int j = 0; j < 5; j++) { task.add(d[1][j][0] + 4, -d[1][j][1] - 1, 0); }
        view.new_tasks.set(view.task_index + 1, task);
        view.prepare_game(2);
        view.ST.stones[8].origin();
        view.ST.stones[1].origin();
        // Stone 1 is shifted 3 in y and its cube 3 two steps back in x, so it is outside until
        // cube 3 is dragged +2 in x.
        view.ST.stones[1].move(0, 3, 0);
        view.ST.stones[1].C[3].move(-2, 0, 0);
        assertFalse(view.ST.inside(1));

        drag(view, 1, 3, 2, 0);

        assertTrue(view.ST.inside(1));
        // With both stones inside, placedInCount is 2, s_typ is 3, tasknr advances to 1 and a
        // toast beginning with SUCCESS is shown.
        assertEquals(2, view.ST.placedInCount);
        assertEquals(3, view.s_typ);
        assertEquals(1, view.tasknr);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SUCCESS"));
    }

    @Test
    public void aReleaseAfterATouchThatHitNoStoneCountsTheStonesInside() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        view.prepare_game(3);
        // A touch at (1, 1) hits no stone, which is reported as x -1, and the release then returns
        // 2 for the stones inside game 3.
        assertEquals(-1, view.ST.handleActionDown(1, 1).x);
        assertEquals(2, view.ST.handleActionUp(true));
    }

    /**
     * On the 15 cubes of game 3, stone 0 upright at x -1 and stone 1 at x 1 leave a U of nine free
     * cubes that the fill reaches only in its fourth pass; stone 5 at the top cuts one cube off.
     */
    @Test
    public void theAreaChecksCountOnlyTheFreeCubesThatHangTogether() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        view.prepare_game(3);
        Stones st = view.ST;
        st.stones[0].origin(); st.stones[0].turn_var("", 1); st.stones[0].move(-1, 0, 0);
        st.stones[1].origin(); st.stones[1].turn_var("", 3); st.stones[1].move(1, 2, 0);
        // new_get_parts yields x 0 and y 9, the nine free cubes of the U described above.
        Point parts = st.new_get_parts(0, -1, 0, false);
        assertEquals(0, parts.x);
        assertEquals(9, parts.y);

        // After back on stones 0 and 1, stone 5 at (0, 1, 0) is inside and both verb checks are
        // false; at (-1, -1, 0), verb(5) becomes true.
        st.stones[0].back(); st.stones[1].back();
        st.stones[5].origin(); st.stones[5].move(0, 1, 0);
        assertTrue(st.inside(5));
        assertFalse(st.verb(5));
        assertFalse(st.new_verb(5));
        assertEquals(6 - 1, st.verb());
        assertEquals(2, st.pentris_up());

        st.stones[5].origin(); st.stones[5].move(-1, -1, 0);
        assertTrue(st.verb(5));
    }

    @Test
    public void theAreaCheckEndsOnALevelThatOneStoneFills() throws Exception {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        view.L = new Level(view.context, 0, view.bitmaps, view.w0, view.h0, view.de);
        view.ST.stones[0].origin();
        // The level consists of exactly stone 0's cubes, so stone 0 fills it completely.
        for (Cube cube : view.ST.stones[0].C) { view.L.add_cube(cube.x, cube.y, cube.z); }
        view.ST.getCubes(view.L.n, view.L.C, 0, 0);
        assertTrue(view.ST.inside(0));
        // verb and new_verb run on a daemon thread that is joined for at most 60 seconds. If they
        // never return, the thread stays alive and the assert fails, and as a daemon it does not
        // keep the JVM from exiting.
        Thread check = new Thread(() -> { view.ST.verb(0); view.ST.new_verb(0); });
        check.setDaemon(true);
        check.start();
        check.join(60000);
        assertFalse(check.isAlive());
    }
}
