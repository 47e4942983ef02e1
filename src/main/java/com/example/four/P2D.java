/*
 * Mutable serializable integer 2D point; the empty constructor leaves both coordinates at 0.
 */
package com.example.four;

import java.io.Serializable;

public class P2D implements Serializable {
    public int x;
    public int y;

    public P2D(){

    }
    public P2D(int x_, int y_){
        this.x=x_;
        this.y=y_;
    }
}
