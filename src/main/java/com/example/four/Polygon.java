/*
 * Quadrilateral with integer corners that tests whether a point lies inside by summing signed
 * angles. Corners come from add in order or from set_point by index. For each edge, contains takes
 * the vectors from the test point to its two corners and turns that pair into an angle through
 * angle_between and Cos_Sin_Angle.
 */
package com.example.four;

import java.io.Serializable;

public   class Polygon implements Serializable {
    private static final String TAG="MyActivity";

    /**
     * Next slot for add; at most four adds fit the vertices array.
     */
    int vertexCount = 0;

    P2D []vertices=new P2D[4];
    double angleEpsilon = 0.0001;

    public Polygon(){
        for(int j=0;j<4;j++){
            vertices[j]=new P2D();
        }
    }
    public  void add(double x,double y){
        // Casts truncate toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        vertices[vertexCount].x = (int)x;
        vertices[vertexCount].y = (int)y;
        vertexCount++;
    }
    public void set_point(int index,double x,double y){
        vertices[index].x = (int)x;
        vertices[index].y = (int)y;
    }

    public    boolean zero(double a, double eps) {
        return (Math.abs(a) < eps);
    }

    public    P2D diff( P2D a,  P2D b) {
        P2D result = new P2D();
        result.x = a.x - b.x;
        result.y = a.y - b.y;
        return result;
    }

    /**
     * For Cos=-1, Sin=1 this gives atan(-1)+π = 3π/4; for Cos=-1, Sin=-1 it gives π/4-π = -3π/4; a
     * near-zero Cos gives ±π/2 by the sign of Sin.
     */
    public    double Cos_Sin_Angle(double Cos, double Sin){
        double ang;

        if(zero(Cos,angleEpsilon)){
            ang=Math.PI/2;
            if(Sin<0){ ang=-Math.PI/2; }
        }else{
            ang=Math.atan(Sin/Cos);
        }
        if(Cos<0&&Sin<0){ ang=ang-Math.PI; }
        if(Cos<0&&Sin>=0){ ang=ang+Math.PI; }
        return ang;
    }

    public    double angle_between( P2D a, P2D b) {
        // Dot and cross products give the signed turn from a to b.
        double c = ((a.x) * (b.x)) + ((a.y) * (b.y));
        double s = ((a.x) * (b.y)) - ((a.y) * (b.x));
        return Cos_Sin_Angle(c, s);
    }


    // the point is inside when the angles to the four corners add up to a full turn
    public    boolean contains(int fix_x, int fix_y,int x, int y) {

        boolean inside = false;
        P2D p=new P2D();

        p.x    = fix_x;
        p.y    = fix_y;

        double ang = 0.0;
        double ang_sum_total = 0.0;
        P2D vector1;
        P2D vector2;

        vector1 = diff(vertices[0], p);
        vector2 = diff(vertices[1], p);
        ang = angle_between(vector1, vector2);
        ang_sum_total += ang;

        vector1 = diff(vertices[1], p);
        vector2 = diff(vertices[2], p);
        ang = angle_between(vector1, vector2);
        ang_sum_total += ang;

        vector1 = diff(vertices[2], p);
        vector2 = diff(vertices[3], p);
        ang = angle_between(vector1, vector2);
        ang_sum_total += ang;

        vector1 = diff(vertices[3], p);
        vector2 = diff(vertices[0], p);
        ang = angle_between(vector1, vector2);
        ang_sum_total += ang;

        // Abs accepts either corner order; for example, square (0,0),(2,0),(2,2),(0,2) around
        // (1,1) gives four π/2 turns, a total of 2π.
        if (Math.abs(ang_sum_total) >= (2 * Math.PI - angleEpsilon)) {
            inside = true;
        }
        return inside;
    }

}
