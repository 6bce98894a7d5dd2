/*
 * Shows one dictionary as pages of words in a ViewPager, together with a clock and skin and
 * settings buttons. onCreate builds the base view first, then initDictData loads the page size,
 * dictionary code and read offset from preferences and picks the matching parser, and initDictView
 * sizes the pager from that parser's word count. The fields mReadOffset, mNumOfWordInPage and
 * mDictCurrentUsed are shared by loading, the page listener and saveDataBeforeExit, which writes
 * them back in onStop. changeDictionary reruns both init steps, and updateTime reposts itself each
 * minute until onDestroy clears the Handler.
 */
package com.tordarex.wordpush;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordarex.wordpush.adpater.MyPagerAdapter;
import com.tordarex.wordpush.engine.Cet6Parser;
import com.tordarex.wordpush.engine.IletsParser;
import com.tordarex.wordpush.engine.PetsParser;
import com.tordarex.wordpush.engine.ToeflParser;
import com.tordarex.wordpush.engine.WordParser;
import com.tordarex.wordpush.uihelper.UiHelper;
import com.tordarex.wordpush.util.PreferenceUtil;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Main activity of this app, display all words' info by a viewpager.
 *
 */
public class MainActivity extends AppCompatActivity {
    private WordParser mWordParser;

    private TextView mTimeText;
    private Handler mMainHandler;
    /**
     * Obtained during field initialization, when the activity object is built and before onCreate
     * runs.
     */
    private PetsParser mPetsParser = PetsParser.getInstance(MainActivity.this);
    private ToeflParser mToeflParser = ToeflParser.getInstance(MainActivity.this);

    private MyPagerAdapter myPagerAdapter;
    private ImageView imgSetting;
    private ImageView imgSkin;
    private TextView mDictInfo;

    private ViewPager mViewPager;

    /**
     * Holds one of the AppConfig.DictUsedIs* codes; it selects both the parser and the preference
     * key for the read offset.
     */
    private int mDictCurrentUsed = AppConfig.DictUsedIsPets;
    /**
     * Index of the first word on the current page; the page listener and saveDataBeforeExit set it
     * to page index times page size.
     */
    private int mReadOffset = 0;
    private int mNumOfWordInPage = 0;
    private int mCurrentPage = 0;
    private int mMaxPage = 0;
    private int mCurrentBgId;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) is entry 0.
     */
    private String[] dayOfWeek = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* Hide title bar and set it to full screen. */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature request above must come before content is set, so setContentView
        // follows it.
        setContentView(R.layout.activity_main);
        // Created before initBaseView because updateTime, called from there, posts to this
        // handler.
        mMainHandler = new Handler();
        initBaseView();

        // Must run before initDictView, which uses mWordParser, mNumOfWordInPage and mReadOffset
        // set here.
        initDictData();

        initDictView();
    }

    private void initBaseView() {
        mCurrentBgId = (int)PreferenceUtil.get(
                this, AppConfig.PrefMainWindowBg, AppConfig.DefaultWallpaper);
        setBackgroundImage(mCurrentBgId);

        mTimeText = (TextView) findViewById(R.id.tvTime);
        // Starts the minute-by-minute clock loop.
        updateTime();

        imgSkin = (ImageView) findViewById(R.id.skin);
        imgSkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.showSelectSkinDialog(MainActivity.this);
            }
        });

        imgSetting = (ImageView) findViewById(R.id.settings);
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the dictionary code and offset as they are at click time, not at setup
                // time.
                UiHelper.showSettingsDialog(MainActivity.this, mDictCurrentUsed, mReadOffset);
            }
        });
    }

    private void initDictData() {
        // Must be non-zero, because the offset and word count are divided by it.
        mNumOfWordInPage = (int)PreferenceUtil.get(
                this, AppConfig.PrefNumOfWordInPage, AppConfig.DefaultNumOfWordsInPage);
        mDictCurrentUsed = (int)PreferenceUtil.get(
                this, AppConfig.PrefCurrentUsedDict, AppConfig.DictUsedIsPets);

        // An unknown code leaves mReadOffset and mWordParser as any earlier call left them.
        switch (mDictCurrentUsed) {
            case AppConfig.DictUsedIsPets:
                mReadOffset = (int)PreferenceUtil.get(this, AppConfig.PrefPetsOffsetKey, 0);
                mWordParser = PetsParser.getInstance(this);
                break;
            case AppConfig.DictUsedIsIlets:
                mReadOffset = (int)PreferenceUtil.get(this, AppConfig.PrefIletsOffsetKey, 0);
                mWordParser = IletsParser.getInstance(this);
                break;
            case AppConfig.DictUsedIsTofel:
                mReadOffset = (int)PreferenceUtil.get(this, AppConfig.PrefTofelOffsetKey, 0);
                mWordParser = ToeflParser.getInstance(this);
                break;
            case AppConfig.DictUsedIsCet6:
                mReadOffset = (int)PreferenceUtil.get(this, AppConfig.PrefCet6OffsetKey, 0);
                mWordParser = Cet6Parser.getInstance(this);
                break;
            default:
                break;
        }

        // Loads the chosen dictionary into the parser before the page count is asked for.
        mWordParser.initDictData(mDictCurrentUsed);

        // If a dictionary is read the last time, we need to remember the offset, and also
        // translate it to an approximate page.
        mCurrentPage = mReadOffset / mNumOfWordInPage;
    }

    /**
     * Each call adds a new page listener to the same ViewPager; every listener writes the same
     * offset.
     */
    private void initDictView() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Remember the reading offset of the page now shown.
                mReadOffset = mViewPager.getCurrentItem() * mNumOfWordInPage;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Get the number of all the words in that dict.
        int itemCount = mWordParser.getNumberOfWords();

        // Rounds up so a partial last page still gets a page: 23 words at 5 per page gives 4, plus
        // 1 for the remainder, so 5 pages; 20 words gives exactly 4.
        mMaxPage = itemCount / mNumOfWordInPage;
        if (((itemCount % mNumOfWordInPage) != 0)) {
            mMaxPage++;
        }
        // Offset 12 with 5 words per page maps to page 2, whose first word is index 10.
        mCurrentPage = mReadOffset / mNumOfWordInPage;
        myPagerAdapter = new MyPagerAdapter(
                MainActivity.this, mWordParser, mDictCurrentUsed,
                mMaxPage, mReadOffset, mNumOfWordInPage);
        mViewPager.setAdapter(myPagerAdapter);
        // Jumps to the page holding the saved offset instead of page 0.
        mViewPager.setCurrentItem(mCurrentPage);

        mDictInfo = (TextView) findViewById(R.id.tvDictInfo);
        // Builds the footer as the dictionary label, its name, the vocabulary label and the word
        // count.
        String info = "词典: ";
        info += UiHelper.getDictInfo(mDictCurrentUsed);
        info += " 词汇: ";
        info += String.valueOf(itemCount);
        mDictInfo.setText(info);
    }

    private void updateTime() {
        final Calendar c = Calendar.getInstance();

        // The zone set here affects only the weekday read from this Calendar; the HH:mm text is
        // formatted from the raw millis in the device's default zone.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        long sysTime = System.currentTimeMillis();
        CharSequence sysTimeStr = DateFormat.format("HH:mm", sysTime);
        String strDayTime = dayOfWeek[c.get(Calendar.DAY_OF_WEEK) - 1] + "  " + sysTimeStr;
        mTimeText.setText(strDayTime);

        // Update every minute.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each run draws the clock and schedules the next run, so the loop continues until
                // the handler's callbacks are removed.
                updateTime();
            }
        }, 60 * 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the activity stops being visible, so progress is kept even if the process
        // is later killed.
        saveDataBeforeExit();
    }

    /**
     * Returns the offset last set by loading, the page listener or saving.
     */
    public int getReadOffset() {
        return mReadOffset;
    }

    private void saveDataBeforeExit() {
        // Recomputed from the pager itself so the stored offset matches the visible page: page 3
        // at 5 words per page stores 15.
        mReadOffset = mViewPager.getCurrentItem() * mNumOfWordInPage;

        switch (mDictCurrentUsed) {
            case AppConfig.DictUsedIsPets:
                PreferenceUtil.put(this, AppConfig.PrefPetsOffsetKey, mReadOffset);
                // Also stores which dictionary was open, so initDictData reopens it next time.
                PreferenceUtil.put(this, AppConfig.PrefCurrentUsedDict, AppConfig.DictUsedIsPets);
                break;
            case AppConfig.DictUsedIsIlets:
                PreferenceUtil.put(this, AppConfig.PrefIletsOffsetKey, mReadOffset);
                PreferenceUtil.put(this, AppConfig.PrefCurrentUsedDict, AppConfig.DictUsedIsIlets);
                break;
            case AppConfig.DictUsedIsTofel:
                PreferenceUtil.put(this, AppConfig.PrefTofelOffsetKey, mReadOffset);
                PreferenceUtil.put(this, AppConfig.PrefCurrentUsedDict, AppConfig.DictUsedIsTofel);
                break;
            case AppConfig.DictUsedIsCet6:
                PreferenceUtil.put(this, AppConfig.PrefCet6OffsetKey, mReadOffset);
                PreferenceUtil.put(this, AppConfig.PrefCurrentUsedDict, AppConfig.DictUsedIsCet6);
                break;
            default:
                break;
        }

        PreferenceUtil.put(this, AppConfig.PrefNumOfWordInPage, mNumOfWordInPage);

        PreferenceUtil.put(this, AppConfig.PrefMainWindowBg, mCurrentBgId);
    }

    public void setBackgroundImage(int resourceId) {
        Drawable drawable = getResources().getDrawable(resourceId);
        View v = this.findViewById(R.id.activity_main);
        // mCurrentBgId changes only when the root view is found, so the saved background matches
        // what is shown.
        if (v != null) {
            mCurrentBgId = resourceId;
            v.setBackground(drawable);
        }
    }
    /**
     * Rereads everything from preferences, so a new dictionary code or page size must be stored
     * there before this is called.
     */
    public void changeDictionary() {
        initDictData();
        initDictView();
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always show it.
     */
    private long startTime = 0L;
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // With a 2000 ms window, presses at t and t+1500 exit, while a second press at t+2500
        // shows the toast again and restarts the window.
        if (currentTime - startTime >= AppConfig.ExitDelayTimeInMs) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            startTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the minute timer that updateTime keeps reposting.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
