/*
 * Calls get_sets_h_4 and get_all_sets on a group of stone numbers. Number 12 is left out of the
 * result, so only 1, 3, 5 and 7 are combined. The triples come back in ascending order, each with
 * the first argument 9 in x. There are 4 choose 2 = 6 pairs, ordered (1,3), (1,5), (1,7), (3,5)
 * and so on, so index 3 is (3,5). A group of two gives no triple and exactly one pair.
 */
package com.example.four;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Triples and pairs of a stone group. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    @Test
    public void aGroupGivesItsTriplesAndPairsOfFlatStones() {
        Four_View view = StartTest.viewOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The group is given unordered, and the expected results are sorted, so the methods must
        // order the numbers themselves.
        HashSet group = new HashSet(Arrays.asList(7, 1, 12, 5, 3));
        ArrayList<P4D> triples = view.get_sets_h_4(9, group);
        int[][] expected = {{1, 3, 5}, {1, 3, 7}, {1, 5, 7}, {3, 5, 7}};
        assertEquals(4, triples.size());
        for (int n = 0; n < 4; n++) {
            assertEquals(9, triples.get(n).x);
            assertEquals(expected[n][0], triples.get(n).y);
            assertEquals(expected[n][1], triples.get(n).z);
            assertEquals(expected[n][2], triples.get(n).t);
        }
        ArrayList<P3D_1> pairs = view.get_all_sets(9, group);
        assertEquals(6, pairs.size());
        assertEquals(3, pairs.get(3).y);
        assertEquals(5, pairs.get(3).z);
        HashSet two = new HashSet(Arrays.asList(0, 11));
        assertEquals(0, view.get_sets_h_4(9, two).size());
        assertEquals(1, view.get_all_sets(9, two).size());
    }
}
