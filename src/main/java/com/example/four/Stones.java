/*
 * Holds the puzzle stones, each made of five cubes C[0..4], and relates them to the cubes of the
 * current level kept in levelCubes. getCubes installs the level array and sets cubeCount, level_n,
 * nst and stoneRank, which most loops use as inclusive upper bounds or targets. Placement checks
 * (inside, no_space, in_air) compare cube coordinates. Flood fills (verb, new_get_parts) mark
 * level cubes as covered or free and group the free ones into numbered parts. exact_var enumerates
 * every allowed orientation of every stone at every level cube to build variants, which
 * place_variant and get_placed_variants map back onto stones. Touch handlers pick, drag, drop and
 * turn stones, and draw, draw_2D and draw_bars paint on a Canvas. Many methods rewrite the stone,
 * istone, part and mark flags of the shared level cubes, so those flags describe only the last
 * method that set them.
 */
package com.example.four;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class Stones {

    private static final String TAG = "MyActivity";

    Cube cubeRef;
    /**
     * istone is the stone picked by the last touch and is -1 when none; handleActionMove and
     * check_variants overwrite it as well. count is (cubeCount+1)/5 after getCubes, and
     * place_variant adds one to it for each cube it places.
     */
    int levelnr,count,istone;
    int jcube;
    /**
     * Last level index as passed to getCubes; inside(nv), get_VP, get_np_2, get_behind and
     * exact_var scan level cubes 0..level_n inclusive.
     */
    int level_n;
    /**
     * Number of stones a level takes: (cubeCount+1)/5 when the level has fewer than 145 cubes, 29
     * from the second getCubes for a full level, and 7 in edit mode. handleActionUp and get_status
     * compare placedInCount with it.
     */
    public int nst;
    /**
     * Index of the last level cube, used as an inclusive bound by most scans; a level of 35 cubes
     * is passed as 34, which gives nst = 35/5 = 7.
     */
    int cubeCount = 0;
	int levelCount = 0;
    int stoneCount = 0;
    /**
     * Stones found inside by the latest count_placed_stones; old_in keeps the value from before
     * that count, so handleActionUp can tell that a stone has left the level.
     */
    int placedInCount = 0;
    int old_in = 0;
    int escapeCount = 0;
    /**
     * Chosen from count by the second getCubes; location uses values below 2 and above 1 to choose
     * between its fixed layouts and its slot arrangement.
     */
    int stoneRank = 2;
    int placedTotal = 0;
    int typ = 0;
    float dens = 0;
    int rot = 0;
    int part = 0;
    int drawing_type = 0;
    int xmin = 0;
    int ymin = 0;
    int xmax = 0;
    int ymax = 0;
    int king_var = -1;
    int king_nr = -1;
    int king_part = -1;
    int next_stone = -1;
    /**
     * Highest region number found by verb or new_get_parts; regions run 0..parts, and npart holds
     * their sizes.
     */
    int parts = -1;
    int jv_max = -1;

	/**
	 * Region sizes indexed by region number; verb clears 20 entries and new_get_parts clears 10.
	 */
	int[] npart = new int [20];
	int[] VP = new int [5];

	boolean	edit = false;
	boolean	touched=false;
	boolean marked = false;
	/**
	 * Set by set_np for each level cube that lies next to a cube covered by an inside stone.
	 */
	boolean[] neighborFlags = new boolean[245];
	boolean	no_space = false;
	boolean outside = false;
	boolean clicking = false;
	boolean help = false;
	boolean pentris = false;
	boolean error = false;
	boolean	extreme=false;
	boolean	escape=false;
	boolean play=true;

	/**
	 * Room for 29 stones; the constructor fills every slot for typ 0 and only the first three
	 * otherwise, so loops that run up to stone 28 need typ 0.
	 */
	Stone[] stones = new Stone[29];
	/**
	 * Level cubes carry per-cube flags (stone, istone, part, mark) that the search methods
	 * overwrite. Both getCubes overloads replace this array with the caller's own, so those flags
	 * end up on the caller's cubes.
	 */
	Cube[] levelCubes = new Cube[145];
    Cube[] groundCubes = new Cube[145];
    /**
     * Coordinates of the level cubes, copied by the second getCubes and handed to each dat_saving
     * built in exact_var.
     */
    P3Dint[] levelPoints = new P3Dint[145];

	Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
	Paint textPaint = new Paint();

	Bitmap c_action = null;
	Bitmap[] bitmaps = new Bitmap[12];

	HashSet set_1 = new HashSet();
	HashSet set_2 = new HashSet();
	HashSet set_3 = new HashSet();
	HashSet set_4 = new HashSet();

	/**
	 * Depth keys and their cube ids for drawing. sort stores the get_nr key of cube js of stone nf
	 * at nf*5+js, and after shellsort index[k] holds the id with the k-th smallest key.
	 */
	int[] loc = new int [145];
	int[] index = new int [145];
	int[] group = {11,11,11,12,12,12,12,12,12,12,14,15,13,13,13,13,13,13,13,14,14,15,15,15,15,16,16,16,16};

	/**
	 * check_variants fills acceptedVariants with the entries of candidateVariants whose placement
	 * it tried; both lists hold indexes into variants.
	 */
	ArrayList<Integer>  acceptedVariants = new ArrayList<>();
	ArrayList<Integer> candidateVariants = new ArrayList<>();
	ArrayList<Integer> candidateVariantKeys = new ArrayList<>();
	/**
	 * For each stone, the index into variants that get_placed_variants matched to it, or -1.
	 */
	int[] var = new int [29];

	int variantIndex = 0;

    myUtils utils = new myUtils();

	// allowed orientations (0..23) per stone
	int[][] variantTable = {
		{1,1,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0},
		{1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0},
		{1,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0},
		{1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,0,1,0,1,1,0,1,0,0,0,0,0,0,0,0,0},
		{1,1,1,1,1,1,1,1,0,1,0,1,1,0,1,0,0,0,0,0,0,0,0,0},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,0,1,0,1,1,0,1,0,0,0,0,0,0,0,0,0},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
		{1,1,1,1,1,1,1,1,1,0,1,0,0,1,0,1,0,0,0,0,0,0,0,0},
		{1,1,1,1,1,1,1,1,1,0,1,0,0,1,0,1,0,0,0,0,0,0,0,0}
	};

	Context context;
    /**
     * Placements found by exact_var; an index into this list is what place_variant, var and each
     * stone's v refer to.
     */
    ArrayList<dat_saving> variants;

    Bitmap c_play,c_level,c_inside,c_info,c_field,cu_x,cu_y,cu_z,c_on,c_off,t_cube;

    int viewWidth,viewHeight;
	/**
	 * Scratch cubes. get_np, get_np_2, get_behind, border, level_border and both neighbor searches
	 * overwrite tmpCube0 on every call, so no caller can keep a value in it across those calls.
	 */
	Cube tmpCube0,tmpCube1;
	Stone tmpStone;
	Cube selectedCube;
	Cube fixedCube;
	/**
	 * Pivot around which turn_inside_stones turns each inside cube.
	 */
	P3Dint Origin;
	/**
	 * Paints built in the constructor: shad fills squares and bars, bord draws outlines and lines,
	 * and mess writes the statistics text. Their widths and sizes scale with the density de.
	 */
	Paint shad,bord,mess;


 /**
  * Keeps the context, display size and density, and takes twelve bitmaps from colors; indexes
  * 0..11 are read, so colors needs at least 12 entries. It then builds the stones, two scratch
  * cubes, a scratch stone and 145 blank level cubes that share those bitmaps. The level cubes made
  * here stay in use until getCubes replaces the array.
  */
 public	Stones(Context context,Bitmap[] colors,int typ_in,int w0,int h0,float de)
	  {
	   this.context = context;

	   variants = new ArrayList<>();

	   bitmaps=colors;

	   c_play = bitmaps[0];
	   c_level = bitmaps[1];
	   c_inside = bitmaps[2];
	   c_info = bitmaps[3];
	   c_field = bitmaps[4];
	   c_action = bitmaps[5];

	   cu_x = bitmaps[6];
	   cu_y = bitmaps[7];
	   cu_z = bitmaps[8];

	   c_on = bitmaps[9];
	   c_off = bitmaps[10];
	   t_cube = bitmaps[11];

	   viewWidth=w0;
	   viewHeight=h0;
	   dens=de;
	   typ=typ_in;

	   textPaint.setTypeface(tf);
	    textPaint.setColor(Color.rgb(0, 112, 192));
	    textPaint.setStyle(Paint.Style.STROKE);
	    textPaint.setTextSize( 16);

	    // Type 0 creates all 29 stones; any other type the three stones that draw shows.
	    if(typ==0)
	    {
	    	stoneCount=29;
	    }
	    else
	    {
	    	stoneCount=3;
	    }

       for(int i=0;i<stoneCount;i++)
       {
    	   stones[i]=new Stone(
    			   context,i,bitmaps,viewWidth,viewHeight,dens);
       }

       tmpCube0 = new Cube(context,0,0,bitmaps,viewWidth,viewHeight,dens);
       tmpCube1 = new Cube(context,0,0,bitmaps,viewWidth,viewHeight,dens);

       tmpStone =new Stone (context,0,bitmaps,viewWidth,viewHeight,dens);

       // Fresh level cubes start uncovered, so flood fills treat them as free until stones are
       // matched onto them.
       for(int l=0;l<145;l++)
       {
    	   levelCubes[l] = new Cube(context,0,0,bitmaps,viewWidth,viewHeight,dens);
    	   levelCubes[l].stone=false;
    	  }

       for(int l=0;l<145;l++)
       {
    	   levelPoints[l] = new P3Dint();
    	  }

       selectedCube = new Cube(context,0,0,bitmaps,w0,h0,de);
	   fixedCube = new Cube(context,0,0,bitmaps,w0,h0,de);
       // Identity order for the draw index; sort rebuilds it before each draw anyway.
       if(typ==0)
       {
       for(int l=0;l<145;l++){index[l]=l;}
       }
       if(typ==1)
       {
        for(int l=0;l<15;l++){index[l]=l;}
       }

       Origin=new P3Dint();
       shad = new Paint();
       shad.setColor(Color.rgb(200, 200,200));
       shad.setStrokeWidth(4*de);
       shad.setStyle(Paint.Style.FILL);

       bord = new Paint();
       bord.setColor(Color.BLACK);
       bord.setStrokeWidth(4*de);
       bord.setStyle(Paint.Style.STROKE);
       bord.setTextSize(24*de);

       mess = new Paint();
       mess.setColor(Color.BLUE);
       mess.setStrokeWidth(1*de);
       mess.setStyle(Paint.Style.FILL_AND_STROKE);
       mess.setTextSize(20*de);
	  }

 /**
  * Maps each of the five cubes of stone nv to the first level cube 0..level_n with the same x, y
  * and z, and stores -1 for a cube that lies off the level. A stone covering level cubes 3, 4, 5,
  * 9 and 10 yields {3,4,5,9,10}.
  */
 public int[] get_VP(int nv)
 {
	 int[] P = new int [5];

	 for(int js=0;js<=4;js++)
	 {
		 P[js]=-1;

		 for(int jc=0;jc<= level_n;jc++)
		 {
		 if(stones[nv].C[js].x ==levelCubes[jc].x &&
		 stones[nv].C[js].y ==levelCubes[jc].y &&
		 stones[nv].C[js].z ==levelCubes[jc].z)
		  {
		  P[js]=jc;
		  break;
		  }
		  }
	 }

   return P;
 	}

 /**
  * Switches to escape mode with ng ground cubes. levelPoints is replaced by the Pin array itself,
  * and all 145 coordinates are copied into groundCubes. The constructor leaves the groundCubes
  * slots null, so they must first be filled, as the first getCubes overload does.
  */
 public void get_escape_cubes(int ng,P3Dint[] Pin)
   {
	   escape=true;
 	  escapeCount=ng;
	  levelPoints = Pin;

	for(int i=0;i<145;i++)
      {
     groundCubes[i].x = levelPoints[i].x;
	 groundCubes[i].y = levelPoints[i].y;
	 groundCubes[i].z = levelPoints[i].z;
     }

	Log.d(TAG, " escape , Stones : get Level Cubes finished, ng : " + ng);
   }

 /**
  * Linear search of level cubes 0..cubeCount for P's coordinates; returns the first matching
  * index, or -1 when P is not on the level.
  */
 public int get_level_pt_nr(Cube P)
 {
	 int nr = -1;
	  for(int jc=0;jc<=cubeCount;jc++)
	  {
	  if(identical(P,levelCubes[jc]))
	   {
	   nr=jc;
	    break;
	   }
	  }
	return nr;
 }

 /**
  * Same search as above for a bare point.
  */
 public int get_level_pt_nr(P3Dint P)
 {
	 int nr = -1;
	  for(int jc=0;jc<=cubeCount;jc++)
	  {
	  if(identical(P,levelCubes[jc]))
	   {
	   nr=jc;
	    break;
	   }
	  }
	return nr;
 }

 /**
  * Collects into a set the numbers of stones 0..11 that sit on a level cube directly next to a
  * cube of region actual_part, checking the four in-plane directions. Region numbers must already
  * be set by verb or new_get_parts.
  */
 public HashSet			 get_stones_at_border(int nv,int actual_part)
 {
	 HashSet  SB = new HashSet();
	 HashSet  SF = new HashSet();

	 for(int jc=0;jc<=cubeCount;jc++)
	 {
	  if(levelCubes[jc].part==actual_part)
	 {
	 for(int j=1;j < 5;j++)
	 {
	 int jn=get_np(j,jc);
	 if(jn>-1){
	 if(levelCubes[jn].istone >-1 && levelCubes[jn].istone<12)
	 {
	 SB.add(levelCubes[jn].istone);
	 }
	 }
	 }
	 }
	 }

	 for(int is=0;is < 12;is++)
	 {
	 if(SB.contains(is) &&
	  stones[is].O.x - stones[25].O.x<0 &&
	  stones[is].O.y - stones[25].O.y<0)
	 {
	 SF.add(is);
	 }
	 }

	 return SB;
 }

 /**
  * Scores the free space left by stones 0..11. Covered level cubes are flagged, the free ones are
  * flood-filled into regions 0..parts with their sizes in npart, and each region smaller than one
  * stone adds to the score. A higher score therefore means more small gaps that no stone can fill.
  */
 public int verb()
 {
	boolean[] alt = new boolean [levelCubes.length];
	boolean[] neu = new boolean [levelCubes.length];

	int score =0;
	int loop = 0;
	String st ="";
	int jc;

	// Start from a clean slate: every level cube is uncovered and belongs to no region before
	// stones are matched onto it.
	for(jc=0;jc<=cubeCount;jc++){levelCubes[jc].stone=false;levelCubes[jc].part=-1;}

	 parts=0;
	for(int j=0;j < 20;j++){npart[j]=0;}

	// Local count of level cubes matched by stones 0..11, separate from the nst field; it is added
	// to the region sizes to know when every cube has been accounted for.
	int nst=0;

   for(int is=0;is < 12;is++)
	 {
	 	for(jc=0;jc<=cubeCount;jc++)
	 	{
	 	for(int js=0;js<=4;js++)
	 	{
	 	if(identical(stones[is].C[js],levelCubes[jc]))
	 	{
	 	st=st +" , "  + jc;
	 	levelCubes[jc].stone=true;
	 	nst++;
	 	}
	 	}
	 	}
	 }

	 Log.d(TAG, "Stones placed in :  " + st);

	 for(jc=0;jc<=cubeCount;jc++)
	 {
	 	alt[jc]=false;
	 	neu[jc]=false;
	 	}

	    // first free level cube
	    for(jc=0;jc<=cubeCount;jc++)
	 	{
	 		if(!levelCubes[jc].stone)
	 		{
	 		break;
	 		}
	 	}
	 	int jc_start=jc;
	 	// Region 0 grows from the lowest uncovered cube found by the loop above.
	 	neu[jc]=true;

	 	st = "" + jc;
	     Log.d(TAG, "start search in :  " + st + " total " + cubeCount);

        boolean weiter;

	 	// Each sweep moves cubes from neu, the frontier, to alt, the visited set, and queues their
	 	// uncovered in-plane neighbors. Because the sweep runs in index order, a cube queued
	 	// during a sweep is expanded in that same sweep when its index is higher.
	 	do
	 	{
	 	for(jc=jc_start;jc<=cubeCount;jc++)
	 	{
	 	if(neu[jc])
	 	{
	 	alt[jc]=true;
	 	neu[jc]=false;
	 	for(int j=1;j <= 4;j++)
		{
	 	int	np=get_np(j,jc);
	 	if(np>-1 && !alt[np] && !levelCubes[np].stone)
	 	{
	 	neu[np]=true;
	 	}
	 	}
	 	}
	 	}
	 	weiter=false;
	 	st="";
	 	for(jc=0;jc<=cubeCount;jc++)
     	{
     	if(neu[jc]){
     		st=st + jc + ",";
     		weiter=true;}
     	}
     	Log.d(TAG, "loop " + loop + " search "+st);
        loop=loop+1;
     	// Region 0 grows for at most ten sweeps; cubes not reached by then keep part -1 and are
     	// taken up by the later regions.
     	if(loop==10){weiter=false;}

	 	} while (weiter);

	 	for(jc=0;jc<=cubeCount;jc++)
	 	{
	 	 if(alt[jc])
	 	 {
	 	npart[0]= npart[0] + 1;
	 	levelCubes[jc].part=0;
	 	 }
	 	}

	 	int n_tot = npart[0] + nst;

    Log.d(TAG, "verb, part = 0 , nzus : " + npart[0] + " ns : " + nst  + " n_tot : " + n_tot);

	// More regions are needed only when the covered cubes plus region 0 do not yet account for all
	// cubeCount+1 level cubes.
	if(n_tot<=cubeCount)
	{
	part_start:
	while(true)
	{
	// Each new region starts from the lowest uncovered cube that has no part yet and grows until a
	// sweep adds nothing.
	parts=parts+1;
	npart[parts]=0;

	 	for(jc=0;jc<=cubeCount;jc++)
	 	{
	 		alt[jc]=false;
	 		neu[jc]=false;
	 	}

	 for(jc=0;jc<=cubeCount;jc++)
	 	{
	 		if((!levelCubes[jc].stone) && (levelCubes[jc].part==-1))
	 		{
	 		break;
	 		}
	 	}

	neu[jc]=true;

	 	do
	 	{
	 	for(jc=0;jc<=cubeCount;jc++)
	 	{
	 	if(neu[jc])
	 	{
	 	levelCubes[jc].part=parts;
	 	alt[jc]=true;
	 	neu[jc]=false;
	 	for(int j=1;j <= 4;j++)
		{
	 	int	np=get_np(j,jc);
	 	if(np>-1 && !alt[np] && !levelCubes[np].stone)
	 	{
	 	neu[np]=true;
	 	   levelCubes[np].part=parts;
	 	}
	 	}
	 	}
	 	}

	 	weiter=false;

	 	for(jc=0;jc<=cubeCount;jc++)
     	{
     	if(neu[jc]){
     		weiter=true;}
     	}
	 	} while (weiter);

	 	for(jc=0;jc<=cubeCount;jc++)
	 	{
	 	 if(levelCubes[jc].part==parts)
	 	 {
	 	npart[parts]= npart[parts] + 1;
	 	 }
	 	}

	 	n_tot=n_tot + npart[parts];

	 	// Stops once covered cubes and all regions together exceed cubeCount, that is, once every
	 	// level cube is counted.
	 	if(n_tot>cubeCount) break part_start;
	 }
	}

	// Each region under five cubes adds 6 minus its size, so a single free cube adds 5 and a
	// region of 4 adds 2; regions of 3 and 20 cubes give a score of 3.
	for(int part=0;part <= parts;part++)
	{
	if(npart[part]<5){score=score + 6-npart[part];}
	Log.d(TAG, "SCORE, part " + part + " count " + npart[part] + " score : " + score + " parts : " + parts);
	}

	 	return score;
 }

 /**
  * Splits the free level cubes into connected regions while stone i0 is left off the level. It
  * clears every per-cube flag, records which stone covers each cube, then fills region 0 and the
  * further regions the same way verb does. It reports the region count and the largest region.
  */
 public Point new_get_parts(int status_nr,int i0,int typ,boolean print)
 {
	boolean weiter;
	String st;

	boolean[] alt = new boolean [ cubeCount + 1];
	boolean[] neu = new boolean[ cubeCount + 1];
	Point P = new Point();

	int ns_check = 0;
	int max = 0;
    int pars = 0;

	HashSet [] part_set = new HashSet[10];
	for(int jp = 0;jp < 10;jp++)
	 {
	 part_set[jp] = new HashSet ();
	 }

	HashSet		   border = new HashSet ();

	border.clear();

	for(int j=0;j < 10;j++){npart[j]=0;}
	// Clears every per-cube flag, including king, gew, ges and border, before the covers are
	// rebuilt.
	for(int jc=0;jc<=cubeCount;jc++){levelCubes[jc].stone=false;levelCubes[jc].istone=-1;
	levelCubes[jc].part=-1;
	levelCubes[jc].gew=false;
	levelCubes[jc].ges=false;
	levelCubes[jc].king=false;
	levelCubes[jc].border=false;
	}

    for(int is=0;is < 12;is++)
	 {
		st="";
		 // Stone i0 is left off the level so the regions describe the layout without it; i0 = -1
		 // keeps all twelve stones.
		 if(is!=i0)
		 {
	 	for(int js=0;js<=4;js++)
		 {
		 int nr = get_level_pt_nr(stones[is].C[js]);
		 st=st + "," + nr;
		 if(nr>-1)
		 {
		 levelCubes[nr].stone=true;
		 levelCubes[nr].istone=is;

		 ns_check++;
		 }
	     }
	     }
	 }

	st="";
	for(int jc=0;jc<=cubeCount;jc++)
	 {
		 if(levelCubes[jc].istone==-1){ st = st + "," + jc;}
	     }

	st="";
	// With typ 1, the first four cubes of stone 25 also cover level cubes.
	if(typ==1)
	{
	for(int js=0;js<4;js++){
	 	int nr=get_level_pt_nr(stones[25].C[js]);
        st=st + "," + nr;
    	if(nr>-1)
    	{
    	levelCubes[nr].stone=true;
    	levelCubes[nr].istone=25;
        ns_check++;
    	}
     		}
	}

		for(int j=0;j < 10;j++){npart[j]=0;}
		parts=0;

		for(int jc=0;jc<=cubeCount;jc++)
	 	{
	 		alt[jc]=false;
	 		neu[jc]=false;
	 	}

	int jc;
	// Region 0 is seeded at the lowest uncovered cube; one sweep runs here, and the while loop
	// below repeats sweeps until the frontier is empty.
	for(jc=0;jc<=cubeCount;jc++)
	{
	if(!levelCubes[jc].stone){neu[jc]=true;
	st=""+jc;
     break;
		}
	}
	part_set[pars].add(jc);

	st="";
	for(jc=0;jc<=cubeCount;jc++)
	{
	if(!levelCubes[jc].stone)
	{
	 if(neu[jc])
	 {
	 	alt[jc]=true;
	 	neu[jc]=false;
	for(int j=1;j <= 4;j++)
		{
	 	int	np=get_np(j,jc);

	 	if(np>-1 && !alt[np] && !levelCubes[np].stone)
	 	{
	 	neu[np]=true;
	 	part_set[pars].add(np);
	  }
	  if(np>-1)
	  {
	  if(neu[np]){ st=st + "" +  np + ",";}
	  }
	   }
	 }
	}
	}

	weiter = false;

	for(jc=0;jc<=cubeCount;jc++){if(neu[jc]) weiter=true;}

	st="";
	while(weiter)
	{
	for(jc=0;jc<=cubeCount;jc++)
	{
	if(!levelCubes[jc].stone)
	{
	if(neu[jc])
	{
	alt[jc]=true;
   neu[jc]=false;

	for(int j=1;j <= 4;j++)
		{
	 	int	np=get_np(j,jc);

	 	if(np>-1 && !alt[np] && !levelCubes[np].stone)
	 	{
	 	neu[np] = true;
	 	}
	 	if(np>-1)
	 	{
	 	if(neu[np]) st=st + "" + np + ",";
	 	}
	 	}
	 }
	}
	}
	weiter = false;
	for(jc=0;jc<=cubeCount;jc++){if(neu[jc]) weiter=true;}
	}

		 for(jc=0;jc<=cubeCount;jc++)
			{
			if(neu[jc])
			{
			}
			}

	// Every cube visited by the region 0 fill gets part 0 and is counted.
	for(jc=0;jc<=cubeCount;jc++)
	 	{
		 	if(alt[jc])
		 	{
		    npart[0]= npart[0] + 1;
		    levelCubes[jc].part=0;
		    }
		}

	 	// ns_check counts covered cube matches, so n_tot tells how many of the cubeCount+1 level
	 	// cubes are already accounted for.
	 	int n_tot = npart[0] +  ns_check;

	// Region numbers start at 1 here. Region 0 was filled by the neighbor passes above.
	if(n_tot<=cubeCount)
	{
	 part_start:while(true)
	{
	parts=parts+1;
	npart[parts]=0;

	 	for(jc=0;jc<=cubeCount;jc++)
	 	{
	 		alt[jc]=false;
	 		neu[jc]=false;
	 	}

		for(jc=0;jc<=cubeCount;jc++)
	 	{
	 		if((!levelCubes[jc].stone) && (levelCubes[jc].part==-1))
	 		{
	 		break;
	 		}
	 	}

	neu[jc]=true;

	 // Sweeps repeat until one leaves no frontier. Then the region is counted, and the outer loop
	 // ends once every level cube is accounted for.
	 while(true)
	 	{
	  for(jc=0;jc<=cubeCount;jc++)
	 	{
	 	if(neu[jc])
	 	{
	 	levelCubes[jc].part=parts;
	 	alt[jc]=true;
	 	neu[jc]=false;
	 	for(int j=1;j <= 4;j++)
		{
	 	int	np=get_np(j,jc);

	 	if(np>-1 && !alt[np] && !levelCubes[np].stone)
	 	{
	 	neu[np]=true;
	 	levelCubes[np].part=parts;
	 	  }
	 	}
	 	}
	 	}
	 	weiter=false;

	 	st="";

	 	for(jc=0;jc<=cubeCount;jc++)
	 	{
	 	if(neu[jc])
     	{
     		weiter=true;
     		st= st + jc + ",";
     		}
     		}
     if(!weiter)
     {
     for(jc=0;jc<=cubeCount;jc++)
	 	{
		 if(levelCubes[jc].part==parts){
	 	npart[parts]= npart[parts] + 1;
	 	 }
	 	}

	 	n_tot=n_tot + npart[parts];

	 	if(n_tot>=cubeCount+1) break part_start;
     break;
	 }
	 }
	}
	}

	st = "";

	for(int part=0;part<=parts;part++)
	{
		st = st + npart[part] + " , ";
		}

	    int sum = 0;

	   for(int jp = 0;jp < parts;jp++)
	 {
		   sum=sum + npart[jp];
	 }

	    // With print set, logs the member cubes of each region.
	    if(print)
	   {
	      for(int part=0;part <= parts;part++)
	   {
	   String st1="";
	    for(jc=0;jc<=cubeCount;jc++)
	       {
	        if(levelCubes[jc].part==part)
	        { st1=st1 + jc + ",";}
	       }
	       Log.d(TAG, " ST.new_get_parts , status " + status_nr + " part : " + part + " : " + st1);
	     }
	   }

	      st="";

	   for(jc=0;jc<=cubeCount;jc++)
   		{
   			if(!levelCubes[jc].stone){st=st + jc + ",";}
   			}

   			// Stones 0..11 are matched again, including i0. On return, stone and istone therefore
   			// describe every placed stone, while the part numbers still come from the layout
   			// without i0.
   			for(int is=0;is<12;is++){
 	     	st="";
    	 	for(jc=0;jc<=cubeCount;jc++)
 	     	{
 	     	for(int js=0;js<=4;js++)
 			 {
 	     		if(identical(stones[is].C[js],levelCubes[jc]))
 	     		{
 	     		levelCubes[jc].stone=true;
 	     		levelCubes[jc].istone=is;

 	     		st=st + jc + ",";
 	     		}
 	     		}
 	     	}
  				}

	   for(int part=0;part <= parts;part++)
 	   {
 		   if(npart[part]>max){max=npart[part];}
 	     }

 	   for(int part=0;part <= parts;part++)
 	   {
 		   if(npart[part]==max){break;}
 	     }

	   // Returns the highest region number in x and the largest region size in y; regions of 20
	   // and 3 cubes give (1, 20).
	   P.x = parts;
 	   P.y = max;
 	   return P;
 }


 /**
  * Installs the level arrays C and K as they are, with n as the last cube index. cubeCount and nst
  * follow n only when n is below 145; otherwise nst keeps its earlier value, and stoneRank copies
  * nst. ground sets the square bounds, so ground 4 gives x and y from -4 to 4.
  */
 public void getCubes(int n,Cube[] C,int levelnr_in,int ground,Cube[] K)
 {
   cubeCount=n;

   levelCubes = new Cube [145];
   levelCubes = C;
   groundCubes = K;

   levelnr=levelnr_in;

   level_n = n;

   if(n<145)
   {
	    cubeCount = n;
	    nst =(cubeCount+1)/5;
	   }

   // Whole stones the level holds: a level passed as n = 34 has 35 cubes and a count of 7.
   count=(cubeCount + 1)/5;

   stoneRank=nst;

   xmax=ground;
   ymax=ground;
   xmin=-ground;
   ymin=-ground;

   Log.d(TAG, " Stones : get Cubes finished, cubes : " + n + " nst : " + nst + " level_n : " + level_n);
 }

 /**
  * Installs level array C with n as the last cube index and jv as jv_max, copies every cube
  * position into levelPoints, uncovers the cubes, and derives nst, count and stoneRank from the
  * size and the edit and extreme modes.
  */
 public void getCubes(int n,Cube[] C,int levelnr_in,int jv)
 {
cubeCount=n;

	levelCubes = C;
	jv_max=jv;

	// C must hold 145 cubes, since all of them are copied into levelPoints whatever n is.
	for(int j=0;j<145;j++)
	{
	levelPoints[j].x=levelCubes[j].x;
	levelPoints[j].y=levelCubes[j].y;
	levelPoints[j].z=levelCubes[j].z;
	}

	// Clears the stone flags on cubes 0..n of the new array.
	reset_level_cubes();

	levelnr=levelnr_in;

	level_n = n;

	 if(n<145)
	 {
	 cubeCount = n;
	 nst =(cubeCount+1)/5;
	 }
	 else
	 {
	 nst=29;
	 }

		 count=(cubeCount + 1)/5;

		 // count maps to stoneRank as 9 to 6, 7 to 5, 4 to 3, 3 to 2 and 2 to 1, and any other
		 // count leaves stoneRank as it was. A level passed as n = 34 has count 7 and rank 5.
		 if(count==9)
	     {
		  stoneRank=6;
		 }

		 if(count==7)
         {
	      stoneRank=5;
		 }

		 if(count==4)
		 {
		 stoneRank=3;
		 }

		 if(count==3)
		 {
		 stoneRank=2;
		 }

		 if(count==2)
		 {
		 stoneRank=1;
		 }

		 // Edit mode forces rank 1 and extreme mode rank 7; extreme is checked last, so it wins
		 // when both are set.
		 if(edit){stoneRank=1;}

		 if(extreme){stoneRank=7;}

	 	Log.d(TAG, " Stones : get Cubes finished, n : " +  n + " count : " + count + " snr : " +stoneRank + " nst : " + nst + " level_n : " + level_n);
 }

 /**
  * Edit mode works on a fixed 35-cube level: cubeCount 34, seven stones and rank 1. The edit flag
  * also keeps a later getCubes at rank 1.
  */
 public void set_edit_modus()
 {
	 Log.d(TAG, " Stones : set edit modus true. "  );
	 stoneRank = 1;
	 part=1;
	 edit = true;
	 nst = 7;
	 cubeCount = 34;
 }

 public void set_edit_Status(boolean status)
 {
	 edit = status;
 }

 public void set_extreme_Status(boolean status)
 {
	 extreme = status;
 }

 public boolean C_P_identical(Cube K,P3Dint Y)
 {
	 boolean result=false;
             if(K.x==Y.x && K.y==Y.y && K.z==Y.z)
             {
             result=true;
             }

		 return result;
 }

 /**
  * Compares x and y only; the other parameters play no part.
  */
 public boolean identical_2D(int nv,int les,int kus,Cube K,Cube Y)
 {
	 boolean result=false;
     {
             if(K.x==Y.x && K.y==Y.y)
             {
             result=true;
             }
	 }
	 return result;
 }

 public boolean identical(Cube K,Cube Y)
 {
	 boolean result=false;
             if(K.x==Y.x && K.y==Y.y && K.z==Y.z)
             {
             result=true;
             }

		 return result;
 }
 public boolean identical(P3Dint K,P3Dint Y)
 {
	 boolean result=false;
             if(K.x==Y.x && K.y==Y.y && K.z==Y.z)
             {
             result=true;
             }

		 return result;
 }

 public boolean identical(P3Dint K,Cube Y)
 {
	 boolean result=false;
             if(K.x==Y.x && K.y==Y.y && K.z==Y.z)
             {
             result=true;
             }

		 return result;
 }

 public boolean test_identical(Cube K,Cube Y)
 {
	 boolean result=false;
	boolean result0=false;

	 if(K.x==Y.x && K.y==Y.y && K.z==Y.z)
             result0=true;

        if(result0)
        {
           result = true;
        }
		 return result;
 }

 /**
  * True when some level cube 0..cubeCount has K's coordinates.
  */
 public boolean inside(Cube K)
{
boolean result=false;
	for(int jc=0;jc<=cubeCount;jc++)
	{
		if(identical(K,levelCubes[jc]))
		{
		result=true;
		}
	}

return result;
}

 /**
  * Checks stone nv against a fixed box instead of the level cubes, setting the inside flag of each
  * cube and of the whole stone. It returns true only when all five cubes are in the box.
  */
 public boolean placed(int nv)
{
	boolean result=true;
	stones[nv].inside=false;
	for(int js=0;js<=4;js++){stones[nv].C[js].inside=false;}
	for(int js=0;js<=4;js++)
	  {
	// The box is x -1..5, y -5..1, z 0..2; a cube at (6,0,0) or (0,0,3) falls outside.
	if(	stones[nv].C[js].x < 6 && stones[nv].C[js].x >-2  && stones[nv].C[js].y < 2 && stones[nv].C[js].y >-6 && stones[nv].C[js].z>=0 && stones[nv].C[js].z<=2)
	 {
        	stones[nv].C[js].inside=true;
       }
	}

	for(int js=0;js<=4;js++)
	  {
      if(!stones[nv].C[js].inside){result=false;}
	  }

	if(result)stones[nv].inside=true;
return result;
}

 public boolean triple_inside(int n_level)
 {
	 boolean result = true;

	 return result;
 }

 /**
  * Refreshes the inside flags of stone nv and its cubes by matching each cube against level cubes
  * 0..level_n. The result is true only when all five cubes match. Many callers use it just to
  * bring these flags up to date.
  */
 public boolean inside(int nv)
{
	boolean result=true;
	// Outside play mode no flags change, and every stone counts as inside.
	if(play){
	stones[nv].inside=false;
	for(int js=0;js<=4;js++){stones[nv].C[js].inside=false;}
	for(int js=0;js<=4;js++)
	{
		for(int jc=0;jc<=level_n;jc++)
		{
			if(identical(stones[nv].C[js], levelCubes[jc]))
			{
				stones[nv].C[js].inside=true;
			}
		}
	}

	for(int js=0;js<=4;js++)
    {
		if(!stones[nv].C[js].inside){result=false;}
	}

	if(result){
		stones[nv].inside=true;
	}

}

return result;
}

/**
 * Returns nr and three values derived from it; nr = 20 gives {20, 12, 13, 21}.
 */
public HashSet get_king_set_1(int nr)
{
HashSet ext = new HashSet();
ext.add(nr);
ext.add(nr-8);
ext.add(nr-7);
ext.add(nr+1);
return ext;

}
public boolean movable(HashSet ext)
{
boolean result = false;

int nr_check=-1;
for(int jc=0;jc<78;jc++)
	{
	nr_check = levelCubes[jc].istone;
	}

if(nr_check==-1)
   {
   result=true;
   }

return result;
}

// linear index of a grid position
public int get_nr(int x,int y,int z)
{
	// The origin (0,0,0) gives 20+20*41+1 = 841. One step in +x adds 1, one step in -y adds 41 and
	// one level up adds 1681, so for x and y within -20..20 a higher z always sorts later.
	int nr=x+20+(20-y)*41+z*(41*41)+1;

	return nr;
}

/**
 * Index of the last of the first escapeCount ground cubes at the position of cube js of stone nv;
 * 0 when none matches, which reads the same as a match at index 0.
 */
public int get_CG_nr(int nv,int js)
{
	int nr=0;

	for(int jc=0;jc<escapeCount;jc++)
	{
	if(identical(stones[nv].C[js],groundCubes[jc])){nr=jc;}
	}

	return nr;
}

// linear index of the position of cube js of stone nf
public int get_nr(int nf,int js)
{
	// Same key as get_nr(x,y,z), applied to cube js of stone nf.
	int nr=stones[nf].C[js].x+20+(20-stones[nf].C[js].y)*41+stones[nf].C[js].z*(41*41)+1;

	return nr;
}

/**
 * Lays out the stones that are not on the level. It first parks the loose ones below ground, then
 * puts the stones of group n at fixed spots in preset orientations, or spreads the active loose
 * stones over ten slots around the field. Stones already inside are never moved.
 */
public void location(int n)
{
	int js=0;
	int x0=0;
	int y0=0;
	// This log reads stones[istone], so istone must be 0..28 whenever location runs.
	Log.d(TAG,"ST.location startet, istone : " + istone + " gew : " + stones[istone].gew + " inside : " + stones[istone].inside + " active : " + stones[istone].active  );

	// Outside pentris mode every stone that is not inside is parked 20 below its origin; in
	// pentris mode the active stones stay where they are.
	if (!pentris)
	{
	for(int nv=0;nv<29;nv++)
	{
	if(!stones[nv].inside)
     {
	 stones[nv].gew=false;
	 stones[nv].origin();
	 stones[nv].move(0,0,-20);
     }
	}
	}

	if(pentris)
	{
	for(int nv=0;nv<29;nv++)
	{
	if(!stones[nv].inside && !stones[nv].active)
     {
	 stones[nv].gew=false;
	 stones[nv].origin();
	 stones[nv].move(0,0,-20);
     }
	}
	}

	// Steps 11 to 16 each lay out one fixed group of stones beside the level and turn them into
	// preset orientations.
	if(n==11)
	{
	if(!stones[0].inside)
      {
     	 stones[0].origin();
    	 stones[0].move(-4,-3,0);
    	 stones[0].turn(-3);
    	 }

	if(!stones[1].inside)
      {
     	 stones[1].origin();
    	 stones[1].move(3, -9, 0);
    	 stones[1].turn(3);
    	 stones[1].turn(2);
    	 stones[1].turn(2);
    	 }

	if(!stones[2].inside)
      {
     	 stones[2].origin();
    	 stones[2].move(9, -2,0);
    	 stones[2].turn(-3);
    	 stones[2].turn(2);
    	 stones[2].turn(2);
    	 }
     	 }

	if(n==12)
	{
	if(!stones[3].inside)
      {
     	 stones[3].origin();
    	 stones[3].move(4, 4,0);
    	 stones[3].turn(1);
    	 stones[3].turn(1);
    	 stones[3].turn(3);
    	 }

	if(!stones[4].inside)
      {
     	 stones[4].origin();
    	 stones[4].move(9, 0, 0);
    	 stones[4].turn(-3);
    	 }

	if(!stones[5].inside)
      {
     	 stones[5].origin();
    	 stones[5].move( 9, -4,0);
    	 stones[5].turn(1);
    	 stones[5].turn(1);
    	 stones[5].turn(3);
    	 }

	if(!stones[6].inside)
      {
     	 stones[6].origin();
    	 stones[6].move(4, -9,0);
    	 stones[6].turn(-3);
    	 }

	if(!stones[7].inside)
      {
     	 stones[7].origin();
    	 stones[7].move(1, -9,0);
    	 stones[7].turn(2);
    	 stones[7].turn(2);
    	 stones[7].turn(3);
    	 }

	if(!stones[8].inside)
      {
     	 stones[8].origin();
    	 stones[8].move(-4, -3,0);
    	 stones[8].turn(1);
    	 stones[8].turn(1);
    	 stones[8].turn(3);
    	 }

	if(!stones[9].inside)
      {
     	 stones[9].origin();
    	 stones[9].move(-4, 1,0);
    	 stones[9].turn(3);
    	 }
         }

	if(n==13)
	{
	if(!stones[12].inside)
      {
     	 stones[12].origin();
    	 stones[12].move(3,4,0);
    	 stones[12].turn(3);
    	 stones[12].turn(2);
    	 }

	if(!stones[13].inside)
      {
     	 stones[13].origin();
    	 stones[13].move(9,-2,0);
    	 stones[13].turn(3);
    	 }

	if(!stones[14].inside)
      {
     	 stones[14].origin();
    	 stones[14].move(11,-2,0);
    	 stones[14].turn(3);
    	 }

	if(!stones[15].inside)
      {
     	 stones[15].origin();
    	 stones[15].move(1,-9,0);
    	 stones[15].turn(3);
    	 }

	if(!stones[16].inside)
      {
     	 stones[16].origin();
    	 stones[16].move(3,-9,0);
    	 stones[16].turn(3);
    	 }

	if(!stones[17].inside)
      {
     	 stones[17].origin();
    	 stones[17].move(-5,-3,0);
    	 stones[17].turn(3);
    	 }

	if(!stones[18].inside)
      {
     	 stones[18].origin();
    	 stones[18].move(-3,-3,0);
    	 stones[18].turn(3);
    	 }
	}

	if(n==14)
	{
	if(!stones[10].inside)
      {
     	 stones[10].origin();
    	 stones[10].move(9,-2,0);
    	 stones[10].turn(0);
    	 stones[10].turn(0);
    	 }

	if(!stones[19].inside)
      {
     	 stones[19].origin();
    	 stones[19].move(1, -9,0);
    	 stones[19].turn(3);
    	 stones[19].turn(0);
    	 }

	if(!stones[20].inside)
      {
     	 stones[20].origin();
    	 stones[20].move(4,-9,0);
    	 stones[20].turn(-3);
    	 stones[20].turn(0);
    	 }
	}

	if(n==15)
	{
	if(!stones[11].inside)
      {
     	 stones[11].origin();
    	 stones[11].move(9, -3,0);
    	 stones[11].turn(3);
    	 }

	if(!stones[21].inside)
      {
     	 stones[21].origin();
    	 stones[21].move(1,-9,0);
    	 stones[21].turn(3);
    	 }

	if(!stones[22].inside)
      {
     	 stones[22].origin();
    	 stones[22].move(3,-9,0);
    	 stones[22].turn(3);
    	 }

	if(!stones[23].inside)
      {
     	 stones[23].origin();
    	 stones[23].move(3,4,0);
    	 stones[23].turn(3);
    	 }

	if(!stones[24].inside)
      {
     	 stones[24].origin();
    	 stones[24].move(7,4,0);
    	 stones[24].turn(3);
    	 }
	}

	if(n==16)
	{
	if(!stones[25].inside)
      {
     	 stones[25].origin();
    	 stones[25].move(-4,-3,0);
    	 stones[25].turn(-3);
    	 }

	if(!stones[26].inside)
      {
     	 stones[26].origin();
    	 stones[26].move(10, -3,0);
    	 stones[26].turn(-3);
    	 }

	if(!stones[27].inside)
      {
     	 stones[27].origin();
    	 stones[27].move(2, -9,0);
    	 stones[27].turn(3);
    	 stones[27].turn(3);
    	 }

	if(!stones[28].inside)
      {
     	 stones[28].origin();
    	 stones[28].move(4, -9,0);
    	 stones[28].turn(3);
    	 stones[28].turn(3);
    	 }
	}

	// For n below 10, a rank below 2 parks the loose stones again and lays out the fixed group for
	// n 1 to 4, while a rank above 1 uses the slot arrangement below.
	if(n<10)
	{
	if(stoneRank<2)
	{for(int l=0;l<29;l++)
	{
	if(!stones[l].inside)
     {
	 stones[l].gew=false;
	 stones[l].origin();
	 stones[l].move(0,0,-20);
     }
	}

if(n==1)
{
 if(!stones[28].inside)
  {
	 stones[28].origin();
	 stones[28].move(10, -3, 0);
	 stones[28].turn(-3);
	 }

 if(!stones[27].inside)
  {
	 stones[27].origin();
	 stones[27].move(10,-1,0);
	 stones[27].turn(-3);
	 }

 if(!stones[26].inside)
  {
	 stones[26].origin();
	 stones[26].move(-3,-1,0);
	 stones[26].turn(-3);
	 }

 if(!stones[25].inside)
  {
	 stones[25].origin();
	 stones[25].move(-4,-4,0);
	 stones[25].turn(-3);
	 }

 if(!stones[0].inside)
  {
	 stones[0].origin();
	 stones[0].move(1,-10,0);
	 stones[0].turn(-3);
	 }

 if(!stones[1].inside)
{
 stones[1].origin();
 stones[1].move(3,-11, 0);
 stones[1].turn(3);
 stones[1].turn(2);
 stones[1].turn(2);
 }

 if(!stones[2].inside)
{
 stones[2].origin();
 stones[2].move(5,-8,0);
 stones[2].turn(-3);
 stones[2].turn(2);
 stones[2].turn(2);
 }
}

if(n==2)
{
 if(!stones[3].inside)
  {
	 stones[3].origin();
	 stones[3].move(2,3,0);
	 }

 if(!stones[4].inside)
  {
	 stones[4].origin();
	 stones[4].move(11, -1, 0);
	 stones[4].turn(3);
	 }

 if(!stones[5].inside)
  {
	 stones[5].origin();
	 stones[5].move(10,-5,0);
	 stones[5].turn(2);
	 stones[5].turn(2);
	 }

 if(!stones[6].inside)
  {
	 stones[6].origin();
	 stones[6].move(5,-11,0);
	 }
 if(!stones[7].inside)
{
 stones[7].origin();
 stones[7].move(1, -10, 0);
 }
 if(!stones[8].inside)
{
 stones[8].origin();
 stones[8].move(-4,-4,0);
 }

 if(!stones[9].inside)
{
 stones[9].origin();
 stones[9].move(-4,0,0);
 }
}

if(n==3)
{
 if(!stones[12].inside)
  {
	 stones[12].origin();
	 stones[12].move(3,4,0);
	 stones[12].turn(3);
	 stones[12].turn(2);
	 }

 if(!stones[13].inside)
  {
	 stones[13].origin();
	 stones[13].move(9,-2,0);
	 stones[13].turn(3);
	 }

 if(!stones[14].inside)
{
 stones[14].origin();
 stones[14].move(11,-2, 0);
 stones[14].turn(3);
 }

 if(!stones[15].inside)
{
 stones[15].origin();
 stones[15].move(2,-10,0);
 stones[15].turn(3);
 }

 if(!stones[16].inside)
{
 stones[16].origin();
 stones[16].move(5,-10,0);
 stones[16].turn(3);
 }
 if(!stones[17].inside)
{
 stones[17].origin();
 stones[17].move(-5,-3,0);
 stones[17].turn(3);
 }

 if(!stones[18].inside)
{
 stones[18].origin();
 stones[18].move(-3,-3,0);
 stones[18].turn(3);
 }
}

if(n==4)
 {
 if(!stones[10].inside)
  {
	 stones[10].origin();
	 stones[10].move(5,5,0);
	 }

 if(!stones[11].inside)
  {
	 stones[11].origin();
	 stones[11].move(1,5,0);
	 stones[11].turn(-3);
	 }

 if(!stones[19].inside)
{
 stones[19].origin();
 stones[19].move(10,0,0);
 stones[19].turn(-3);
 stones[19].turn(-3);
 }

 if(!stones[20].inside)
{
 stones[20].origin();
 stones[20].move(10,-3,0);
 stones[20].turn(3);
 stones[20].turn(3);
 }

 if(!stones[21].inside)
{
 stones[21].origin();
 stones[21].move(2,-10,0);
 stones[21].turn(3);
 }

 if(!stones[22].inside)
{
 stones[22].origin();
 stones[22].move(5,-10,0);
 stones[22].turn(3);
 }
 if(!stones[23].inside)
{
 stones[23].origin();
 stones[23].move(-4,-3,0);
 }

 if(!stones[24].inside)
{
 stones[24].origin();
 stones[24].move(-4,-1,0);
 }
}

}

if(stoneRank>1)
{
	// place the active stones one after another on the free positions around the field
	for(int l=0;l<29;l++)
	{
	if((stones[l].active) && (!stones[l].inside))
	{
		// js counts the stones placed so far and picks the next of the ten slots around the field.
		switch(js)
		{
		    case 0: x0=5;y0=5;
		            break;
            case 1: x0=10;y0=-1;
		            break;
            case 2: x0=10;y0=-6;
		            break;
            case 3: x0=6;y0=-11;
		            break;
            case 4: x0=2;y0=-11;
		            break;
            case 5: x0=-2;y0=-9;
		            break;
	        case 6: x0=-4;y0=-6;
		            break;
	        case 7: x0=-4;y0=-2;
		            break;
	        case 8: x0=-4;y0=1;
		            break;
		    case 9: x0=0;y0=3;
		            break;
		    default:
		            break;
		}

         stones[l].origin();
		 stones[l].move(x0,y0,0);
		 js=js+1;
		}
	}

	// Only the stone in hand keeps its gew flag.
	if(valid(istone))
	{
	for(int l=0;l<29;l++)
	{
	if(l!=istone){stones[l].gew=false;}
	}
	}

	// Inactive stones that are not inside go a further 20 down; draw shows only cubes with z of 0
	// or more.
	for(int l=0;l<29;l++)
	{
	if(!stones[l].active && !stones[l].inside)
     {
		 stones[l].move(0,0,-20);
	 }
	 }
	}
	}
}


/**
 * Shell sort of loc over the first stoneCount*5 entries, carrying index along so each key keeps
 * its cube id. Gaps come from cols, largest first, and the last gap is 1, which makes the final
 * pass a plain insertion sort and leaves the keys fully ascending.
 */
public void shellsort()
{
int h;
int[] cols = {1391376,463792,198768,86961,33936,13776,4592,1968,861,336,112,48,21,7,3,1};

int t=0;
int t1=0;
 for (int k=0; k<16 ; k++)
  {
    h=cols[k];
    int i= h;
    // A gap at or above stoneCount*5 skips its pass, since i starts at h.
    while(i<stoneCount*5)
    {
      int j=i;
      t=loc[j];
      t1=index[j];
      while((j>=h) && (loc[j-h]>t))
      {
        loc[j]=loc[j-h];
        index[j]=index[j-h];
        j=j-h;
      }
    loc[j]=t;
    index[j]=t1;
    i++;
    }
  }
  }

/**
 * Fills loc with the depth key of every stone cube and index with the matching ids, then sorts
 * them. Cube 3 of stone 2 gets id 13.
 */
public void sort()
{
for(int l=0;l<stoneCount*5;l++)
	{index[l]=l;}

for(int nf=0;nf<stoneCount;nf++){
	for(int js=0;js<5;js++)
	{
	int l = nf*5+js;
	loc[l]=get_nr(nf,js);
	}
	}

shellsort();
}


public void set_drawing_type(int typ)
{
drawing_type = typ;
}

/**
 * Paints the stone cubes back to front. It resets the mark and play flags, marks every cube of a
 * held or touched stone, sorts the cubes by depth key and draws them in that order, so later cubes
 * cover earlier ones.
 */
public void draw(Canvas canv)
{
int l=0;
int ns;
// l is the number of cube ids, five per stone: 145 for 29 stones and 15 for 3.
if(typ==0){l=145;}
else{l=15;}

if(typ==0){ns=29;}
else{ns=3;}

for(int nv=0;nv<ns;nv++)
{
  for(int js=0;js<=4;js++)
  {
	 stones[nv].C[js].mark=false;
	 stones[nv].C[js].play=true;
  }
}

for(int nv=0;nv<ns;nv++)
{
if(stones[nv].gew || stones[nv].touched )
 {
  for(int js = 0;js <= 4;js++)
	 {
stones[nv].C[js].mark=true;
	 }
 }
}

// Sorting before painting makes cubes with larger keys, meaning higher or nearer ones, paint over
// the cubes behind them.
this.sort();

if(drawing_type==0){
for(int k=0;k<l;k++)
{
  int j=index[k];
  // Id j decodes to stone j/5 and cube j%5, so id 13 is cube 3 of stone 2.
  int nv = (int) Math.floor(j/5);
  int js = j % 5;

   if(stones[nv].C[js].z>=0)
   {
   stones[nv].C[js].draw(canv);
   }
 }
}

// Type 1 paints floor cubes with js below 4 first, then every inside cube at z 0 or above on top.
// It walks 145 ids, so it needs all 29 stones.
if(drawing_type==1){

   for(int k=0;k<145;k++)
   {
   int j=index[k];
   int nv = (int) Math.floor(j/5);
   int js = j % 5;

   if(stones[nv].C[js].z==0 && (js <4))
   {
   	stones[nv].C[js].draw(canv);
   	}
   if(stones[nv].C[js].z==0 && (js==5) && (nv < 29))
   {
   	stones[nv].C[js].draw(canv);
   	}

   if(stones[nv].C[js].z==0 && (js==4) && (nv == 29))
   {
   	 stones[nv].C[js].draw(canv);
   	 }
   }

    for(int k=0;k<145;k++)
    {
    int j=index[k];
    int nv = (int) Math.floor(j/5);
    int js = j % 5;

    if(stones[nv].C[js].z>=0)
    {
     if(stones[nv].C[js].inside)
{
   	stones[nv].C[js].draw(canv);
   	}
  }
  }
}
}


public P2D check_if_outside(int nv)
{
P2D P2 = new P2D();

return P2;
}


/**
 * True when cube js of stone nv shares its position with a cube of stones 3..9 other than itself.
 * The search stops at the first hit and logs each comparison.
 */
public boolean cube_no_space(int nv,int js)
{
boolean result = false;

no_space = false;

Log.d(TAG, "CHECK , S " + nv + " C " + js + " x " + stones[nv].C[js].x + " y " + stones[nv].C[js].y );

for(int i=3;i<10;i++)
{
for(int j1=0;j1<=4;j1++)
	{
	if(stones[i].C[j1].z==stones[nv].C[js].z)
	{
	if(identical(stones[i].C[j1],stones[nv].C[js]))
	{
	result=true;
	}

	// A cube compared with itself is not a collision.
	if(j1==js & i==nv) result=false;

	if(!(j1==js & i==nv))
	{
	Log.d(TAG, " S " + i + " C " + j1 + " x " + stones[i].C[j1].x + " y " + stones[i].C[j1].y + " " + result);
	}
	if(result){break;}
	}
	if(result){break;}
	}
	if(result){break;}
}

if(result)
{
	Log.d(TAG, "  no space "  );
}
else {Log.d(TAG, "  free "  );}
return result;
}

/**
 * True when any cube of stone nv shares a position with any cube of another stone; the checked
 * move and turn methods use it to undo or lift a stone.
 */
public boolean no_space(int nv)
{
boolean result = false;

no_space = false;

Log.d(TAG, "  Stone no space startet"  );

for(int j0=0;j0<=4;j0++)
 {
     for(int i=0;i<=28;i++)
     {
      if(i!=nv)
      {
       // Stones whose origin is below ground are parked and do not block.
       if(stones[i].O.z>=0){
           for(int j1=0;j1<=4;j1++)
             {
	            if(identical(stones[nv].C[j0],stones[i].C[j1]))
	                {
	                 result=true;
	                }
        }
        }
        }
        }
      }

Log.d(TAG, "   Stone " + nv + " no space : "  + result);
if(result)
{
	Log.d(TAG, "  no space "  );
}
return result;
}


/**
 * True when stone nv floats: all its cubes are above the floor and nothing sits directly under any
 * of them. handleActionUp and get_status lower a stone while this holds, so a stone dropped from z
 * 2 over empty floor comes to rest at z 0.
 */
public boolean in_air(boolean alarm,int nv)
{
boolean result = true;
for(int j1=0;j1<=4;j1++)
{
// A stone with any cube at z 0 or below rests on the floor.
if(stones[nv].C[j1].z<=0)
{
result = false;
}
}
if(result)
{
 // test one level below the stone
 for(int j0=0;j0<=4;j0++)
 {
  // tmpStone holds the stone shifted one level down; any overlap with another stone means it rests
  // on that stone.
  tmpStone.C[j0].x = stones[nv].C[j0].x;
  tmpStone.C[j0].y = stones[nv].C[j0].y;
  tmpStone.C[j0].z = stones[nv].C[j0].z -1;
 }
 for(int j0=0;j0<=4;j0++)
 {
     for(int i=0;i<=28;i++)
     {
      if(i!=nv)
      {
           for(int j1=0;j1<=4;j1++)
             {
	            if(identical(tmpStone.C[j0],stones[i].C[j1]))
	                {
	                 result=false;
	                }
        }
        }
        }
      }
}

return result;
}

/**
 * Cube-level version for the non-play mode. Cube js of stone nv is free unless it is at z 0 or a
 * cube of stones 3..9, except 4, sits right below it; a free cube is lowered by one.
 */
public boolean in_air(boolean alarm,int nv,int js)
{
boolean result = true;
P3Dint P = new P3Dint();
if(stones[nv].C[js].z==0)
{
result = false;
}
P.move(stones[nv].C[js].x, stones[nv].C[js].y,stones[nv].C[js].z-1);

for(int i=3;i<10;i++){

              if(i!=4)
               {
           for(int j=0;j<5;j++)
             {
	            if(utils.identical(stones[i].C[j],P))
	                {
	                 result=false;
	                }
        }
        }
         }

// A free cube drops one level per call, so landing it needs repeated calls.
if(result )
{
	stones[nv].C[js].move(0, 0, -1);
}

return result;
}

/**
 * Refreshes the inside flags of all 29 stones through inside(nv) and stores the number found
 * inside in both placedInCount and placedTotal.
 */
public int count_placed_stones()
{
String st = "";
placedInCount=0;
for(int nv=0;nv<=28;nv++)
{
if(inside(nv)){
placedInCount=placedInCount+1;
st=st + "," + nv;}
}
placedTotal=placedInCount;
Log.d(TAG, "                 count placed stones : " + placedInCount);

return  placedInCount;
}

/**
 * Counts inside flags as they stand, without refreshing them, and rounds down to whole stones: 17
 * flagged cubes give 3.
 */
public int count_inside_stones()
{
	int n=0;

for(int nv=0;nv<29;nv++)
{
for(int js=0;js<5;js++)
  {
   if(stones[nv].C[js].inside){n=n+1;}
  }
}

placedInCount = n/5;

return placedInCount;
}

/**
 * Puts stone nv at (20,20,0) from its origin, off the level, and recounts the stones inside.
 */
public void back(int nv)
{
    Log.d(TAG, " ST.back is " + nv);
	stones[nv].origin();
	stones[nv].move(20,20,0);
	placedInCount=count_placed_stones();
    placedTotal=placedTotal-1;
}

/**
 * Resets all 29 stones to (20,20,-20) from their origins with no held, inside or mark flags, and
 * uncovers level cubes 0..cubeCount.
 */
public void back()
{
	for(int i=0;i<29;i++)
	{
	stones[i].origin();
	stones[i].move(20,20,-20);
	stones[i].gew=false;

    stones[i].inside=false;
    for(int j=0;j<5;j++)
    {
    stones[i].C[j].inside=false;
    stones[i].C[j].mark=false;
    }
	}

	for(int jc=0;jc<=cubeCount;jc++)
	{
	levelCubes[jc].stone=false;
	}
}

public boolean move_up_possible()
{
boolean result = true;
int nr;
for(int js=0;js<5;js++)
{
nr=get_np(6,js);
if(nr>-1)
{
 if(levelCubes[nr].stone)
	{
	result=false;
	}
}
}
return result;
}

/**
 * Shifts stone nv by (new_x,new_y). On a collision it undoes the shift and, when move_up_possible
 * allows it, lifts the stone one level and returns true; without a collision the shift stays and
 * the result is false.
 */
public boolean new_checked_move(int nv,int new_x,int new_y,int kick)
{
boolean result = false;
stones[nv].move(new_x,new_y,0);

if(no_space(nv))
{
stones[nv].move(-new_x,-new_y,0);
if(move_up_possible()){
stones[nv].move(0,0,1);
result = true;
}
}

	return result;
	}

/**
 * Shifts stone nv in the plane; on a collision it undoes the shift and lifts the stone one level
 * instead. It returns true only when it lifted, so a drag onto another stone leaves the stone at
 * its old x,y one level higher.
 */
public boolean checked_move(int nv,int new_x,int new_y,int kick)
{
boolean result = false;
 Log.d(TAG, " ST checked move startet ,istone : " + nv + "   dx " +new_x +" dy " + new_y);

	stones[nv].move(new_x,new_y,0);

if(no_space(nv))
	{
	stones[nv].move(-new_x,-new_y,0);

	stones[nv].move(0,0,1);
	result = true;
    Log.d(TAG, " ST checked move , up " + result);
	}

	return result;
	}

/**
 * Turns stone nv by r. On a collision it shifts the stone by the value turn returned, turns back
 * with sturn(-r) and reports false.
 */
public boolean checked_turn(int nv,int r)
{
boolean result = true;
int minz;
{
	minz=stones[nv].turn(r);
    Log.d(TAG, " stones checked turn rotate : " + r );

	if(no_space(nv))
	{
	stones[nv].move(0,0,minz);
 	stones[nv].sturn(-r);
    Log.d(TAG, " checked turn , no space !!!"  );
	result = false;
	}
 else
 {
	 Log.d(TAG, " checked turn finished " + nv + " rotate " + r + " free : " + result );
 }

	// A turn with r 0 also drops the stone so its lowest cube is at z 0; cubes at z 2 and 3 give
	// minz 2 and a shift of -2.
	if(r == 0)
	{
	minz=15;
	for(int js=0;js<=4;js++)
		 {
		 if(stones[nv].C[js].z < minz){minz=stones[nv].C[js].z;}
		 }

	stones[nv].move(0,0,-minz);
     Log.d(TAG, " stones checked turn rotate : " + r + " minz : " + minz);
	return result;
 	}
	}

return result;
}

/**
 * While fewer than nst stones are inside, runs the free-area test verb(nv); a failing stone is
 * sent back off the level, and a passing one raises placedTotal.
 */
public void check_verb(int nv)
{
if(placedInCount<nst)
{
boolean result = verb(nv);
if(!result)
 {
 back(nv);
  }
  else
  {
  placedTotal=placedTotal+1;
  }
}
}

/**
 * Tries each candidate variant by placing it with place_variant and sending the stone back, adding
 * each tried candidate to acceptedVariants. It returns how many were accepted.
 */
public int check_variants()
{
   int cc = 0;

   acceptedVariants.clear();
	   for(int g=0;g<candidateVariants.size();g++)
	   {
		   Log.d(TAG, "check_variants : " + g + " of " + candidateVariants.size());

		   istone = place_variant(candidateVariants.get(g));

		   if(istone>=100)
		   {
		   back(istone-100);
		   }
		   else
		   {
		   cc=cc+1;

		   back(istone);
		   acceptedVariants.add(candidateVariants.get(g));
		   }
	   }

	   Log.d(TAG, "check_variants result cc : " + cc + " von " + candidateVariants.size());

	   // Placement leaves the gew and inside flags changed, so they are reset and stones 0..11 are
	   // checked against the level again.
	   for(int k=0;k<29;k++)stones[k].gew=false;
	   for(int k=0;k<12;k++)inside(k);
	   return cc;
}

/**
 * Region of level cube jc as last set by a flood fill, or -1 for a negative jc.
 */
public int get_king_part(int jc)
{
	int part_nr = -1;

	if(jc>-1)
	{
	part_nr = levelCubes[jc].part;
	}

	return part_nr;
}

public HashSet get_king_placings_1(int nv,P2D P,int part_in,int typ)
		{
		HashSet chain = new HashSet();

		 return chain;
}


/**
 * Neighbor of level cube i in -x for nr 1 or -y for nr 3, searched over cubes 0..level_n and
 * keeping the last match; -1 when none exists or i is out of range.
 */
public int get_np_2(int nr,int i)
{
  int nf=-1;

if(i>-1&i<=cubeCount)
{
	  tmpCube0.x=levelCubes[i].x;
	  tmpCube0.y=levelCubes[i].y;
	  tmpCube0.z=levelCubes[i].z;

	  if(nr==1){tmpCube0.x=levelCubes[i].x-1;}
	  if(nr==3){tmpCube0.y=levelCubes[i].y-1;}

	  for(int j=0;j<=level_n;j++)
	  {
		  if(identical(tmpCube0,levelCubes[j])){nf=j;}
	  }
}

return nf;
}


/**
 * Like get_np_2, but looks in +x for nr 0 and in +y for nr 1.
 */
public int get_behind(int nr,int i)
{
int nf=-1;

if(i>-1&i<=cubeCount)
{
	  tmpCube0.x=levelCubes[i].x;
	  tmpCube0.y=levelCubes[i].y;

	  if(nr==0){tmpCube0.x=levelCubes[i].x+1;}
	  if(nr==1){tmpCube0.y=levelCubes[i].y+1;}

	  for(int j=0;j<=level_n;j++)
	  {
		  if(identical(tmpCube0,levelCubes[j])){nf=j;}
	  }
}

return nf;
}


// index of the neighbor of level cube i in direction nr (1:-x, 2:+x, 3:-y, 4:+y), -1 if none
public int get_np(int nr,int i)
{
  // Scans all cubes 0..cubeCount and keeps the last match. An nr outside 1..4 leaves the position
  // unchanged and so yields cube i's own index. Cube (2,3,0) with nr 4 looks for (2,4,0).
  int nf=-1;

	  tmpCube0.x=levelCubes[i].x;
	  tmpCube0.y=levelCubes[i].y;
	  tmpCube0.z=levelCubes[i].z;

	  if(nr==1){tmpCube0.x=levelCubes[i].x-1;}
	  if(nr==2){tmpCube0.x=levelCubes[i].x+1;}

	  if(nr==3){tmpCube0.y=levelCubes[i].y-1;}
	  if(nr==4){tmpCube0.y=levelCubes[i].y+1;}

	  for(int j=0;j<=cubeCount;j++)
	  {
		  if(identical(tmpCube0,levelCubes[j])){nf=j;}
	  }

return nf;
}

/**
 * Toggles the conn state of the touched stone istone. A connected stone is released and reported
 * as free. A free one becomes connected when another of its cubes lies next to the touched cube
 * jcube in x or y. jcube must therefore be a valid cube index whenever istone is not -1.
 */
public String	check_conn()
	{
	Log.d(TAG, " check_conn startet , istone " + istone);

	boolean release=false;
	boolean new_con = false;
	int i=istone;
	int j=jcube;

	String st_check = "free ";

	if(i>-1){

	st_check = "free";

	if(stones[i].conn){release=true;}
	if(!stones[i].conn)
		{
		for(int l=0;l<5;l++)
		{
		if(l!=j)
			{
			if(stones[i].C[l].y==stones[i].C[j].y-1 & stones[i].C[l].x==stones[i].C[j].x){st_check=" connected";stones[i].conn=true;}
			if(stones[i].C[l].y==stones[i].C[j].y+1 & stones[i].C[l].x==stones[i].C[j].x){st_check=" connected";stones[i].conn=true;}
			if(stones[i].C[l].x==stones[i].C[j].x-1 & stones[i].C[l].y==stones[i].C[j].y){st_check=" connected";stones[i].conn=true;}
			if(stones[i].C[l].x==stones[i].C[j].x+1 & stones[i].C[l].y==stones[i].C[j].y){st_check=" connected";stones[i].conn=true;}
			}
		}
		if(stones[i].conn){new_con=true;}
		}

		Log.d(TAG, " istone " + i +" check_conn : S[i].conn " + stones[i].conn);

	// A stone that was already connected is always released, since new_con is set only for a stone
	// that started free.
	if((!new_con)& (release))
	{
	stones[i].conn=false;
	st_check=i + " free";
	}

	}

	Log.d(TAG, " check_conn done : " + st_check);

return st_check;
}

/**
 * Free-area test used when placing a stone. It recounts the placed stones, flags the level cubes
 * covered by stones 0..11, and flood-fills from the lowest free cube. The move passes only when
 * that region's size is a multiple of five, so whole stones could fill it.
 */
public boolean		verb(int nv)
{
boolean result =true;

boolean[] alt = new boolean [145];
boolean[] neu = new boolean[145];

int jc = 0;

int np = 0;
int nzus=0;
int ks=0;
String st ="";

for(jc=0;jc<levelCubes.length;jc++){levelCubes[jc].stone=false;}

   placedTotal=0;

	for(int is=0;is<29;is++)
	 {
 	if(inside(is))
 	{
 	st=st + "  " + is;
 	placedTotal=placedTotal+1;
 	}
     }

	// With exactly nst-1 stones placed, the area test is skipped and the result stays true.
	if(placedTotal==nst-1)
	{
		Log.d(TAG, "inside : " + placedTotal + "   :  " + st);
	}

	if(placedTotal!=nst-1)
	{

	for(int is=0;is<12;is++)
	 {
 	if(inside(is))
 	{
	 for(jc=0;jc<145;jc++)
	 		{
			 for(int js=0;js<=4;js++)
			 {
        		 if(identical(stones[is].C[js],levelCubes[jc]))
        		 {
					 levelCubes[jc].stone=true;
					  ks=ks+1;
          			 }
          		 }
 	      }
	}
	}

	for(jc=0;jc<145;jc++)
	 {
	 alt[jc]=false;
	 neu[jc]=false;
	 }

    // Finds the lowest uncovered cube to seed the fill; if every cube is covered it stops at 144.
    jc=-1;
	do
	 {
	 if(jc<144){jc = jc + 1;}
	 }
	 while(levelCubes[jc].stone && jc<144);

	 neu[jc]=true;

	 boolean weiter;

	 do
	  {
	  for(jc=0;jc<145;jc++)
	   {
	    if(neu[jc])
	    {
          alt[jc]=true;
          neu[jc]=false;
         // Directions 5 and 6 resolve to the cube itself in get_np, so the fill spreads in the
         // plane only.
         for(int j=1;j <= 6;j++)
         {
	     np=get_np(j,jc);
	     if(np>-1 && !alt[np] && !levelCubes[np].stone)
	 	 {
	 	    neu[np]=true;
	 	  }
	 	}
	   }
	   }

	 	weiter = false;
	 	for(jc=0;jc<145;jc++)
     	{
     	if(neu[jc]){weiter=true;}
     	}
     }
     while (weiter);

     // Only the seed's region is counted: 15 free cubes pass, 12 do not.
     for(jc=0;jc<145;jc++){if(alt[jc])nzus=nzus+1;}

     // the free area must be fillable with whole stones
     if(nzus % 5==0)
     {
    result =true;
     }
     else
     {
		result = false;
	 }
	}

	return result;
}


/**
 * Same free-area test as verb(nv) without the placed-count shortcut; it also logs which of stones
 * 0..11 are inside.
 */
public boolean		new_verb(int nv)
{
boolean result =true;

boolean[] alt = new boolean[145];
boolean[] neu = new boolean[145];

int jc = 0;
int np = 0;
int nzus=0;
int ks=0;
String st ="";

for(jc=0;jc<levelCubes.length;jc++){levelCubes[jc].stone=false;}

	for(int is=0;is<12;is++)
	 {
 	if(inside(is))
 	{
 	st=st + "  " + is;
 	}
     }

	Log.d(TAG, "inside : " + st);

	for(int is=0;is<12;is++)
	 {
 	if(inside(is))
 	{
	 for(jc=0;jc<145;jc++)
	 		{
			 for(int js=0;js<=4;js++)
			 {
        		 if(identical(stones[is].C[js],levelCubes[jc]))
        		 {
					 levelCubes[jc].stone=true;
					  ks=ks+1;
          			 }
          		 }
 	      }
	}
	}

	for(jc=0;jc<145;jc++)
	 {
	 alt[jc]=false;
	 neu[jc]=false;
	 }

    jc=-1;
	do
	 {
	 if(jc<144){jc = jc + 1;}
	 }
	 while(levelCubes[jc].stone && jc<144);

	 neu[jc]=true;

	 boolean weiter;

	 do
	  {
	  for(jc=0;jc<145;jc++)
	   {
	    if(neu[jc])
	    {
          alt[jc]=true;
          neu[jc]=false;
         for(int j=1;j <= 6;j++)
         {
	     np=get_np(j,jc);
	     if(np>-1 && !alt[np] && !levelCubes[np].stone)
	 	 {
	 	    neu[np]=true;
	 	  }
	 	}
	   }
	   }

	 	weiter = false;
	 	for(jc=0;jc<145;jc++)
     	{
     	if(neu[jc]){weiter=true;}
     	}
     }
     while (weiter);

     for(jc=0;jc<145;jc++){if(alt[jc])nzus=nzus+1;}

     if(nzus % 5==0)
     {
    result =true;
     }
     else
     {
		result = false;
	 }

	return result;
}


/**
 * Uncovers level cubes 0..cubeCount.
 */
public void reset_level_cubes()
{
for(int nd=0;nd<=cubeCount;nd++)
{
levelCubes[nd].stone=false;
}
}

/**
 * Rebuilds the covered flags from the inside stones over all 145 level cubes and then sets
 * neighborFlags around each covered cube. Directions 5 and 6 resolve to the cube itself, so
 * covered cubes are flagged too.
 */
public void set_np()
{

for(int nd=0;nd<145;nd++)
{
neighborFlags[nd]=false;
}

for(int nd=0;nd<145;nd++)
{
levelCubes[nd].stone=false;
}

for(int is=0;is<29;is++)
{
if(this.inside(is))
{
	for(int nd=0;nd<=cubeCount;nd++)
	{
	for(int js=0;js<=4;js++)
	{
	if(identical(stones[is].C[js],levelCubes[nd]))
	{
	levelCubes[nd].stone=true;
	}
	}
	}
	}
	}

for(int nd=0;nd<=cubeCount;nd++)
{
if(levelCubes[nd].stone)
{
  for(int j=1;j <= 6; j++)
  {
	int jn = get_np(j,nd);

	if(jn>-1)
	{
	neighborFlags[jn] = true;
	}
	 	}
 	}
	}
}


/**
 * Drops every selection: clears held and mark flags on all stones, refreshes inside flags and
 * clears marked.
 */
public void unmark()
{
for(int i=0;i<29;i++)
	{
	stones[i].gew=false;
	for(int j=0;j<=4;j++)
	{stones[i].C[j].mark=false;}

	if(!inside(i)){for(int j=0;j<=4;j++)
	{stones[i].C[j].inside=false;}}
	}
marked=false;
}

/**
 * Ends a task by sending all stones back and uncovering all 145 level cubes.
 */
public void finished()
{
	Log.d(TAG, "STONES : task finished , n_in : " + placedInCount);
	back();
	for(int i=0;i<12;i++)
	{
	if(stones[i].inside)
	{
	stones[i].gew=false;
	for(int j=0;j<=4;j++)
	{stones[i].C[j].mark=false;}
	}
	}

marked=false;

back();

for(int nd=0;nd<145;nd++){levelCubes[nd].stone=false;}
}

/**
 * Highest-numbered stone 0..11 that is held, or -1.
 */
public int marked()
{
int nv=-1;
for(int i=0;i<12;i++)
	{
	if(stones[i].gew)
    {
    nv=i;
    }
    }

return nv;
}

/**
 * Hit-tests the touch point against the three p regions of every stone cube and picks the hit with
 * the largest depth key, which is the cube drawn last. It records the stone in istone and the cube
 * in jcube and returns the stone handler's result, with x = -1 when nothing was hit.
 */
public P3Dint	 handleActionDown(int X, int Y)
			{
			Log.d(TAG, " ST handleAction DOWN startet typ  " + typ + " ns " + stoneCount + " x " + X + " Y " + Y);

			int loc = 0;
			int max = 0;
			int jmax=-1;
			P3Dint P0 = new P3Dint();

			P0.x=-1;
			istone=-1;
			touched=false;
			outside = false;

			for(int nv=0;nv<stoneCount;nv++){stones[nv].touched=false;}

			// the touched cube closest to the viewer wins
			for(int nv=0;nv<stoneCount;nv++)
			{
            for(int js=0;js<=4;js++)
			 {
	        if(stones[nv].C[js].p[0].contains(X,Y,0,0) || stones[nv].C[js].p[1].contains(X,Y,0,0)|| stones[nv].C[js].p[2].contains(X,Y,0,0))
		     {
		     Log.d(TAG, " is " + nv + " js " + js + " p[2].contains  " + stones[nv].C[js].p[2].contains(X,Y,0,0));

		    // Same depth key as get_nr: a hit at (0,0,1) scores 2522 and beats a hit at (0,0,0)
		    // with 841, so the higher cube is taken.
		    loc=stones[nv].C[js].x+20+(20-stones[nv].C[js].y)*41+stones[nv].C[js].z*(41*41)+1;
		      if(max <loc)
		      {
		      max=loc;
		      jmax=js;
		      istone=nv;
		      }
		      }
		      }
			  }

			if((jmax>-1) )
			{
            jcube=jmax;
            stones[istone].C[jcube].setTouched(true);
			}

			if((jcube>-1) & (istone>-1) )
			{
				P0 = stones[istone].C[jcube].handleActionDown(X,Y);
				touched=true;
			}

			// The stone's own handler supplies the result; its z becomes rot for a later tap-turn,
			// and its y is replaced by the picked cube.
			if((istone>-1) )
			{
				P0 = stones[istone].handleActionDown(X,Y);
				rot=P0.z;
				P0.y=jcube;
				Log.d(TAG,"ST DOWN istone : " + istone + " jcube " + jcube + " P0.x " + P0.x + " P0.y " + P0.y + " P0.z " + P0.z);
			}

			return P0;
			}


/**
 * Applies a drag to stone is, cube js, using the offset from the stone's handler. A connected
 * stone moves as a whole through checked_move. In play mode a loose stone only moves if it is one
 * of seven listed stones. Outside play mode the single dragged cube moves.
 */
public P3Dint		handleActionMove(int is,int js,int m2x,int m2y)
{
	Log.d(TAG, "STONES, handle action move");
	P3Dint P;
	jcube= js;
	istone= is;

P=stones[is].handleActionMove(m2x,m2y);

Log.d(TAG, "drag " + P.x + " , " + P.y);

if(stones[istone].conn)
{
checked_move(istone, P.x,P.y,0);
}

if(!stones[istone].conn && play)
	 {

// For stones 0, 1, 9, 11, 20, 27 and 28, one cube (0, 3, 2, 4, 1, 4 and 4 respectively) stays put.
// Dragging another cube moves the whole stone and then moves that cube back, while dragging that
// cube moves it alone.
if(istone==0 & jcube!=0)
{
stones[istone].move(P.x, P.y, 0);
stones[istone].C[0].move( -P.x,-P.y, 0);
}

if(istone==0 & jcube==0)
{
stones[istone].C[jcube].move(P.x, P.y, 0);
}

if(istone==1 & jcube!=3)
{
stones[istone].move(P.x,P.y,0);
stones[istone].C[3].move( -P.x, -P.y,0);
}

if(istone==1 & jcube==3)
{
stones[istone].C[jcube].move(P.x, P.y,0);
}

if(istone==9  & jcube!=2)
{
stones[istone].move(P.x,P.y, 0);
stones[istone].C[2].move( -P.x, -P.y,0);
}

if(istone==9  & jcube==2)
{
stones[istone].C[jcube].move(P.x,P.y, 0);
}

if(istone==11 & jcube!=4)
{
stones[istone].move(P.x,P.y, 0);
stones[istone].C[4].move( -P.x,-P.y, 0);
}

if(istone==11  & jcube==4)
{
stones[istone].C[jcube].move(P.x,P.y, 0);
}

if(istone==20 & jcube!=1)
{
stones[istone].move(P.x, P.y, 0);
stones[istone].C[1].move( -P.x,-P.y, 0);
}

if(istone==20  & jcube==1)
{
stones[istone].C[jcube].move(P.x,P.y, 0);
}

if(istone==27 & jcube!=4)
{
stones[istone].move(P.x,P.y, 0);
stones[istone].C[4].move( -P.x,-P.y, 0);
}

if(istone==27  & jcube==4)
{
stones[istone].C[jcube].move(P.x,P.y, 0);
}

if(istone==28 & jcube!=4)
{
stones[istone].move(P.x,P.y, 0);
stones[istone].C[4].move( -P.x, -P.y,0);
}

if(istone==28  & jcube==4)
{
stones[istone].C[jcube].move(P.x,P.y, 0);
}

	 }

// Outside play mode only the dragged cube moves; if it lands on a cube of stones 3..9, it goes
// back and up one level.
if(!play)
{
if((P.x!=0)|(P.y!=0)) stones[istone].C[jcube].move(P.x,P.y,0);

if((P.x!=0)|(P.y!=0)){Log.d(TAG, "S " + istone +" C " + jcube + " move " + P.x + " , " + P.y);  }

if((P.x!=0)|(P.y!=0)){if(cube_no_space(istone,jcube))stones[istone].C[jcube].move(-P.x,-P.y,1);}
}
// The return reuses P to report the stone and cube.
P.x = istone;
P.y = jcube;

return P ;
}

/**
 * Finishes a touch: drops the stone, recounts the stones inside, turns a tapped loose stone and
 * classifies the outcome as a code.
 */
public int		handleActionUp(boolean clicking_in)
{
int nr_check = 0;

clicking = clicking_in;

 Log.d(TAG," ST.handleActionUP startet stone " + istone);

// In play mode the stone falls one level at a time until in_air finds it resting.
if (play && istone>-1 && in_air(false,istone))
 {
do {
stones[istone].move(0,0,-1);
} while (in_air(false,istone));
 }

if (!play && istone>-1)
{
 in_air(false,istone,jcube);
}

 if(istone>-1){stones[istone].gew=false;}

 old_in = placedInCount;
 placedInCount=count_placed_stones();

 // Return codes: 1 when fewer stones are inside than before, 2 while below nst, 3 at exactly nst,
 // 4 for a tap on an inside stone, and 5 when nothing was touched and no other code applied.
 if(old_in >placedInCount) {nr_check = 1;}
 else
 {
if(placedInCount<nst){nr_check=2;}
 if(placedInCount==nst){nr_check=3;}
 }

// a click on a stone outside the field turns it
if(istone>-1 && !stones[istone].dragged && (!stones[istone].inside) )
{
	stones[istone].turn(rot);
	Log.d(TAG, "ST.handleActionUP _turn " );
}

// A tap on an inside stone selects it; the unmark call below clears those flags again, so the
// selection survives only as code 4.
if(valid(istone) && !stones[istone].dragged && stones[istone].inside)
{
	stones[istone].gew=true;
	nr_check = 4;
	marked = true;
	for(int j=0;j<5;j++)
{
stones[istone].C[j].mark=true;
stones[istone].C[j].drag=false;
}
}

for(int nd=0;nd<12;nd++)
     if(nd!=istone){stones[nd].gew=false;}

if(istone==-1 & nr_check==0){nr_check=5;}

unmark();

Log.d(TAG, "ST.handleActionUP done : istone " + istone  + " typ " + nr_check);
return nr_check;
}


/**
 * Clears the active flags of stones 0..11, uncovers all level cubes and runs verb(0) to cover them
 * again, then counts the covered cubes at z 0. Always returns 2.
 */
public int pentris_up()
{
int nr_check = 2;

for(int i=0;i<12;i++)
 {
 stones[i].active=false;
 }

for(int jc=0;jc<levelCubes.length;jc++)
 {
 levelCubes[jc].stone = false;
 levelCubes[jc].mark = false;
 }

int np=0;
verb(0);
  for(int jc=0;jc<levelCubes.length;jc++)
  {
	 if(levelCubes[jc].stone && levelCubes[jc].z == 0 ){np=np+1;}
	  }

	 // The shift happens only when exactly 49 covered cubes lie at z 0; then each inside stone
	 // 0..11 drops one level and becomes active.
	 if(np==49)
{
	 for(int i=0;i<12;i++)
{
 	if(inside(i))
    	{
		stones[i].move(0,0,-1);
    	stones[i].active=true;
    	}
}
}

return nr_check;
}

/**
 * Drops the current stone until it rests and returns the same count codes 1 to 3 as
 * handleActionUp. istone must be a valid stone here.
 */
public int get_status()
{
int nr_check = -1;

 if(in_air(false,istone))
 {
do {
stones[istone].move(0,0,-1);
} while (in_air(false,istone));
 }

 old_in = placedInCount;
 placedInCount=count_placed_stones();

 if(old_in >placedInCount) {nr_check = 1;}
 else
 {
 if(placedInCount<nst){nr_check=2;}
 if(placedInCount==nst){nr_check=3;}
 }

return nr_check;
}

public void triple_exact_var(int typ,int n_task,int[] solu)
{
}

public void  log_data(int nv)
{
	int[] VP = new int[5];

	for(int js=0;js<=4;js++)
	{
    	for(int nd=0;nd<levelCubes.length;nd++)
    		{
     		if(stones[nv].C[js].x ==levelCubes[nd].x &&
    		stones[nv].C[js].y ==levelCubes[nd].y &&
    		stones[nv].C[js].z ==levelCubes[nd].z)
    		{
    		VP[js]=nd;
    		break;
    		}
    	}
    }
}

/**
 * Builds the list of every placement that fits the level. For each level cube 0..level_n, each
 * stone from start to 28 and each allowed orientation k, the stone is turned and shifted onto that
 * cube and kept when all five cubes land inside. A level passed as n = 34 with start 0 makes
 * 35*29*24 = 24360 tries.
 */
public ArrayList<dat_saving>  exact_var(int nv)
{
 String st ="";

	int start = 0;
	int dx=0;
	int dy=0;
	int dz=0;

	int jc0=8;

	System.currentTimeMillis();
	variants.clear();
    candidateVariants.clear();

    if(nv==2)
    {
    start = 12;
    }

 Log.d(TAG, "exact var startet , level_n : " + level_n + " typ " + nv + " i1 : " + start  );
	// try every allowed orientation of every stone at every level cube
	for(int jc=0;jc<=level_n;jc++)
	{
	 for(int i=start;i<=28;i++)
		{
		 for(int k=0;k<=23;k++)
		{
		 // Only orientations flagged in variantTable are tried; each try resets the stone, turns
		 // it to orientation k and shifts it by the level cube's coordinates.
		 if(variantTable[i][k]==1)
		{
		 stones[i].ks=k;

 		 stones[i].origin();
		 stones[i].turn_var("",k);

		 dx=levelCubes[jc].x;
		 dy=levelCubes[jc].y;
		 dz=levelCubes[jc].z;

		 stones[i].move(dx,dy,dz);
		  dat_saving d1 = new dat_saving(stones[i],levelPoints,levelnr);

		  // inside filters only in play mode; outside it, every try is kept.
		  if(this.inside(i))
		  {
			 variants.add(new dat_saving(stones[i],levelPoints,levelnr));

		  boolean result=false;
		    for(int j=0;j<5;j++)
		    {
		     if(d1.VP[j]==jc0){result = true;}
		    }

		    if(result){
			st=st + "," + variants.size();
		    }
		 }
		 }
		}
		}
	}

	Log.d(TAG, "EXACT VAR stones in jc " + jc0 + " vars " + st );

	Log.d(TAG, "EXACT VAR DONE : level " + levelnr + " Variants : " + variants.size() );

	 // back returns every stone and uncovers the level, so the level is free again after the
	 // search.
	 back();

	 System.currentTimeMillis();

	return variants;
}

public void get_placed_variants_1()
{
	HashSet stone = new HashSet();

	for(int is=0;is<12;is++)
	{
	stone.clear();

	for(int jc=0;jc<5;jc++)
	{
	stone.add(get_level_pt_nr(stones[is].C[jc]));
		}
	}
}


/**
 * Outside extreme mode, matches each of the 29 stones to a variant by marking the level cubes it
 * covers and taking the first variant whose five cubes are all marked. It stores the orientation
 * in ks and the variant in v and var. Extreme mode uses new_get_placed_variants instead.
 */
@SuppressLint("SuspiciousIndentation")
public void get_placed_variants()
{
	int nm = 0;

if(!extreme){

	String st = "";

	 for(int is=0;is<=28;is++){var[is]=-1;}

	for(int is=0;is<=28;is++)
	{
	for(int jc=0;jc<=cubeCount;jc++)
	    {
		levelCubes[jc].mark=false;
	     }

	for(int js=0;js<5;js++)
	{
	for(int jc=0;jc<=cubeCount;jc++)
	{
	if(identical(stones[is].C[js],levelCubes[jc]))
	{
	levelCubes[jc].mark=true;
	}
	}
	}

	// first variant whose cubes are all covered by this stone
	for(int jv=0;jv<=variants.size()-1;jv++)
	{
	boolean match=true;
	for(int jp=0;jp<=4;jp++)
	{
	if(!levelCubes[variants.get(jv).VP[jp]].mark)match=false;
	}

	if(match)
	{
	stones[is].ks=variants.get(jv).kstone;
	stones[is].v=jv;
	var[is]=jv;
	break;
	}
	}
	}

	for(int jc=0;jc<145;jc++)
    {
     if(levelCubes[jc].mark)nm=nm+1;
	}

	for(int is=0;is < 12;is++)
	{
	 st=st + stones[is].v + ",";
	}
	return;
	}

	new_get_placed_variants();
}

public ArrayList 	new_possible_placings()
{
	ArrayList 	L2 = new ArrayList();

	    Log.d(TAG, L2.size() + " possible placings found");

	    return L2;
}

/**
 * Matches each inside stone 0..11 to a variant by comparing the set of level cubes it covers with
 * each variant's cube set, storing ks, v and var.
 */
public void 	new_get_placed_variants()
{
	HashSet set_0 = new HashSet();
	HashSet set_1 = new HashSet();

	for(int is=0;is < 12;is++){var[is]=-1;}

	for(int is=0;is < 12;is++)
	{
    set_0.clear();

	if(inside(is))
	{
	for(int jc=0;jc < 145;jc++){levelCubes[jc].mark=false;}

     for(int js=0;js < 5;js++)
     {
	 for(int jc=0;jc < 145;jc++)
	 {
	  if(identical(stones[is].C[js],levelCubes[jc]))
      {
	  levelCubes[jc].mark = true;

	  set_0.add(jc);
     }
     }
         }

	for(int jv=0;jv<=variants.size()-1;jv++)
	{
	  set_1.clear();

	  for(int jp=0;jp<=4;jp++)
	  {
           set_1.add(variants.get(jv).VP[jp]);
	  }

		    // Sets are compared, so cube order does not matter; with no break, the last matching
		    // variant wins.
		    if(set_1.equals(set_0))
		    {
		    stones[is].ks=variants.get(jv).kstone;
		    stones[is].v=jv;
		    var[is]=jv;
            }
                   	}
	            }
		   }
}

/**
 * Puts the stone of variant jv onto the five level cubes the variant lists, flags those cubes as
 * covered by that stone and moves the stone's reference point to the cube that sits at the stone's
 * origin.
 */
public int place_variant(int jv)
{
	dat_saving d1;

int nv =-1;
int nr0 = 0;
int nr = 0;

if(jv>-1)
 {
   d1=variants.get(jv);
   nv=d1.istone;

  Log.d(TAG, "place variant " + jv + " stone " + nv );

 stones[nv].origin();

 // cube at the stone's origin
 for(int js=0;js < 5;js++){if(utils.d[nv][js][0]==0 && utils.d[nv][js][1]==0 &&utils.d[nv][js][2]==0){nr0 = js;}}

 // Each cube js goes to level cube VP[js], and that level cube is flagged as covered by stone nv.
 for(int js=0;js < 5;js++)
  {
  nr=d1.VP[js];
  levelCubes[nr].stone=true;

  count=count+1;
  levelCubes[nr].istone=nv;
  stones[nv].C[js].origin();
   stones[nv].C[js].move(levelCubes[nr].x,levelCubes[nr].y,levelCubes[nr].z);

   stones[nv].C[js].mark=true;
   stones[nv].C[js].drag=false;
   Log.d(TAG, "jv " + jv + " nr " + nr + "  " + levelCubes[nr].x + "  " +  levelCubes[nr].y + "  " + levelCubes[nr].z);
    }

// The stone's reference point O moves by the position of cube nr0.
stones[nv].O.move(stones[nv].C[nr0].x,stones[nv].C[nr0].y,stones[nv].C[nr0].z);

stones[nv].gew=false;

for(int js=0;js < 5;js++){stones[nv].C[js].mark=false;stones[nv].C[js].play=false;stones[nv].C[js].stone=true;stones[nv].C[js].istone=nv;}

 stones[nv].v=jv;
 }
// Returns the stone number, or -1 when jv is negative.
return nv;
}

/**
 * True for stone numbers 0..28.
 */
public boolean valid(int i)
{
boolean result =false;

if(i<29 && i>-1){result=true;}

return result;
}

/**
 * Marks exactly the stones that are inside as held, which selects the stones move_inside_stones
 * will shift; call it first.
 */
public void prepare_turn_inside_stones()
{
for(int nv=0;nv<=28;nv++)
{
 stones[nv].gew=false;
}

for(int nv=0;nv<=28;nv++)
{
  if(inside(nv))
  {
   stones[nv].gew=true;
  }
}
}

/**
 * Shifts every held stone by P2 in the plane, then refreshes the inside flags of all stones.
 */
public void move_inside_stones(P2D P2)
{
for(int nv=0;nv<=28;nv++)
{
if(stones[nv].gew)
 {
  stones[nv].move(P2.x,P2.y,0);
 }
}

for(int nv=0;nv<=28;nv++)
{
 inside(nv);
}
}

/**
 * Turns each cube of every stone flagged inside around Origin with turn parameter 3.
 */
public void turn_inside_stones()
{
for(int nv=0;nv<=28;nv++)
{
if(stones[nv].inside)
{
 for(int js=0;js<=4;js++)
 {
  stones[nv].C[js].turn(Origin,3);
	 }
   }
}
}

/**
 * Builds demo layouts step by step. Each step nr resets the stones it lists and puts them at fixed
 * spots. From step 7 on, some stones are turned, moved onto the field and given inside flags
 * directly instead of through inside(nv). Step 9 has no branch, so it moves nothing.
 */
public void intro(int nr)
{
int nv;
int j;

int x0=0;
int y0=0;

if(nr==0)
{
nv=1;
stones[nv].origin();
x0=5;y0=5;
 stones[nv].move(x0,y0,0);
}

if(nr==1)
{
nv=1;
stones[nv].origin();
x0=5;y0=5;
 stones[nv].move(x0,y0,0);

nv=4;
stones[nv].origin();
x0=10;y0=-2;
 stones[nv].move(x0,y0,0);
}

if(nr==2)
{
nv=1;
stones[nv].origin();
x0=5;y0=5;
 stones[nv].move(x0,y0,0);

nv=4;
stones[nv].origin();
x0=10;y0=-2;
 stones[nv].move(x0,y0,0);

nv=14;
stones[nv].origin();
x0=10;y0=-6;
 stones[nv].move(x0,y0,0);
}

if(nr==3)
{
nv=1;
stones[nv].origin();
x0=5;y0=5;
 stones[nv].move(x0,y0,0);

nv=4;
stones[nv].origin();
x0=10;y0=-2;
 stones[nv].move(x0,y0,0);

nv=14;
stones[nv].origin();
x0=10;y0=-6;
 stones[nv].move(x0,y0,0);

nv=13;
stones[nv].origin();
x0=6;y0=-11;
 stones[nv].move(x0,y0,0);
}

if(nr==4)
{
nv=1;
stones[nv].origin();
x0=5;y0=5;
 stones[nv].move(x0,y0,0);

nv=4;
stones[nv].origin();
x0=10;y0=-2;
 stones[nv].move(x0,y0,0);

nv=14;
stones[nv].origin();
x0=10;y0=-6;
 stones[nv].move(x0,y0,0);

nv=13;
stones[nv].origin();
x0=6;y0=-11;
 stones[nv].move(x0,y0,0);

nv=12;
stones[nv].origin();
x0=2;y0=-11;
 stones[nv].move(x0,y0,0);
}

if(nr==5)
{
nv=1;
stones[nv].origin();
x0=5;y0=5;
 stones[nv].move(x0,y0,0);

nv=4;
stones[nv].origin();
x0=10;y0=-2;
 stones[nv].move(x0,y0,0);

nv=14;
stones[nv].origin();
x0=10;y0=-6;
 stones[nv].move(x0,y0,0);

nv=13;
stones[nv].origin();
x0=6;y0=-11;
 stones[nv].move(x0,y0,0);

nv=12;
stones[nv].origin();
x0=2;y0=-11;
 stones[nv].move(x0,y0,0);

nv=5;
stones[nv].origin();
x0=-2;y0=-8;
 stones[nv].move(x0,y0,0);
}

if(nr==6)
{
nv=1;
stones[nv].origin();
x0=5;y0=5;
 stones[nv].move(x0,y0,0);

nv=4;
stones[nv].origin();
x0=10;y0=-2;
 stones[nv].move(x0,y0,0);

nv=14;
stones[nv].origin();
x0=10;y0=-6;
 stones[nv].move(x0,y0,0);

nv=13;
stones[nv].origin();
x0=6;y0=-11;
 stones[nv].move(x0,y0,0);

nv=12;
stones[nv].origin();
x0=2;y0=-11;
 stones[nv].move(x0,y0,0);

nv=5;
stones[nv].origin();
x0=-2;y0=-8;
 stones[nv].move(x0,y0,0);

nv=26;
stones[nv].origin();
x0=-4;y0=-4;
 stones[nv].move(x0,y0,0);
}

if(nr==7)
{
nv=14;
stones[nv].origin();
x0=10;y0=-6;
 stones[nv].move(x0,y0,0);

nv=13;
stones[nv].origin();
x0=6;y0=-11;
 stones[nv].move(x0,y0,0);

nv=12;
stones[nv].origin();
x0=2;y0=-11;
 stones[nv].move(x0,y0,0);

nv=5;
stones[nv].origin();
x0=-2;y0=-8;
 stones[nv].move(x0,y0,0);

nv=26;
stones[nv].origin();
x0=-4;y0=-4;
 stones[nv].move(x0,y0,0);

nv=1;
stones[nv].origin();
 stones[nv].turn(1);
 stones[nv].turn(-3);
 stones[nv].move(-1,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=4;
stones[nv].origin();
 stones[nv].move(1,-5,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}
}

if(nr==8)
{
nv=13;
stones[nv].origin();
x0=6;y0=-11;
 stones[nv].move(x0,y0,0);

nv=12;
stones[nv].origin();
x0=2;y0=-11;
 stones[nv].move(x0,y0,0);

nv=5;
stones[nv].origin();
x0=-2;y0=-8;
 stones[nv].move(x0,y0,0);

nv=26;
stones[nv].origin();
x0=-4;y0=-4;
 stones[nv].move(x0,y0,0);

nv=1;
stones[nv].origin();
nv=1;
 stones[nv].turn(1);
 stones[nv].turn(-3);
 stones[nv].move(-1,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=4;
stones[nv].origin();
 stones[nv].move(1,-5,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=14;
stones[nv].origin();
nv=14;
 stones[nv].turn(-1);
 stones[nv].turn(-3);
 stones[nv].move(0,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}
}

if(nr==10)
{
nv=12;
stones[nv].origin();
x0=2;y0=-11;
 stones[nv].move(x0,y0,0);

nv=5;
stones[nv].origin();
x0=-2;y0=-8;
 stones[nv].move(x0,y0,0);

nv=26;
stones[nv].origin();
x0=-4;y0=-4;
 stones[nv].move(x0,y0,0);

nv=1;
stones[nv].origin();
 stones[nv].turn(1);
 stones[nv].turn(-3);
 stones[nv].move(-1,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=4;
stones[nv].origin();
 stones[nv].move(1,-5,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=14;
stones[nv].origin();
 stones[nv].turn(-1);
 stones[nv].turn(-3);
 stones[nv].move(0,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=13;
stones[nv].origin();
 stones[nv].turn(-3);
 stones[nv].move(1,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}
}

if(nr==11)
{
nv=5;
stones[nv].origin();
x0=-2;y0=-8;
 stones[nv].move(x0,y0,0);

nv=26;
stones[nv].origin();
x0=-4;y0=-4;
 stones[nv].move(x0,y0,0);

nv=1;
stones[nv].origin();
nv=1;
 stones[nv].turn(1);
 stones[nv].turn(-3);
 stones[nv].move(-1,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=4;
stones[nv].origin();
 stones[nv].move(1,-5,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=14;
stones[nv].origin();
nv=14;
 stones[nv].turn(-1);
 stones[nv].turn(-3);
 stones[nv].move(0,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=13;
stones[nv].origin();
 stones[nv].turn(-3);
 stones[nv].move(1,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=12;
stones[nv].origin();
 stones[nv].turn(-3);
 stones[nv].move(3,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}
}

if(nr==12)
{
nv=26;
stones[nv].origin();
x0=-4;y0=-4;
 stones[nv].move(x0,y0,0);

nv=1;
stones[nv].origin();
nv=1;
 stones[nv].turn(1);
 stones[nv].turn(-3);
 stones[nv].move(-1,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=4;
stones[nv].origin();
 stones[nv].move(1,-5,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=14;
stones[nv].origin();
nv=14;
 stones[nv].turn(-1);
 stones[nv].turn(-3);
 stones[nv].move(0,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=13;
stones[nv].origin();
 stones[nv].turn(-3);
 stones[nv].move(1,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=12;
stones[nv].origin();
 stones[nv].turn(-3);
 stones[nv].move(3,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=5;
stones[nv].origin();
 stones[nv].turn(2);
 stones[nv].turn(2);
 stones[nv].move(4,-5,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}
}

if(nr==13)
{
nv=1;
stones[nv].origin();
 stones[nv].turn(1);
 stones[nv].turn(-3);
 stones[nv].move(-1,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=4;
stones[nv].origin();
 stones[nv].move(1,-5,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=14;
stones[nv].origin();
nv=14;
 stones[nv].turn(-1);
 stones[nv].turn(-3);
 stones[nv].move(0,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=13;
stones[nv].origin();
 stones[nv].turn(-3);
 stones[nv].move(1,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=12;
stones[nv].origin();
 stones[nv].turn(-3);
 stones[nv].move(3,-3,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=5;
stones[nv].origin();
 stones[nv].turn(2);
 stones[nv].turn(2);
 stones[nv].move(4,-5,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}

nv=26;
stones[nv].origin();
 stones[nv].turn(-2);
 stones[nv].turn(-1);
 stones[nv].move(5,-2,0);
 for(j=0;j<5;j++)
{
stones[nv].C[j].inside=true;
}
}
}

/**
 * Numbers of the stones 0..12, other than i0, that have a cube next to a cube of stone i0 in x or
 * y on the same level; the set drops repeats.
 */
public HashSet get_neighbors_list(int typ,int m,int n, int i0)
{
    ArrayList<Integer> liste = new ArrayList<>();

	HashSet set = new HashSet ();

    for(int j1=0;j1<5;j1++)
    {
    for(int jn=0;jn<4;jn++)
     {
      tmpCube0.x=stones[i0].C[j1].x;
	  tmpCube0.y=stones[i0].C[j1].y;
	  tmpCube0.z=stones[i0].C[j1].z;

	  if(jn==0){tmpCube0.x=stones[i0].C[j1].x-1;}
	  if(jn==1){tmpCube0.x=stones[i0].C[j1].x+1;}
	  if(jn==2){tmpCube0.y=stones[i0].C[j1].y-1;}
      if(jn==3){tmpCube0.y=stones[i0].C[j1].y+1;}

    for(int is=0;is<13;is++)
    {
	  if(is!=i0){
	  for(int js=0;js<5;js++)
	  {
	  if(identical(tmpCube0,stones[is].C[js]))
      {
	  liste.add(is);
		  }
	  }
      }
	}
     }
    }
	set.addAll(liste);
	return set;
}

/**
 * Numbers of the stones 0..11 next to stone i0 in x or y on the same level, in the order first
 * found; i0 itself is removed afterwards.
 */
public Set<Integer> get_neighbors_set(int i0)
{
	ArrayList<Integer> liste = new ArrayList<>();

    for(int j1=0;j1<5;j1++)
    {
    for(int jn=0;jn<4;jn++)
     {
      tmpCube0.x=stones[i0].C[j1].x;
	  tmpCube0.y=stones[i0].C[j1].y;
	  tmpCube0.z=stones[i0].C[j1].z;

	  if(jn==0){tmpCube0.x=stones[i0].C[j1].x-1;}
	  if(jn==1){tmpCube0.x=stones[i0].C[j1].x+1;}
	  if(jn==2){tmpCube0.y=stones[i0].C[j1].y-1;}
      if(jn==3){tmpCube0.y=stones[i0].C[j1].y+1;}

    for(int is=0;is<12;is++)
    {
	  for(int js=0;js<5;js++)
	  {
	  if(identical(tmpCube0,stones[is].C[js]))
      {
	  liste.add(is);
		  }
	  }
	}
     }
    }

    Set<Integer> set = new LinkedHashSet<>(liste);
    set.remove(i0);

    Log.d(TAG,"S " + i0 + " Neighbors : " + set + " : " + set.size());

	return set;
}

/**
 * Stores the neighbor set of each stone 0..11 in its N field and returns the stone with the most
 * neighbors, the first one on ties, or -1 when no stone touches another. count_conn and the
 * next-neighbor searches read these N sets.
 */
public int get_best_stone_to_start()
{
int i = -1;
int max = 0;

for(int nv=0;nv<12;nv++)
{
// get_neighbors_set builds a LinkedHashSet, which is a HashSet, so this cast succeeds.
stones[nv].N = (HashSet) get_neighbors_set(nv);

if(max < stones[nv].N.size())
	{
	max = stones[nv].N.size();
	i = nv;
	}
}
return i;
}

/**
 * Refreshes N for stone nv and returns the running best: x holds the largest neighbor count and y
 * its stone. With max_old 3 and best_old 5, a stone 7 with four neighbors gives (4, 7).
 */
public P2D get_best_attached_stone(int nv,int max_old,int best_old)
{
P2D P = new P2D();

int max_new = -1;
int best_new = -1;

stones[nv].N = (HashSet) get_neighbors_set(nv);

if(max_old < stones[nv].N.size())
	{
	max_new = stones[nv].N.size();
	best_new = nv;
	}

Log.d(TAG," attached search , i : " + nv + " old max : " + max_old + " new_max " + max_new + " old_best : " + best_old + " new_best : " + best_new );

if(max_new>max_old)
{
max_old=max_new;
best_old=best_new;
}

P.x=max_old;
P.y=best_old;

return P;
}


public int get_first_neighbor(int nv)
{
return -1;
}

/**
 * Counts the stones, other than nv and n2, that appear in both their N sets; N must be filled
 * first.
 */
public int count_conn(int nv,int n2)
{
int result = 0;

for(int nd=0;nd<12;nd++)
{
if(nd!=nv)
 {
  if(nd!=n2)
  {
   if(stones[nv].N.contains(nd))
   {
    if(stones[n2].N.contains(nd))
    {
     result=result+1;
     Log.d(TAG,"count conn , first : " + nv + " neighbor " + n2  + " both conn to : " + nd);
    }
   }
  }
  }
 }

return result;
}


/**
 * Lowest-numbered stone, other than nv and nn, that neighbors both of them and is not in bauern,
 * or -1.
 */
public int get_neighbor_of_first_and_second(int nv,int nn,HashSet bauern)
{
int result =-1;
for(int nd=0;nd<12;nd++)
{
if(nd!=nv)
{
  if(nd!=nn)
  {
	if(stones[nv].N.contains(nd))
    {
	  if(stones[nn].N.contains(nd))
      {
      	if(!bauern.contains(nd))
      	{
		 result = nd;
         break;
		 }
		}
       }
      }
    }
}

return result;
}

/**
 * Same search as get_neighbor_of_first_and_second, returning the lowest common neighbor not in
 * bauern, or -1.
 */
public int get_next(int nv,int nn,HashSet bauern,int r)
{
boolean con = false;

int result =-1;
int nf =-1;

for(int nd=0;nd<12;nd++)
{
if(nd!=nv)
 {
  if(nd!=nn)
   {
	if(stones[nv].N.contains(nd))
     {
	 if(stones[nn].N.contains(nd))
      {
      if(!bauern.contains(nd))
      {
     Log.d(TAG,"ST get_next_neighbor of first and next , check j " + nd);
	  nf = nd;

	  con = true;
           }
      }
       }

	}
 }
     if(con){break;}
	}

result= nf;

return result;
}

/**
 * Draws run statistics: text lines, a histogram of steparray[0..8] labeled 8 to 16, a vertical
 * marker at the mean step count, and a replay box.
 */
public void draw_bars(int n,int steps,int task,int[] steparray,int steps_mean,String st_mean,int c4,int n_in,Canvas canv)
{
int max = 0;

// The mean marker sits at x 420 for 100 steps and moves 10 px per step, so 103 steps gives 450.
int px=420+(steps_mean-100)*10;

for(int j=0;j<9;j++){if(steparray[j]>max){max=steparray[j];}}

    canv.drawText(" "+ task + " tasks ", 10, 70, mess);
    canv.drawText("max steps     " + steps ,1000, 70, mess);
    canv.drawText("in task            " + n_in + "" ,1000, 130, mess);
    canv.drawText("score              " + st_mean,1000, 190, mess);
    canv.drawText("above 16       \t " + c4,1000, 250, mess);

// Bars are scaled so the largest count is 400 px tall; with a maximum of 20, a count of 5 draws
// 100 px. The guard avoids dividing by zero when all counts are 0.
if(max>0)
{
int h1=(steparray[0]*400)/max;
canv.drawRect(240,450-h1,280,450,shad);
canv.drawText("8", 230, 550, mess);

int h2=(steparray[1]*400)/max;
canv.drawRect(320,450-h2,360,450,shad);
canv.drawText("9", 310, 550, mess);

int h3=(steparray[2]*400)/max;
canv.drawRect(400,450-h3,440,450,shad);
canv.drawText("10", 390, 550, mess);

int h4=(steparray[3]*400)/max;
canv.drawRect(500,450-h4,540,450,shad);
canv.drawText("11", 490, 550, mess);

int h5=(steparray[4]*400)/max;
canv.drawRect(600,450-h5,640,450,shad);
canv.drawText("12", 590, 550, mess);

int h6=(steparray[5]*400)/max;
canv.drawRect(700,450-h6,740,450,shad);
canv.drawText("13", 690, 550, mess);

int h7=(steparray[6]*400)/max;
canv.drawRect(800,450-h7,840,450,shad);
canv.drawText("14", 790, 550, mess);

int h8=(steparray[7]*400)/max;
canv.drawRect(900,450-h8,940,450,shad);
canv.drawText("15", 890, 550, mess);

int h9=(steparray[8]*400)/max;
canv.drawRect(1000,450-h9,1040,450,shad);
canv.drawText("16", 990, 550, mess);
}

canv.drawText(" Steps ", 10, 550, mess);

canv.drawLine(px, 10, px, 480, bord);

canv.drawRect(1100,430,1500,630,shad);

canv.drawText(" replay ", 1200, 550, mess);

Log.d(TAG, "draw bars done, max_0 " + max);
}

/**
 * Draws a flat view of stones 0..11: an edge on every cube side that does not touch the same
 * stone, filled squares when place_task is above 0, the outline of the level and the marker of
 * stone 25.
 */
public void draw_2D(int width,int height,int place_task,int task_flag,Canvas canv)
	{
	// Refreshes istone on every level cube, which border needs to tell a stone's own cubes from
	// the others.
	new_get_parts(0,-1,0,false);

	for(int nv=0;nv<12;nv++)
	{
	for(int jc=0;jc<=4;jc++)
	 {
	 for(int jn=1;jn<=4;jn++)
     {
	   if(border(nv,jc,jn))
	   {
	   draw_border(place_task,width,height,nv,jc,jn,canv);
	   }
     }
	   if(place_task >0)
	   draw_square(width,height,place_task,nv,jc,canv);
	   }
	   }

    level_border(width,height,place_task,canv);
	draw_king(width,height,place_task,task_flag,canv);
	}


// true if the side jn of cube jc of stone nv does not touch the same stone
public boolean border(int nv,int jc,int jn)
{
	// Directions follow get_np. A side facing a position off the level also counts as a border, so
	// cube (1,1) of a stone gets an edge on side 2 unless (2,1) is a level cube of that same
	// stone.
	int nf = -1;
    boolean result = true;

	tmpCube0.x=stones[nv].C[jc].x;
	tmpCube0.y=stones[nv].C[jc].y;
	tmpCube0.z=stones[nv].C[jc].z;

	if(jn==1){tmpCube0.x=stones[nv].C[jc].x-1;}
	if(jn==2){tmpCube0.x=stones[nv].C[jc].x+1;}

	if(jn==3){tmpCube0.y=stones[nv].C[jc].y-1;}
	if(jn==4){tmpCube0.y=stones[nv].C[jc].y+1;}

	for(int j=0;j<=cubeCount;j++)
	{
	if(identical(tmpCube0,levelCubes[j])){nf=j;}
	}

	if(nf>-1){int is = levelCubes[nf].istone; if(nv==is){result=false;}}

    return result;
}

/**
 * Draws the level outline: an edge on every side of a level cube whose neighbor position is not a
 * level cube.
 */
public void level_border(int width,int height,int place_task, Canvas canv)
{
int nv = 0;

for(int jn=1;jn<5;jn++)
 {
 for(int j1=0;j1<=cubeCount;j1++)
 {
	tmpCube0.x=levelCubes[j1].x;
	tmpCube0.y=levelCubes[j1].y;
	tmpCube0.z=levelCubes[j1].z;

	if(jn==1){tmpCube0.x=levelCubes[j1].x-1;}
	if(jn==2){tmpCube0.x=levelCubes[j1].x+1;}

	if(jn==3){tmpCube0.y=levelCubes[j1].y-1;}
	if(jn==4){tmpCube0.y=levelCubes[j1].y+1;}

	nv = get_level_pt_nr(tmpCube0);

	if(nv==-1)
	{
	draw_level_border(width,height,place_task,j1,jn,canv);
	}
  }
 }
}

/**
 * Maps a level cube to a 100 px square whose centre is at (Ox + 100x, Oy - 100y), so y grows
 * upward. The origin is (200,400) for place_task 0, (500,400) for 1 and (100,100) otherwise. Cube
 * (1,2) with place_task 0 is centered at (300,200), and its left edge is at x 250.
 */
public void draw_level_border(int width,int height,int place_task,int nv,int jn, Canvas canv)
{
int Ox=100;
int Oy=100;
int x0 = 0;
int y0 = 0;
int x1 = 0;
int y1 = 0;

int th = 6;

if(place_task==0){Ox=200;Oy=400;}
if(place_task==1){Ox=500;Oy=400;}

x0=levelCubes[nv].x;
y0=levelCubes[nv].y;

x1=Ox+x0*100;
y1=Oy-y0*100;

// Edges run th pixels past the square so the outline corners meet.
if(jn==1){canv.drawLine(x1-50,y1-50-th,x1-50,y1+50+th, bord);}
if(jn==2){canv.drawLine(x1+50,y1-50-th,x1+50,y1+50+th, bord);}
if(jn==3){canv.drawLine(x1-50-th,y1+50,x1+50+th,y1+50, bord);}
if(jn==4){canv.drawLine(x1-50-th,y1-50,x1+50+th,y1-50, bord);}
}

/**
 * Draws one side of cube js of stone nv with the same screen mapping as draw_level_border, only
 * when border confirms it and without the corner overrun.
 */
public void draw_border(int place_task,int width,int height,int nv,int js,int jn, Canvas canv)
{
int Ox=100;
int Oy=100;
int x0 = 0;
int y0 = 0;
int x1 = 0;
int y1 = 0;

if(place_task==0){Ox=200;Oy=400;}
if(place_task==1){Ox=500;Oy=400;}

x0=stones[nv].C[js].x;
y0=stones[nv].C[js].y;

x1=Ox+x0*100;
y1=Oy-y0*100;

if(jn==1 && border(nv,js,jn)){canv.drawLine(x1-50,y1-50,x1-50,y1+50, bord);}
if(jn==2 && border(nv,js,jn)){canv.drawLine(x1+50,y1-50,x1+50,y1+50, bord);}
if(jn==3 && border(nv,js,jn)){canv.drawLine(x1-50,y1+50,x1+50,y1+50, bord);}
if(jn==4 && border(nv,js,jn)){canv.drawLine(x1-50,y1-50,x1+50,y1-50, bord);}
}

/**
 * Fills the 100 px square of cube js of stone nv with shad at the same screen mapping; it also
 * stores width into viewWidth.
 */
public void draw_square(int width,int height,int place_task,int nv,int js, Canvas canv)
	{
	int x0 = 0;
	int y0 = 0;
	int x1 = 0;
	int y1 = 0;

	int Ox=0;
	int Oy=0;
	int dim = 100;

	if(place_task==0){Ox=200;Oy=400;}
	if(place_task==1){Ox=500;Oy=400;}

	viewWidth=width;

	x0=stones[nv].C[js].x;
	y0=stones[nv].C[js].y;

	x1=Ox+x0*100;
	y1=Oy-y0*100;

	canv.drawRect(x1-dim/2,y1-dim/2,x1+dim/2,y1+dim/2,shad);
	}


	/**
	 * Marks stone 25 with a 200 px outlined square and a filled circle of radius 80, centred half
	 * a cell past cube 0 in x and y.
	 */
	public void draw_king(int width, int height,int place_task, int icon_in,  Canvas canv)
	{
		int x0 = 0, y0 = 0;
		int x1 = 0, y1 = 0;
		int Ox = 0, Oy = 0;

		int dim = 100;

		if (place_task == 0) {
			Ox = 200;
			Oy = 400;
		}
		if (place_task == 1) {
			Ox = 500;
			Oy = 400;
		}

		viewWidth = width;

		// Cube 0 at (1,2) gives x0 = 150 and y0 = 250, so with place_task 0 the marker is centred
		// at (350,150), on the corner between four cells.
		x0=(int) Math.round((stones[25].C[0].x + 0.5)*dim);
		y0=(int) Math.round((stones[25].C[0].y + 0.5)*dim);

		x1 = Ox + x0;
		y1 = Oy - y0;

		canv.drawRect(x1-dim, y1-dim, x1+dim, y1+dim, bord);
		canv.drawCircle(x1, y1, 0.8f*dim,  shad);
	}
	}
