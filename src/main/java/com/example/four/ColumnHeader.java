package com.example.four;

/**
 * Column header of a circular doubly linked list; it is its own columnHeader, so every node in the
 * column can reach it.
 */
public class ColumnHeader extends Node {

  public int columnLength; // store the number of items on the column

  public ColumnHeader() {
    super();
    applicationData = -1;
    columnHeader = this;
  }

  //  append nd to this column
  public void append(Node nd) {
    nd.columnHeader = this;
    // Insert nd just before the header, i.e. at the bottom of the circular column, keeping up/down
    // links consistent.
    nd.down = this;
    nd.up = this.up;
    this.up.down = nd;
    this.up = nd;
    columnLength++; // increment the column length
  }
}
