/*
 * Serves pages of entries from one fixed asset file through a single shared instance. getInstance
 * stores the Context the asset read needs, so it must be called before the first page is read. The
 * first readOnePageWords call loads the file as one entry per CRLF line, and later calls reuse
 * that array. The dictidx argument never chooses the file.
 */
package com.tordarex.wordpush.engine;

import android.content.Context;
import android.util.Log;

import com.tordarex.wordpush.AppConfig;
import com.tordarex.wordpush.bean.WordEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Cet6Parser implements WordParser {
	private int mWordIndex;
	private String mDictContent;
	private String[] mDictItems;
	/**
	 * Static and replaced by every getInstance call, so the latest Context is the one used for
	 * loading.
	 */
	private static Context mContext;
	private static final Cet6Parser instance=new Cet6Parser();
	private boolean isFileLoaded=false;
	
	private static final String TAG="Cet6Parser";
	
	private Cet6Parser(){}
	
	public static Cet6Parser getInstance(Context context){
		mContext=context;
		return instance;
	}

	@Override
	public ArrayList<WordEntity> readOnePageWords(int dictidx, int wordindex, int numofitems) {
		ArrayList<WordEntity> wordlist =null;
		
		if(!isFileLoaded)	{
			if(!initDictData(dictidx)){
				Log.d(TAG,"init dict data error!");
				return wordlist;
			}
		}
		
		// Returns null only when loading fails; otherwise the list may be empty but is never null.
		mWordIndex = wordindex;
			
		// Moves the start back so a full page fits: with 100 entries and 10 per page, a start of
		// 95 becomes 90, covering entries 90 to 99.
		if(mWordIndex >= (mDictItems.length-numofitems)){
			mWordIndex = mDictItems.length-numofitems;			
		}			

		// With fewer entries than a page, the start goes negative and is reset to 0; the bounds
		// check in the loop then skips the missing indexes.
		if(mWordIndex<0)
			mWordIndex=0;
		
		wordlist= new ArrayList<WordEntity>();						

		for(int i=mWordIndex;i<(mWordIndex+numofitems);i++){
			String[] contArray = null;
			
			if(i<mDictItems.length){
				if(mDictItems[i].contains("/")){
					//   index 0:word title    index 1:word detail
					contArray = mDictItems[i].split("/",2);  
					contArray[0]=(i+1)+". "+contArray[0] ;
					if(contArray.length >1) {
						contArray[1] = contArray[1].trim() ;
						// For "apple /ap/ n. fruit" the split gives detail "ap/ n. fruit", which
						// becomes "/ap/\r\n n. fruit": a line break after each slash, and the
						// leading slash the split removed is restored.
						contArray[1] = contArray[1].replace("/", "/\r\n") ;
						contArray[1] = "/" +contArray[1] ;
					}
				}else{
					contArray = mDictItems[i].split(" ",2);  //表明一个单词有可能是两个字，需要根据单词详情字符来区分单词标题和单词详情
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
		// Cleared first so that a failed load leaves it false and the next page request tries to
		// load again.
		isFileLoaded=false;
		String dictFileName=AppConfig.Cet6DictFileName;
	
		mDictContent = readFromAsset(dictFileName);
		if(mDictContent != null) {
			isFileLoaded=true;
			mDictItems = mDictContent.split("\r\n");
			return true;
		}else
		{
			return false;
		}
		
		
		
	}
	
	
	private String  readFromAsset(String fileName)
    {
        String Result="";
        try {
            InputStream is = mContext.getAssets().open(fileName);
            // Reads the whole asset with one read into a buffer sized by available(), then decodes
            // it with the platform default charset. An IOException yields null, which initDictData
            // reports as failure.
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
