/*
 * Drives MainActivity the way a user would: the start screen, turning pages, the settings dialog,
 * the skin popup, restarting, and the back key. Each check reads the screen through AppStart's
 * helpers and depends on the shipped word assets, which hold 12 entries in the default dictionary
 * and 9 in the other one, shown five to a page. Some tests build two activities in a row to check
 * what the second one restores.
 */
package com.tordarex.wordpush;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.tordarex.wordpush.AppStart.shownWords;
import static com.tordarex.wordpush.AppStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs as a user meets them, through MainActivity as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ViewPager pager(MainActivity activity) {
        return (ViewPager) activity.findViewById(R.id.viewpager);
    }

    /**
     * Compares backgrounds by the drawable resource the shadow says they were created from, not by
     * their pixels.
     */
    private int background(MainActivity activity) {
        return shadowOf(activity.findViewById(R.id.activity_main).getBackground())
                .getCreatedFromResId();
    }

    @Test
    public void startShowsClockDictionaryAndFirstPage() {
        MainActivity activity = start();
        // The window flags are a bit set, so only the fullscreen bit is tested.
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(R.drawable.lemon, background(activity));
        // The clock shows a day-of-week label using one of seven characters, two spaces, then
        // hours and minutes in two digits each.
        assertTrue(text(activity, R.id.tvTime).matches("星期[日一二三四五六]  \\d\\d:\\d\\d"));
        assertEquals("词典: 公共英语 词汇: 12", text(activity, R.id.tvDictInfo));
        // Entries with a bracket keep the space before it in the title. The third entry has no
        // bracket, so its title has no trailing space and its detail keeps its line break.
        assertEquals(Arrays.asList("abandon  | [əˈbændən] v. 放弃；抛弃",
                "ability  | [əˈbɪləti] n. 能力；才能",
                "about | prep. 关于；在……周围\r\nad. 大约；到处",
                "absence  | [ˈæbsəns] n. 缺席；不在",
                "absolute  | [ˈæbsəluːt] a. 绝对的；完全的"), shownWords(activity));
    }

    @Test
    public void clockStopsWithTheActivity() {
        // The controller is kept so the same activity can be paused, stopped and destroyed.
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        TextView time = (TextView) controller.get().findViewById(R.id.tvTime);
        controller.pause().stop().destroy();
        // The text is cleared and two minutes of looper time are run. Any clock update still
        // scheduled would write the time back, so empty text shows the updates ended with the
        // activity.
        time.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("", time.getText().toString());
    }

    @Test
    public void turningPagesShowsTheirWordsAndTheLastPageIsFull() {
        MainActivity activity = start();
        // Passing false jumps without animation, so the new page is in place once the looper
        // idles.
        pager(activity).setCurrentItem(1, false);
        assertEquals("absorb  | [əbˈzɔːb] v. 吸收；使专心", shownWords(activity).get(0));
        // The read offset is the first word of page 1: one page times five words.
        assertEquals(5, activity.getReadOffset());
        pager(activity).setCurrentItem(2, false);
        List<String> lastPage = shownWords(activity);
        // With 12 words in pages of five, the last page still shows five rows instead of the two
        // left over, so it repeats words from the page before.
        assertEquals(5, lastPage.size());
        assertEquals("academic  | [ˌækəˈdemɪk] a. 学术的；学院的", lastPage.get(0));
        assertEquals("accident  | [ˈæksɪdənt] n. 事故；意外", lastPage.get(4));
    }

    @Test
    public void settingsSwitchesDictionaryAndKeepsEachPlace() {
        MainActivity activity = start();
        pager(activity).setCurrentItem(1, false);
        // The default dictionary is checked at first. Choosing the other one and confirming resets
        // the pager to page 0.
        chooseInSettings(activity, R.id.radioPets, R.id.radioCet6, R.id.settingsOk);
        assertEquals("词典: 大英六级 词汇: 9", text(activity, R.id.tvDictInfo));
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals("1. abide  | /əˈbaɪd/\r\n v. 忍受；遵守", shownWords(activity).get(0));

        // Cancel leaves the dictionary as it was, even though another button was picked in the
        // dialog.
        chooseInSettings(activity, R.id.radioCet6, R.id.radioPets, R.id.settingsCancel);
        assertEquals("词典: 大英六级 词汇: 9", text(activity, R.id.tvDictInfo));

        // Switching back brings back page 1, where this dictionary was left.
        chooseInSettings(activity, R.id.radioCet6, R.id.radioPets, R.id.settingsOk);
        assertEquals("词典: 公共英语 词汇: 12", text(activity, R.id.tvDictInfo));
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals("absorb  | [əbˈzɔːb] v. 吸收；使专心", shownWords(activity).get(0));
    }

    /**
     * Opens the dialog from the settings button, checks which dictionary it shows as chosen, picks
     * another, presses the given button, and expects the dialog to close whether that was OK or
     * Cancel.
     */
    private void chooseInSettings(MainActivity activity, int checked, int choice, int button) {
        activity.findViewById(R.id.settings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup group = (RadioGroup) dialog.findViewById(R.id.settingsGroup);
        assertEquals(checked, group.getCheckedRadioButtonId());
        group.check(choice);
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void skinPopupSetsBackground() {
        MainActivity activity = start();
        activity.findViewById(R.id.skin).performClick();
        // The popup is taken from the application shadow, which records the latest popup window
        // shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv);
        // The grid creates its item views only on layout, so getChildAt would return null without
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, grid.getAdapter().getCount());
        View item = grid.getChildAt(1);
        assertEquals("梦幻城堡", ((TextView) item.findViewById(R.id.title)).getText().toString());
        // Clicks the second skin, at position 1 with id 1, as a tap on it would.
        grid.performItemClick(item, 1, 1);
        assertEquals(R.drawable.castle, background(activity));
        assertFalse(popup.isShowing());
    }

    @Test
    public void placeDictionaryAndBackgroundComeBackAfterStop() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The page and the background are changed, then the activity is destroyed; the fresh
        // activity must read both back.
        pager(activity).setCurrentItem(2, false);
        activity.setBackgroundImage(R.drawable.sunset);
        controller.pause().stop().destroy();

        MainActivity again = start();
        assertEquals("词典: 公共英语 词汇: 12", text(again, R.id.tvDictInfo));
        assertEquals(2, pager(again).getCurrentItem());
        assertEquals("academic  | [ˌækəˈdemɪk] a. 学术的；学院的", shownWords(again).get(0));
        assertEquals(R.drawable.sunset, background(again));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity activity = start();
        // The first back press only shows the toast. The second comes with no clock time passing,
        // so it falls inside the two-second window and finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
