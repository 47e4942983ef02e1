/*
 * Keeps a fixed board of ground cubes, turns screen touches into board cells and game codes, and
 * draws the board. The constructor lays 289 of the 600 cubes on a 17 by 17 grid at z = -1 and
 * stores the last used index in n, and every later loop runs over 0..n. getCubes marks the ground
 * cells under a level's cubes. handleActionDown and handleActionUp hit-test a touch against each
 * cube's p[2] polygon and put the cursor cube CC on the hit cell. draw renders the grid, but only
 * in drawing type 6.
 */
package com.example.four;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

public class Ground {

    /**
     * Ground cubes. Only indices 0..n are placed, hit-tested and drawn.
     */
    Cube[] C = new Cube[600];
    Cube[] CL = new Cube[145];
   Bitmap[] bitmaps = new Bitmap[12];
   Bitmap t_cube,c_on,c_play,c_off,c_level,c_info,c_action,c_inside,c_field;
   Bitmap cu_x,cu_y,cu_z;
   float dens = 0;
   public Context context;
   public boolean touched;
   /**
    * Index of the last placed ground cube. It is 288 after the constructor, and -1 means no cubes.
    */
   int n = -1;
   int w,h,ng = 0;
   int jcube = 0;
   myUtils utils;
   int x1,y1;
   int level_n = 0;
   Cube CC;
   P2D P0;
   int typ = 0;
   int i0  = 0;
   double dxx, dxy, dyx, dyy, dzx, dzy;
   int xmin, xmax, ymin, ymax, x0,y0;
   boolean edit = false;
   boolean button = false;
   boolean pos_x = false;
   boolean pos_y = false;
   boolean neg_x = false;
   boolean neg_y = false;
   boolean how_to = false;

   Paint p_level;

    int dx, dy;

    private static final String TAG = "MyActivity";

    public Ground(Context cont,int ii,Bitmap[] bmps,int w0,int h0,float de) {

        Log.d(TAG, "CREATE GROUND ") ;

        context = cont;
        bitmaps = bmps;
        w = w0;
        h = h0;
        i0 = ii;
        dens = de;
        utils = new myUtils();
        int j = 0;

        // All 600 cubes are built and get their polygons, but the grid below places only the first
        // 289.
        for (j = 0;j<600;j++) {
                   C[j] = new Cube(context,-1,j,bitmaps,w,h,dens);
        }

        for (j = 0;j<600;j++)
                   C[j].set_polygons();

        for (j = 0;j<60;j++)
            CL[j] = new Cube(context,-1,0,bitmaps,w,h,dens);

        CC = new Cube(context,0,0,bitmaps,w,h,dens); CC.field = true; CC.rot = 3;

        P0 =  new P2D();

        dxx = dens*29; dxy = 11*dens; dyx = dens*24; dyy = -13*dens; dzx = 0 ; dzy = -dens*33;

        xmin = -9; xmax =  7; ymin = -7; ymax = 9;

        y0 = ymax;

        // Rows run from y = 9 down to -7 and columns from x = -9 to 7, so a cell's index is (9 -
        // y) * 17 + (x + 9). For example, x = 0, y = 0 gives 153 + 9 = 162.
        while (y0>=ymin) {
           for (x0=xmin;x0<=xmax;x0++) {
               n ++;   C[n].move(x0,y0,-1);
           }
           y0 --;
        }
        // cubes created
        p_level = new Paint();
        p_level.setColor(Color.DKGRAY);
        p_level.setStyle(Paint.Style.FILL);
        p_level.setStyle(Paint.Style.STROKE);

       Log.d(TAG, " GROUND CREATED , cubes : " + n) ;
    }

    public void get_Status(boolean status) {
        edit = status ;
    }

    public void set_edit_modus(boolean status) {
        edit = status ;
    }

    /**
     * Adopts the caller's array as CL and reads CL[0..n_level]. Every ground cell is first reset
     * to a plain field cell. Then each cell one step below a level cube (z - 1) is flagged lev and
     * loses field. With the grid at z = -1, only level cubes at z = 0 mark a cell.
     */
    public void getCubes(int n_level,Cube[] cb) {
        CL = cb;
        level_n = n_level;
        P3D P = new P3D();

        for (int jg = 0;jg<=n;jg++) {
             C[jg].field = true;
             C[jg].lev = false;
        }

       for (int jl = 0;jl<=level_n;jl++) {
           for (int jg = 0;jg<=n;jg++) {
               P.x = CL[jl].x; P.y = CL[jl].y; P.z = CL[jl].z-1;
               if (identical(P,C[jg])) {
                   C[jg].lev = true;
                   C[jg].field = false;
               }
           }
       }
    }

      public boolean identical(P3D P0,Cube C1) {
          boolean res = (P0.x == C1.x) & (P0.y == C1.y) & (P0.z == C1.z);
          return res;
      }

      /**
       * Compares x and y only and ignores z.
       */
      public boolean identical(Cube C0,Cube C1) {
        boolean res = (C0.x == C1.x) & (C0.y == C1.y);
        return res;
    }

    /**
     * Returns the index of the first ground cube whose p[2] polygon contains the touch, or -1. On
     * a hit, CC is reset and moved onto that cell at z = 0, and touched is set. A miss leaves CC
     * and touched as they were, while x1 and y1 fall back to -20.
     */
    public int handleActionDown(int eX, int eY) {

        dx = 0; dy = 0;

        Log.d(TAG, "           Ground " + n + " DOWN x " + eX + " y " + eY);

        jcube = -1; x1 = -20; y1 = -20;

        for (int j = 0;j<=n;j++) {
            if (C[j].p[2].contains(eX,eY,0,0)) {
                jcube = j;
                break;
            }
        }

        if (jcube > -1) {
            x1 = C[jcube].x; y1 = C[jcube].y;
            CC.origin(); CC.move(x1,y1,0);touched = true;
            Log.d(TAG, "      Ground DOWN clicked in cube " + jcube + " x :" + x1 +  " y :" + y1) ;
        }
        return jcube;
    }

    /**
     * Reduces a release to one code: 1, 2 or 3 for a turn, plus or minus 10 or 100 for a step, the
     * cell index for the four listed cells, or else 0. Turn zones are tested first, then step
     * zones, then the listed cells.
     */
    public int handleActionUp(int eX, int eY) {

        int code = 0;
        boolean turn = false;
        int rot = 0;
        int d = 0;
        boolean move = false;

        dx = 0; dy = 0;

        jcube = -1; x1 = -20; y1 = -20;

        for (int j = 0;j<=n;j++) {
            if (C[j].p[2].contains(eX,eY,0,0)) {
                if (jcube < C.length) jcube = j;
                break;
            }
        }

        if (jcube > -1) {
            x1 = C[jcube].x; y1 = C[jcube].y;
            CC.origin(); CC.move(x1,y1,0);touched = true;
        }

        if (jcube > -1) {
            rot = 0;
            // Turn zones: 3 when CC.x is in -1..5 and CC.y is in -5..1. Otherwise 1 when x > 7 and
            // y > -7. Otherwise 2 when x < 8 and -13 < y < -7.
            if ((Math.abs(CC.x -2) < 4 ) & (Math.abs(CC.y +2) < 4)) rot = 3;
            if ((rot !=3) & (CC.x > 7) & (CC.y> -7) ) rot = 1;
            if ((rot != 3) & (rot != 1) & (CC.x < 8) & (CC.y < -7 ) & (CC.y > -13) ) rot = 2;
            if (rot >0) turn = true;
               if (!(turn)) {
                dx = 0;dy = 0; d = 0;
                // Step zones around the turn square: y = -6 gives dy = -1, y >= 2 gives dy = 1
                // (both need x in -1..5), x = 6 gives dx = 1 and x <= -2 gives dx = -1 (both need
                // y in -5..1). For example, CC at (6, 0) misses every turn zone, sets dx = 1 and
                // yields code 10.
                if  ((Math.abs(CC.x -2) < 4 ) & (CC.y+2 == -4))  dy = -1;
                if  ((Math.abs(CC.x -2) < 4 ) & (CC.y+2 >= 4)) dy = 1;
                if  (CC.x -2 == 4 & (Math.abs(CC.y+2) <4))  dx = 1;
                if  (CC.x -2 <= -4 & (Math.abs(CC.y+2) <4))  dx = -1;
                if (dx != 0) d = dx*10;  if (dy!= 0) d = dy*100;
                if (d != 0) touched = true;
                if (d != 0) move = true; else move = false;
            }
        }

        if (turn) {code = rot;}
        if ((!(turn)) & (move)) {
            code = d;
        }
        // The listed indices follow the constructor's row order. For instance, 101 is row 5,
        // column 16, which is the cell x = 7, y = 4.
        if ((!(turn)) &  (!(move)) & ((jcube == 101) || (jcube == 109) || (jcube == 261) || (jcube == 269)))
                code = jcube;

        return code;
    }

    public void set_drawing_type(int input) {
        typ = input;
    }

    @SuppressLint("SuspiciousIndentation")
    public void draw(Canvas canvas) {

        // Cubes are painted in index order, so row by row from y = 9 downward.
        if (typ == 6) {
                for (int j = 0;j<=n;j++) {
                    C[j].draw(canvas);
                }
            return;
        }
    }
}
