/*
 * Serves pages of entries from one of three asset files through a single shared instance. The
 * dictionary id passed to readOnePageWords picks the file, and the file is reloaded whenever that
 * id differs from the one last loaded. Entries are separated by blank lines, so each may span
 * several lines. Each entry's title and detail are taken apart without numbering, trimming or
 * added line breaks.
 */
package com.tordarex.wordpush.engine;

import android.content.Context;
import android.util.Log;

import com.tordarex.wordpush.AppConfig;
import com.tordarex.wordpush.bean.WordEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PetsParser implements WordParser {
	private int mWordIndex;
	private String mDictContent;
	private String[] mDictItems;
	private static Context mContext;
	private static final PetsParser instance=new PetsParser();
	private boolean isFileLoaded=false;
	/**
	 * Id of the last load attempt; -1 means none yet. It is compared with the requested id to
	 * decide whether to reload.
	 */
	private int mDictIdx=-1;
	
	private static final String TAG="PetsParser";
	
	private PetsParser(){}
	
	public static PetsParser getInstance(Context context){
		mContext=context;
		return instance;
	}

	@Override
	public ArrayList<WordEntity> readOnePageWords(int dictidx, int wordindex, int numofitems) {
		ArrayList<WordEntity> wordlist =null;
		
		// Reloads when nothing is loaded or the caller switched dictionaries; asking for the same
		// id again reuses the parsed entries.
		if( !(isFileLoaded && (dictidx == mDictIdx)) ) {
			if(!initDictData(dictidx)){
				Log.d(TAG,"init dict data error!");
				return wordlist;
			}
		}
		
		mWordIndex = wordindex;
			
		// Clamps the start so the page ends at the last entry: 30 entries and 10 per page turn a
		// start of 25 into 20.
		if(mWordIndex >= (mDictItems.length-numofitems)){
			mWordIndex = mDictItems.length-numofitems;			
		}			

		// A start made negative by a page larger than the dictionary is reset to 0, and indexes
		// past the end are skipped below.
		if(mWordIndex<0)
			mWordIndex=0;
		
		wordlist= new ArrayList<WordEntity>();						

		for(int i=mWordIndex;i<(mWordIndex+numofitems);i++){
			String[] contArray = null;
			
			if(i<mDictItems.length){
				if(mDictItems[i].contains("[")){
					//   index 0:word title    index 1:word detail 
					contArray = mDictItems[i].split("\\[",2);  						
					if(contArray.length >1){
						contArray[1] = "[" + contArray[1] ;
					}
				}else{
					// With no bracket, the first line is the title and the rest of the entry is
					// the detail: "apple\r\nn. fruit" gives title "apple" and detail "n. fruit".
					contArray = mDictItems[i].split("\r\n",2);  						
				}
				
				WordEntity wordent = new  WordEntity();
				wordent.setWordTitle(contArray[0]);
				if(contArray.length >1){
					wordent.setWordDetail(contArray[1]);					
				}
				wordlist.add(wordent);				
			}
			
		}
		
		return wordlist;
	}

	@Override
	public boolean initDictData(int dictidx) {
		isFileLoaded=false;
		// Recorded before loading, so the id is remembered even if the load fails; the cleared
		// flag still forces a retry on the next request.
		mDictIdx=dictidx;
		
		String dictFileName="";
		// The PETS, IELTS and TOEFL ids select the three asset files.
		switch(dictidx){
			case AppConfig.DictUsedIsPets:
				dictFileName=AppConfig.PetsDictFileName;
				break;
			case AppConfig.DictUsedIsIlets:
				dictFileName=AppConfig.IletsDictFileName;
				break;
			case AppConfig.DictUsedIsTofel:
				dictFileName=AppConfig.TofelDictFileName;
				break;
			default:
				break;
		}		
	
		mDictContent = readFromAsset(dictFileName);
		if(mDictContent != null) {
			isFileLoaded=true;
			// A blank line (two CRLFs) ends an entry, unlike the one-line entries the other
			// parsers use.
			mDictItems = mDictContent.split("\r\n\r\n");
			return true;
		}else
			return false;
		
	}
	
	
	private String  readFromAsset(String fileName)
    {
        String Result="";
        try {
            InputStream is = mContext.getAssets().open(fileName);
            // Reads the asset whole in one read into a buffer sized by available(), then decodes
            // it with the default charset. It returns null on IOException.
            int size=is.available();
            byte[] buffer=new byte[size];
            is.read(buffer);
            is.close();
            Result=new String(buffer);      
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Result;
    }

	@Override
	public int getNumberOfWords() {
		// Returns 0 until a dictionary has loaded.
		if(mDictItems != null)
			return mDictItems.length;
		else
			return 0;
		
	}

}
