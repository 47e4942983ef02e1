/*
 * Checks the dancing-links search on a level's placements. level builds a Level from the given
 * cubes and loads it into Stones, and exact_var(0) then fills ST.variants. keptCovers counts by
 * brute force the pairs of placements that cover all ten cells with two different stones, exactly
 * one of which is stone 4 or 6. Both search_all and new_search_all must keep min(2, that count)
 * solutions in LS, and each kept solution must be such a pair. Two further tests check that a
 * level with no such pair gives no solution, and that escape ends a running Solver search.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dancing-links solver over a level's placements. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SolverTest {

    /** Builds a level of the given cubes as the game does and lists its placements. */
    static void level(Four_View view, int[][] cubes) {
        view.L = new Level(view.context, 0, view.bitmaps, view.w0, view.h0, view.de);
        for (int[] c : cubes) { view.L.add_cube(c[0], c[1], c[2]); }
        // getCubes hands the level's cubes to Stones before exact_var lists the placements, so the
        // two calls must run in this order.
        view.ST.getCubes(view.L.n, view.L.C, 0, 0);
        view.ST.exact_var(0);
    }

    /** The two placements of a kept solution cover the ten cubes once, with two stones. */
    private static void assertCover(Four_View view, solution_new solution) {
        // solu holds indices into ST.variants, one per placement in the solution.
        dat_saving a = view.ST.variants.get(solution.solu[0]), b = view.ST.variants.get(solution.solu[1]);
        assertNotEquals(a.istone, b.istone);
        Set<Integer> covered = new HashSet<Integer>();
        for (int j = 0; j < 5; j++) { covered.add(a.VP[j]); covered.add(b.VP[j]); }
        // Ten distinct cells from two placements of five mean that the placements do not overlap
        // and fill the level.
        assertEquals(10, covered.size());
        // The two sides differ only when exactly one of stones 4 and 6 takes part.
        assertTrue((a.istone == 4 || b.istone == 4) != (a.istone == 6 || b.istone == 6));
    }

    /** Counts the pairs of placements that search_all keeps: an exact cover with one of stones 4 and 6. */
    private static int keptCovers(Four_View view) {
        int count = 0;
        ArrayList<dat_saving> v = view.ST.variants;
        for (int a = 0; a < v.size(); a++) {
            for (int b = a + 1; b < v.size(); b++) {
                Set<Integer> covered = new HashSet<Integer>();
                for (int j = 0; j < 5; j++) { covered.add(v.get(a).VP[j]); covered.add(v.get(b).VP[j]); }
                boolean four = v.get(a).istone == 4 || v.get(b).istone == 4, six = v.get(a).istone == 6 || v.get(b).istone == 6;
                // Comparing a only with the b after it counts each unordered pair once.
                if (v.get(a).istone != v.get(b).istone && covered.size() == 10 && four != six) { count++; }
            }
        }
        return count;
    }

    @Test
    public void searchAllFindsTheExactCoversOfEachStartTask() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        for (Level_data task : view.new_tasks) {
            int[][] cubes = new int[10][];
            for (int j = 0; j < 10; j++) { cubes[j] = new int[] {task.P[j].x, task.P[j].y, task.P[j].z}; }
            level(view, cubes);
            int kept = keptCovers(view);
            assertTrue(kept > 0);
            view.search_all();
            // Searching stops after two solutions, so a level with five valid pairs still shows
            // only 2.
            assertEquals(Math.min(2, kept), view.LS.size());
            for (solution_new solution : view.LS) { assertCover(view, solution); }
            view.new_search_all();
            assertEquals(Math.min(2, kept), view.LS.size());
            for (solution_new solution : view.LS) { assertCover(view, solution); }
        }
    }

    @Test
    public void aLevelThatNoTwoStonesFillLeavesNoSolution() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        int[][] line = new int[10][];
        // Ten cubes in one straight row, from x -5 to 4.
        for (int j = 0; j < 10; j++) { line[j] = new int[] {j - 5, 0, 0}; }
        level(view, line);
        // Placements exist, so the empty result comes from the search and not from an empty list.
        assertTrue(view.ST.variants.size() > 0);
        view.search_all();
        assertEquals(0, view.LS.size());
    }

    @Test
    public void escapeStopsTheRunningSearch() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        view.L = new Level(view.context, 0, view.bitmaps, view.w0, view.h0, view.de);
        view.L.create_quads(10, 6, 1);
        view.ST.getCubes(view.L.n, view.L.C, 1, 0);
        view.ST.exact_var(0);
        Solver solver = new Solver(view.ST.count, view.ST.cubeCount, view.ST, false);
        int[] found = {0};
        // The listener returns false, so only escape can end the search. One call therefore shows
        // that the search stopped right after its first solution.
        solver.addSolutionListener((count, nodes) -> { found[0]++; solver.escape(true); return false; });
        // The level's n is passed as the cube count.
        solver.solve(0, view.L.n, view.ST.count, 0);
        assertEquals(1, found[0]);
    }
}
