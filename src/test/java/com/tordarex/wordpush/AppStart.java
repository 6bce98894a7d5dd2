/*
 * Runs MainActivity under Robolectric through JUnit, either from main or as an ordinary test. It
 * prints the clock text, the dictionary text and every row of the page the pager currently shows,
 * then draws the window into a PNG file. The text and shownWords helpers are static so that
 * MainActivityTest can import them.
 */
package com.tordarex.wordpush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start. Android runs here only under Robolectric, so this runs MainActivity in it through
 * its real lifecycle, prints the texts the screen shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * JUnitCore hands the class to its RobolectricTestRunner, so the Android environment exists
     * even when the class is started as a plain program.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed and 1 otherwise, so a script can check
        // it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and have been measured before they are read or drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(text(activity, R.id.tvTime));
        System.out.println(text(activity, R.id.tvDictInfo));
        for (String row : shownWords(activity)) {
            System.out.println(row);
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, which follows the screen set in
        // @Config.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }

    /**
     * Throws if the id is missing or does not belong to a TextView.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Title and detail of each row on the page the pager shows, after a layout pass. */
    static List<String> shownWords(MainActivity activity) {
        // Runs the pending main-looper work first; without it the pager may have no laid-out pages
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager keeps neighbouring pages as children too. The current page is the one
            // whose left edge equals the scroll offset: with item 1 current, the scroll is one
            // page width and only the second page starts there.
            if (page.getLeft() != pager.getScrollX()) {
                continue;
            }
            // Assumes each page the adapter creates is a ListView.
            ListView list = (ListView) page;
            for (int r = 0; r < list.getAdapter().getCount(); r++) {
                // Asking the adapter for a fresh row view per position reads every row, including
                // rows that do not fit on screen.
                View row = list.getAdapter().getView(r, null, list);
                rows.add(((TextView) row.findViewById(R.id.tvWordTitle)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.tvWordDetails)).getText());
            }
        }
        return rows;
    }
}
