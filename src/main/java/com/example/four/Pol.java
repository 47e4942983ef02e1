/*
 * Serializable set of four integer 2D corners, each created at 0,0 by the constructor.
 */
package com.example.four;

import java.io.Serializable;

public class Pol implements Serializable {
    P2D[] corners=new P2D[4];
    public Pol(){
        for(int j=0;j<corners.length;j++){corners[j]=new P2D();}
    }
}
