/*
 * Holds up to 145 cubes forming the current level or task, with n as the index of the last one in
 * use (-1 when empty). The create_* methods and add_cube fill C[0..n] with shapes. center, origin,
 * both move methods and turn reposition those cubes through Cube.move and Cube.turn, and draw
 * paints them in coordinate order. Besides this, the class saves and loads serialized objects in a
 * penta folder on external storage and reads serialized or text raw resources.
 */
package com.example.four;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashSet;
import java.util.Set;

public class Level {

    /**
     * Creators leave n on their last cube, and draw, origin, turn and move(int, int) stop there.
     */
    public int n = -1;
    int start = 0;
    int turn_count = 0;
    public int mnr = 0,snr = 3,smax = 4,lnr = 1;
    public Cube[] C = new Cube[145];
    P3D O =  new P3D();
    private static final String TAG = "MyActivity";
    P3Dint Origin = new P3Dint();
    int typ = -1;
    String filename = "";
    private static final String DNAME = "penta";
    public  Context context;
    String st_level;
    int i,xmin, xmax, ymin, ymax,zmax;
    Bitmap c_play,c_field, c_info,c_level,c_inside;
    Bitmap[]  bitmaps = new Bitmap[5];
    Canvas canv;
    int levelnr;
    int w,h;
    float dens;
    myUtils utils;


    static File myFile;

     /**
      * Every one of the 145 slots receives a cube here, each given move(2, 0, 0), before any
      * creator runs. bmps needs at least five entries for the named bitmaps.
      */
     public Level(Context con,int i,Bitmap[] bmps,int w0,int h0,float de) {

        context = con;
        bitmaps = bmps;
        c_play = bmps[0]; c_level = bmps[1]; c_inside = bmps[2]; c_info = bmps[3]; c_field = bmps[4];
        w = w0;h = h0;
        dens = de;
        for (int j = 0;j<145;j++) {
            C[j] = new Cube(con,0,0,bitmaps,w,h,dens);
            C[j].move(2, 0, 0);
        }
        O.x = 0; O.y = 0; O.z = 0;
        utils = new myUtils();
    }

    public void set_drawing_type(int input) {
                typ = input; }

    /**
     * Applies origin() and then move(0, 0, -2) to every slot, used or not, and leaves n unchanged.
     */
    public void new_init() {

        for (int j = 0;j<C.length;j++) {C[j].origin();
              C[j].move(0, 0,-2);
        }

    }

    /**
     * Replaces all 145 slots with new cubes, each given move(2, 0, 0), and then builds the 78-cube
     * game level, which also resets n.
     */
    public void init(int typ) {
         int j = 0;  // reset all cubes

        for (j = 0;j<C.length;j++)
             C[j].origin();

        for (j = 0;j<C.length;j++) {
                C[j] = new Cube(context,0,0,bitmaps,w,h,dens);
                C[j].move(2,0,0);
        }

        create_game_level();

    }

        /**
         * Numbers a cell in a 41 by 41 layer whose rows count down from y = 20, starting at 1, and
         * each z step adds 1681 = 41 * 41. For example, (-20, 20, 0) gives 1, and (0, 0, 0) gives
         * 20 + 20 * 41 + 1 = 841.
         */
        public int get_nr(int x0,int y0,int z0) {

             int nr = x0+20 +(20 -y0)*41+z0*1681+1;

             return nr;
         }

        /**
         * Scans the first 78 slots, as many as create_game_level builds, and returns the last one
         * at x0, y0, or -1 when none matches. z is ignored.
         */
        public int get_nr1(int x0,int y0) {

            int nr = -1; // get cube with given x,y

         for (int jc=0;jc<78; jc++) {
                     boolean  x1 = C[jc].x == x0;
                boolean y1 = C[jc].y ==  y0;
                boolean match = x1 & y1;
                if (match) nr = jc;

       }

     return nr;

    }

     /**
      * Visits each cell from -10 to 10 on every axis, with z rising, y falling and x rising, and
      * draws every cube at that cell, so cubes outside that range are never drawn. lev, inside and
      * mark are cleared on every cube at every cell, so lev is true only while its cube is being
      * drawn. The cost is 9261 cells times n + 1 cubes.
      */
     public void draw(Canvas canvas) {

         P3D P0 = new P3D();

         canv = canvas;

             for (int z0 = -10; z0 <= 10; z0++) {
                 for (int y0 = 10; y0 >= -10; y0--) {
                     for (int x0 = -10; x0 <= 10; x0++) {
                         for (int j = 0; j <= n; j++) {
                             C[j].lev = false;
                             C[j].inside = false;
                             C[j].mark = false;
                             P0.x = x0;
                             P0.y = y0;
                             P0.z = z0;
                             if (identical(P0, C[j])) {
                                 C[j].lev = true;
                                 C[j].draw(canv);
                             }
                         }
                     }
                 }
             }
    }

    public boolean identical(P3D P0,Cube C1) {

        boolean res = (P0.x == C1.x) & (P0.y == C1.y) & (P0.z == C1.z);

        return res;
    }

    /**
     * Empties the level and returns every slot to its origin. The cube objects themselves are
     * kept.
     */
    public void init() {

        n = -1;  // reset all cubes

        for (int j = 0;j<C.length;j++)
            C[j].origin();

    }

    /**
     * Rebuilds the level from the first hard * 5 entries of task, copying each x and y at z = 0
     * and flagging the cube lev. task needs that many entries, and hard * 5 may not exceed 145.
     * The spans b and l are only logged.
     */
    public void create_task(Cube[] task,int hard) {

        int x0,y0,max_x = -20,min_x = 20,min_y = 20, max_y = -20;
        int l,b;

        for (int j=0;j<=n;j++)
            C[j].move(0,0,0);

        n = 0;

        for (int j=0;j<hard*5;j++) {
            x0 = task[j].x ;
            y0 = task[j].y ;
            if (x0 < min_x) min_x = x0;
            if (x0 > max_x) max_x = x0;
            if (y0 < min_y) min_y = y0;
            if (y0 > max_y) max_y = y0;
            C[n].origin(); C[n].move(x0, y0, 0);
            C[n].lev = true;
            n++;
        }
        b = max_x - min_x + 1;
        l = max_y - min_y + 1;
        Log.d(TAG, "Level X " + b + " Y " + l + " max_x, " + max_x + " max_y " + max_y );
        // n has run one past the last cube. With hard = 2, the ten cubes leave n at 9, and hard =
        // 0 leaves -1.
        n--;
    }

    /**
     * Appends a box b wide, l deep and h high after the current n without resetting it. z runs
     * 0..h-1, and each column is filled downward from y0 + 3.
     */
    public void create_quads(int b,int l,int h) {
        int  x0, y0, x1, y1, z1;
        boolean coin = false;

        // The halving is integer division before Math.round. So b = 7, l = 7 gives x0 = -(3 - 4) =
        // 1 and y0 = -3 - 2 = -5, which places x 1..7 and y -2..-8.
        x0 = -Math.round(b/2-4);
        y0 = -Math.round(l/2)-2;

        if ((b == 7) & (l == 7)&(h == 3)) coin = true;

        for (x1=x0;x1<x0+b;x1++) {
            for (z1=0;z1<h;z1++) {
                for (y1=y0;y1>y0-l;y1--) {
                    boolean zrot = false;
                    if ((coin) & (x1 == 0) & (y1 == 0) & (z1 != 1))
                        zrot = true;
                    if (!zrot) {
                        n++;
                        C[n].move(x1, y1+3, z1); // move cube on ground
                        C[n].lev = true;
                    }

                    if ((x1 == 0) & (y1 == 0) & (z1 == 0) ) C[n].center = true;
                }
            }
        }
    }

    /**
     * Takes the bounding box of slots 0..9 only, whatever n is. It passes -xmin minus half the
     * width (integer division), and the same for y, to move(int, int), which derives the actual
     * shift from them. For xmin = -2, xmax = 3 the x argument is 2 - 2 = 0.
     */
    public void center() { // move the blocks to the center of the field

        int xmin = 100,ymin = 100,xmax = -100, ymax = -100, dx, dy;

        for (int j=0;j<10;j++)  {
            if (C[j].x < xmin) xmin=C[j].x;
            if (C[j].y < ymin) ymin=C[j].y;
            if (C[j].x > xmax) xmax=C[j].x;
            if (C[j].y > ymax) ymax=C[j].y;
        }

        dx = -xmin - Math.round((xmax-xmin)/2);
        dy = -ymin - Math.round((ymax-ymin)/2);

        move(dx,dy);

        }

    /**
     * Appends one cube at (xl, yl, level) after origin(). n + 1 must stay below 145.
     */
    public void add_cube(int xl,int yl,int level) {
        n++;

        C[n].origin();
        C[n].move(xl,yl,level);
        C[n].lev = true;

    }

    /**
     * Replaces the level with hi layers of shape is from utils.d, with each of its five squares
     * doubled into a 2 by 2 block. That gives 20 cubes per layer, so hi may be at most 7 within
     * 145 slots.
     */
    public void create_doubled_pentomino_stack(int is,int hi) {

        P2D[] P = new P2D[5];
        int dx0 = -4,dy0 = 3;
        int i = 2;
        n = -1;

        for (int j=0;j<5;j++)
            P[j] =  new P2D();

        for (int h=0;h<hi;h++) {
            for (int j0=0;j0<5;j0++) {

                P[j0].x = utils.d[is][j0][0]*i;
                P[j0].y = utils.d[is][j0][1]*i;

                // each square of the pentomino becomes a 2x2 block of cubes
                for (int dx=0;dx<2;dx++) {
                    for (int dy=0;dy<2;dy++) {
                        int x0 = P[j0].x +dx + dx0;
                        int y0 = P[j0].y+dy + dy0;
                        // With dx0 = -4, dy0 = 3 and the +3 and -2 offsets, a square at (px, py)
                        // fills x 2px - 1..2px and y 2py + 1..2py + 2. For (1, 0) that is x 1..2,
                        // y 1..2.
                        add_cube(x0+3,y0-2,h);
                        if (h == 0)
                            Log.d(TAG, "dx " + dx +" dy "+dy + " x " + (x0+3) + " y " + (y0-2));

                    }
                }
            }
        }

        for (int j0=0;j0<5;j0++) {
            P[j0].x = utils.d[is][j0][0];
            P[j0].y = utils.d[is][j0][1];
        }

        for (int j0=0;j0<=n;j0++) {
            Log.d(TAG, j0+","+C[j0].x + "," + C[j0].y + "," + C[j0].z);
        }
    }

    /**
     * Writes coordinates directly into the slots instead of using move. ns = 3 gives one layer of
     * 15 cubes, ns = 6 gives two layers totalling 30, and any other ns gives an empty level. Each
     * layer is a 4 by 4 grid (x -2..1, y 2..-1) filled row by row from the top until n reaches
     * stop, so with ns = 3 the last row holds only x -2..0.
     */
    public void create_start_level(int ns) {

        int h;
        int x0, y0, z0,stop = 0;

        Log.d(TAG, "LEVEL : create_start_level startet") ;

        h = 0; stop = 0;

        if (ns == 3) {h = 1; stop = ns*5-1;}
        if (ns == 6) {h = 2; stop = ns*5-1;}

        n = -1;
        xmin = -2;
        xmax = 1;
        ymin = -1;
        ymax = 2;
        for (z0=0;z0<h;z0++) {
            for (y0 = ymax; y0 >= ymin; y0--) {
                for (x0 = xmin; x0 <= xmax; x0++) {

                    if (n< stop) {
                        n ++;
                        C[n].x = x0;
                        C[n].y = y0;
                        C[n].z = z0;
                        C[n].lev = true;

                        Log.d(TAG, " " +n + " x " + C[n].x + " y " + C[n].y + " z " + C[n].z) ;
                        }
                    }
                }
            }
        }

    /**
     * Builds a fixed floor at z = 0 from three rectangles written directly into the slots: x
     * -4..-2 by y -1..-4 (12 cubes), x -1..6 by y 3..-4 (64 cubes) and x 7 by y 3..2 (2 cubes).
     * That is 78 in all, with n ending at 77.
     */
    public void create_game_level() {

        String st = "";
        Set<Integer> s0 = new HashSet<Integer>();

        n = -1;

        // first quader as feet
        xmin=-4; xmax = -2; ymin = -4;ymax = -1;

        for (int y0=ymax;y0>=ymin;y0--) {
            for (int x0=xmin;x0<=xmax;x0++) {
                n++;
                C[n].x = x0; C[n].y  = y0;
                C[n].z = 0;
                C[n].lev = true;
                s0.add(C[n].set_id());
            }
        }

        xmin = -1;xmax = 6;ymin = -4;ymax = 3;

        for (int y0=ymax;y0>=ymin;y0--) {
            for (int x0=xmin;x0<=xmax;x0++) {
                n++;
                C[n].x = x0 ;
                C[n].y  = y0;
                C[n].z = 0;
                C[n].lev = true;
                s0.add(C[n].set_id());
            }
        }

        xmin = 7; xmax = 7; ymin = 2;ymax = 3;
        for (int y0=ymax;y0>=ymin;y0--) {
            for (int x0=xmin;x0<=xmax;x0++) {
                n++;
                C[n].x = x0;
                C[n].y  = y0;
                C[n].z = 0;
                C[n].lev = true;
                s0.add(C[n].set_id());
            }
        }

        for (int jc=0;jc<=n;jc++) {
            st = st + " * " + jc + "," + C[jc].x + "," + C[jc].y;
        }

    }

    /**
     * Finds the bounding box of the used cubes, applies move(half width, half height, 0) to each
     * using integer halves, and returns that offset. For x -4..7 the x offset is 11 / 2 = 5.
     */
    public P2D origin() {

        P2D P0 = new P2D();

        xmin = 20; ymin = 20; xmax = -20; ymax = -20;

        for (int j=0;j<=n;j++) {
            if (C[j].x < xmin) xmin=C[j].x;
            if (C[j].x > xmax) xmax=C[j].x;
            if (C[j].y < ymin) ymin=C[j].y;
            if (C[j].y > ymax) ymax=C[j].y;
        }

        P0.x = (xmax-xmin)/2; P0.y = (ymax-ymin)/2;
        for (int j=0;j<=n;j++) C[j].move(P0.x,P0.y,0);

        return P0;
    }

    /**
     * Applies move(-4, 4, 0) to every used cube and returns (-4, 4). The bounds gathered on the
     * way only end up in the fields.
     */
    public P2D move() { // move the blocks to the left side

        P2D P0 = new P2D();

        xmin = 20; ymin = 20; xmax = -20; ymax = -20;

        for (int j=0;j<n;j++) {
            if (C[j].x > xmax) xmax=C[j].x;
            if (C[j].y < ymin) ymin=C[j].y;
        }

        P0.x = -4; P0.y = 4;
        for (int j=0;j<=n;j++) C[j].move(P0.x,P0.y,0);

        return P0;
    }

    /**
     * Applies move(x - xmax, -y - ymin, 0) to every used cube. For x = 5 with xmax = 3, and y = 2
     * with ymin = -1, that is (2, -1).
     */
    public P2D move(int x,int y) { // shift the blocks relative to x,y

        P2D P0 = new P2D();

        xmin = 20; ymin = 20; xmax = -20; ymax = -20;

        for (int j=0;j<=n;j++) {
            if (C[j].x > xmax) xmax=C[j].x;
            if (C[j].y < ymin) ymin=C[j].y;
        }

        P0.x = x - xmax; P0.y = -y-ymin;

        for (int j=0;j<=n;j++) {
            C[j].move(P0.x,P0.y,0);
        }

         // start is the cube with the highest y in the leftmost column
         xmin = 20; ymin = 20; xmax = -20; ymax = -20;
         for (int j=0;j<=n;j++)
             if (C[j].x < xmin) xmin=C[j].x;
         // The strict > keeps the lowest index when several leftmost cubes share the top y.
         for (int j=0;j<=n;j++)
                 if (C[j].x == xmin) if (C[j].y > ymax)  {ymax=C[j].y; start = j;}
        return P0;
    }

    /**
     * Calls turn(Origin, 3) on each used cube, counts the call modulo 4 and returns a fresh P2D.
     */
    public P2D turn() { // turn all cubes

        P2D P = new P2D();

        for (int j=0;j<=n;j++)  {
            C[j].turn(Origin,3);
        }

        turn_count ++;
        if (turn_count == 4) turn_count = 0;

        return P;

    }

    /**
     * Writes data as one serialized object to penta/filename on external storage, replacing any
     * earlier contents. Returns true only when the write completes. Any IOException, including
     * data that cannot be serialized, gives false.
     */
    public boolean save_data_extern(Context con,String filename,Object data)  {

        Log.d(TAG," save data extern startet : "  + filename);
        boolean res = false;

        final File path = new File(Environment.getExternalStorageDirectory(),  DNAME);
        path.mkdirs();

        myFile = new File(path,filename);

        try {
            myFile.createNewFile();
            try (FileOutputStream fOut = new FileOutputStream(myFile);
                 ObjectOutputStream myOutWriter = new ObjectOutputStream(fOut)) {
                myOutWriter.writeObject(data);
                Log.d(TAG," Data  extern saved : " + filename);
            }
            res = true;
        } catch (IOException e) {
            Log.e("AARSS", "Problem saving file.", e);
            res = false;
        }

        return res;
    }

    public void savePublicly() {
    }

    /**
     * Returns the object stored in penta/filename, or null when reading fails with an IOException.
     * ClassNotFoundException is passed on to the caller.
     */
    public Object read_data_extern(Context con,String filename) throws ClassNotFoundException {

        Object data = null;

        Log.d(TAG," read data extern startet : "  + filename);

        final File path = new File(Environment.getExternalStorageDirectory(), DNAME);

        myFile = new File(path,filename);

        try {
            // A missing file is created empty. Reading it then ends in an EOFException, which the
            // catch below turns into a null result.
            myFile.createNewFile();
            try (FileInputStream fIn = new FileInputStream(myFile);
                 ObjectInputStream myInReader = new ObjectInputStream(fIn) {
                     // Other apps can write to the shared folder: only the game's own classes, and
                     // the java.lang and java.util values and lists that hold them, are read.
                     @Override
                     protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                         // Accepted names are optional leading [ markers followed either by a
                         // primitive array code such as [I, or by a class directly in
                         // com.example.four, java.lang or java.util, possibly in L...; array form.
                         // Names from subpackages or containing $ do not match. So
                         // [Lcom.example.four.Cube; passes, while a java.util.concurrent class
                         // stops the read with InvalidClassException.
                         if (!desc.getName().matches("\\[*(\\[[ZBCSIJFD]|L?(com\\.example\\.four|java\\.lang|java\\.util)\\.\\w+;?)")) {
                             throw new InvalidClassException(desc.getName(), "not game data");
                         }
                         return super.resolveClass(desc);
                     }
                 }) {
                data =  myInReader.readObject();
                Log.d(TAG," Data  readed done : " + filename);
            }
        } catch (IOException e) {
            Log.e("AARSS", "Problem reading file.", e);
        }

        return data;

    }

    /**
     * Deserializes one object from the raw resource named filename. On a read or conversion
     * failure it logs the problem and returns null.
     */
    public static Object read_ser_data_from_raw(Context con, String filename) {

        Log.d(TAG,  filename + " readed startet");

        Object obj = null;  // to store the deserialized data
        // getIdentifier returns 0 for an unknown name. The exception openRawResource then throws
        // happens before the try, so it reaches the caller instead of giving null.
        InputStream is = con.getResources().openRawResource(con.getResources().getIdentifier(filename, "raw", con.getPackageName()));
        try {
            ObjectInputStream ois = new ObjectInputStream(is);
            obj = ois.readObject();
            ois.close();
            is.close();
        } catch (FileNotFoundException e) {
            // handle exception opening file
            Log.d(TAG,  "FileNotFoundException " +e);
        } catch (IOException e) {
            // handle exception reading the data
            Log.d(TAG,  "Problem loading the file. Does it exists? " +e);
        } catch (ClassNotFoundException e) {
            // handle exception creating the object
            Log.d(TAG,  "Problem converting data from file. " +e );
        }

        Log.d(TAG,  filename + " readed finished");

        return obj;
    }

    /**
     * Returns the whole text of the raw resource named filename, with every line ending in a
     * newline, or an empty string for an empty resource. An IOException keeps whatever was read
     * before it.
     */
    public String read_from_raw(String filename) {


        StringBuffer buf = new StringBuffer();

        Log.d(TAG," TRY to read from raw");

        InputStream is = context.getResources().openRawResource(context.getResources().
                getIdentifier(filename, "raw", context.getPackageName()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String str;
        if (is != null) {
            try {
               while ((str = reader.readLine()) != null) {
                    buf.append(str + "\n");
               }
            } catch (IOException e) {
               Log.d(TAG, " file not found");
               e.printStackTrace();
            } finally {
                try { is.close(); } catch (Throwable t) {}
            }
        }
        Log.d(TAG," read from raw done: " + filename);

       return buf.toString();
    }

}
