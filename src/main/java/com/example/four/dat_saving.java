/*
 * Serializable snapshot of a stone on a list of 145 positions: its index, kstone, the offset of O
 * and, for each cube, the list index of its position.
 */
package com.example.four;

import java.io.Serializable;

public class dat_saving implements Serializable{
	private static final String TAG = "MyActivity";
	
	/**
	 * istone -1 marks an empty record.
	 */
	public dat_saving(){
		istone = -1;	
	}
	public dat_saving(Stone stone,P3Dint[] bX,int nr) {
		this.CL = bX;		
		VP = new int[5];
		levelnr = nr;
		
		// CL is the passed array itself, so bX needs at least 145 entries.
		for(int j= 0;j<145;j++){CL[j].x = bX[j].x; CL[j].y = bX[j].y; CL[j].z = bX[j].z;}
		
		istone = stone.i;
		kstone = stone.ks;
		Ox = stone.O.x;
		Oy = stone.O.y;
		Oz = stone.O.z;

		int jj;
		// VP[j] is the first index whose position equals cube j's coordinates and stays 0 if none
		// matches.
		for(int j= 0;j<=4;j++){
			for(jj = 0;jj<CL.length;jj++){		
		 	if(stone.C[j].x == CL[jj].x&stone.C[j].y == CL[jj].y&stone.C[j].z == CL[jj].z){VP[j] = jj; break;}
	}
		}
		 
		for(int j= 0;j<=4;j++){st = st + VP[j] + ",";}
		
		}
	P3Dint[] CL = new P3Dint[145];
	public int istone,kstone;
	public int levelnr;
	public boolean activ;
	public int Ox,Oy,Oz;	
	String st = "";
	public int[] VP;
}
