/*
 * Fills the rows of one page's list from a list of WordEntity, showing a title and a detail text
 * per row. getView inflates the row layout only for a new row and keeps its three child views in a
 * ListItemView stored as the row's tag, so recycled rows skip the view lookups. getItem and
 * getItemId return null and 0 for every position.
 */
package com.tordarex.wordpush.adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordarex.wordpush.R;
import com.tordarex.wordpush.bean.WordEntity;

import java.util.ArrayList;

/**
 * List adapter showing the words of one page.
 *
 */

public class WordListAdapter extends BaseAdapter {

    private static final String TAG = "WordListAdapter";

    private ArrayList<WordEntity> mWordListArray;
    private LayoutInflater mInflater;
    private Context mContext;

    public WordListAdapter(Context context, ArrayList<WordEntity> wordListMap) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mWordListArray = wordListMap;
    }

    /**
     * Does not call notifyDataSetChanged, so a list already on screen redraws only after that is
     * called.
     */
    public void setNewData(ArrayList<WordEntity> wordListMap) {
        mWordListArray = wordListMap;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return mWordListArray != null ? mWordListArray.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holder kept in each row's tag to reuse its child views.
     */
    public static class ListItemView {
        private TextView wordTitle;
        private TextView wordDetails;
        private ImageView imgAddNew;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListItemView listItemView = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.word_list_item,null);
            listItemView=new ListItemView();

            listItemView.wordTitle = (TextView) convertView.findViewById(R.id.tvWordTitle);
            listItemView.wordDetails = (TextView) convertView.findViewById(R.id.tvWordDetails);
            listItemView.imgAddNew = (ImageView) convertView.findViewById(R.id.imgAddNew);
            convertView.setTag(listItemView);
        } else {
            // Recycled rows always carry the holder set in the branch above.
            listItemView = (ListItemView) convertView.getTag();
        }

        // Position is below getCount, so the index is within the list.
        WordEntity word = mWordListArray.get(position);
        listItemView.wordTitle.setText(word.getWordTitle());
        listItemView.wordDetails.setText(word.getWordDetail());
        // A new listener replaces the old one on every bind, including recycled rows; it only logs
        // the click.
        listItemView.imgAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "Add new button clicked");
            }
        });

        // Ten pixels of top and bottom padding, reapplied on each bind.
        convertView.setPadding(0,10,0,10);

        return convertView;
    }
}
