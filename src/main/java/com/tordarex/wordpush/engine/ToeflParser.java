/*
 * Serves pages of entries from one fixed asset file through a single shared instance whose static
 * Context is set by getInstance. The first readOnePageWords call loads the file, splitting it at
 * blank lines so an entry may span several lines. Later calls reuse that array, whatever dictidx
 * is given. Each entry becomes a numbered title and a detail cut at its first "[" or else its
 * first line break.
 */
package com.tordarex.wordpush.engine;

import android.content.Context;
import android.util.Log;

import com.tordarex.wordpush.AppConfig;
import com.tordarex.wordpush.bean.WordEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ToeflParser implements WordParser {
	private int mWordIndex;
	private String mDictContent;
	private String[] mDictItems;
	private static Context mContext;
	private static final ToeflParser instance=new ToeflParser();
	private boolean isFileLoaded=false;
	
	private static final String TAG="PetsParser";
	
	private ToeflParser(){}
	
	public static ToeflParser getInstance(Context context){
		mContext=context;
		return instance;
	}

	@Override
	public ArrayList<WordEntity> readOnePageWords(int dictidx, int wordindex, int numofitems) {
		ArrayList<WordEntity> wordlist =null;
		
		// Loads only once; a failed load leaves the flag false, so the next call tries again.
		if(!isFileLoaded) {
			if(!initDictData(dictidx)){
				Log.d(TAG,"init dict data error!");
				return wordlist;
			}
		}
	
		mWordIndex = wordindex;
			
		// Keeps the last page full: 200 entries and 25 per page turn a start of 190 into 175.
		if(mWordIndex >= (mDictItems.length-numofitems)){
			mWordIndex = mDictItems.length-numofitems;			
		}			

		// When a page is larger than the dictionary the start goes negative; it is reset to 0, and
		// the loop's bounds check skips indexes past the end.
		if(mWordIndex<0)
			mWordIndex=0;
		
		wordlist= new ArrayList<WordEntity>();						

		for(int i=mWordIndex;i<(mWordIndex+numofitems);i++){
			String[] contArray = null;
			
			if(i<mDictItems.length){
				if(mDictItems[i].contains("[")){
					//   index 0:word title    index 1:word detail 
					contArray = mDictItems[i].split("\\[",2);  
					// Numbering starts at 1, so the entry at index 0 is titled "1. " followed by
					// the text before the bracket.
					contArray[0]=(i+1)+". "+contArray[0] ;
					if(contArray.length >1) {
						// Only the "[" removed by the split is restored; the detail keeps its
						// original spacing and line breaks.
						contArray[1] = "[" + contArray[1] ;				
					}
				}else{
					// Entries were split at blank lines, so single line breaks remain; the first
					// line becomes the title and the rest the detail.
					contArray = mDictItems[i].split("\r\n",2);  //表明一个单词有可能是两个字，需要根据单词详情字符来区分单词标题和单词详情
					contArray[0]=(i+1)+". "+contArray[0] ;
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
		String dictFileName=AppConfig.TofelDictFileName;			
	
		mDictContent = readFromAsset(dictFileName);
		if(mDictContent != null) {
			isFileLoaded=true;
			mDictItems = mDictContent.split("\r\n\r\n");
			return  true;
		}	else{
			return false;
		}		
		
		
	}
	
	
	private String  readFromAsset(String fileName)
    {
        String Result="";
        try {
            // Reads the asset in one read into a buffer sized by available() and decodes it with
            // the default charset. It returns null on IOException.
            InputStream is = mContext.getAssets().open(fileName);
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
		// Returns 0 until a load has succeeded.
		if(mDictItems != null)
			return mDictItems.length;
		else
			return 0;
		
	}

}
