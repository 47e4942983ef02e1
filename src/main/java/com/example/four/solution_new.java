/*
 * Serializable holder for 29 solution values copied from the given array, which must have at least
 * 29 entries.
 */
package com.example.four;

import java.io.Serializable;

public class solution_new implements Serializable{
	static final long serialVersionUID = 8968156723583021451L;	
	public solution_new(int[] solution){
		for(int i=0;i<29;i++){
			solu[i] = solution[i];}}
	public boolean activ = false;
	public int[] solu = new int[29];
}
