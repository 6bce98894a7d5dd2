/*
 * Contract shared by the dictionary parsers: load a dictionary by id, count its entries, return
 * pages of entries.
 */
package com.tordarex.wordpush.engine;

import com.tordarex.wordpush.bean.WordEntity;

import java.util.ArrayList;

public interface WordParser {
	ArrayList<WordEntity> readOnePageWords(int dictIdx , int wordIndex , int numOfItems);
	int getNumberOfWords();
	boolean initDictData(int dictIdx);
}
