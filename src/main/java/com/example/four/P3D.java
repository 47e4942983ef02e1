/*
 * Plain mutable 3D point with double coordinates and only the default constructor.
 */
package com.example.four;

public class P3D {
    public double x;
    public double y;
    public double z;
}
