/*
 * Mutable holder of four integers, x, y, z and t, set through the constructor.
 */
package com.example.four;

public class P4D {
    public int x;
    public int y;
    public int z;
    public int t;
    public P4D(int x,int y, int z, int t){
        this.x=x;
        this.y=y;
        this.z=z;
        this.t=t;
    }
}
