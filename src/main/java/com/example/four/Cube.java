/*
 * Models one cube of a puzzle piece at integer 3D grid coordinates and draws it as 2D icons on an
 * Android canvas. A fixed oblique projection scaled by screen density maps a grid point to pixels
 * around the view centre. tf uses it for the icon centre, and set_polygons uses it for the three
 * visible faces, which become the touch areas in p. The touch handlers test those faces to report
 * which face was hit, while move and turn change the grid position and then rebuild the faces, so
 * hit tests match a new position only after one of them runs. Boolean flags set by callers decide
 * which icons draw paints.
 */
package com.example.four;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.io.Serializable;

public class Cube implements Serializable {
    private static final String TAG = "MyActivity";
    public int x;
    public int y;
    public int z;
    public int id;
    /**
     * 0 when no face was hit, otherwise 1, 2 or 3 for p[0], p[1] or p[2] after a touch-down; move
     * and turn reset it to 0.
     */
    public int rot = 0;
    /**
     * Corner buffers for three faces: face 0 lies in the plane x + 0.5, face 1 in y - 0.5 and face
     * 2 in z + 0.5. set_polygons reuses them for both the full and the inset outlines, so
     * afterwards they hold the inset corners.
     */
    public Seit[] seite;
    Pol[] poly;
    Pol[] p_mark;
    /**
     * Touch areas; set_polygons points p[0] to p[2] at poly_0 to poly_2, while p[3] keeps the
     * Polygon made here.
     */
    public Polygon[] p = new Polygon[4];
    Paint p_play, p_level, p_info, p_inside, p_field;
    double px, py, pz, dxx, dxy, dyx, dyy, dzx, dzy;
    int i = -2, f = 0, jc = -1, bl_nr = -1, part = 0;
    boolean drag = false, cubes = false, gew = false, ges = false, king = false, border = false;
    int w = 0, h = 0;
    float dens = 0;
    int istone = -1;
    Bitmap bitmap;
    Bitmap flat_blue, flat_green, flat_red, flat_yellow;
    Bitmap[] bitmaps = new Bitmap[17];
    Polygon poly_0 = new Polygon();
    Polygon poly_1 = new Polygon();
    Polygon poly_2 = new Polygon();
    Polygon mark_0 = new Polygon();
    Polygon mark_1 = new Polygon();
    Polygon mark_2 = new Polygon();
    P2D Q;
    int j = 0;
    int jcube;

    Bitmap c_play, c_level, c_inside, c_info, c_field, c_action, c_yellow, c_blue, c_red, c_on, c_off;

    boolean action = false, center = false, lev = false, play = false, field = false, stone = false, inside = false,
            mark = false, yellow = false, blue = false, red = false, shadow = false, cone = false, test = false, clicking = false, escape = false, touched = false;

    public Context context;
    myUtils utils;

    Typeface tf;
    int[][] king_d = {{0, 0, 0},
            {0, 1, 0},
            {1, 0, 0},
            {1, 1, 0},
            {0, 0, 0}};

    /**
     * b must hold at least 11 bitmaps, indices 0 to 10, mapped to the icons below. A non-negative
     * i places the cube from the utils.d table; a negative i switches to scroll-view mode, where
     * jcube copies j and the cube starts at the grid origin.
     */
    public Cube(Context context, int i, int j, Bitmap[] b, int w, int h, float dens) {

        this.context = context;

        this.bitmaps = b;
        c_play = b[0];
        c_level = b[1];
        c_inside = b[2];
        c_info = b[3];
        c_field = b[4];
        c_action = b[5];
        c_yellow = b[6];
        c_blue = b[7];
        c_red = b[8];
        c_on = b[9];
        c_off = b[10];

        Q = new P2D();

        if (i > -1) this.i = i;   // 2D-position in levelpicture
        else this.cubes = true;   // used in scrollview without levelpicture
        this.j = j;               // Index from view to cubes[j]
        if (cubes) {
            this.jcube = j;               // same as 'this.j' for scrollview
            this.i = i;
        }

        tf = Typeface.create("Helvetica", Typeface.BOLD);

        this.w = w;
        this.h = h;
        this.dens = dens;

        stone = true;
        utils = new myUtils();

        // seite[0..2] for stone standing
        seite = new Seit[4];
        poly = new Pol[4];
        p_mark = new Pol[4];
        for (int si = 0; si < seite.length; si++) seite[si] = new Seit();
        for (int si = 0; si < poly.length; si++) poly[si] = new Pol();
        for (int si = 0; si < p_mark.length; si++) p_mark[si] = new Pol();
        for (int si = 0; si < p.length; si++) p[si] = new Polygon();

        p_play = new Paint();
        p_play.setColor(Color.GREEN);
        p_play.setStyle(Paint.Style.FILL);
        p_level = new Paint();
        p_level.setColor(Color.DKGRAY);
        p_level.setStyle(Paint.Style.FILL);
        p_level.setStyle(Paint.Style.STROKE);
        p_info = new Paint();
        p_info.setColor(Color.YELLOW);
        p_info.setStyle(Paint.Style.FILL);
        p_inside = new Paint();
        p_inside.setColor(Color.BLUE);
        p_inside.setStyle(Paint.Style.FILL);
        p_field = new Paint();
        p_field.setColor(Color.BLUE);
        p_field.setStyle(Paint.Style.FILL);

        // cubes is false only when i > -1, so level cubes take the first branch; origin(i, j) only
        // sets coordinates, while origin() also builds the polygons.
        if (cubes != true && i != -1) {
            origin(i, j);
        } else {
            origin();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Reads the projected screen point Q, not the grid field x; setX and the Y pair work the same
     * way.
     */
    public int getX() {
        return Q.x;
    }

    public void setX(int x) {
        Q.x = x;
    }

    public int getY() {
        return Q.y;
    }

    public void setY(int y) {
        Q.y = y;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touch) {
        this.touched = touch;
    }

    public void setCone(boolean cone) {
        this.cone = cone;
    }

    /**
     * Equality by grid cell only; id and every other field are ignored, and c0 need not be this.
     */
    public boolean identical(Cube c0, Cube c1) {
        if (c0.x == c1.x && c0.y == c1.y && c0.z == c1.z) return true;
        else return false;
    }
    // =====================================================================================

    // Check if no space is for cube
    public boolean no_space(Cube[] c) {
        // c must have at least 16 non-null entries because every index from 0 to 15 is read. The
        // cube's own index j is skipped so it never matches itself, and the result is true if any
        // other cube among those 16 sits in the same cell.
        boolean is_something = false;
        Log.d(TAG, "  CUBE no space startet");
        for (int sj = 0; sj <= 15; sj++) {
            if (j != sj && identical(this, c[sj])) is_something = true;
        }
        if (is_something) Log.d(TAG, "  no space ");
        return is_something;
    }

    public void draw(Canvas ca) {
        // Subtracting half the inside icon's height from both coordinates centres every icon on Q,
        // so this relies on all icons being square and the same size.
        int dx = (c_inside.getHeight() / 2); // is same also for height and length

        // With cone set, nothing is drawn and Q is not recomputed.
        if (cone == false) {

            tf(); // calculates Q

            // draw 2D-icons
            if (play) ca.drawBitmap(c_play, Q.x - dx, Q.y - dx, null);
            // Icons are layered in call order, later ones covering earlier ones; c_inside is drawn
            // again at the end so that icon lands on top.
            if (field) ca.drawBitmap(c_field, Q.x - dx, Q.y - dx, null);
            if (action) ca.drawBitmap(c_action, Q.x - dx, Q.y - dx, null);
            if (mark) ca.drawBitmap(c_info, Q.x - dx, Q.y - dx, null);
            if ((drag || !mark) && inside) ca.drawBitmap(c_inside, Q.x - dx, Q.y - dx, null);
            if (lev && inside == false) ca.drawBitmap(c_yellow, Q.x - dx, Q.y - dx, null);
            if (yellow & inside == false) ca.drawBitmap(c_yellow, Q.x - dx, Q.y - dx, null);
            if (blue) ca.drawBitmap(c_blue, Q.x - dx, Q.y - dx, null);
            if (red) ca.drawBitmap(c_red, Q.x - dx, Q.y - dx, null);

            if (ges)
                ca.drawBitmap(c_on, Q.x - dx, Q.y - dx, null);

            // Any cube that is not in play and has z of 0 or above also gets the yellow icon.
            if (!play & z > -1)
                ca.drawBitmap(c_yellow, Q.x - dx, Q.y - dx, null);
            if (inside) ca.drawBitmap(c_inside, Q.x - dx, Q.y - dx, null);
        }
    }

    // =====================================================================================

    public void update() {
    }

    // *************************************************************
    public P3Dint new_ActionDown (int jmax, int x, int y) { // CUBE new_ActionDown
        // Same face test as handleActionDown, except the returned y is the caller's jmax instead
        // of this.j.
        Log.d(TAG, " SINGLE CUBE DOWN " + x + "/" + y);
        P3Dint pos = new P3Dint();
        pos.x = -1;
        rot = 0;
        setTouched (false);
        if (p[0].contains(x, y, 0, 0)) rot = 1;
        if (p[1].contains(x, y, 0, 0)) rot = 2;
        if (p[2].contains(x, y, 0, 0)) rot = 3;
        if (rot != 0) {
            setTouched (true);
            pos.x = i;
            pos.y = jmax;
            pos.z = rot;
        }
        if (rot != 0) {
            Log.d(TAG, " SINGLE CUBE new_ActionDown  , rot " + rot);
        }
        Log.d(TAG, " SINGLE CUBE DOWN , loc " + this.x + "/" + this.y + " , i : " + pos.x + " , j : " + jmax + " rot " + pos.z);
        return pos;
    } // CUBE new_ActionDown

    // *************************************************************
    public P3Dint handleActionDown (int x, int y) { // CUBE handleActionDown
        Log.d(TAG, " CUBE handleActionDown  ");
        P3Dint pos = new P3Dint();
        pos.x = -1;
        // The faces are tested in the order p[0], p[1], p[2], and a later match overwrites an
        // earlier one, so a point on a shared edge reports the higher face. On a miss pos.x stays
        // -1 and y and z are left as P3Dint creates them; a hit on p[1] gives rot 2 and pos (i, j,
        // 2).
        rot = 0;
        setTouched (false);
        if (p[0].contains(x, y, 0, 0)) rot = 1; // 0 corner 1 = upper cube p[0].contains
        if (p[1].contains(x, y, 0, 0)) rot = 2; // 0 corner 2 = upper cube p[1].contains
        if (p[2].contains(x, y, 0, 0)) rot = 3; // 0 corner 3 = upper cube p[2].contains
        if (rot != 0) {
            setTouched (true);
            pos.x = i;
            pos.y = j;
            pos.z = rot;
        }
        if (rot != 0) {
            Log.d(TAG, " CUBE handleActionDown   jcube : " + jcube + " rot " + rot);
        }
        return pos;
    } // CUBE handleActionDown

    // *************************************************************
    public int handleActionMove (int x, int y) {
        if (p[2].contains(x, y, 0, 0)) ; // 0 corner 3 = upper cube p[2].contains
        Log.d(TAG, " MOVE  jcube : " + jcube);
        // Whatever x and y are, this sets mark and returns jcube; jcube is assigned only in
        // scroll-view mode and stays 0 otherwise.
        mark = true;
        if (mark == true) return jcube;
        else return -1;
    }

    /**
     * Places the cube at grid (0, 0, 0) and builds its polygons.
     */
    public void origin() {
        x = 0;
        y = 0;
        z = 0;
        set_polygons();
    }

    // Loads position from the utils.d table
    public void origin(int i, int j) {
        // The table's y is negated here but not in origin_1; the polygons are not rebuilt.
        x = utils.d[i][j][0];
        y = -utils.d[i][j][1];
        z = utils.d[i][j][2];
    }

    // It is for TEST-pieces in levels
    public void origin_1(int ni, int j) {
        int i = ni;
        int nz = 0;
        // ni from 12 to 23 reuses table rows 0 to 11 at the same depth, and ni of 24 or more keeps
        // ni as the row and lowers z by 20. For example, ni 15 reads row 3 with no offset, and ni
        // 30 reads row 30 with z - 20.
        if (ni > 11 && ni < 24) i = ni - 12;
        if (ni > 23) nz = -20;

        x = utils.d[i][j][0];
        y = utils.d[i][j][1];
        z = utils.d[i][j][2] + nz;
    }

    public void move(int xw, int yw, int zw) {
        x = x + xw;
        y = y + yw;
        z = z + zw;
        rot = 0;
        // Rebuilding polygons and id keeps the touch areas and cell id in step with the new
        // position; clearing rot drops any earlier face hit.
        set_polygons();
        set_id();
    }

    public int set_id() {
        // (0, 0, 0) gives 0 + 5 + 55 + 0 = 60, and (1, 2, 1) gives 1 + 5 + 33 + 1000 = 1039. With
        // x from -5 to 5, x + 5 stays below the row stride of 11, so cells in one row and layer
        // get distinct ids.
        id = x + 5 + (5 - y) * 11 + z * 1000;
        return id;
    }

    public void move_2D(int xm, int ym) {
        // Shifts only the projected point and sets drag; the grid position is unchanged, and the
        // next tf call, such as the one in draw, recomputes Q from x, y and z.
        drag = true;
        Q.x = Q.x + xm;
        Q.y = Q.y + ym;
    }

    public void turn(P3Dint p3, int mi0) {
        // Quarter turn about the pivot p3: the absolute value of mi0 picks the axis (1 x, 2 y, 3
        // z) and its sign picks the direction. With the pivot at (0, 0, 0) and the cube at (1, 0,
        // 0), mi0 3 gives dx0 -1 and moves the cube to (0, 1, 0); mi0 -3 moves it to (0, -1, 0).
        int m = 1;
        int dx0, dy0, dz0;
        if (mi0 < 0) m = -1;
        if (mi0 < 0) mi0 = -mi0;
        dx0 = p3.x - x;
        dy0 = p3.y - y;
        dz0 = p3.z - z;
        if (mi0 == 1) {            // Cube um x-Achse gedreht
            y = p3.y + (m * dz0);
            z = p3.z - (m * dy0);
        }

        if (mi0 == 2) {            // Cube um y-Achse gedreht
            x = p3.x - (m * dz0);
            z = p3.z + (m * dx0);
        }

        if (mi0 == 3) {            // Cube um z-Achse gedreht
            x = p3.x + (m * dy0);
            y = p3.y - (m * dx0);
        }
        // Unlike move, this leaves id as it was.
        rot = 0;

        set_polygons();
    }

    public void set_polygons() {
        if (i == -1 & j == 50 & z == -1)
            Log.d(TAG, " 50 set_polygons " + x + " / " + y + " / " + z);
        // Corners at plus or minus 0.5 from the centre trace the full unit-cube faces used as
        // touch areas.
        seite[0].e[1].x = x + 0.5;
        seite[0].e[1].y = y + 0.5;
        seite[0].e[1].z = z - 0.5;
        seite[0].e[2].x = x + 0.5;
        seite[0].e[2].y = y + 0.5;
        seite[0].e[2].z = z + 0.5;
        seite[0].e[3].x = x + 0.5;
        seite[0].e[3].y = y - 0.5;
        seite[0].e[3].z = z + 0.5;
        seite[0].e[0].x = x + 0.5;
        seite[0].e[0].y = y - 0.5;
        seite[0].e[0].z = z - 0.5;
        seite[1].e[1].x = x + 0.5;
        seite[1].e[1].y = y - 0.5;
        seite[1].e[1].z = z - 0.5;
        seite[1].e[0].x = x + 0.5;
        seite[1].e[0].y = y - 0.5;
        seite[1].e[0].z = z + 0.5;
        seite[1].e[3].x = x - 0.5;
        seite[1].e[3].y = y - 0.5;
        seite[1].e[3].z = z + 0.5;
        seite[1].e[2].x = x - 0.5;
        seite[1].e[2].y = y - 0.5;
        seite[1].e[2].z = z - 0.5;
        seite[2].e[0].x = x + 0.5;
        seite[2].e[0].y = y - 0.5;
        seite[2].e[0].z = z + 0.5;
        seite[2].e[1].x = x + 0.5;
        seite[2].e[1].y = y + 0.5;
        seite[2].e[1].z = z + 0.5;
        seite[2].e[2].x = x - 0.5;
        seite[2].e[2].y = y + 0.5;
        seite[2].e[2].z = z + 0.5;
        seite[2].e[3].x = x - 0.5;
        seite[2].e[3].y = y - 0.5;
        seite[2].e[3].z = z + 0.5;

        // Each grid unit moves a point by (29, 11) for x, (24, -13) for y and (0, -33) for z,
        // times dens, from the view centre w / 2, h / 2; the sum is truncated to int.
        dxx = 29 * dens;
        dxy = 11 * dens;
        dyx = 24 * dens;
        dyy = -13 * dens;
        dzx = 0;
        dzy = -33 * dens;
        for (int si = 0; si <= 2; si++) {
            // This loop variable shadows the field j, so the log check below reads the field
            // through this.j.
            for (int j = 0; j <= 3; j++) {
                px = seite[si].e[j].x;
                py = seite[si].e[j].y;
                pz = seite[si].e[j].z;
                poly[si].corners[j].x = (int) (w / 2 + px * dxx + py * dyx + pz * dzx);
                poly[si].corners[j].y = (int) (h / 2 + px * dxy + py * dyy + pz * dzy);
                if (si == 0) poly_0.set_point(j, poly[si].corners[j].x, poly[si].corners[j].y);
                if (si == 1) poly_1.set_point(j, poly[si].corners[j].x, poly[si].corners[j].y);
                if (si == 2) poly_2.set_point(j, poly[si].corners[j].x, poly[si].corners[j].y);

                if (si == 2 & this.j == 50)
                    Log.d(TAG, " poly_2 x " + poly[si].corners[j].x + " y " + poly[si].corners[j].y);
            }
        }

        // These entries are the poly_0 to poly_2 objects themselves, which set_point updates in
        // place on every call.
        p[0] = poly_0;
        p[1] = poly_1;
        p[2] = poly_2;

        // The second pass insets the in-plane edges to 0.4 while keeping each face on its plane,
        // giving the smaller outlines mark_0 to mark_2 inside each face.
        seite[0].e[1].x = x + 0.5;
        seite[0].e[1].y = y + 0.4;
        seite[0].e[1].z = z - 0.4;
        seite[0].e[2].x = x + 0.5;
        seite[0].e[2].y = y + 0.4;
        seite[0].e[2].z = z + 0.4;
        seite[0].e[3].x = x + 0.5;
        seite[0].e[3].y = y - 0.4;
        seite[0].e[3].z = z + 0.4;
        seite[0].e[0].x = x + 0.5;
        seite[0].e[0].y = y - 0.4;
        seite[0].e[0].z = z - 0.4;
        seite[1].e[1].x = x + 0.4;
        seite[1].e[1].y = y - 0.5;
        seite[1].e[1].z = z - 0.4;
        seite[1].e[0].x = x + 0.4;
        seite[1].e[0].y = y - 0.5;
        seite[1].e[0].z = z + 0.4;
        seite[1].e[3].x = x - 0.4;
        seite[1].e[3].y = y - 0.5;
        seite[1].e[3].z = z + 0.4;
        seite[1].e[2].x = x - 0.4;
        seite[1].e[2].y = y - 0.5;
        seite[1].e[2].z = z - 0.4;
        seite[2].e[0].x = x + 0.4;
        seite[2].e[0].y = y - 0.4;
        seite[2].e[0].z = z + 0.5;
        seite[2].e[1].x = x + 0.4;
        seite[2].e[1].y = y + 0.4;
        seite[2].e[1].z = z + 0.5;
        seite[2].e[2].x = x - 0.4;
        seite[2].e[2].y = y + 0.4;
        seite[2].e[2].z = z + 0.5;
        seite[2].e[3].x = x - 0.4;
        seite[2].e[3].y = y - 0.4;
        seite[2].e[3].z = z + 0.5;

        dxx = 29 * dens;
        dxy = 11 * dens;
        dyx = 24 * dens;
        dyy = -13 * dens;
        dzx = 0;
        dzy = -33 * dens;
        for (int si = 0; si <= 2; si++) {
            for (int j = 0; j <= 3; j++) {
                px = seite[si].e[j].x;
                py = seite[si].e[j].y;
                pz = seite[si].e[j].z;
                p_mark[si].corners[j].x = (int) (w / 2 + px * dxx + py * dyx + pz * dzx);
                p_mark[si].corners[j].y = (int) (h / 2 + px * dxy + py * dyy + pz * dzy);
                if (si == 0) mark_0.set_point(j, p_mark[si].corners[j].x, p_mark[si].corners[j].y);
                if (si == 1) mark_1.set_point(j, p_mark[si].corners[j].x, p_mark[si].corners[j].y);
                if (si == 2) mark_2.set_point(j, p_mark[si].corners[j].x, p_mark[si].corners[j].y);
            }
        }
    }

    /**
     * Projects the cube's centre into the shared Q and returns it, so every caller gets the same
     * object, which each call overwrites. With dens 1, w 200, h 100 and the cube at (1, 0, 1), Q
     * becomes (100 + 29, 50 + 11 - 33) = (129, 28).
     */
    public P2D tf() {           //  3D to 2D
        double dxx = 29 * dens;
        double dxy = 11 * dens;
        double dyx = 24 * dens;
        double dyy = -13 * dens;
        double dzx = 0;
        double dzy = -33 * dens;
        Q.x = (int) (w / 2 + x * dxx + y * dyx + z * dzx);
        // Uses h * 0.5, whereas the other projections use integer h / 2, so for an odd h this
        // point sits half a pixel lower before truncation.
        Q.y = (int) (h * 0.5 + x * dxy + y * dyy + z * dzy);
        return Q;
    }

    /**
     * Same projection for any grid point; because it writes into Q, the cube's own projected
     * centre is replaced until tf() runs again.
     */
    public P2D tf(P3Dint p2) {  //  3D to 2D
        double dxx = 29 * dens;
        double dxy = 11 * dens;
        double dyx = 24 * dens;
        double dyy = -13 * dens;
        double dzx = 0;
        double dzy = -33 * dens;
        Q.x = (int) (w / 2 + p2.x * dxx + p2.y * dyx + p2.z * dzx);
        Q.y = (int) (h / 2 + p2.x * dxy + p2.y * dyy + p2.z * dzy);
        return Q;
    }

}
