/*
 * Builds a bare Level with the view's context and sizes, and tests its builders and shifts.
 * create_doubled_pentomino_stack scales the pentomino from myUtils row 4 into a two-layer block.
 * init(0) lays the game level. create_task lays exactly the cells it is given. move and origin
 * each return the shift they applied, and undoing that shift must give back the cells from before.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The level builders, and the shifts of a built level. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * A started view is needed only for its context, bitmaps and sizes. Level type 0 matches the
     * game level.
     */
    private static Level level() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        return new Level(view.context, 0, view.bitmaps, view.w0, view.h0, view.de);
    }

    /** The level's cells moved back by dx, dy. */
    private static Set<String> shiftedBack(Level level, int dx, int dy) {
        Set<String> cells = new HashSet<String>();
        // Cells are keyed as strings so the comparison with the earlier set ignores order.
        for (int j = 0; j <= level.n; j++) { cells.add((level.C[j].x - dx) + "," + (level.C[j].y - dy) + "," + level.C[j].z); }
        return cells;
    }

    @Test
    public void theBuildersLayTheStackTheGameLevelAndATask() {
        Level level = level();
        level.create_doubled_pentomino_stack(4, 2);
        // n is the last index, so 39 means forty cubes. The set size of 40 then proves that no two
        // of them coincide.
        assertEquals(39, level.n);
        Set<String> stack = GameTest.cells(level.C, level.n);
        assertEquals(40, stack.size());
        // each square of the V doubles into a 2 x 2 block, on both layers
        for (int[] c : new myUtils().d[4]) {
            // Square (c0, c1) becomes the 2 x 2 block whose corner is (2 c0 - 1, 2 c1 + 1); for
            // example, square (0, 0) gives (-1, 1) on both layers z 0 and 1.
            for (int z = 0; z < 2; z++) { assertTrue(stack.contains((2 * c[0] - 1) + "," + (2 * c[1] + 1) + "," + z)); }
        }

        level.init(0);
        // 12 + 64 + 2 cubes make 78, so the last index is 77, and all 78 cells are distinct.
        assertEquals(12 + 64 + 2 - 1, level.n);
        assertEquals(78, GameTest.cells(level.C, level.n).size());

        Cube[] task = new Cube[10];
        // Ten consecutive cubes of the game level, indices 20 to 29, serve as the task.
        for (int j = 0; j < 10; j++) { task[j] = level.C[20 + j]; }
        Set<String> expected = GameTest.cells(task, 9);
        level.create_task(task, 2);
        assertEquals(9, level.n);
        assertEquals(expected, GameTest.cells(level.C, 9));
    }

    @Test
    public void shiftingALevelMovesEveryCubeTheSameWay() {
        Level level = level();
        for (int[] c : new myUtils().d[7]) { level.add_cube(c[0], c[1], 0); }
        level.add_cube(3, -2, 0);
        Set<String> cells = GameTest.cells(level.C, level.n);

        P2D shift = level.move(5, 1);
        assertEquals(cells, shiftedBack(level, shift.x, shift.y));
        // Pins the absolute position after the move, not only the relative shape.
        assertEquals(5, level.C[5].x);

        cells = GameTest.cells(level.C, level.n);
        shift = level.origin();
        assertEquals(cells, shiftedBack(level, shift.x, shift.y));
    }
}
