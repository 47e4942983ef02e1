/*
 * Builds levels with create_quads, hands their cubes to the stones with getCubes, and checks the
 * tasks made from solver solutions. The checks are that a solution covers the level with distinct
 * stones, that loaded tasks rest on the ground inside the level, that both task starts fill
 * exactly the level's cells, and that each stone is drawn in its level's colour. quader sets up
 * the level for the first test, and placed gathers the cells of the on-board stones in a range.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Tasks made from the solver's solutions, and their colours. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TaskTest {

    /** Colour of each stacking level: play, inside, action, level and the level-4 icon. */
    static final int[] LEVEL_COLOURS = {Color.rgb(0, 170, 0), Color.rgb(255, 140, 0), Color.rgb(0, 190, 210),
        Color.rgb(240, 220, 0), Color.rgb(30, 60, 220)};

    private static Four_View quader() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A fresh Level replaces the game's; create_quads fills it, and only then does getCubes
        // pass its cubes to the stones.
        view.L = new Level(view.context, 0, view.bitmaps, view.w0, view.h0, view.de);
        view.L.create_quads(4, 4, 5);
        view.ST.getCubes(view.L.n, view.L.C, 1, 0);
        return view;
    }

    private static Set<String> placed(Four_View view, int from, int to) {
        Set<String> cells = new HashSet<String>();
        for (int i = from; i <= to; i++) {
            // Stones parked off the board have z at or below -20 or x at or below -50, so only the
            // others add their cells.
            if (view.ST.stones[i].O.z > -20 && view.ST.stones[i].O.x > -50) { cells.addAll(GameTest.cells(view.ST.stones[i].C, 4)); }
        }
        return cells;
    }

    @Test
    public void aSolutionOfTheQuaderBecomesTasks() throws Exception {
        Four_View view = quader();
        view.create_task(0);
        assertEquals(1, view.LS.size());
        int[] solu = view.LS.get(0).solu;
        // This pins the first variant the solver picks, so any change in variant numbering or
        // search order shows up here.
        assertEquals(3228, solu[0]);
        Set<Integer> stones = new HashSet<Integer>(), cubes = new HashSet<Integer>();
        // The sixteen variants of the one solution must come from sixteen different stones and
        // together cover 80 distinct cubes, five per stone with no overlap.
        for (int j = 0; j < 16; j++) {
            stones.add(view.ST.variants.get(solu[j]).istone);
            for (int vp : view.ST.variants.get(solu[j]).VP) { cubes.add(vp); }
        }
        assertEquals(16, stones.size());
        assertEquals(80, cubes.size());
        Set<String> level = GameTest.cells(view.L.C, view.L.n);
        int kept = 0;
        // Every stone from 12 to 28 left on the board by create_task lies inside the level, and
        // between one and six of them remain.
        for (int i = 12; i < 29; i++) {
            if (view.ST.stones[i].O.z > -20) {
                kept++;
                assertTrue(view.ST.inside(i));
                assertTrue(level.containsAll(GameTest.cells(view.ST.stones[i].C, 4)));
            }
        }
        assertTrue(kept > 0 && kept <= 6);

        // After load_task, each stone still on the board has at least one cube at z 0 and lies
        // inside the level.
        view.load_task();
        for (int i = 0; i < 29; i++) {
            if (view.ST.stones[i].O.z > -20) {
                boolean ground = false;
                for (Cube cube : view.ST.stones[i].C) { ground |= cube.z == 0; }
                assertTrue(ground && view.ST.inside(i));
            }
        }

        // Both task starts must place stones 12 to 28 so that their cells equal the level's cells
        // exactly, with no gap and no extra.
        view.place_stones_in_two_parts_of_pentomino_stack(0);
        assertEquals(level, placed(view, 12, 28));
        view.start_next_task_5();
        assertEquals(level, placed(view, 12, 28));
        view.pentris = false;
        StartTest.screen(view, "task_quader");
    }

    @Test
    public void nextTaskFourStacksTheTwelvePentominoesIntoColourLevels() throws Exception {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        view.L = new Level(view.context, 0, view.bitmaps, view.w0, view.h0, view.de);
        view.L.create_quads(10, 6, 1);
        view.ST.getCubes(view.L.n, view.L.C, 1, 0);
        view.ST.exact_var(0);
        // These flags are set before solving; the view receives each solution as the solver's
        // listener, and exactly one must end up in LS.
        view.check = true; view.create_all = false; view.found = false;
        Solver solver = new Solver(view.ST.count, view.ST.cubeCount, view.ST, false);
        solver.addSolutionListener(view);
        solver.solve(0, view.L.n, view.ST.count, 0);
        assertEquals(1, view.LS.size());

        // start_next_task_4 then fills the new empty level, and stones 0 to 11 must cover exactly
        // its cells.
        view.L = new Level(view.context, 0, view.bitmaps, view.w0, view.h0, view.de);
        view.start_next_task_4();
        assertEquals(GameTest.cells(view.L.C, view.L.n), placed(view, 0, 11));
        // Stone 0 is expected in colour level 2 and stone 11 in level 4, the last entry of
        // LEVEL_COLOURS.
        assertEquals(2, view.ST.stones[0].col);
        assertEquals(4, view.ST.stones[11].col);
        view.pentris = false;
        Bitmap screen = StartTest.screen(view, "task_colours");
        int shown = 0;
        for (int i = 0; i < 12; i++) {
            int col = view.ST.stones[i].col;
            for (Cube cube : view.ST.stones[i].C) {
                // A cube's screen point from tf is sampled only when its x lies within the bitmap,
                // and shown gets bit col set, so level 4 sets 16.
                P2D q = cube.tf();
                if (q.x >= 0 && q.x < screen.getWidth()) {
                    assertEquals("stone " + i, LEVEL_COLOURS[col], screen.getPixel(q.x, q.y));
                    shown |= 1 << col;
                }
            }
        }
        // The mask 1+2+4+16 = 23 requires levels 0, 1, 2 and 4 to appear at least once each, while
        // bit 8 for level 3 is not required.
        assertEquals(1 + 2 + 4 + 16, shown & (1 + 2 + 4 + 16));
    }
}
