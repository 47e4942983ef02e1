/*
 * Draws and runs a pentomino puzzle as an Android View. The constructor decodes bitmaps, builds
 * Ground, Level and Stones, reads a serialized task list from a raw resource, shuffles it and
 * loads the first task's ten cubes, then switches to a portrait single-piece display. Touches pass
 * through onTouchEvent to startTouch, moveTouch and then either upTouch or new_up_touch; these
 * change stone state and the current indices istone and jcube before the view is invalidated and
 * onDraw repaints. The search methods run a Solver with this view as its listener, and
 * solutionFound fills LS in check or create_all mode. The task loaders then place the variants of
 * a chosen LS entry. Fields such as st, j, jv and solu are reused as scratch by several methods,
 * so one call can overwrite values another left behind.
 */
package com.example.four;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Four_View extends View implements SolutionListener  {
    private static final String TAG = "MyActivity";
    /**
     * Piece order for the single-piece display: 36 entries, with each stone index from 0 to 11
     * appearing three times. The array is static, so shuffleArray reorders the one array every
     * instance shares, and onDraw reads pieces[index] to pick the stone it shows.
     */
    static int[] pieces = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    SharedPreferences sharedPreferences;
    myUtils utils;
    Context context;
    HashSet group;
    /**
     * Scratch strings. st is reused as a log buffer by several methods, and st_check receives
     * short status text from the touch handlers.
     */
    String st="";String st_data="";String st_result=""; String st_check = "C";String st_task="";String st_index="";
    int height, width;
    int i1,i2,i0;
    int is;int j; int jv;
    Random rand = new Random();

    Bitmap c_play,c_level,c_inside,c_info,c_field,c_action,c_yellow,c_red,c_blue;
    Stones ST;
    Level_data LD;
    Rect R0 ;
    /**
     * check and create_all select which branch of solutionFound records solutions, and the search
     * methods set them before starting a Solver. pentris switches both onDraw and upTouch to the
     * single-piece display.
     */
    boolean ready = false;boolean check=false; boolean create_all = true; boolean found=false;
    boolean draw_level = false; boolean button = false;boolean drag=false; boolean flag = false;
    boolean play = false; boolean done = false; boolean pentris = false;
    /**
     * The constructor replaces w0 and h0 with the screen size before any object uses them.
     * task_index points into new_tasks, and prepare_game(2) advances it before reading.
     */
    int w0 = 1800; int h0 = 600; int tasknr = 0; int count = 0; int istone = -1; int jcube = -1; int s_typ = 0; int task_index = 0;
    int action = -1; int n1 = 0;  int typ = 0; int hardness=5;int j_lev=-1;
    /**
     * Thirteen slots, of which the constructor fills 0 to 9; slots 7 and 9 both hold the blue
     * bitmap.
     */
    Bitmap[] bitmaps = new Bitmap[13];
    Cube[] task = new Cube[20];

    Paint mess = new Paint();
    Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
    /**
     * Work array of 30 cubes, enough for the six stones of five cubes each that start_game
     * handles.
     */
    Cube[] C = new Cube[30];
    /**
     * This initializer runs during construction, so the Context passed in must be an Activity;
     * otherwise the cast throws ClassCastException before the rest of the constructor body runs.
     */
    Activity activity = (Activity) this.getContext();
    Paint border;

    /**
     * index is the position in pieces shown by the single-piece display, from 0 to 35. kc cycles
     * through 0, 1 and 2 and selects how that stone is drawn.
     */
    int index = 0;int i_old=0;int kc=0;

    String filename="";
    int n_i=0;int n_l=0;int n_t=0;int n_z=0;

    float de; double dxx,dxy,dyx,dyy,dzx,dzy;

    /**
     * Solutions collected by solutionFound. Each search method clears it first, and the task
     * loaders index into it, so they need at least one entry.
     */
    ArrayList<solution_new> LS;
    HashSet I_group; HashSet L_group ; HashSet T_group; HashSet Z_group;

    Ground G; Level L; P2D Origin;
    /**
     * Buffers allocated in the constructor. solutionFound writes one node value per slot into
     * solu, and in create_all mode it adds the stone indices of every reported solution to
     * sol_set.
     */
    int[] solu; ArrayList<Integer> L0; HashSet sol_set; int[] sol; HashSet stone_set; ArrayList<P3D_1> temp; ArrayList<P4D> temp_4;
    ArrayList<P3D_1> tasks; ArrayList<P4D> tasks_4; P3Dint P; P3D_1 P0; dat d;
    ArrayList<Level_data> new_tasks; ArrayList<P3Dint> Input;
    
    public Four_View( Context context) {
		super(context);this.context = context;mess.setTypeface(tf);mess.setColor(Color.rgb(0, 112, 192));mess.setStyle(Paint.Style.FILL);mess.setTextSize(40);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();width = metrics.widthPixels;height = metrics.heightPixels;
        // Restart button for the single-piece display: half the screen wide and centred, with its
        // top 3/16 of the height above the bottom and a height of 1/8 of the screen. On a 1080 by
        // 1920 screen it spans x 270 to 810 and y 1560 to 1800.
        R0 = new Rect();R0.left=width/4;R0.right=R0.left+width/2;R0.top=height - height*3/16;R0.bottom=R0.top+height/8;
        border=new Paint(); border.setColor(Color.BLACK); border.setStrokeWidth(metrics.density); border.setStyle(Paint.Style.STROKE);            
        // Offsets given in dp and scaled by the density. With density 3, dxx is 87, dxy 33, dyx
        // 72, dyy -39 and dzy -99 pixels.
        de = getResources().getDisplayMetrics().density;dxx = 29.f * de;dxy = 11.f * de;dyx = 24.f * de;dyy = -13.f * de;dzx = 0.0;dzy = -33.f * de;        
        w0=width;h0=height;
             
        LS = new ArrayList<solution_new>();
 
        // load images
    	c_play=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_play_new);
        c_level=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_level);
        c_inside=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_inside_new);
        c_info=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_info_new);
        c_field=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_field);
        c_action=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_action_new);
        c_yellow=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_yellow);
        c_red=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_red);
        c_blue=BitmapFactory.decodeResource(context.getResources(), R.drawable.c_blue);

        // The same array is handed to Ground, Level, Stones and every Cube, so the slot order set
        // here must stay fixed.
        bitmaps[0]=c_play;bitmaps[1]=c_level;bitmaps[2]=c_inside;bitmaps[3]=c_info;bitmaps[4]=c_field;bitmaps[5]=c_action;
        bitmaps[6]=c_yellow;bitmaps[7]=c_blue;bitmaps[8]=c_red;bitmaps[9]=c_blue;
        
        // Groups of stone indices from 0 to 11, stored as Integer, which is the form get_all_sets
        // and get_sets_h_4 test with contains. One index can sit in several groups; 5, for
        // example, is in the L, T and Z groups.
        I_group = new HashSet(); L_group = new HashSet(); T_group = new HashSet(); Z_group = new HashSet();
        I_group.add(0);I_group.add(1);I_group.add(2);L_group.add(3);L_group.add(4);L_group.add(5);L_group.add(6);L_group.add(7);L_group.add(8);
        L_group.add(9);T_group.add(5);T_group.add(8);T_group.add(9);T_group.add(10);Z_group.add(3);Z_group.add(5);Z_group.add(8);Z_group.add(11);
        
        G=new Ground(context, -1,bitmaps,w0,h0,de);G.set_drawing_type(6);
        L=new Level(context, 0, bitmaps,w0,h0,de);Origin = new P2D();LD=new Level_data();

        if (hardness == 3 ) { L.create_start_level(1);}

        ST = new Stones(context, bitmaps, 0, w0, h0, de);ST.back();ST.stones[25].back();
        solu = new int[29];
        L0 = new ArrayList<>();
        sol_set = new HashSet();
        sol = new int[29];
        stone_set = new HashSet();
        temp = new ArrayList<P3D_1>();
        temp_4 = new ArrayList<P4D>();
        tasks = new ArrayList<P3D_1>();
        tasks_4 = new ArrayList<P4D>();
        P = new P3Dint();
        P0 = new P3D_1(0,0,0);
        this.d = new dat();
        this.new_tasks = new ArrayList<>(); this.Input = new ArrayList<>(); this.filename="new_tasks_3";
        // Reads the task list from a raw resource and casts it to a list of Level_data. Shuffling
        // makes the first task random on each start, and an empty list makes the get below throw.
        this.new_tasks = (ArrayList<Level_data>) Level.read_ser_data_from_raw(context, filename);
        Collections.shuffle(new_tasks);
        // Replaces the Level built above, so the task cubes go into a fresh level.
        L=new Level(context, 0, bitmaps,w0,h0,de);
        LD = new_tasks.get(task_index);
        // Each Level_data must hold at least ten points, which become the ten level cubes.
        for(int jc = 0; jc< 10; jc++) { L.add_cube(LD.P[jc].x, LD.P[jc].y, LD.P[jc].z ); }
        L.move();
        // The count passed is one less than the ten cubes, the same typ*5-1 form that start_game
        // uses.
        G.getCubes(9, L.C);
        // Called last, so the view opens in the single-piece display.
        pentris_test(); 
        draw_level = false;
        invalidate();
        Log.d(TAG, " FOUR CONSTRUCTOR DONE ");
    }


    /**
     * Locks the activity to portrait, turns on the single-piece display and reshuffles pieces.
     * index and kc keep their current values.
     */
    public void pentris_test() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        pentris = true;
        shuffleArray();
    }

    // shuffles the piece order in place; a draw of the same position is repeated
    static void shuffleArray()
    {
        // ar is the static array itself, so the shuffle changes pieces for every caller.
        int[] ar = pieces;
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--)
        {
            // Swaps position i with a random position from 0 to i, working from the end of the
            // array toward the front.
            int index = rnd.nextInt(i + 1);if (i==index) { i++; } else {int a = ar[index];ar[index] = ar[i];ar[i] = a;}
        }
    }

    /**
     * Builds a 7 by 29 membership table from the lists S_0 to S_6, which is used only for logging.
     * For typ 0 it runs a check search, takes the first solution and keeps at most six of its
     * first sixteen variants that reach the two lowest layers, sending the rest back.
     */
    public void create_task(int typ) {

        int n1 = 0;
        int[] S_0 = { 0, 1, 2 }; int[] S_1 = { 1,3,4,5,6,7,8,9,12,14,15,16,17,18};
        int[] S_2 = { 2,5,8,9,10,17,18,19,20}; int[] S_3 = { 3,5,8,11,21,22,23,24}; 
        int[] S_4 = { 12,20,23,24,25};int[] S_5 = { 13,18,19,22,23,25,26,27}; int[] S_6 = { 14,17,19,21,24,25,26,28};

        // S0[k][w] is 1 when stone index w appears in list S_k; every other cell stays 0.
        int[][] S0= new int[7][29];
 
        for (int j=0; j<S_0.length; j++) {int w=S_0[j];S0[0][w]=1;}
        for (int j=0; j<S_1.length; j++) {int w=S_1[j];S0[1][w]=1;}
        for (int j=0; j<S_2.length; j++) {int w=S_2[j];S0[2][w]=1;}
        for (int j=0; j<S_3.length; j++) {int w=S_3[j];S0[3][w]=1;}
        for (int j=0; j<S_4.length; j++) {int w=S_4[j];S0[4][w]=1;}
        for (int j=0; j<S_5.length; j++) {int w=S_5[j];S0[5][w]=1;}
        for (int j=0; j<S_6.length; j++) {int w=S_6[j];S0[6][w]=1;}                 

        for(int j1 = 0; j1 < 7; j1++ ) {
            // For row 0 the log line starts 1,1,1,0, because S_0 lists 0, 1 and 2.
            st=""; for(int j2 = 0; j2<29; j2++) { st=st+S0[j1][j2]+",";}
            Log.d(TAG, " S "+j1+" : "+st);
        }

        // Local array that hides the field sol; it marks the stones found on the board below.
        int[] sol = new int[29];

        if(typ==0) {
            ST.exact_var(2 );ST.back();
            search_check();
            // Requires search_check to have added a solution; with LS empty, get(0) throws
            // IndexOutOfBoundsException.
            solu = LS.get(0).solu;
            for (int j = 0; j < 16; j++) {
                boolean flag = false;
                jv = solu[j];
                istone=ST.place_variant(jv);
                ST.inside(istone);
                for (int jc = 0; jc < 5; jc++) {
                    if (ST.stones[istone].C[jc].z <= 1) {flag = true; }
                }
                // n1 counts the stones kept. The values 0 to 5 let a stone stay, so the seventh
                // qualifying stone and every later one goes back, as does any stone with no cube
                // at z 1 or below.
                if (n1> 5 | !flag ) { ST.stones[istone].back(); } else { n1++; }
            }

            for (int j = 0; j < 29; j++) {ST.inside(j);}
            for (int j = 0; j < 29; j++) {ST.stones[j].conn = true; }
            st = "";
            // A stone counts as placed when its O.z is above -20; its index is then added to st
            // and sol[j] becomes 1.
            for(int j = 0; j< 29; j++) {if(ST.stones[j].O.z>-20) { st = st + j + ","; sol[j]=1; } }
            String st_1 = "";for(int j = 0; j< 29; j++) {st_1 = st_1 + sol[j] + ",";}
            Log.d(TAG, " SOLUTION "  + st + " ind " + st_1);
        }
        invalidate();
    }

    /**
     * Picks a random stored solution and keeps up to five of its first sixteen variants that have
     * a cube on layer 0; the others go back. rand.nextInt throws when LS is empty.
     */
    public void load_task () {

        int n1 = 0;
        int sol = rand.nextInt(LS.size());
        ST.back();solu = LS.get(sol).solu;
        // The keep rule is stricter than in create_task: z must be exactly 0, and only the n1
        // values 0 to 4 let a stone stay.
        for (int j = 0; j < 16; j++) {boolean flag = false;jv = solu[j];istone=ST.place_variant(jv);for (int jc = 0; jc < 5; jc++) { if (ST.stones[istone].C[jc].z == 0) { flag = true; } }if (n1> 4 | !flag ) { ST.stones[istone].back(); } else { n1++; }}
        for (int j = 0; j < 29; j++) {ST.stones[j].conn = true; }
        invalidate();
    }

    public void save_status_1() {
        sharedPreferences = context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
    }

    /**
     * Stores tasknr as text under task_nr. commit writes synchronously.
     */
    public void save_status() {
        st_task = "" + tasknr;
        SharedPreferences settings = context.getSharedPreferences("test_user_26", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("task_nr", st_task);
        editor.commit();
    }

    /**
     * Reads task_nr back. A missing key leaves tasknr unchanged, and text that is not a number
     * sets it to 0 through tryParse.
     */
    public void read_status() {
        SharedPreferences settings = context.getSharedPreferences("test_user_26", Context.MODE_PRIVATE);
        if (settings != null) {Log.d(TAG, "settings != null ");
            st_task = settings.getString("task_nr", null);if (st_task != null) { tasknr = tryParse(st_task);}}
    }

    /**
     * Every NumberFormatException, including the one Integer.parseInt throws for null, yields 0,
     * so "abc" and null both return 0 while "7" returns 7.
     */
    public static Integer tryParse(String text) {Integer retInt = 0; try {retInt = Integer.parseInt(text);} catch (NumberFormatException nfe) { }return retInt;}

    /**
     * Splits the text on "/" into points and each point on "," into x, y and z. The loop stops one
     * short, so the final segment is never parsed: "1,2,3/4,5,6/0" gives two points. A field that
     * is not a number throws NumberFormatException, and a segment with fewer than three fields
     * throws ArrayIndexOutOfBoundsException.
     */
    public ArrayList convert_text_tasks_to_P3D_List (String data) {

        ArrayList<P3Dint> P_list = new ArrayList<P3Dint>();
        String[] st_P3D = data.split("/");
        Log.d(TAG, "st_P3D  " + st_P3D.length);
        for (int j=0; j< st_P3D.length; j++) {Log.d(TAG, "P3D " + j + " : " + st_P3D[j]); }
        for (int j=0; j< st_P3D.length-1; j++) {
            String[] st_arr = st_P3D[j].split(",");
            P3Dint point = new P3Dint();
            point.x = Integer.parseInt(st_arr[0]);
            point.y = Integer.parseInt(st_arr[1]);
            point.z = Integer.parseInt(st_arr[2]);
            P_list.add(point);
        }
        Log.d(TAG, "P_list  " + P_list.size() ); return P_list;
    }

    /**
     * Takes block number loop, ten points long, from input; loop 2 reads indices 20 to 29. Indices
     * past the end are skipped, so the last block can be short or empty.
     */
    public Level_data convert_input_to_level_data (int loop, ArrayList input) {

        Level_data LD = new Level_data();
        int j0 = loop * 10 ; int j1 = j0+10;
        for (int j=j0; j<j1; j++) {
            if (j < input.size()) {
                P3Dint point = (P3Dint) input.get(j);
                LD.add(point.x, point.y, point.z);
            }
        }
        return LD;
    }

    /**
     * Builds and shows a dialog with title st_0 and message st_1; OK only closes it and NO cancels
     * it.
     */
    public void hint_dialog( int typ, String st_0, String st_1 ){

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle( st_0 );
        alertDialog.setMessage( st_1 );

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();

    }

    /**
     * Resets stones 12 to 28 and moves them 100 units along x, places the first sixteen variants
     * of stored solution tasknr, then recomputes inside for stones 12 to 28 and clears their gew
     * flag. The parameter hides the field tasknr, and LS must hold more than tasknr entries.
     */
    public void place_stones_in_two_parts_of_pentomino_stack(int tasknr) {
        Log.d(TAG, "GAMES  place_stones_in_two_parts_of_pentomino_stack "  );

        dat_saving sv;
        int is;
        for(is=12; is < 29; is++) { ST.stones[is].v = -1; }

        G.getCubes(L.n, L.C);
        ST.back();
        for(is=12; is < 29; is++) { ST.stones[is].move(-100, 0, 0); }

        int[] solu = LS.get(tasknr).solu;

        st = "";
        for (int j=0; j < 16; j++) {
            int jv = solu[j];
            sv = ST.variants.get(jv);
            ST.place_variant(jv);
            String st_1 = ""; for(int jc = 0; jc< 5; jc++) { st_1 = st_1 + ST.variants.get(jv).VP[jc] + ",";}
            // Logs the stone index of each placed variant together with its five VP entries.
            Log.d(TAG, " TASK "+tasknr+" S"+sv.istone+"  " + st_1);
        }

        for(is=12; is < 29; is++) { ST.inside(is);ST.stones[is].gew = false; }

    }

    /**
     * Same placement as place_stones_in_two_parts_of_pentomino_stack, but with a random solution
     * whose index is stored in the field tasknr, and without the inside pass at the end.
     */
    public void start_next_task_5() {

        tasknr= rand.nextInt( LS.size() );
        
        int is;
        dat_saving sv;
        for(is=12; is < 29; is++) { ST.stones[is].v = -1; }
        G.getCubes(L.n, L.C);
        ST.back();
        for(is=12; is < 29; is++) { ST.stones[is].move(-100, 0, 0); }

        int[] solu = LS.get(tasknr).solu;

        st = "";
        for (int j=0; j < 16; j++) {
            int jv = solu[j];
            sv = ST.variants.get(jv);
            ST.place_variant(jv);
            String st_1 = ""; for(int jc = 0; jc< 5; jc++) { st_1 = st_1 + ST.variants.get(jv).VP[jc] + ",";}
            Log.d(TAG, " TASK "+tasknr+" S"+sv.istone+"  " + st_1);

        }

    }

    /**
     * Runs a Solver built with true as its last argument in create_all mode, where solutionFound
     * keeps only solutions that use exactly one of stones 4 and 6. The size logged afterwards is
     * what had been recorded when solve returned.
     */
    public void new_search_all(){

        Log.d(TAG, "FOUR new_search_all startet");

        check=false;create_all=true;found=false;LS.clear();        
        Solver rc_solver = new Solver(ST.count, ST.cubeCount, ST, true);
        rc_solver.addSolutionListener(this);rc_solver.solve(0, L.n, ST.count, System.currentTimeMillis());
        rc_solver.finalize();
        Log.d(TAG,"FOUR new_search_all done, solutions " + LS.size() );
        
    }

    /**
     * Rebuilds the level with create_quads(10,6,1) and loads its cubes into the ground and the
     * stones. It then picks a random stored solution, clears the stone flag on 145 level cubes,
     * places the solution's first twelve variants and sets layer colours through update_colors.
     */
    public void start_next_task_4() {

        Log.d(TAG, " start_next_task LS " + LS.size() + " vars " + ST.variants.size());

        L.create_quads(10,6,1);

        G.getCubes(L.n, L.C);G.set_drawing_type(6);
        ST.getCubes(L.n, L.C, 1,  0);

        tasknr= rand.nextInt( LS.size() );

        Log.d(TAG, " FOUR , vars " + ST.variants.size() + " solutions " + LS.size() + " tasknr " + tasknr) ;
        ST.back();ST.stones[25].back();
        
        sol = LS.get(tasknr).solu; 

        Log.d(TAG, " sol[0] " +sol[0]+ " vars " + ST.variants.size() ) ;
        // Assumes ST.levelCubes has at least 145 entries.
        for(int j  = 0; j< 145; j++)  {ST.levelCubes[j].stone=false; }

        // The count is reset so it reflects only the twelve variants placed next.
        ST.count = 0;

        for (int j = 0; j < 12; j++) {
            ST.place_variant(sol[j]);
        }
        ST.get_placed_variants(); 
        update_colors();
    }
    
    /**
     * Returns every three-member combination of the indices 0 to 11 found in S, in ascending
     * order, each tagged with is. For S = {3,5,8,11} it returns (3,5,8), (3,5,11), (3,8,11) and
     * (5,8,11); fewer than three members give an empty list.
     */
    public ArrayList get_sets_h_4 (int is, HashSet S) {        
        
        ArrayList<P4D> pairs = new ArrayList<P4D>();
        
        int ind=0;
        P4D q;
        boolean[] s = new boolean[12];
        int[] ind_s = new int[12];
        for(int js=0; js<12; js++) { s[js]=false;}
        for(int js=0; js<12; js++) { if (S.contains(js)) { s[js]=true; } }
        // ind_s collects the members in ascending order, and ind ends as their count; members
        // outside 0 to 11 are ignored.
        for(int js=0; js<12; js++) { if (S.contains(js)) { ind_s[ind]=js; ind = ind+1; } }
        for (int ind0 = 0; ind0 < ind-2; ind0++) {
            for (int ind1 = ind0+1; ind1 < ind-1; ind1++) {
                for (int ind2 = ind1+1; ind2 < ind; ind2++) {
                    q = new P4D(is,ind_s[ind0],ind_s[ind1],ind_s[ind2]);
                    pairs.add(q);
                }
            }
        }
    return pairs;
    }
    
    /**
     * Returns every pair of indices 0 to 11 found in S as P3D_1(is, a, b) with a < b. For T_group
     * {5,8,9,10} that is six pairs; a set with fewer than two members gives an empty list.
     */
    public ArrayList get_all_sets (int is, HashSet S) {        
        
        ArrayList<P3D_1> pairs = new ArrayList<P3D_1>();
        
        int ind=0;
        P3D_1 P;

        boolean[] s = new boolean[12];
        int[] ind_s = new int[12];
        for(int js=0; js<12; js++) { s[js]=false;}
        for(int js=0; js<12; js++) { if (S.contains(js)) { s[js]=true; } }
        for(int js=0; js<12; js++) { if (S.contains(js)) { ind_s[ind]=js; ind = ind+1; } }
        for (int ind0 = 0; ind0 < ind-1; ind0++) {
            for (int ind1 = ind0+1; ind1 < ind; ind1++) {
                    P = new P3D_1(0,0,0);P.x=is;P.y=ind_s[ind0];P.z=ind_s[ind1];pairs.add(P);
            }
        }
    return pairs;
    }
    
    /**
     * Gives stones 0 to 11 a colour level by stacking them. In each round every uncoloured stone
     * is raised for as long as get_neighbors_list returns entries; the greatest height is noted
     * and all stones are lowered again. Rounds repeat with a fresh random order until one reaches
     * a height of exactly 4 or ten rounds have passed. The last order is then replayed with mode
     * 1, and each stone's final height from 0 to 4 becomes its col.
     */
    public void update_colors () {

        int jk = 0;
        LinkedList<Integer> ll = new LinkedList<Integer>(); 
        
        // All twelve stone indices appear once each; only their order is reshuffled.
        int[] numbers = {5,6,3,4,1,7,8,11,10,2,9,0};

        for (int j = 0; j < 12 ; j++) {ll.add(numbers[j]);}
        
        draw_level = false;
        for (int js = 0; js <12; js++) { ST.stones[js].col = -1; }

        int j0;
        for (j0 = 0; j0 < 10; j0++) {

            st = "";
            Collections.shuffle(ll);
            
            for (int js1 = 0; js1<12; js1++) {
        
                int js = ll.get(js1);st = st + " , " + js;

                // raise the stone one level at a time while the neighbour list is not empty
                if(ST.stones[js].col == -1) {
                    // jk is never reset, so it keeps counting raise steps across stones and rounds
                    // and is passed on to get_neighbors_list.
                    while ( ST.get_neighbors_list(0, j0, jk, js).size() > 0 ) { ST.stones[js].move(0, 0, 1); jk = jk+1; }
                }
            }
            
            int zmax=0;
            for (int js = 0; js < 12 ; js++) {if(ST.stones[js].col == -1) { if(ST.stones[js].O.z>zmax) zmax=ST.stones[js].O.z; }}
            // Lowers the uncoloured stones back to z 0 so the next round starts from a flat
            // layout.
            for (int js = 0; js < 12 ; js++) {if(ST.stones[js].col == -1) { ST.stones[js].move(0,0,-ST.stones[js].O.z); }}
            // On a break, ll keeps the order that reached height 4 and j0 keeps that round's
            // number, and both are reused below; after ten rounds without a break j0 is 10.
            if (zmax==4) { break; }
        }

        for (int js1 = 0; js1 < 12; js1++) {
            
            int js=ll.get(js1);
            if(ST.stones[js].col == -1) {
                while ( ST.get_neighbors_list(1, j0, jk, js).size() > 0 ) { ST.stones[js].move(0, 0, 1); jk = jk + 1; }
            }
            // A stone that ends outside heights 0 to 4 keeps col -1.
            if(ST.stones[js].O.z == 0) { ST.stones[js].col = 0; }
            if(ST.stones[js].O.z == 1) { ST.stones[js].col = 1; }
            if(ST.stones[js].O.z == 2) { ST.stones[js].col = 2; }
            if(ST.stones[js].O.z == 3) { ST.stones[js].col = 3; }
            if(ST.stones[js].O.z == 4) { ST.stones[js].col = 4; }
        }
        for (int js = 0; js < 12; js++) { ST.stones[js].move(0,0,-ST.stones[js].O.z); }

        for(int js=0; js<12; js++) {ST.stones[js].get_cols();}ST.stones[25].get_cols();
        
        // Fixed colours overwrite the computed ones: stone 0 gets 2, stone 1 gets 1, stone 9 gets
        // 0 and stone 11 gets 4.
        int js=0;ST.stones[js].col=2; js=1;ST.stones[js].col=1;js=9;ST.stones[js].col=0;js=11;ST.stones[js].col=4;
        
        for(js=0; js<12; js++) {ST.stones[js].get_cols();}
                
    }

    /**
     * Runs a Solver in check mode, where solutionFound records each reported solution and sets
     * found. The gew flag of all 29 stones is cleared before the search.
     */
    public void search_check() {
        
        Log.d(TAG,"Search_check startet ");for (int is=0; is< 29; is++) { ST.stones[is].gew=false; }
        long time0 = System.currentTimeMillis();check=true;create_all=false;found=false;LS.clear();
        Solver solver = new Solver( ST.count, ST.cubeCount, ST, false ); solver.addSolutionListener(this);
        solver.setSolution(3228);
        Log.d(TAG, "Search_check before solver.solve ");solver.solve(0, L.n, ST.count, time0);solver.finalize();
        Log.d(TAG, "done");Log.d(TAG, "Solutions " + LS.size());
    }

    /**
     * Same as search_check, but in create_all mode and without setSolution, so only solutions
     * using exactly one of stones 4 and 6 are kept.
     */
    public void search_all(){
        
        Log.d(TAG,"Search_all startet ");for (int is=0; is< 29; is++) { ST.stones[is].gew=false; }
        long time0 = System.currentTimeMillis();check=false;create_all=true;found=false;LS.clear();
        Solver solver = new Solver( ST.count, ST.cubeCount, ST, false ); solver.addSolutionListener(this);
        solver.solve(0, L.n, ST.count, time0);solver.finalize();Log.d(TAG, "Solutions " + LS.size());
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        super.onDraw(canvas);
        if(!pentris) {
            canvas.drawColor(Color.rgb(180, 180, 255));

            // The lines at 2/16 and 14/16 of the width mark the side strips that startTouch treats
            // as buttons.
            canvas.drawLine(width * 14 / 16, 0, width * 14 / 16, height, mess);
            canvas.drawLine(width * 2 / 16, 0, width * 2 / 16, height, mess);
            G.draw(canvas);
            ST.draw(canvas);
            if (draw_level) {
                L.draw(canvas);
            }
            String st = "S " + istone + " C " + jcube;
            canvas.drawText(st, width * 5 / 32, height / 12, mess);
        }
        if(pentris) {
            canvas.drawColor(Color.WHITE);
            // index runs from 0 to 35; at index 0 the text reads 35 stones remaining, and at 35 it
            // reads 0.
            if(index > -1 & index < 36) {
                canvas.drawText((35-index)+" stones remaining ",width/8,height/12, mess);
                istone=pieces[index];ST.back();ST.stones[istone].origin();for(int jc=0; jc<5; jc++){ST.stones[istone].C[jc].inside=false; }
                // With kc 0 the stone is drawn with gew set, with kc 1 plain, and with kc 2 the
                // stone and all five of its cubes are marked inside.
                if(kc==0) {  ST.stones[istone].gew = true;ST.stones[istone].inside = false;   }
                if(kc==1) {  ST.stones[istone].gew = false;ST.stones[istone].inside = false;   }
                if(kc==2) {  ST.stones[istone].gew = false;ST.stones[istone].inside = true;for(int jc=0; jc<5; jc++){ST.stones[istone].C[jc].inside=true; }  }
            }
            ST.draw(canvas);
            canvas.drawRect(R0,border);
            canvas.drawText(" Restart  ",R0.left+width*3/32,R0.top+height*5/64, mess);

        }
    }

    @Override
    public boolean onTouchEvent( MotionEvent e ) {int x, y;
        x = (int)e.getX();
        y = (int)e.getY();
        if ( e.getAction() == MotionEvent.ACTION_DOWN ) {
            startTouch( x, y );}
        if ( e.getAction() == MotionEvent.ACTION_MOVE ) {
            moveTouch( x, y );
            }
        if ( e.getAction() == MotionEvent.ACTION_UP ) {drag=false;
            // On release the path depends on ST.touched: without a stone touch it goes to upTouch,
            // otherwise to new_up_touch.
            if(!ST.touched) { upTouch( x, y );}
            else  { new_up_touch(x, y)  ;}
            }
        Log.d(TAG, " onTouchEvent done play " + play );
        invalidate();
        return true;
    }

    /**
     * Loads a puzzle into a fresh Level. typ 2 takes the next entry of new_tasks, while typ 3 and
     * 6 call create_start_level with that number and then turn play on. In each of these cases all
     * stones are reset and seven of them (0, 1, 9, 11, 27, 28 and 20) are put in the same fixed
     * positions, each with one cube shifted. Other typ values only log.
     */
    public void prepare_game(int typ){
        Log.d(TAG, " prepare game startet typ "+typ);
        
        if(typ==2) {
            
            L = new Level(context, 0, bitmaps, w0, h0, de);
            st_check="";
            LD=new Level_data();
            // task_index is advanced before reading, so the first call uses entry 1, after the
            // constructor showed entry 0; once past the end of the list, get throws.
            task_index = task_index +1;
            LD=new_tasks.get(task_index);
            for(int jc = 0; jc< 10; jc++) { L.add_cube(LD.P[jc].x, LD.P[jc].y, LD.P[jc].z ); }
            L.move();
            G.getCubes(9, L.C);

            
            ST.back(); ST.placedInCount=0; 
            for (int j=0; j< 29; j++) { 
                ST.stones[j].conn = false;ST.stones[j].inside=false; 
            }
            ST.getCubes(L.n, L.C, 0,  0);

            ST.stones[0].origin();ST.stones[0].turn(3);ST.stones[0].move(-8,1,0);ST.stones[0].C[0].move(2,-3,0)  ;
            ST.stones[1].origin();ST.stones[1].move(-4,-6,0);ST.stones[1].C[3].move(-1,2,0);
            ST.stones[9].origin();ST.stones[9].turn(3);ST.stones[9].move(3,-6,0);ST.stones[9].C[2].move(-4,-1,0);
            ST.stones[11].origin();ST.stones[11].move(5,-5,0);ST.stones[11].C[4].move(0,3,0);
            ST.stones[27].origin();ST.stones[27].turn(-3);ST.stones[27].move(-4,7,0);ST.stones[27].C[4].move(3,0,-1);
            ST.stones[28].origin();ST.stones[28].turn(3);ST.stones[28].move(4,7,0);ST.stones[28].C[4].move(-3,0,-1);
            ST.stones[20].origin();ST.stones[20].turn(3);ST.stones[20].move(6,3,0);ST.stones[20].C[1].move(-1,-3,0);
        }

        if(typ==3) {
            L = new Level(context, 0, bitmaps, w0, h0, de);st_check="";
            L.create_start_level(3);G.getCubes(14, L.C);
            
            ST.back(); ST.placedInCount=0;for (int j=0; j< 29; j++) {ST.stones[j].conn = false;ST.stones[j].inside=false; }
            // nst records the puzzle size; startTouch passes nst*5-1 to the ground, which is 14
            // here.
            ST.getCubes(L.n, L.C, 0,  0);ST.nst=3; 
            
            ST.stones[0].origin();ST.stones[0].turn(3);ST.stones[0].move(-8,1,0);ST.stones[0].C[0].move(2,-3,0)  ;
            ST.stones[1].origin();ST.stones[1].move(-4,-6,0);ST.stones[1].C[3].move(-1,2,0);
            ST.stones[9].origin();ST.stones[9].turn(3);ST.stones[9].move(3,-6,0);ST.stones[9].C[2].move(-4,-1,0);
            ST.stones[11].origin();ST.stones[11].move(5,-5,0);ST.stones[11].C[4].move(0,3,0);
            ST.stones[27].origin();ST.stones[27].turn(-3);ST.stones[27].move(-4,7,0);ST.stones[27].C[4].move(3,0,-1);
            ST.stones[28].origin();ST.stones[28].turn(3);ST.stones[28].move(4,7,0);ST.stones[28].C[4].move(-3,0,-1);
            ST.stones[20].origin();ST.stones[20].turn(3);ST.stones[20].move(6,3,0);ST.stones[20].C[1].move(-1,-3,0);
            play = true;ST.play=play;
        }
        
        if(typ==6) {
            L = new Level(context, 0, bitmaps, w0, h0, de);L.create_start_level(6);            
            G.getCubes(L.n, L.C);
            ST.getCubes(L.n, L.C, 1,  0);ST.back();ST.placedInCount=0;
            for (int j=0; j< 29; j++) { ST.stones[j].conn = false;ST.stones[j].inside=false; }
            ST.getCubes(L.n, L.C, 0,  0);ST.nst=6; 
            
            ST.stones[0].origin();ST.stones[0].turn(3);ST.stones[0].move(-8,1,0);ST.stones[0].C[0].move(2,-3,0)  ;
            ST.stones[1].origin();ST.stones[1].move(-4,-6,0);ST.stones[1].C[3].move(-1,2,0);
            ST.stones[9].origin();ST.stones[9].turn(3);ST.stones[9].move(3,-6,0);ST.stones[9].C[2].move(-4,-1,0);
            ST.stones[11].origin();ST.stones[11].move(5,-5,0);ST.stones[11].C[4].move(0,3,0);
            ST.stones[27].origin();ST.stones[27].turn(-3);ST.stones[27].move(-4,7,0);ST.stones[27].C[4].move(3,0,-1);
            ST.stones[28].origin();ST.stones[28].turn(3);ST.stones[28].move(4,7,0);ST.stones[28].C[4].move(-3,0,-1);
            ST.stones[20].origin();ST.stones[20].turn(3);ST.stones[20].move(6,3,0);ST.stones[20].C[1].move(-1,-3,0);
            play = true;ST.play=play;
        }

        Log.d(TAG, " prepare game done typ "+typ);
    }

    /**
     * Toggles play. Switching play off turns the level into editable stones: for task 0, stones 3,
     * 6 and 5 get a fixed layout; otherwise the first typ*5 level cubes are copied and handed out
     * five at a time to stones 3, 5 and 6, and also to 7, 8 and 9 when typ is above 3. Switching
     * play on rebuilds the level from those stones' cubes and restores the standard seven-stone
     * layout.
     */
    public void start_game(int typ) {

        // nc is the cube count at five per stone: typ 3 gives 15 and typ 6 gives 30.
        int nc = typ*5; P3Dint point = new P3Dint(); int n_gr;

        play = ! play;Log.d(TAG, " start game startet play swapped to " + play+ " typ "+typ);

        if(!play & tasknr == 0 ) {
            ST.back();
            ST.stones[3].origin();ST.stones[3].turn(3);ST.stones[3].move(1,0,0);ST.stones[3].conn = false;
            ST.stones[6].origin();ST.stones[6].turn(3);ST.stones[6].turn(3);ST.stones[6].move(-1,2,0);ST.stones[6].conn = false;
            ST.stones[5].origin();ST.stones[5].turn(3);ST.stones[5].move(-1,0,0);ST.stones[5].conn = false;
            ST.play=play;
        }

        if(!play & tasknr > 0 ) {

            ST.placedInCount=0;ST.back();
            for(int j1 = 0; j1< nc ; j1++) { Log.d(TAG, "L_"+j1+" x "+ L.C[j1].x + " y "+ L.C[j1].y  + " z "+ L.C[j1].z ); }

            ST.back();
            for(int j1 = 0; j1< nc ; j1++) { C[j1] = new Cube(context, 0, 0, bitmaps, w0, h0, de); }

            // copy the level cubes into the cube array used for placing the stones
            for(int j1 = 0; j1< nc ; j1++) { C[j1].origin(); int x1=L.C[j1].x;int y1=L.C[j1].y;int z1=L.C[j1].z;C[j1].move(x1, y1, z1);  }
            for(int j1 = 0; j1< nc ; j1++) { Log.d(TAG, "C_"+j1+" x "+ C[j1].x + " y "+ C[j1].y  + " z "+ C[j1].z ); }
            ST.stones[3].origin();ST.stones[5].origin();ST.stones[6].origin();
            if(typ>3) {ST.stones[7].origin();} if(typ>3) {ST.stones[8].origin();} if(typ>3) {ST.stones[9].origin();}
            
            
            for(int j1=0; j1<5;j1++) { ST.stones[3].C[j1].origin();};
            for(int j1=0; j1<5;j1++) { ST.stones[5].C[j1].origin();};
            for(int j1=0; j1<5;j1++) { ST.stones[6].C[j1].origin();};
            if(typ>3) {for(int j1=0; j1<5;j1++) { ST.stones[7].C[j1].origin();}};
            if(typ>3) {for(int j1=0; j1<5;j1++) { ST.stones[8].C[j1].origin();}};
            if(typ>3) {for(int j1=0; j1<5;j1++) { ST.stones[9].C[j1].origin();}};
            
            // Stone 3's cubes move to the positions of C[0] to C[4], stone 5's to C[5] to C[9],
            // stone 6's to C[10] to C[14], and so on in blocks of five.
            for(int j1=0; j1<5;j1++) { j=j1+0; ST.stones[3].C[j1].move(C[j].x, C[j].y, C[j].z); j=j+1;};
            for(int j1=0; j1<5;j1++) { j=j1+5; ST.stones[5].C[j1].move(C[j].x, C[j].y, C[j].z); j=j+1;};
            for(int j1=0; j1<5;j1++) { j=j1+10; ST.stones[6].C[j1].move(C[j].x, C[j].y, C[j].z); j=j+1;};
            if(typ>3) {for(int j1=0; j1<5;j1++) { j=j1+15; ST.stones[7].C[j1].move(C[j].x, C[j].y, C[j].z); j=j+1;} };
            if(typ>3) {for(int j1=0; j1<5;j1++) { j=j1+20; ST.stones[8].C[j1].move(C[j].x, C[j].y, C[j].z); j=j+1;} };
            if(typ>3) {for(int j1=0; j1<5;j1++) { j=j1+25; ST.stones[9].C[j1].move(C[j].x, C[j].y, C[j].z); j=j+1;} };

            for (int i = 0; i < 29; i++) {
                ST.stones[i].gew = false;ST.stones[i].inside=false;ST.stones[i].conn=false;
                for (int j = 0; j < 5; j++) { ST.stones[i].C[j].inside = false;ST.stones[i].C[j].mark = false; }
            }

            // The ground gets typ*5-1, 14 for typ 3, the same form startTouch uses.
            n_gr=typ*5-1;G.getCubes(n_gr, L.C); ST.play=play;

            Log.d(TAG, " start game first part done ,  play " + play);
        }

        if(play) {

            ST.play=play;
            
            for(int j1= 0; j1< 15; j1++) { C[j1] = new Cube(context, 0, 0, bitmaps, w0, h0, de); }

            int j;
            // Here C holds the stones' own Cube objects rather than copies, so their current
            // positions are read directly.
            for(int j1=0; j1<5;j1++) { j=j1+0; C[j]=ST.stones[3].C[j1];j=j+1;};
            for(int j1=0; j1<5;j1++) { j=j1+5; C[j]=ST.stones[5].C[j1];j=j+1;};
            for(int j1=0; j1<5;j1++) { j=j1+10; C[j]=ST.stones[6].C[j1];j=j+1;};
            if(typ > 3) {for(int j1=0; j1<5;j1++) { j=j1+15; C[j]=ST.stones[7].C[j1]; j=j+1;} };
            if(typ > 3) {for(int j1=0; j1<5;j1++) { j=j1+20; C[j]=ST.stones[8].C[j1]; j=j+1;} };
            if(typ > 3) {for(int j1=0; j1<5;j1++) { j=j1+25; C[j]=ST.stones[9].C[j1]; j=j+1;} };

            int n1 = -1;
            int x0min = -2; int x0max = 1;
            int y0min = -1; int y0max = 2;
            // rebuild the level cubes from the cubes of the placed stones, layer by layer
            for(int i=0; i<= 2; i++ ) {
                for(int j0 = y0max; j0 >= y0min ; j0=j0-1) {
                    for (int i0 =x0min; i0<=x0max; i0++) {
                        point.x = i0;point.y = j0;point.z = i; for( int jc = 0 ; jc< nc; jc++) {
                            if (C[jc].x == point.x & C[jc].y == point.y  & C[jc].z == point.z) {
                                n1 = n1+1;Log.d(TAG, "Level , j "+ n1+" x "+ i0 + " y "+ j0 + " z "+ i );
                                L.C[n1].origin(); L.C[n1].move(i0, j0, i);
                            }
                        }
                    }
                }
            }

            n_gr=typ*5-1;G.getCubes(n_gr, L.C);

            ST.stones[3].back(); ST.stones[5].back();  ST.stones[6].back();
            ST.stones[7].back(); ST.stones[8].back();  ST.stones[9].back();

            for (int is=0; is< 29; is++) { ST.stones[is].conn = false; ST.stones[is].inside=false; }
            ST.getCubes(L.n, L.C, 0,  0);
            G.getCubes(n_gr, L.C);

            ST.stones[0].origin();ST.stones[0].turn(3);ST.stones[0].move(-8,1,0);ST.stones[0].C[0].move(2,-3,0)  ;
            ST.stones[1].origin();ST.stones[1].move(-4,-6,0);ST.stones[1].C[3].move(-1,2,0);
            ST.stones[9].origin();ST.stones[9].turn(3);ST.stones[9].move(3,-6,0);ST.stones[9].C[2].move(-4,-1,0);
            ST.stones[11].origin();ST.stones[11].move(5,-5,0);ST.stones[11].C[4].move(0,3,0);
            ST.stones[27].origin();ST.stones[27].turn(-3);ST.stones[27].move(-4,7,0);ST.stones[27].C[4].move(3,0,-1);
            ST.stones[28].origin();ST.stones[28].turn(3);ST.stones[28].move(4,7,0);ST.stones[28].C[4].move(-3,0,-1);
            ST.stones[20].origin();ST.stones[20].turn(3);ST.stones[20].move(6,3,0);ST.stones[20].C[1].move(-1,-3,0);
            Log.d(TAG, " start game second part done ,  play " + play + " n_gr "+n_gr);

        }

    }

    /**
     * When the ground reports no action, touches in screen zones act as buttons: the upper
     * middle-right zone checks connections, the lower right strip shows the level, the lower left
     * strip starts or stops the game and the upper right strip turns the puzzle. The stone under
     * the finger is then looked up and stored in istone and jcube for moveTouch and the release
     * handlers.
     */
    public void startTouch(int x, int y) {
        Log.d(TAG, " startTouch startet play " + play + " ST.istone "+ ST.istone);
        int action = -1;

        P3Dint p;
        button=false;
        
        HashSet btn = new HashSet();
        btn.add(new int[]{154, 155, 175, 176, 159, 160, 180, 181, 250, 251, 271, 272, 255, 256, 176, 277});
        
        action = G.handleActionDown(x, y);

        if(action==-1){

            // x lies between half and 14/16 of the width in the upper half; the strip beyond 14/16
            // is handled separately below.
            if((y < height/2) & (x > width/2) & (x < width*14/16) ) {
                st_check=ST.check_conn();
            }

            if((y > height/2) & (x > width*14/16) ) {
                draw_level=true;
            }

            Log.d(TAG, " startTouch action "+action+" loc "+x+"/"+y+ " x "+ (x<width*2/16) + " y "+ (y>height/2) );
            // start/stop game //
            if((y > height/2) & (x < width*2/16) ) {
                start_game(typ);
            }

            // turn puzzle
            if((y < height/2) & (x > width * 14/16) ) {
                // The level turns first, then the inside stones, and the ground is reloaded with
                // nst*5-1 cubes, which is 14 when nst is 3.
                L.turn();ST.turn_inside_stones();G.getCubes(ST.nst * 5 - 1, L.C);draw_level=true;
            }
        }

        action = G.handleActionDown(x, y);

        // The returned P3Dint carries the stone index in x and the cube index in y.
        p = ST.handleActionDown(x, y);istone=p.x;jcube=p.y;st_check="T "+istone+","+jcube;
        
    }

    public void moveTouch(int x, int y) {

        // Acts only when istone is a stone index from 0 to 28, as set by startTouch.
        P3Dint p;if (istone>-1 & istone<29) {
            // inside is recomputed on every move so the stone's state follows the finger, and
            // jcube follows the cube index the move returns.
            p=ST.handleActionMove(istone, jcube, x, y);ST.inside(istone);if(ST.stones[istone].dragged) { drag =true;} jcube=p.y;
        }
        st_check="";
    }

    /**
     * Only the single-piece display reacts here. A release inside the Restart rectangle reshuffles
     * and returns to index 0; any other release moves on to the next piece while index is below 35
     * and cycles kc through 0, 1, 2 and back to 0. From index 34 one tap reaches 35, and further
     * taps change nothing until Restart.
     */
    public void upTouch(int x, int y){
        
        boolean p_but=false;
        draw_level=false;

        if (!pentris) {Log.d(TAG, " upTouch :  stone " + istone + " cube " + jcube + " play " + play);}

        if(pentris){
            if(R0.contains(x,y))  {p_but=true;            }
            // i_old keeps the piece just left before index advances.
            if(!p_but & index < 35) { i_old = pieces[index]; index=index+1; kc=kc+1; if (kc == 3) { kc=0; }}
            if(p_but) { shuffleArray();index=0;}
        }
        invalidate();

    }

    /**
     * Handles the release of a touched stone when ST.valid accepts it, and the result of
     * handleActionUp picks the follow-up. Result 1 settles and unmarks the stone, 2 recounts
     * placed stones and their variants, 3 marks a solved task, 4 validates again and 6 recomputes
     * inside; any other result does nothing.
     */
    public void new_up_touch(int x, int y){

        Log.d(TAG, "new_up_touch startet Stone "+istone+" , valid " + ST.valid(istone) );

        if (ST.valid(istone)) {
            st_check="S "+istone+" C "+ST.stones[istone].jcube;
            draw_level = false;
            if (ST.touched) {

                Log.d(TAG, "GAMES new_up_touch touch : "+ST.touched);

                s_typ = ST.handleActionUp(true);

                switch (s_typ) {
                    case 1:
                        ST.inside(istone);ST.touched = false;ST.stones[istone].unmark(); break;
                    case 2:
                        ST.count_placed_stones();ST.get_placed_variants(); break;
                    case 3:

                        while ( L.turn_count > 0 ) { L.turn(); } tasknr = tasknr + 1;done=true;
                        Toast.makeText(getContext(), "SUCCESS !!! next task "+tasknr+" play " + play, Toast.LENGTH_LONG).show();
                        for (int is = 0; is < 29; is++) { ST.stones[is].conn = false; }Log.d(TAG, "new_up_touch s_typ 3 done SUCCESS ");
                        invalidate();
                        break;
                    case 4:
                        ST.valid(istone); break;
                    case 6:
                        Log.d(TAG, "GAMES new_up_touch result 6 , Stone : "+istone);
                        ST.inside(istone); break;
                    default:
                        break;}
            }
        }

        for (j=0; j<=4; j++) {Log.d(TAG, " S_0  Cube "+j+"  "+ST.stones[0].C[j].x +"  "+ST.stones[0].C[j].y +"  "+ST.stones[0].C[j].z   ); }
        Log.d(TAG,"new_up_touch done : "); 
    }

    @Override
    public boolean solutionFound( int loop , List solutionNodes) {
        
        Iterator iterator; Node node; int ts=0;dat_saving sv=new dat_saving(); String st=""; String sti=""; boolean flag=false;boolean i_4=false;  boolean i_6=false;
        if(check){
            iterator = solutionNodes.iterator();
            // Node values fill solu from slot 0 and are also appended to L0.
            while (iterator.hasNext()) {node = (Node) iterator.next();int j0 = node.applicationData;solu[ts]=node.applicationData;L0.add(j0);sv=ST.variants.get(j0);ts=ts+1;st=st+j0+",";sti=sti+","+sv.istone;}
            found=true;LS.add(new solution_new(solu));
            Log.d(TAG, st);Log.d(TAG, sti);
            if(found) {Log.d(TAG, "CHECK : Solution found ");}
        }
        if(create_all){
            iterator = solutionNodes.iterator();st="";sti="";
            while (iterator.hasNext()) {
                node = (Node) iterator.next(); solu[ts]=node.applicationData;st=st+"   "+node.applicationData;sv=ST.variants.get(node.applicationData);sol_set.add(sv.istone);if(sv.istone==4) i_4=true;if(sv.istone==6) i_6=true;sti=sti+"   "+sv.istone; ts=ts+1;
            }
            // A solution with stone 4 but not stone 6 sets flag and is kept; one with both stones
            // or neither is dropped.
            if( !i_6 & i_4 ) {flag=true;}if( !i_4 & i_6 ) {flag=true;}if(flag) {LS.add(new solution_new(solu));}
            if( LS.size() > 1) {found=true;}
            if(found) {Log.d(TAG, "CREATE ALL DONE , Solutions "+LS.size());}

        }
        
    return found;
    }
}
