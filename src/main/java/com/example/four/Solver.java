/*
 * Builds an exact-cover matrix from the stones' variants and lets callers fix variants and inspect
 * candidates. The constructor gives each variant a row: a header in its istone column and five
 * nodes in cell columns at 29 plus VP. setSolution fixes a variant by covering its columns.
 * get_shortest and get_var read the column with the fewest rows, or a named one, as candidate
 * variants.
 */
package com.example.four;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public class Solver extends AbstractDLXSolver {
    private static final String TAG="MyActivity";
    public int CubeCount;
    int totalVisits;
    boolean escape=false;
    public Stones stones;
    int columnCount;
    public Solver(int StonesCount, int CubeCount, Stones   stones,boolean enable) {

        this.stones=stones;
        this.CubeCount=CubeCount;

        // Cell columns start at index 29, after the columns addressed by istone.
        columnCount = CubeCount + 29 + 1;

        createNodes(29);
        listColumnsLength(StonesCount);

    }

    public void createNodes(int StonesCount) {
        createColumnHeaders(columnCount);
        //create nodes
        for (int j = 0; j <= (stones.variants.size()-1); j++) {
            // Every node of the row carries the variant index, so setSolution and get_var can map
            // nodes back to variants.
            int nodeValue=j;
            Node newRowHeader = new Node();
            newRowHeader.applicationData = nodeValue;
            addRowHeader(newRowHeader);
            newRowHeader.columnHeader = getColumnHeader(stones.variants.get(j).istone);
            newRowHeader.columnHeader.append(newRowHeader);

            for (int jc = 0; jc <= 4; jc++) {
                Node node = new Node();
                node.applicationData =nodeValue;
                // Linking in just left of the header appends to the row's circular list, keeping
                // the nodes in jc order.
                node.left = newRowHeader.left;
                node.right = newRowHeader;
                newRowHeader.left.right = node;
                newRowHeader.left = node;
                int columnIndex = (StonesCount + stones.variants.get(j).VP[jc]);
                ColumnHeader col_node=getColumnHeader(columnIndex);
                col_node.append(node);
            }
        }

    }

    public void listColumnsLength(int StonesCount) {
        Iterator<ColumnHeader> iterator = columnHeaders.iterator();
        while (iterator.hasNext()) {
            ColumnHeader column = iterator.next();
        }
        ColumnHeader col_min=getHeaderOfShortestColumn(CubeCount);


    }

    /**
     * Repeats one search choice ahead of time: finds and covers the variant's stone column, pushes
     * its row, then covers the row's other columns.
     */
    public void setSolution(int v) {
        Log.d(TAG, "Solver set solution, jv "+v);

        dat_saving d_s=stones.variants.get(v);

        ColumnHeader col = (ColumnHeader) rootNode.right;
        while (col != rootNode) {
            if(col.applicationData==d_s.istone) break;
            col = (ColumnHeader) col.right;
        }

        coverColumn(col);

        // The downward walk has no stop at the header, so row v must still be in this column.
        Node element = col.down;
        while (true) {
            if (element.applicationData == v) {
                break;
            }
            element = element.down;

        }

        solutionNodes.push(element);
        Node j = element.right;
        while (j != element) {
            coverColumn(j.columnHeader);
            j = j.right;
        }
        Log.d(TAG," SOLVER set_solution "+v +" finished " );

    }

    @Override
    public void pause(int millisec){
        // time_1 starts at 0, so the clock is read at least once; the thread then spins until
        // millisec have passed, leaving at once for 0 or less.
        long time_0=System.currentTimeMillis();
        long time_1=0;
        while (time_1-time_0<millisec){
            time_1=System.currentTimeMillis();
        }
    }


    public int get_shortest(){
        ColumnHeader col_min=getHeaderOfShortestColumn(CubeCount);
        return col_min.applicationData;
    }

    public ArrayList<Integer> get_var(){
        ArrayList<Integer> L0=new ArrayList<Integer>();

        ColumnHeader col_min=getHeaderOfShortestColumn(CubeCount);

        Node row=col_min.down;
        while(row!=col_min){
            L0.add(row.applicationData);
            row=row.down;
        }

        return L0;
    }


        public ArrayList<Integer> get_var(int col){

            ArrayList<Integer> L0=new ArrayList<Integer>();

            ColumnHeader colf = (ColumnHeader) rootNode.right;
            while (colf.applicationData != col) {
                colf = (ColumnHeader) colf.right;
            }
        Node row=colf.down;
        while(row!=colf){
            L0.add(row.applicationData);
            row=row.down;
        }
        System.out.println("col "+col+"  get var L0.size : "+L0.size());
        return L0;

    }

    public void escape(boolean param){
        // Sets the escape flag; true stops the running search.
        escape=param;
        // stop belongs to the base solver; passing false clears escape but leaves stop unchanged.
        if(escape) { stop=true; }
    }
    @Override
    protected void finalize() {
    }



}
