/*
 * Node of circular four-way linked lists; each link starts pointing at the node itself.
 */
package com.example.four;

public  class Node {

    public  Node left = this;
    public  Node right = this;
    public  Node up = this;
    public  Node down = this;
    public  ColumnHeader columnHeader;
    public  int applicationData;

    public  boolean activ=true;

}
