/*
 * Models one five-cube piece on an integer 3D grid and draws it on a Canvas. The five Cube objects
 * in C hold the grid coordinates, and the point O moves with them and is passed to every cube
 * turn. Placement resets cubes and O with origin(), then sets orientation with turn(), turn_var()
 * or position(), then shifts with move(). Touch input goes through handleActionDown(), which keeps
 * the touched cube with the highest grid number. handleActionMove() then converts finger motion
 * into whole grid steps.
 */
package com.example.four;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.util.HashSet;

public class Stone  { //Stein unter Android	
	
	
	private static final String TAG = "MyActivity";
	
	int index = 0;
	int ks = 0;
	int last = -1;
	/**
	 * col picks the single flag that get_cols() sets on every cube.
	 */
	int col = -1; // 0 play - 1 inside - 2 action - 3 lev - 4 ges - -1 field
	
	
//temporaer
	int x1,y1,x2,y2,rot,nr,i,jcube,m1x,m1y,x,y;
	/**
	 * Pixel offset of the latest move from the touch anchor m1x, m1y.
	 */
	float dx,dy;
	int istone;
	public boolean touched = false;
	public boolean dragged = false;
	public boolean gew;
	public boolean double_flat = false;	
	boolean active = true;
	boolean escape = false;
	/**
	 * Every loop in this class runs j from 0 to 4 and reads all five entries, which the
	 * constructor and update() fill.
	 */
	public Cube[] C = new Cube[5];
	Cube[] C1 = new Cube[5];
	/**
	 * origin() zeroes this point and move() shifts it by the same offset as the cubes, so it keeps
	 * its place relative to the piece.
	 */
	public P3Dint O = new P3Dint(); 
	P3D P = new P3D();	//temporaere
	P2D Q = new P2D();
	public Context context;
	int w,h;
	float dens = 0.f;
	Bitmap c_play;
	Bitmap c_level;
	Bitmap c_inside;
	Bitmap c_info;
	Bitmap c_field;
	Bitmap c_action = null;
	Bitmap bitmap;
	Bitmap bitmaps[] = new Bitmap[12];
	Bitmap t_cube;
	Bitmap c_on,c_off;
	Bitmap cu_x, cu_y, cu_z;
	Paint border;
	public boolean test = false;
	int[][] circles = new int[9][2];
	// je Zeile: Nummer, Drehtyp, Verschiebung x, y, z
	int[][] dat = new int[][]{
		{0,1,-1,2,0},
		{1,1,2,2,0},
		{2,1,4,2,0},
		{3,1,8,2,0},
		{4,0,9,-2,0},
		{5,0,11,-6,0},
		{6,0,8,-9,0},
		{7,0,4,-9,0},
		{8,0,0,-9,0},
		{9,0,1,-3,0},
		{10,0,-3,-5,0},
		{11,1,-4,-1,0}
		};
	/**
	 * Resets every cube to its starting place for shape 12, whatever this stone's own index i is,
	 * and sets escape on the stone and on each cube; O is left as it is.
	 */
	public void set_king(){
		escape = true;
		for(int i=0;i<5;i++){
			C[i].escape = true;
			C[i].origin(12, i);
		}
	}
	/**
	 * Resets the old cubes and O for index k, then replaces all five with fresh cubes built for k
	 * and marked.
	 */
	public void update(int k){
		i = k;
		origin();
		for(int j=0;j<=4;j++){
			C[j] = new Cube(context,k,j,bitmaps,w,h,dens);
			C[j].mark=true;
		}
	}
	/**
	 * bit must hold at least 12 bitmaps; indices 0 to 11 go to the fields below in fixed order,
	 * and the whole array is also handed to each Cube.
	 */
	public Stone(Context frame,int k,Bitmap bit[],int wi,int hi,float denst){
				
		i = k;
		context = frame;
		bitmaps = bit;
		w = wi; //Bildschirm
		h = hi;
		dens = denst;
		c_play = bit[0];
		c_level = bit[1];
		c_inside = bit[2];
		c_info = bit[3];
		c_field = bit[4];
		c_action = bit[5];
		cu_x = bit[6];
		cu_y = bit[7];
		cu_z = bit[8];
		c_on = bit[9];
		c_off = bit[10];
		t_cube = bit[11];
		
		utils = new myUtils();
		
		O.x = 0;
		O.y = 0;
		O.z = 0;
		
	for(int j= 0;j<=4;j++){
			C[j] = new Cube(context,k,j,bitmaps,w,h,dens);
		}
	border = new Paint();
	border.setColor(Color.DKGRAY);
	border.setStrokeWidth(3);
	border.setStyle(Paint.Style.STROKE);
	N = new HashSet<>();
	
	}
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	HashSet N,N1;
	
	/**
	 * Once set, origin() uses origin_1 for every cube; this class never clears the flag.
	 */
	public void set_double_flat(){ //fuer Stein k
		double_flat = true;
		origin();
		
	}
	public void origin(){ //fuer Stein k
		for(int j= 0;j<=4;j++){
			if(!double_flat){
				C[j].origin(i,j);
				O.x = 0;
				O.y = 0;
				O.z = 0;
			}
			if(double_flat){
				C[j].origin_1(i,j);
				O.x = 0;
				O.y = 0;
				O.z = 0;
			}
		}
	}
	/**
	 * Example: after origin() the piece sits at its starting layout shifted by (-8,-4,0).
	 */
	public void start(){
		origin();
		move(-8,-4,0);
	}
	
	public void unmark(){
		gew = false;
		for(int j= 0;j<=4;j++){
			C[j].inside = false;
			C[j].mark = false;
		}
	}
	/**
	 * Every cube is also marked as dragged.
	 */
	public void move(int bx,int by,int bz){
		for(int j= 0;j<=4;j++){
			C[j].drag = true;
			C[j].move(bx,by,bz);
		}
		
		O.move(bx,by,bz);
	}
	
	/**
	 * Example: row 9 has code 0, so no turns, and the piece shifts by (1,-3,0); row 0 has code 1,
	 * so one turn 3 and then a shift of (-1,2,0). Codes 4 to 7 first add two turns 1.
	 */
	public void position(int j){
		
		int k = dat[j][1];
	    int bx = dat[j][2];
	    int by = dat[j][3];
	    int bz = dat[j][4];
	    
	    if(k>3&&k<8){
	    	turn(1);
	    	turn(1);
	    }
	    switch (k){
	    case 1: turn(3);break;
	    case 2: turn(3);turn(3);break;
	    case 3: turn(-3);break;
	    
	    case 5: turn(3);break;
	    case 6: turn(3);turn(3);break;
	    case 7: turn(-3);break;
	    
	    case 8: turn(1);break;
	    case 9: turn(1);turn(2);break;
	    case 10: turn(1);turn(2);turn(2);break;
	    case 11: turn(1);turn(-2);break;	    
	    }
	    move(bx,by,bz);
	}
	
	public void move_2D(int dx,int dy){
		for(int j= 0;j<=4;j++){
			C[j].move_2D(dx,dy);	
		}	
	}
	myUtils utils;
	/**
	 * Applies turn ax to the cubes only when the lowest counted cube has z 0; otherwise nothing
	 * changes. Codes -3 to 3 are followed by lowering the piece so its lowest counted cube is back
	 * at z 0, while ±4 turns all cubes without lowering. The return value is that lowest z: the
	 * drop just applied, 0 after a ±4 turn, or the height found when the piece was not at z 0.
	 */
	public int turn(int ax){
		
		int minz = 15;// Stein drehbar?		
		
		// For the listed stone indices one cube is left out of the height test and the -3 to 3
		// turns. Example: stone 1 skips cube 3, so if only cube 3 has z 0 the test fails and the
		// stone does not turn.
		int plan = -1;
		
		if(i ==  0){ plan = 0;}	// 0		
		if(i ==  1){ plan = 3;}	// 3	
		if(i ==  9){ plan = 2;}	// 2	
		if(i == 11){ plan = 4;}	// 4
		if(i == 20){ plan = 1;}	// 1	
		if(i == 28){ plan = 4;}	// 4
		if(i == 27){ plan = 4;}	// 4
		
		// This class never sets conn back to false, so after stones 3, 5 or 6 call turn() the
		// all-cubes path below stays chosen for this object.
		if((i == 3)|(i == 5)|(i == 6)){conn = true;}
		
		
		if(!conn){		
		for(int j=0;j<=4;j++){ 
			if((j != plan)&(C[j].z < minz)){ minz = C[j].z; }
			}
			}
		if((minz == 0)&(conn^true)){
			
			if((ax < 4)&(ax > -4)){ //Baustein turn
				for(int j=0;j<=4;j++){ //hoch heben falls noetig
					if(j != plan){C[j].turn(O,ax);} //omit sliding cube
				} 
				// Recomputed after the turn because turned cubes may go below z 0; the move below
				// shifts all cubes and O by minus that minimum. Example: a minimum of -2 gives
				// move(0,0,2).
				minz = 15;// gedreht
				
				for(int j=0;j<=4;j++){ //runterlassen falls moeglich
					if((j != plan)&(C[j].z < minz)){ minz = C[j].z; }
				}
				move(0,0,-minz);	
			}	
			// Lifts the left-out cube by the new height so it rides over the board; a stone without
			// one has nothing to lift.
			if(plan > -1){C[plan].move(0,0,minz);} // gleitender Stein geht ueber Platine		
			//Baustein rotate
			if(ax ==  4){for(int j=0;j<=4;j++){ C[j].turn(O,ax);	}}//rot
			if(ax == -4){for(int j=0;j<=4;j++){ C[j].turn(O,ax);	}}//rot				
		}

		
		// Same steps as above, but all five cubes are tested and turned.
		if(conn){
			for(int j=0;j<=4;j++){ 
				if(C[j].z < minz){ minz = C[j].z; }
				}
				}
			if((minz == 0)&conn){
				if((ax < 4)&(ax > -4)){ //Baustein turn
					for(int j=0;j<=4;j++){ //hoch heben falls noetig
						C[j].turn(O,ax);
						} 
					minz = 15;// gedreht
					for(int j=0;j<=4;j++){ //runterlassen falls moeglich
						if(C[j].z < minz){ minz = C[j].z; }
					}
					move(0,0,-minz);				
			
				}			
				//Baustein rotate
				if(ax ==  4){for(int j=0;j<=4;j++){ C[j].turn(O,ax);	}}//rot
				if(ax == -4){for(int j=0;j<=4;j++){ C[j].turn(O,ax);	}}//rot				
			}

	for(int j=0;j<=4;j++){ Log.d(TAG," S " + i + " Cube " + j + "  " + C[j].x + "  " + C[j].y + "  " + C[j].z);};
	return minz;
	}
	
	
	
	/**
	 * Turns all five cubes with O, with no height test and no lowering.
	 */
	public void sturn(int ax){
		for(int j=0;j<=4;j++){ C[j].turn(O,ax);};
	}
	
	/**
	 * Resets the piece, clears the inside flags on the stone and its cubes, then shifts everything
	 * by (20,20,-20).
	 */
	public void back(){
		origin();
		for(int j =0;j<C.length;j++){C[j].inside = false;}
		inside = false;
		move(20,20,-20);
	}
	
	// fortlaufende Feldnummer auf dem 41x41-Raster
	public int get_nr(Cube C){
		int nr = 0;
		nr = C.x + 20 + (20-C.y)*41 + (C.z)*1681 + 1;
		return nr;
	}
	
	/**
	 * Asks every cube about the point and keeps the touched cube with the highest grid number
	 * (higher z wins, then smaller y, then larger x), storing its index in jcube and its number in
	 * nr. That cube is asked again so its result is returned, and rot takes the returned z. If no
	 * cube is touched, touched stays false and the last cube's result is returned.
	 */
	public P3Dint handleActionDown(int m1x,int m1y) {
		
		P3Dint P0 = new P3Dint(); P0.x = -1;
		int[] loc = new int[5];
		
		int max = 0;
		int jmax = -1;
		touched = false;
		dragged = false;
		this.m1x = m1x;
		this.m1y = m1y;	
		jcube = -1;
 		for(int j= 0;j<=4;j++) {
 		
 		P0 = C[j].handleActionDown(m1x,m1y);
 		if (C[j].isTouched()){ loc[j] = C[j].x+20 + (20-C[j].y)*41 + ((C[j].z)*41*41) + 1; 
 		 if(max< loc[j]) {max = loc[j]; jmax = j;}}
 		if(jmax > -1){jcube = jmax;nr = get_nr(C[jcube]);}
	}
	
 		if(jcube>-1){
 		P0 = C[jcube].handleActionDown(m1x,m1y); //modifizierter Rückgabewert fuer center
 		touched = true;  
 		rot = P0.z;
 		
 		x1 = C[jcube].x;
 		y1 = C[jcube].y;
 		}
 		
		return P0;}
	
	
	
	
	//MOVE	
	public P3Dint handleActionMove(int m2x,int m2y)
	{ 
		P3Dint P = new P3Dint();		
		dx = m2x-m1x; 
		dy = m2y-m1y;		
		
		// Screen offsets of one x step (dxa, dxb) and one y step (dya, dyb), scaled by density.
		// The two lines below solve dx = xx*dxa + yy*dya and dy = xx*dxb + yy*dyb for the step
		// counts. Example at density 1: the denominator is 24*11 + 29*13 = 641, and a move of
		// (58,22) pixels gives xx = 1282/641 = 2 and yy = 0.
		int dxa = (int)(29*dens);
		int dxb = (int)(11*dens);
		int dya = (int)(24*dens);
		int dyb = (int)(-13*dens);
		
		float xx =  (dy*dya - dx*dyb)/(dya*dxb - dxa*dyb);
		float yy = -(dxb*xx - dy)/dyb;
		Log.d(TAG,"STONE handle action move pixel  " + xx + " , " + yy);
		
		// Only a move of more than one step on either axis counts. Then the rounded steps are
		// returned and the anchor moves to the current point, so the next call measures from here.
		if(Math.abs(xx)>1 || Math.abs(yy)>1){
		
			x2 = Math.round(xx);
			y2 = Math.round(yy);
						
			dragged = true;
			P.x = x2;
			P.y = y2;
			P.z = 0;
			x1 = x2;
			y1 = y2;
			m1x = m2x;		
			m1y = m2y;		
			
			Log.d(TAG,"STONE " + i + " handle action move  " + P.x + " , " + P.y);
		}	
		Log.d(TAG,"STONE " + i + " handle action move done ");
		return P;
		}
	
	
/**
 * Paints cubes in the order z rising, x rising, y falling, so later cubes cover earlier ones. Only
 * cubes with x and z in -5..4 and y in -4..5 are drawn.
 */
public void draw(Canvas canvas){
	for(int zj = -5;zj<5;zj++)
	for(int xj = -5;xj<5;xj++)
	for(int yj = 5;yj>-5;yj--)
	for(int j= 0;j<5;j++)
	{
		if(C[j].x ==xj){if(C[j].y == yj){if(C[j].z == zj){C[j].draw(canvas);}}}
	}
}
public boolean conn = false;

/**
 * Projects each cube at half scale around Q and finds the leftmost and rightmost projected x. typ
 * 1 returns the leftmost cube's index, typ 2 the rightmost's, typ 3 the offset of Q.x from the
 * middle of that span, and any other typ returns -1. Only cubes with x and z in -3..2 and y in
 * -2..3 count. Example for typ 3: Q.x 100, xmin 80, xmax 120 gives 20 - 20 = 0.
 */
public int adjust_image(P2D Q,int typ){
	P2D Q1 = new P2D();
	
	int dxx = (int)(29*dens/2);
	int dxy = (int)(11*dens/2);
	int dyx = (int)(24*dens/2);
	int dyy = (int)(-13*dens/2);
	int dzx = (int)(0*dens/2);
	int dzy = (int)(-33*dens/2);
	
	
	
	int he;
	
	int jmin = -1,jmax= -1;
	he = (int)(t_cube.getHeight()/2 + 5*dens);
	
	he = t_cube.getHeight()/2; 
	int xmin = 5000;
	int xmax = 0;
	int val = -1;
	for(int zj = -3;zj<3;zj++)
	for(int xj = -3;xj<3;xj++)
	for(int yj = 3;yj>-3;yj--)
	{
		Q1.x = Q.x + xj*dxx + yj*dyx + zj*dzx;
		Q1.y = Q.y + xj*dxy + yj*dyy + zj*dzy;
		for(int j= 0;j<5;j++)
		{
			if(C[j].x ==xj){if(C[j].y == yj){if(C[j].z == zj){
				if(Q1.x<xmin){xmin=Q1.x;jmin = j;}
				if(Q1.x>xmax){xmax=Q1.x;jmax = j;}
				}}}
		}
	}
	int dx1,dx2,dx;
	dx1 = Q.x - xmin;
	dx2 = (xmax-xmin)/2;
	dx =  dx1 - dx2; 
	if(typ == 1){val = jmin;}
	if(typ == 2){val = jmax;}
	if(typ == 3){val = dx; }
	return val;
}
/**
 * For typ 2, splits wi into nine columns and finds which of columns 1 to 8 holds Q.x, with the
 * last one reaching wi, then returns the column number minus one. Example: wi 900 and Q.x 350 fall
 * in column 3 (300 to 400), giving 2. A point on a border, in column 0, or with another typ gives
 * -2.
 */
public int detect_button(int wi,int he,int nzmax,P2D Q,int typ){
	
	int b = -1;
	boolean found = false; 
	if(typ == 2){
				for(int zj = 1;zj<9;zj++){
					int x1 = wi*(zj)/9;
					int x2 = wi*(zj+1)/9;
					if(zj > 7){x2 = wi;}
					if((Q.x > x1)&(Q.x < x2)){b = zj;found = true;}
				}
	
	if(found){Log.d(TAG, "detect button TYP 2 , BUTTON " +  b + " detected , turning : " + (b-1));}
	}
	return b-1;
}
/**
 * Maps a button to a turn_var code; the 24 entries hold each code from 0 to 23 exactly once, so b
 * must be 0 to 23.
 */
int t_index[] = new int[]{0,1,2,3,4,5,6,7,12,21,9,16,11,
		18,14,23,8,17,13,20,15,
		22,10,19
		};//vorwärts, rückwärts
/**
 * Starts from origin() each time, so the turns for button b are not added onto earlier ones; the
 * stone is left in the turned layout.
 */
public void draw_turning(Canvas canvas,int b,int wi,int he,P2D Q,int zj){
	String st = "";
	origin();

	int b1 = t_index[b];
	turn_var(st,b1);
	new_draw(canvas,wi,he,Q,zj);
}
/**
 * Draws t_cube for each cube at half-scale steps around Qu, in the same loop order as draw(),
 * instead of using each cube's own draw.
 */
public void new_draw(Canvas canvas,int wi,int he,P2D Qu,int zj){
	P2D Q = new P2D();
	
	int dxx = (int)(29*dens/2);
	int dxy = (int)(11*dens/2);
	int dyx = (int)(24*dens/2);
	int dyy = (int)(-13*dens/2);
	int dzx = (int)(0*dens/2);
	int dzy = (int)(-33*dens/2);
	
	
		for(int zj2 = -5;zj2<5;zj2++)
		for(int xj = -5;xj<5;xj++)
		for(int yj = 5;yj>-5;yj--)
		{
			Q.x = Qu.x + xj*dxx + yj*dyx + zj2*dzx;
			Q.y = Qu.y + xj*dxy + yj*dyy + zj2*dzy;
			for(int j= 0;j<5;j++)
			{
				if(C[j].x ==xj){if(C[j].y == yj){if(C[j].z == zj2){
					canvas.drawBitmap(t_cube,Q.x,Q.y,null);
				}}}
			}	
		}

}
/**
 * Applies the turns for button b on top of the current layout, with no reset first.
 */
public void new_turn_var(int b){
	String st = ""; 
	int b1 = t_index[b];
	turn_var(st,b1);
}
/**
 * Codes 0 to 11 match position()'s turn types, 12 to 15 begin with turn -1, and 16 to 23 begin
 * with turn 2 or -2. Example: code 9 turns 1 then 2. o1 flips the two turns for magnitudes 4 to 7,
 * while the switch matches positive codes only.
 */
public void turn_var(String st,int b1){
	int o1;
	o1 = 1;
	if(b1 < 0){o1 = -1;};
	
	if((Math.abs(b1) < 8)&(Math.abs(b1) > 3)){sturn(o1*1);sturn(o1*1);};
	switch(b1){
	case 1:sturn(o1*3);break;
	case 2:sturn(o1*3);sturn(o1*3);break;
	case 3:sturn(o1*-3);break;
	
	case 5:sturn(o1*3);break;
	case 6:sturn(o1*3);sturn(o1*3);break;
	case 7:sturn(o1*-3);break;
	
	case 8:sturn(o1*1);break;
	case 9:sturn(o1*1);sturn(o1*2);break;
	case 10:sturn(o1*1);sturn(o1*2);sturn(o1*2);break;
	case 11:sturn(o1*1);sturn(o1*-2);break;
	
	case 12:sturn(o1*-1);sturn(o1*2);break;
	case 13:sturn(o1*-1);sturn(o1*2);sturn(o1*2);break;
	case 14:sturn(o1*-1);sturn(o1*-2);break;
	case 15:sturn(o1*-1);break;

	case 16:sturn(o1*2);break;
	case 17:sturn(o1*2);sturn(o1*1);break;
	case 18:sturn(o1*2);sturn(o1*1);sturn(o1*1);break;
	case 19:sturn(o1*2);sturn(o1*-1);break;
	
	case 20:sturn(o1*-2);sturn(o1*1);break;
	case 21:sturn(o1*-2);sturn(o1*1);sturn(o1*1);break;
	case 22:sturn(o1*-2);sturn(o1*-1);break;
	case 23:sturn(o1*-2);break;
	}
}
/**
 * Writes into the shared field Q and returns it, so the next call changes a result a caller still
 * holds. Example at density 2: cube (1,0,0) lands at (w/2+29, h/2+11).
 */
public P2D tf(Cube C){
	double dxx = 29*dens/2;
	double dxy = 11*dens/2;
	double dyx = 24*dens/2;
	double dyy = -13*dens/2;
	double dzx = 0*dens/2;
	double dzy = -33*dens/2;
	double x,y,z;
	x = C.x;
	y = C.y;
	z = C.z;
	Q.x = (int) (w/2 + x*dxx + y*dyx + z*dzx);
	Q.y = (int) (h/2 + x*dxy + y*dyy + z*dzy);
	return Q;
}


	/**
	 * Same numbering as get_nr(Cube), taking raw coordinates i, j, k.
	 */
	public int get_nr(int i,int j,int k){
		int nr = 0;
		nr = i + 20 + (20-j)*41 + (k)*1681 + 1;
		return nr;
	}
   
public boolean inside = false;
public int v = -1;
public int v3 = -1;

/**
 * Clears every colour flag on all cubes and sets escape, then sets the one flag chosen by col; a
 * col outside -1..4 leaves all flags cleared. Stone 25 ignores col and gets only red.
 */
public void get_cols(){
	for(int j= 0;j<=4;j++)
	{
				C[j].escape = true;
				C[j].mark = false;
				C[j].play = false;
				C[j].inside = false;
				C[j].ges = false;
				C[j].action = false;
				C[j].field = false;
				C[j].lev = false;		
	}
	
	if(i != 25){
			if(col == 0){for(int j= 0;j<=4;j++){C[j].play = true;	}}
			if(col == 1){for(int j= 0;j<=4;j++){C[j].inside = true;}}
			if(col == 2){for(int j= 0;j<=4;j++){C[j].action = true;}}
			if(col == 3){for(int j= 0;j<=4;j++){C[j].lev = true;}}	
		    if(col == 4){for(int j= 0;j<=4;j++){C[j].ges = true;}}
		    if(col == -1){for(int j= 0;j<=4;j++){C[j].field = true;}}

	 }
	
	if(i == 25){
		for(int j= 0;j<=4;j++){C[j].red = true;};return;}
}
}
