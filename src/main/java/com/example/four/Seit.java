/*
 * Serializable group of four double-valued 3D points, each allocated by the constructor.
 */
package com.example.four;

import java.io.Serializable;

public class Seit implements Serializable {
    public P3D[] e=new P3D[4];
    public Seit(){
        for(int j=0;j<e.length;j++){
            e[j]=new P3D();
        }
    }
}
