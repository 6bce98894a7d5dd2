/*
 * Holds one dictionary entry as a title and a detail; the parsers leave the detail null when an
 * entry has none.
 */
package com.tordarex.wordpush.bean;

public class WordEntity {
	private  String mWordTitle ;
	private  String mWordDetail ;
	
	public void  setWordTitle(String inTitle){
		mWordTitle = inTitle ;
	}
	
	public void setWordDetail(String inDetail){
		mWordDetail = inDetail ;
	}
	
	public String getWordTitle(){
		return mWordTitle ;
	}
	
	public String getWordDetail(){
		return mWordDetail ;
	}
}
