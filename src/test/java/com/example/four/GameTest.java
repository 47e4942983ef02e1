/*
 * Robolectric tests of prepare_game and start_game on the Four_View of a started MainActivity.
 * Cube arrays are turned into sets of "x,y,z" strings, so placements compare without regard to
 * order. The tests check that the level cells are loaded, that the stones in PARKED are laid out
 * inside a fixed box clear of the level, and that a second start_game call toggles play. Each test
 * also writes a screenshot through StartTest.screen.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** prepare_game and start_game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameTest {

    /**
     * Seven stones of five cubes each, so assertParked expects 35 distinct cells.
     */
    static final int[] PARKED = {0, 1, 9, 11, 20, 27, 28};

    /**
     * last is an inclusive index. Passing a level's n (for example 9) therefore collects n + 1
     * cubes.
     */
    static Set<String> cells(Cube[] cubes, int last) {
        Set<String> cells = new HashSet<String>();
        for (int j = 0; j <= last; j++) { cells.add(cubes[j].x + "," + cubes[j].y + "," + cubes[j].z); }
        return cells;
    }

    static Set<String> stoneCells(Four_View view, int... stones) {
        Set<String> cells = new HashSet<String>();
        // Indices 0 to 4, the five cubes of each stone.
        for (int i : stones) { cells.addAll(cells(view.ST.stones[i].C, 4)); }
        return cells;
    }

    private static void assertParked(Four_View view) {
        Set<String> level = cells(view.L.C, view.L.n);
        for (int i : PARKED) {
            for (Cube cube : view.ST.stones[i].C) {
                // Each parked cube must lie in this box at z 0 or above, and off every level cell.
                assertTrue(cube.z >= 0 && cube.x >= -9 && cube.x <= 7 && cube.y >= -7 && cube.y <= 9);
                assertFalse(level.contains(cube.x + "," + cube.y + "," + cube.z));
            }
        }
        // With 35 distinct cells, no two parked stones share a cell.
        assertEquals(7 * 5, stoneCells(view, PARKED).size());
    }

    private static Four_View start() {
        return StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    @Test
    public void gameTwoLoadsTheNextTaskAndParksTheStonesAroundIt() throws Exception {
        Four_View view = start();
        Level_data next = view.new_tasks.get(1);
        view.prepare_game(2);
        assertEquals(9, view.L.n);
        for (int j = 0; j < 10; j++) {
            // The task's points are shifted by -4 in x and +4 in y; for example, a point at x 3, y
            // 0 is laid at x -1, y 4.
            assertEquals(next.P[j].x - 4, view.L.C[j].x);
            assertEquals(next.P[j].y + 4, view.L.C[j].y);
        }
        assertEquals(2, view.ST.nst);
        assertParked(view);
        assertEquals(-20, view.ST.stones[2].O.z);
        // pentris is cleared before drawing, so the screenshot is taken with pentris off.
        view.pentris = false;
        StartTest.screen(view, "game_2");
    }

    @Test
    public void startGameTogglesBetweenTheStonesLevelAndTheParkedLayout() throws Exception {
        Four_View view = start();
        view.prepare_game(3);
        Set<String> level = cells(view.L.C, view.L.n);
        assertEquals(15, level.size());

        view.start_game(3);
        assertFalse(view.play);
        assertEquals(level, stoneCells(view, 3, 5, 6));
        view.pentris = false;
        StartTest.screen(view, "game_3_stones");

        // The second call to start_game switches play back on and restores the fifteen level
        // cells.
        view.start_game(3);
        assertTrue(view.play);
        assertEquals(level, cells(view.L.C, 14));
        assertEquals(-20, view.ST.stones[5].O.z);
        assertEquals(3, view.ST.nst);
        assertParked(view);
        StartTest.screen(view, "game_3");
    }

    @Test
    public void leavingPlayAfterATaskLaysTheLevelOntoStonesThreeToNine() {
        Four_View view = start();
        view.prepare_game(6);
        assertEquals(29, view.L.n);
        // Setting tasknr before start_game makes this call leave play, so the level is laid onto
        // the listed stones.
        view.tasknr = 1;
        view.start_game(6);
        assertFalse(view.play);
        assertEquals(cells(view.L.C, 29), stoneCells(view, 3, 5, 6, 7, 8, 9));
    }
}
