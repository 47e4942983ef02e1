/*
 * Serializable record of one placed stone: its index, kstone, the offset of O and five position
 * numbers in VP.
 */
package com.example.four;

import java.io.Serializable;

public class dat  implements Serializable{
	private static final String TAG = "MyActivity";
	
	public dat(){
		
	}
	/**
	 * VP needs at least five entries and only those are copied; levelnr is not set here.
	 */
	public dat(int istone,int kstone,int Ox,int Oy,int Oz,int[] VP){
		this.istone = istone; this.kstone = kstone; 
		this.Ox = Ox;this.Oy = Oy;this.Oz = Oz;
		for(int j= 0;j<5;j++){this.VP[j] = VP[j];}

	}
	public int istone,kstone;
	public int levelnr;
	public int Ox,Oy,Oz;	
	String st = "";
	int[] VP = new int[5];
}
