/*
 * Collects up to ten integer 3D points in call order, serializable as a whole.
 */
package com.example.four;

import android.util.Log;

import java.io.Serializable;

public class Level_data implements Serializable{
    private static final String TAG="MyActivity";
    public P3Dint[] P=new P3Dint[10];
    int  count=-1;

    public Level_data(){
        for(int j=0;j<10;j++){P[j]=new P3Dint();}
    }
    public void add(int x, int y, int z){
        // Incrementing first makes the first add fill slot 0; once count passes 9, nothing is
        // stored.
        count++;
        Log.d(TAG,"n "+count+" add "+x+","+y+","+z);
        if(count<10){
            P[count].x=x;
            P[count].y=y;
            P[count].z=z;
        }
    }
}
