/*
 * Mutable integer 3D point set entirely through its constructor.
 */
package com.example.four;

public class P3D_1 {
    public int x;
    public int y;
    public int z;
    public P3D_1(int x,int y, int z){
        this.x=x;
        this.y=y;
        this.z=z;
    }
}
