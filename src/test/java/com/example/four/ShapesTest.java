/*
 * Tests the 29 stones held by Stones. shape normalizes a set of cells by moving them to their
 * smallest coordinate on each axis and sorting them, so two cell sets compare equal when they
 * differ only by a translation. The first test tries all 24 turns of each stone and checks three
 * things. The turns marked 1 in variantTable give every distinct orientation exactly once. Each
 * stone is connected, and some also stay connected with one cube removed. No two stones share a
 * shape. The second test checks that stones 0 to 11 match the drawn pentominoes in some rotation
 * or mirror image.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 29 stones of myUtils, as Stones turns and places them. */
@RunWith(RobolectricTestRunner.class)
public class ShapesTest {

    /** The flat stones 0-11 as rows of a drawing. */
    static final String[][] PENTOMINOES = {
        {"#####"}, {"####", "#"}, {"####", ".#"}, {"###", "..##"}, {"###", "#", "#"}, {"##", "##", "#"},
        {"###", "#.#"}, {"##", ".#", ".##"}, {".##", "##", ".#"}, {"###", ".#", ".#"}, {".#", "###", ".#"},
        {"#", "##", ".##"}};

    /** Cells moved to the smallest x, y and z, sorted, as one string. */
    static String shape(int[][] cells) {
        // The starting minimum of 99 assumes that every coordinate is below 99.
        int[] min = {99, 99, 99};
        for (int[] c : cells) { for (int a = 0; a < 3; a++) { min[a] = Math.min(min[a], c[a]); } }
        TreeSet<String> sorted = new TreeSet<String>();
        for (int[] c : cells) { sorted.add((c[0] - min[0]) + "," + (c[1] - min[1]) + "," + (c[2] - min[2])); }
        return sorted.toString();
    }

    static String turned(Stone stone, int k) {
        // origin is called before each turn, so every turn starts from the same placement of the
        // stone.
        stone.origin();
        stone.turn_var("", k);
        int[][] cells = new int[5][];
        for (int j = 0; j < 5; j++) { cells[j] = new int[] {stone.C[j].x, stone.C[j].y, stone.C[j].z}; }
        return shape(cells);
    }

    /**
     * A breadth-first walk over cubes that share a face, that is, cubes at Manhattan distance 1. A
     * left_out of -1 removes no cube, and all 5 cubes must then be reached; otherwise 4 must be
     * reached.
     */
    static boolean joined(Cube[] cubes, int left_out) {
        Set<Integer> seen = new HashSet<Integer>();
        ArrayList<Integer> todo = new ArrayList<Integer>();
        // The walk starts at cube 1 when cube 0 is the one left out.
        todo.add(left_out == 0 ? 1 : 0);
        while (!todo.isEmpty()) {
            int a = todo.remove(0);
            // A cube may be queued more than once; add returns false for repeats, so each cube is
            // expanded only once.
            if (!seen.add(a)) { continue; }
            for (int b = 0; b < 5; b++) {
                int d = Math.abs(cubes[a].x - cubes[b].x) + Math.abs(cubes[a].y - cubes[b].y) + Math.abs(cubes[a].z - cubes[b].z);
                if (b != left_out && d == 1) { todo.add(b); }
            }
        }
        return seen.size() == (left_out < 0 ? 5 : 4);
    }

    @Test
    public void theMarkedTurnsGiveEachOrientationOnceAndTheStonesDiffer() {
        Stones stones = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get()).ST;
        // For each stone, either a cube whose removal must leave the other four joined, or -1 for
        // no such check.
        int[] plan = {0, 3, -1, -1, -1, -1, -1, -1, -1, 2, -1, 4, -1, -1, -1, -1, -1, -1, -1, -1, 1, -1, -1, -1, -1, -1, -1, 4, 4};
        Set<String> pieces = new HashSet<String>();
        for (int i = 0; i < 29; i++) {
            TreeSet<String> all = new TreeSet<String>();
            Set<String> marked = new HashSet<String>();
            for (int k = 0; k < 24; k++) {
                all.add(turned(stones.stones[i], k));
                // A repeated orientation among the marked turns fails this assertion. The equal
                // counts that follow show that the marked turns miss none.
                if (stones.variantTable[i][k] == 1) { assertTrue("stone " + i + " turn " + k, marked.add(turned(stones.stones[i], k))); }
            }
            assertEquals("stone " + i, all.size(), marked.size());
            // The smallest normalized string stands for the stone's whole set of orientations. Two
            // stones of the same shape would have the same set and the same smallest string, so 29
            // distinct entries prove that the shapes differ.
            pieces.add(all.first());
            stones.stones[i].origin();
            boolean atOrigin = false;
            for (Cube cube : stones.stones[i].C) { atOrigin |= cube.x == 0 && cube.y == 0 && cube.z == 0; }
            assertTrue(atOrigin && joined(stones.stones[i].C, -1) && (plan[i] < 0 || joined(stones.stones[i].C, plan[i])));
        }
        assertEquals(29, pieces.size());
    }

    @Test
    public void theFlatStonesAreThePentominoes() {
        Stones stones = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get()).ST;
        for (int i = 0; i < 12; i++) {
            ArrayList<int[]> drawn = new ArrayList<int[]>();
            for (int r = 0; r < PENTOMINOES[i].length; r++) {
                for (int c = 0; c < PENTOMINOES[i][r].length(); c++) {
                    // Drawing columns become x and rows become y, all on layer z 0.
                    if (PENTOMINOES[i][r].charAt(c) == '#') { drawn.add(new int[] {c, r, 0}); }
                }
            }
            Set<String> orientations = new HashSet<String>();
            for (int k = 0; k < 8; k++) {
                int[][] cells = new int[5][];
                for (int j = 0; j < 5; j++) {
                    int x = drawn.get(j)[0], y = drawn.get(j)[1];
                    // Each pass turns (x, y) a quarter turn into (-y, x), and k % 4 sets the
                    // number of turns.
                    for (int q = 0; q < k % 4; q++) { int t = x; x = -y; y = t; }
                    // For k from 4 to 7, x is mirrored, which gives all eight plane orientations.
                    cells[j] = new int[] {k < 4 ? x : -x, y, 0};
                }
                orientations.add(shape(cells));
            }
            stones.stones[i].origin();
            int[][] cells = new int[5][];
            for (int j = 0; j < 5; j++) { cells[j] = new int[] {stones.stones[i].C[j].x, stones.stones[i].C[j].y, stones.stones[i].C[j].z}; }
            assertTrue("stone " + i, orientations.contains(shape(cells)));
        }
    }
}
