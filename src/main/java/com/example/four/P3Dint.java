package com.example.four;

import java.io.Serializable;

/**
 * Integer 3D point; the empty constructor leaves all three at zero.
 */
public class P3Dint implements Serializable {
    public int x;
    public int y;
    public int z;

    /**
     * Shifts in place; each sum wraps on int overflow.
     */
    public void move(int dx, int dy, int dz) {
        x = x + dx;
        y = y + dy;
        z = z + dz;
    }
}
