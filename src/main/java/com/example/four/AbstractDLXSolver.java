/*
 * Solves an exact-cover problem with dancing links. createColumnHeaders builds a circular row of
 * column headers around rootNode, and the caller registers rows through addRowHeader. solve then
 * recurses: it picks a column, unlinks it with coverColumn, tries each of its rows in turn while
 * recording the row in solutionNodes, and undoes every unlink with uncoverColumn on the way back.
 * The linked lists, the column lengths, solutionNodes, solutionCount and stop are shared by all
 * levels of the recursion. Every cover must therefore be undone in exactly the reverse order.
 */
package com.example.four;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Exact cover by dancing links. The last cubeCount + 1 columns must be covered exactly once; the
 * columns before them (the stones) at most once.
 */
public abstract class AbstractDLXSolver {

    protected ColumnHeader rootNode = new ColumnHeader();
    protected ArrayList<ColumnHeader> columnHeaders = new ArrayList<ColumnHeader>();
    protected ArrayList<Node> rowHeaders = new ArrayList<Node>();
    /**
     * Holds one row node per recursion depth. Listeners receive this live stack, so its contents
     * change again as soon as solve resumes.
     */
    protected Stack<Node> solutionNodes = new Stack<Node>();
    private ArrayList<SolutionListener> listeners = new ArrayList<SolutionListener>();
    private int solutionCount = 0;
    /**
     * Set by a listener's answer. The row loop in solve checks it, so the remaining rows are
     * skipped while the pending uncovers still run.
     */
    protected boolean stop = false;

    // header i carries applicationData i and is linked in at the end of the header row
    public void createColumnHeaders(int count) {
        for (int i = 0; i < count; i++) {
            ColumnHeader header = new ColumnHeader();
            header.applicationData = i;
            // The new header's links are set before its neighbours point at it. rootNode.left is
            // changed last because the line before it still needs the old tail.
            header.right = rootNode;
            header.left = rootNode.left;
            rootNode.left.right = header;
            rootNode.left = header;
            columnHeaders.add(header);
        }
    }

    public void addRowHeader(Node rowHeader) {
        rowHeaders.add(rowHeader);
    }

    public ColumnHeader getColumnHeader(int index) {
        return columnHeaders.get(index);
    }

    /**
     * The uncovered cube column with the fewest rows, or null when every cube column is covered.
     */
    public ColumnHeader getHeaderOfShortestColumn(int cubeCount) {
        // Only columns from this index on may be chosen; for example, with 20 columns and
        // cubeCount 9, firstCube is 20 - 10 = 10, so columns 10 to 19 are the candidates. Earlier
        // columns are covered only as a side effect of a chosen row.
        int firstCube = columnHeaders.size() - (cubeCount + 1);
        ColumnHeader shortest = null;
        for (ColumnHeader col = (ColumnHeader) rootNode.right; col != rootNode; col = (ColumnHeader) col.right) {
            // The strict comparison keeps the leftmost column on a tie. A column of length 0 wins
            // outright, and solve then tries no rows and backtracks at once.
            if (col.applicationData >= firstCube && (shortest == null || col.columnLength < shortest.columnLength)) {
                shortest = col;
            }
        }
        return shortest;
    }

    /**
     * Removes the header from the header row, then unlinks each other node of every row in the
     * column from its own column, lowering that column's count. The column's own nodes stay linked
     * vertically, so uncoverColumn can walk them again.
     */
    public void coverColumn(ColumnHeader col) {
        col.right.left = col.left;
        col.left.right = col.right;
        for (Node row = col.down; row != col; row = row.down) {
            for (Node node = row.right; node != row; node = node.right) {
                node.down.up = node.up;
                node.up.down = node.down;
                node.columnHeader.columnLength--;
            }
        }
    }

    /**
     * Walks upward and leftward, the reverse of coverColumn, so each node is relinked in the
     * opposite order from its removal and its up and down neighbours are already in place.
     */
    public void uncoverColumn(ColumnHeader col) {
        for (Node row = col.up; row != col; row = row.up) {
            for (Node node = row.left; node != row; node = node.left) {
                node.columnHeader.columnLength++;
                node.down.up = node;
                node.up.down = node;
            }
        }
        col.right.left = col;
        col.left.right = col;
    }

    /**
     * The body is empty, so a call does not wait at all.
     */
    public void pause(int millisec) {
    }

    public void addSolutionListener(SolutionListener listener) {
        listeners.add(listener);
    }

    /**
     * Depth-first search; every listener hears of each solution, and one that answers true ends
     * the search.
     */
    public void solve(int depth, int cubeCount, int stoneCount, long startTime) {
        // A null result means every cube column is covered, so the rows on solutionNodes form a
        // solution.
        ColumnHeader col = getHeaderOfShortestColumn(cubeCount);
        if (col == null) {
            solutionCount++;
            for (SolutionListener listener : listeners) {
                // The loop does not break, so every listener is still called after one has asked
                // to stop.
                if (listener.solutionFound(solutionCount, solutionNodes)) { stop = true; }
            }
            return;
        }
        // The chosen column is covered before its rows are tried, so no row can be picked for it
        // twice.
        coverColumn(col);
        // Checking stop here ends the search after the current row has been undone, which leaves
        // the links whole.
        for (Node row = col.down; row != col && !stop; row = row.down) {
            solutionNodes.push(row);
            // Covers every other column that the row fills, so no later row can clash with it.
            for (Node node = row.right; node != row; node = node.right) { coverColumn(node.columnHeader); }
            solve(depth + 1, cubeCount, stoneCount, startTime);
            // Uncovers in the leftward direction, the reverse of the covers just above.
            for (Node node = row.left; node != row; node = node.left) { uncoverColumn(node.columnHeader); }
            solutionNodes.pop();
        }
        uncoverColumn(col);
    }
}
