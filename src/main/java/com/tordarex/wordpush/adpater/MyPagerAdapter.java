/*
 * Builds one ListView per pager page and fills it with that page's words from the WordParser. Page
 * n asks the parser for mNumInPage words starting at n times mNumInPage, so page 2 with 5 words
 * per page reads words 10 to 14. Every created list is kept in mListViews so destroyItem can find
 * and remove the matching view.
 */
package com.tordarex.wordpush.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tordarex.wordpush.bean.WordEntity;
import com.tordarex.wordpush.engine.WordParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter showing one list of dictionary words per page.
 *
 */
public class MyPagerAdapter extends PagerAdapter {
    private List<View> mListViews = new ArrayList<View>();
    private Context mContext;
    private int mMaxPage;
    private int mNumInPage;
    private int mDictIndex;
    private int mReadOffset;
    private WordParser mWordParser;

    public MyPagerAdapter(Context context, WordParser parser, int dictIndex,
                          int count, int readOffset, int numInPage) {
        // This is a page count, not a word count.
        mMaxPage = count;
        mContext = context;
        mWordParser = parser;
        mDictIndex = dictIndex;
        mReadOffset = readOffset;
        mNumInPage = numInPage;
    }

    @Override
    public int getCount() {
        return mMaxPage;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object from instantiateItem is the ListView itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ListView listView = new ListView(mContext);
        ArrayList<WordEntity> wordList = mWordParser.readOnePageWords(
                mDictIndex, position * mNumInPage, mNumInPage);
        WordListAdapter listAdapter = new WordListAdapter(mContext, wordList);
        listView.setAdapter(listAdapter);
        mListViews.add(listView);
        container.addView(listView);

        return listView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // An object not in the tracked list gives -1, and then nothing is removed.
        int index = mListViews.indexOf(object);
        if (index != -1) {
            container.removeView(mListViews.get(index));
            mListViews.remove(index);
        }
    }
}
