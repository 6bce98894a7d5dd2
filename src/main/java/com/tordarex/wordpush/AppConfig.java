package com.tordarex.wordpush;

/**
 * Storing all static application configures.
 *
 */
public class AppConfig {

    public static final int DefaultNumOfWordsInPage = 5;
    /**
     * Dictionary ids saved under PrefCurrentUsedDict and switched on in MainActivity. Keep them
     * distinct and unchanged, because saved preferences hold these values.
     */
    public static final int DictUsedIsPets = 0x0100;
    public static final int DictUsedIsIlets = 0x0101;
    public static final int DictUsedIsTofel = 0x0102;
    public static final int DictUsedIsCet6 = 0x0103;

    // Back must be pressed again within this time to exit the app.
    public static final int ExitDelayTimeInMs = 2000;

    // Delay to fade in the main UI
    public static final int WELCOME_FADE_IN_DELAY_TIME = 1000;
    public static final int START_DELAY_TIME = 1000;

    // Default Wallpaper
    public static final int DefaultWallpaper = R.drawable.lemon;

    // Store the shared setting of number of word items in a page.
    public static final String PrefNumOfWordInPage = "PrefNumOfItemsInPage";
    /**
     * Key holding one of the DictUsedIs ids. It is read at startup to pick the parser and the
     * offset key.
     */
    public static final String PrefCurrentUsedDict = "PrefCurUsedDict";
    public static final String PrefMainWindowBg = "PrefMainWindowBg";
    // Offsets of where the user last read in each dictionary.
    public static final String PrefPetsOffsetKey = "PrefPetsOffsetKey";
    public static final String PrefIletsOffsetKey = "PrefIletsOffsetKey";
    public static final String PrefTofelOffsetKey = "PrefTofelOffsetKey";
    public static final String PrefCet6OffsetKey = "PrefCet6OffsetKey";

    public static final String PetsDictFileName = "PetsWords.dat";
    public static final String IletsDictFileName = "IletsUnicode.dat";
    public static final String TofelDictFileName = "ToeflUnicode.dat";
    public static final String Cet6DictFileName = "Cet6Unicode.dat";
}
