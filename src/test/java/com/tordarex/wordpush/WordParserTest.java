/*
 * Checks how each dictionary parser splits its shipped asset into entries, and each entry into a
 * title and a detail. Each check reads a one-word page at a given index. A last test gives a
 * parser another dictionary's id and expects a null page, which the pager adapter then shows as an
 * empty list.
 */
package com.tordarex.wordpush;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.tordarex.wordpush.adpater.MyPagerAdapter;
import com.tordarex.wordpush.bean.WordEntity;
import com.tordarex.wordpush.engine.Cet6Parser;
import com.tordarex.wordpush.engine.IletsParser;
import com.tordarex.wordpush.engine.PetsParser;
import com.tordarex.wordpush.engine.ToeflParser;
import com.tordarex.wordpush.engine.WordParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Each dictionary's own rules for entries, titles and details, on the shipped assets. */
@RunWith(RobolectricTestRunner.class)
public class WordParserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads a page of one word starting at the given index and compares its only entry. The detail
     * may be null when an entry has no second part.
     */
    private void assertEntry(WordParser parser, int dict, int index, String title, String detail) {
        WordEntity word = parser.readOnePageWords(dict, index, 1).get(0);
        assertEquals(title, word.getWordTitle());
        assertEquals(detail, word.getWordDetail());
    }

    @Test
    public void petsEntriesArePartedByBlankLinesAndSplitAtBracket() {
        PetsParser parser = PetsParser.getInstance(context);
        // The title keeps the space before the bracket, and the detail starts at the bracket.
        assertEntry(parser, AppConfig.DictUsedIsPets, 0, "abandon ", "[əˈbændən] v. 放弃；抛弃");
        // With no bracket, the split falls at the line break; the following line stays in the
        // detail after a CRLF.
        assertEntry(parser, AppConfig.DictUsedIsPets, 2, "about", "prep. 关于；在……周围\r\nad. 大约；到处");
        assertEquals(12, parser.getNumberOfWords());
    }

    @Test
    public void ieltsEntriesAreLinesNumberedWithABreakAfterBracket() {
        IletsParser parser = IletsParser.getInstance(context);
        assertEntry(parser, AppConfig.DictUsedIsIlets, 0, "1. abroad ", "[əˈbrɔːd]\r\n ad. 在国外；到国外");
        // An IELTS line with no bracket becomes a whole title with a null detail.
        assertEntry(parser, AppConfig.DictUsedIsIlets, 2, "3. accommodation n. 住处；膳宿", null);
        assertEquals(8, parser.getNumberOfWords());
    }

    @Test
    public void toeflEntriesArePartedByBlankLinesNumberedAndSplitAtBracket() {
        ToeflParser parser = ToeflParser.getInstance(context);
        assertEntry(parser, AppConfig.DictUsedIsTofel, 0, "1. abundant ", "[əˈbʌndənt] a. 丰富的；大量的");
        // With no bracket, the split falls at the line break, as in the PETS assets.
        assertEntry(parser, AppConfig.DictUsedIsTofel, 2, "3. accumulate", "v. 积累；积聚\r\n例: 积少成多");
        assertEquals(7, parser.getNumberOfWords());
    }

    @Test
    public void cet6EntriesAreLinesSplitAtSlashOrElseAtSpace() {
        Cet6Parser parser = Cet6Parser.getInstance(context);
        // The split falls at the first slash, and the detail keeps the break and space that follow
        // the phonetic part.
        assertEntry(parser, AppConfig.DictUsedIsCet6, 0, "1. abide ", "/əˈbaɪd/\r\n v. 忍受；遵守");
        // With no slash, the split falls at the space after the headword, and that space goes to
        // neither part.
        assertEntry(parser, AppConfig.DictUsedIsCet6, 3, "4. abrupt", "突然的；唐突的");
        assertEquals(9, parser.getNumberOfWords());
    }

    @Test
    public void unreadableDictionaryGivesAnEmptyPage() {
        PetsParser parser = PetsParser.getInstance(context);
        // Asking the PETS parser for the CET-6 dictionary yields null, not an empty list.
        assertNull(parser.readOnePageWords(AppConfig.DictUsedIsCet6, 0, 5));
        MyPagerAdapter adapter = new MyPagerAdapter(context, parser, AppConfig.DictUsedIsCet6, 1, 0, 5);
        // The page built for position 0 still exists; the null page of words only leaves its list
        // with no rows.
        ListView page = (ListView) adapter.instantiateItem(new FrameLayout(context), 0);
        assertEquals(0, page.getAdapter().getCount());
    }
}
