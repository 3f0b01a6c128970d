/*
 * Holds every line the character can say, all built once when the object is constructed and kept
 * in memory afterwards. The constructor allocates the category arrays first, then populate fills
 * the general, system-event, observation, beauty and enough-touch arrays from localized string
 * resources, and populateContriesLines fills per-country arrays with literal text. Each entry is
 * stored under the same integer that is passed as its JackLine's first argument, and the id ranges
 * of the arrays do not overlap. Callers read lines by id, by category constant, by country code or
 * through the enough-touch accessor, and every array accessor except the empty fallback in
 * getCountryLines hands back the stored array itself.
 */
package com.talralia.jack.ui.talking;

import android.content.res.Resources;
import android.util.SparseArray;

import com.talralia.jack.R;

import java.util.HashMap;

public class JackLineDB {

    /**
     * The arrays must exist before the two populate calls because both write into them. mResources
     * must also be set first because populate reads every string through it.
     */
    public JackLineDB(Resources resources) {
        mResources = resources;
        mLinesBeauty = new SparseArray<JackLine>();
        mLinesGeneral = new SparseArray<JackLine>();
        mLinesSystemEvent = new SparseArray<JackLine>();
        mLinesObservation = new SparseArray<JackLine>();
        mLinesEnoughTouch = new SparseArray<JackLine>();
        mLinesCountry = new HashMap<String, SparseArray<JackLine>>();

        // Strings are resolved once, for the resources' configuration at this moment. If the
        // locale changes later, the stored texts stay in the old language until a new JackLineDB
        // is built.
        populate();
        // Country lines are literal strings rather than resources, so their text does not follow
        // the device language.
        populateContriesLines();
    }

    /**
     * Searches beauty, general, system-event, then observation, and returns the first hit or null
     * when none of them holds the id. Because the four id ranges are disjoint, the search order
     * does not change which line is found. Enough-touch and country arrays are not searched, so
     * getJackLine(405) and getJackLine(501) both return null even though those lines exist.
     */
    public JackLine getJackLine(int lineID) {
        // On a hit the matching array is queried twice, once for the null test and once for the
        // value returned.
        return mLinesBeauty.get(lineID) != null ? mLinesBeauty.get(lineID) :
                mLinesGeneral.get(lineID) != null ? mLinesGeneral.get(lineID) :
                        mLinesSystemEvent.get(lineID) != null ? mLinesSystemEvent.get(lineID) :
                                mLinesObservation.get(lineID);
    }

    /**
     * Maps a CAT_ constant to its array, and any other value, such as 4 or -1, falls back to the
     * general array rather than returning null. The array is returned without copying, so a caller
     * that adds or removes entries changes what every later call, and getJackLine, sees.
     * Enough-touch and country lines have no constant here and are reached only through their own
     * accessors.
     */
    public SparseArray<JackLine> getLinesArray(int cat) {
        return cat == CAT_BEAUTY ? mLinesBeauty :
                cat == CAT_GENERAL ? mLinesGeneral :
                        cat == CAT_OBSERVATION ? mLinesObservation :
                                cat == CAT_SYSTEM_EVENT ? mLinesSystemEvent : mLinesGeneral;
    }

    /**
     * Returns the stored array itself; neither getJackLine nor getLinesArray consults it, so this
     * is its only way out.
     */
    public SparseArray<JackLine> getEnoughTouchArray() {
        return mLinesEnoughTouch;
    }

    /**
     * Keys are the lowercase codes "br", "gb" and "in". Any other code, a code in another case, or
     * null gives a fresh empty array instead of null, so callers can add its contents without a
     * check. Changes to that empty array are not kept.
     */
    public SparseArray<JackLine> getCountryLines(String countryCode) {
        SparseArray<JackLine> lines = mLinesCountry.get(countryCode);

        return lines == null ? new SparseArray<JackLine>() : lines;
    }

    /**
     * Each put uses one number both as the key and as the JackLine's first argument, and the two
     * should stay equal when a line is added so that getJackLine(id) returns a line carrying that
     * same number. The resource names follow the id, line_NNN_A and line_NNN_B, giving the two
     * texts of the line. SparseArray.put on an existing key replaces the entry, so a repeated id
     * would silently keep only the last line. The fourth argument is 3 for every entry and the
     * fifth is 0, 1 or 2.
     */
    private void populate() {

        // General lines, ids 0 to 33 with no gaps, so this array holds 34 entries.
        mLinesGeneral.put(0, new JackLine(0, mResources.getString(R.string.line_000_A), mResources.getString(R.string.line_000_B), 3, 2));
        mLinesGeneral.put(1, new JackLine(1, mResources.getString(R.string.line_001_A), mResources.getString(R.string.line_001_B), 3, 2));
        mLinesGeneral.put(2, new JackLine(2, mResources.getString(R.string.line_002_A), mResources.getString(R.string.line_002_B), 3, 1));
        mLinesGeneral.put(3, new JackLine(3, mResources.getString(R.string.line_003_A), mResources.getString(R.string.line_003_B), 3, 1));
        mLinesGeneral.put(4, new JackLine(4, mResources.getString(R.string.line_004_A), mResources.getString(R.string.line_004_B), 3, 2));
        mLinesGeneral.put(5, new JackLine(5, mResources.getString(R.string.line_005_A), mResources.getString(R.string.line_005_B), 3, 1));
        mLinesGeneral.put(6, new JackLine(6, mResources.getString(R.string.line_006_A), mResources.getString(R.string.line_006_B), 3, 0));
        mLinesGeneral.put(7, new JackLine(7, mResources.getString(R.string.line_007_A), mResources.getString(R.string.line_007_B), 3, 2));
        mLinesGeneral.put(8, new JackLine(8, mResources.getString(R.string.line_008_A), mResources.getString(R.string.line_008_B), 3, 0));
        mLinesGeneral.put(9, new JackLine(9, mResources.getString(R.string.line_009_A), mResources.getString(R.string.line_009_B), 3, 0));
        mLinesGeneral.put(10, new JackLine(10, mResources.getString(R.string.line_010_A), mResources.getString(R.string.line_010_B), 3, 2));
        mLinesGeneral.put(11, new JackLine(11, mResources.getString(R.string.line_011_A), mResources.getString(R.string.line_011_B), 3, 1));
        mLinesGeneral.put(12, new JackLine(12, mResources.getString(R.string.line_012_A), mResources.getString(R.string.line_012_B), 3, 2));
        mLinesGeneral.put(13, new JackLine(13, mResources.getString(R.string.line_013_A), mResources.getString(R.string.line_013_B), 3, 2));
        mLinesGeneral.put(14, new JackLine(14, mResources.getString(R.string.line_014_A), mResources.getString(R.string.line_014_B), 3, 2));
        mLinesGeneral.put(15, new JackLine(15, mResources.getString(R.string.line_015_A), mResources.getString(R.string.line_015_B), 3, 2));
        mLinesGeneral.put(16, new JackLine(16, mResources.getString(R.string.line_016_A), mResources.getString(R.string.line_016_B), 3, 1));
        mLinesGeneral.put(17, new JackLine(17, mResources.getString(R.string.line_017_A), mResources.getString(R.string.line_017_B), 3, 2));
        mLinesGeneral.put(18, new JackLine(18, mResources.getString(R.string.line_018_A), mResources.getString(R.string.line_018_B), 3, 2));
        mLinesGeneral.put(19, new JackLine(19, mResources.getString(R.string.line_019_A), mResources.getString(R.string.line_019_B), 3, 2));
        mLinesGeneral.put(20, new JackLine(20, mResources.getString(R.string.line_020_A), mResources.getString(R.string.line_020_B), 3, 2));
        mLinesGeneral.put(21, new JackLine(21, mResources.getString(R.string.line_021_A), mResources.getString(R.string.line_021_B), 3, 1));
        mLinesGeneral.put(22, new JackLine(22, mResources.getString(R.string.line_022_A), mResources.getString(R.string.line_022_B), 3, 1));
        mLinesGeneral.put(23, new JackLine(23, mResources.getString(R.string.line_023_A), mResources.getString(R.string.line_023_B), 3, 0));
        mLinesGeneral.put(24, new JackLine(24, mResources.getString(R.string.line_024_A), mResources.getString(R.string.line_024_B), 3, 1));
        mLinesGeneral.put(25, new JackLine(25, mResources.getString(R.string.line_025_A), mResources.getString(R.string.line_025_B), 3, 1));
        mLinesGeneral.put(26, new JackLine(26, mResources.getString(R.string.line_026_A), mResources.getString(R.string.line_026_B), 3, 1));
        mLinesGeneral.put(27, new JackLine(27, mResources.getString(R.string.line_027_A), mResources.getString(R.string.line_027_B), 3, 1));
        mLinesGeneral.put(28, new JackLine(28, mResources.getString(R.string.line_028_A), mResources.getString(R.string.line_028_B), 3, 1));
        mLinesGeneral.put(29, new JackLine(29, mResources.getString(R.string.line_029_A), mResources.getString(R.string.line_029_B), 3, 1));
        mLinesGeneral.put(30, new JackLine(30, mResources.getString(R.string.line_030_A), mResources.getString(R.string.line_030_B), 3, 1));
        mLinesGeneral.put(31, new JackLine(31, mResources.getString(R.string.line_031_A), mResources.getString(R.string.line_031_B), 3, 1));
        mLinesGeneral.put(32, new JackLine(32, mResources.getString(R.string.line_032_A), mResources.getString(R.string.line_032_B), 3, 2));
        mLinesGeneral.put(33, new JackLine(33, mResources.getString(R.string.line_033_A), mResources.getString(R.string.line_033_B), 3, 2));


        // System-event lines, ids 101 to 125, 25 entries.
        mLinesSystemEvent.put(101, new JackLine(101, mResources.getString(R.string.line_101_A), mResources.getString(R.string.line_101_B), 3, 2));
        mLinesSystemEvent.put(102, new JackLine(102, mResources.getString(R.string.line_102_A), mResources.getString(R.string.line_102_B), 3, 2));
        mLinesSystemEvent.put(103, new JackLine(103, mResources.getString(R.string.line_103_A), mResources.getString(R.string.line_103_B), 3, 2));
        mLinesSystemEvent.put(104, new JackLine(104, mResources.getString(R.string.line_104_A), mResources.getString(R.string.line_104_B), 3, 2));
        mLinesSystemEvent.put(105, new JackLine(105, mResources.getString(R.string.line_105_A), mResources.getString(R.string.line_105_B), 3, 2));
        mLinesSystemEvent.put(106, new JackLine(106, mResources.getString(R.string.line_106_A), mResources.getString(R.string.line_106_B), 3, 2));
        mLinesSystemEvent.put(107, new JackLine(107, mResources.getString(R.string.line_107_A), mResources.getString(R.string.line_107_B), 3, 1));
        mLinesSystemEvent.put(108, new JackLine(108, mResources.getString(R.string.line_108_A), mResources.getString(R.string.line_108_B), 3, 1));
        mLinesSystemEvent.put(109, new JackLine(109, mResources.getString(R.string.line_109_A), mResources.getString(R.string.line_109_B), 3, 2));
        mLinesSystemEvent.put(110, new JackLine(110, mResources.getString(R.string.line_110_A), mResources.getString(R.string.line_110_B), 3, 1));
        mLinesSystemEvent.put(111, new JackLine(111, mResources.getString(R.string.line_111_A), mResources.getString(R.string.line_111_B), 3, 2));
        mLinesSystemEvent.put(112, new JackLine(112, mResources.getString(R.string.line_112_A), mResources.getString(R.string.line_112_B), 3, 2));
        mLinesSystemEvent.put(113, new JackLine(113, mResources.getString(R.string.line_113_A), mResources.getString(R.string.line_113_B), 3, 1));
        mLinesSystemEvent.put(114, new JackLine(114, mResources.getString(R.string.line_114_A), mResources.getString(R.string.line_114_B), 3, 2));
        mLinesSystemEvent.put(115, new JackLine(115, mResources.getString(R.string.line_115_A), mResources.getString(R.string.line_115_B), 3, 2));
        mLinesSystemEvent.put(116, new JackLine(116, mResources.getString(R.string.line_116_A), mResources.getString(R.string.line_116_B), 3, 2));
        mLinesSystemEvent.put(117, new JackLine(117, mResources.getString(R.string.line_117_A), mResources.getString(R.string.line_117_B), 3, 1));
        mLinesSystemEvent.put(118, new JackLine(118, mResources.getString(R.string.line_118_A), mResources.getString(R.string.line_118_B), 3, 2));
        mLinesSystemEvent.put(119, new JackLine(119, mResources.getString(R.string.line_119_A), mResources.getString(R.string.line_119_B), 3, 2));
        mLinesSystemEvent.put(120, new JackLine(120, mResources.getString(R.string.line_120_A), mResources.getString(R.string.line_120_B), 3, 1));
        mLinesSystemEvent.put(121, new JackLine(121, mResources.getString(R.string.line_121_A), mResources.getString(R.string.line_121_B), 3, 1));
        mLinesSystemEvent.put(122, new JackLine(122, mResources.getString(R.string.line_122_A), mResources.getString(R.string.line_122_B), 3, 1));
        mLinesSystemEvent.put(123, new JackLine(123, mResources.getString(R.string.line_123_A), mResources.getString(R.string.line_123_B), 3, 1));
        mLinesSystemEvent.put(124, new JackLine(124, mResources.getString(R.string.line_124_A), mResources.getString(R.string.line_124_B), 3, 2));
        mLinesSystemEvent.put(125, new JackLine(125, mResources.getString(R.string.line_125_A), mResources.getString(R.string.line_125_B), 3, 2));

        // Observation lines, ids 201 to 212, 12 entries, all in the same array.
        mLinesObservation.put(201, new JackLine(201, mResources.getString(R.string.line_201_A), mResources.getString(R.string.line_201_B), 3, 1));
        mLinesObservation.put(202, new JackLine(202, mResources.getString(R.string.line_202_A), mResources.getString(R.string.line_202_B), 3, 1));
        mLinesObservation.put(203, new JackLine(203, mResources.getString(R.string.line_203_A), mResources.getString(R.string.line_203_B), 3, 1));
        mLinesObservation.put(204, new JackLine(204, mResources.getString(R.string.line_204_A), mResources.getString(R.string.line_204_B), 3, 1));
        mLinesObservation.put(205, new JackLine(205, mResources.getString(R.string.line_205_A), mResources.getString(R.string.line_205_B), 3, 2));
        mLinesObservation.put(206, new JackLine(206, mResources.getString(R.string.line_206_A), mResources.getString(R.string.line_206_B), 3, 2));
        mLinesObservation.put(207, new JackLine(207, mResources.getString(R.string.line_207_A), mResources.getString(R.string.line_207_B), 3, 2));


        mLinesObservation.put(208, new JackLine(208, mResources.getString(R.string.line_208_A), mResources.getString(R.string.line_208_B), 3, 1));
        mLinesObservation.put(209, new JackLine(209, mResources.getString(R.string.line_209_A), mResources.getString(R.string.line_209_B), 3, 1));
        mLinesObservation.put(210, new JackLine(210, mResources.getString(R.string.line_210_A), mResources.getString(R.string.line_210_B), 3, 2));
        mLinesObservation.put(211, new JackLine(211, mResources.getString(R.string.line_211_A), mResources.getString(R.string.line_211_B), 3, 2));
        mLinesObservation.put(212, new JackLine(212, mResources.getString(R.string.line_212_A), mResources.getString(R.string.line_212_B), 3, 1));

        // Beauty lines, ids 301 to 312, 12 entries.
        mLinesBeauty.put(301, new JackLine(301, mResources.getString(R.string.line_301_A), mResources.getString(R.string.line_301_B), 3, 2));
        mLinesBeauty.put(302, new JackLine(302, mResources.getString(R.string.line_302_A), mResources.getString(R.string.line_302_B), 3, 1));
        mLinesBeauty.put(303, new JackLine(303, mResources.getString(R.string.line_303_A), mResources.getString(R.string.line_303_B), 3, 2));
        mLinesBeauty.put(304, new JackLine(304, mResources.getString(R.string.line_304_A), mResources.getString(R.string.line_304_B), 3, 1));
        mLinesBeauty.put(305, new JackLine(305, mResources.getString(R.string.line_305_A), mResources.getString(R.string.line_305_B), 3, 2));
        mLinesBeauty.put(306, new JackLine(306, mResources.getString(R.string.line_306_A), mResources.getString(R.string.line_306_B), 3, 1));
        mLinesBeauty.put(307, new JackLine(307, mResources.getString(R.string.line_307_A), mResources.getString(R.string.line_307_B), 3, 2));
        mLinesBeauty.put(308, new JackLine(308, mResources.getString(R.string.line_308_A), mResources.getString(R.string.line_308_B), 3, 1));
        mLinesBeauty.put(309, new JackLine(309, mResources.getString(R.string.line_309_A), mResources.getString(R.string.line_309_B), 3, 2));
        mLinesBeauty.put(310, new JackLine(310, mResources.getString(R.string.line_310_A), mResources.getString(R.string.line_310_B), 3, 1));
        mLinesBeauty.put(311, new JackLine(311, mResources.getString(R.string.line_311_A), mResources.getString(R.string.line_311_B), 3, 2));
        mLinesBeauty.put(312, new JackLine(312, mResources.getString(R.string.line_312_A), mResources.getString(R.string.line_312_B), 3, 1));

        // Enough-touch lines, ids 401 to 407, 7 entries, each with 2 as its fifth argument.
        mLinesEnoughTouch.put(401, new JackLine(401, mResources.getString(R.string.line_401_A), mResources.getString(R.string.line_401_B), 3, 2));
        mLinesEnoughTouch.put(402, new JackLine(402, mResources.getString(R.string.line_402_A), mResources.getString(R.string.line_402_B), 3, 2));
        mLinesEnoughTouch.put(403, new JackLine(403, mResources.getString(R.string.line_403_A), mResources.getString(R.string.line_403_B), 3, 2));
        mLinesEnoughTouch.put(404, new JackLine(404, mResources.getString(R.string.line_404_A), mResources.getString(R.string.line_404_B), 3, 2));
        mLinesEnoughTouch.put(405, new JackLine(405, mResources.getString(R.string.line_405_A), mResources.getString(R.string.line_405_B), 3, 2));
        mLinesEnoughTouch.put(406, new JackLine(406, mResources.getString(R.string.line_406_A), mResources.getString(R.string.line_406_B), 3, 2));
        mLinesEnoughTouch.put(407, new JackLine(407, mResources.getString(R.string.line_407_A), mResources.getString(R.string.line_407_B), 3, 2));
    }

    /**
     * Builds one array per country and stores it in mLinesCountry under a lowercase two-letter
     * key. The arrays are put into the map directly, so the array getCountryLines returns for a
     * known code is this same object. The United Kingdom array is keyed "gb", not "uk", so a
     * lookup with "uk" falls back to the empty array.
     */
    private void populateContriesLines() {
        SparseArray<JackLine> mBr = new SparseArray<JackLine>();
        SparseArray<JackLine> mUk = new SparseArray<JackLine>();
        SparseArray<JackLine> mIn = new SparseArray<JackLine>();

        // Brazil lines, ids 501 to 506, written directly in Portuguese.
        mBr.put(501, new JackLine(501, "Faz tempo que não vejo meus camaradas...", "o Orkut anda meio vazio.", 3, 2));
        mBr.put(502, new JackLine(502, "Ontem tive um pesadelo...", "estava no rio Tietê!", 3, 2));
        mBr.put(503, new JackLine(503, "Se até a Geisy Arruda ficou bonita..", "eu também consigo.", 3, 2));
        mBr.put(504, new JackLine(504, "Um sonho:", "Pantanal 8 dias translado/aéreo com a CVC!", 3, 1));
        mBr.put(505, new JackLine(505, "As vezes confundo esses peixes...", "com o Restart!", 3, 1));
        mBr.put(506, new JackLine(506, "Um sonho:", "ser entrevistado pela Marilia Gabriela.", 3, 1));

        mLinesCountry.put("br", mBr);

        // United Kingdom lines, ids 601 to 605, in English.
        mUk.put(601, new JackLine(601, "I miss the Olympics so much...", "River Thames was awesome!", 3, 2));
        mUk.put(602, new JackLine(602, "My agent just called me...", "I've got an audition with Simon Cowell.", 3, 2));
        mUk.put(603, new JackLine(603, "I am trying to get a place on River Thames...", "with a London Eye view.", 3, 2));
        mUk.put(604, new JackLine(604, "Trying to call my friends for...", "a hang out on Primrose Hill.", 3, 1));
        mUk.put(605, new JackLine(605, "A dream:", "to have tea with the Queen.", 3, 1));

        mLinesCountry.put("gb", mUk);

        // India lines, ids 701 to 709, in English.
        mIn.put(701, new JackLine(701, "I am trying to learn Hindi...", "for now I can say Namastê.", 3, 2));
        mIn.put(702, new JackLine(702, "A dream:", "to swim all over the Ganges River.", 3, 2));
        mIn.put(703, new JackLine(703, "Is it Bangalore or Bengaluru?", "I always get confused with it!", 3, 2));
        mIn.put(704, new JackLine(704, "Vehicle of my dreams:", "Tata Nano Submarine.", 3, 2));
        mIn.put(705, new JackLine(705, "Waiting for my agent to call...", "almost getting a part in a Bollywood movie.", 3, 2));
        mIn.put(706, new JackLine(706, "I am still trying to arrange a date...", "with Aishwarya Rai.", 3, 1));
        mIn.put(707, new JackLine(707, "Can't stand the traffic...", "that's why I go underwater.", 3, 1));
        mIn.put(708, new JackLine(708, "Trying to get a place on Yamuna River...", "Taj Mahal VIP location.", 3, 1));
        mIn.put(709, new JackLine(709, "Trying to call my friends for...", "a hang out on Brindavan Gardens.", 3, 1));

        mLinesCountry.put("in", mIn);
    }

    /**
     * Category codes accepted by getLinesArray, where values outside 0 to 3 fall back to general.
     * The numbering is unrelated to the id ranges: CAT_BEAUTY is 0 although beauty ids start at
     * 301.
     */
    public final static int CAT_BEAUTY = 0;
    public final static int CAT_GENERAL = 1;
    public final static int CAT_SYSTEM_EVENT = 2;
    public final static int CAT_OBSERVATION = 3;

    /**
     * Read only by populate during construction.
     */
    private Resources mResources;

    /**
     * Each array reference is final and set once in the constructor, but the contents stay mutable
     * and are handed out by reference.
     */
    private final SparseArray<JackLine> mLinesBeauty;
    private final SparseArray<JackLine> mLinesGeneral;
    private final SparseArray<JackLine> mLinesSystemEvent;
    private final SparseArray<JackLine> mLinesObservation;
    private final SparseArray<JackLine> mLinesEnoughTouch;
    /**
     * Keyed by lowercase country code and filled only for "br", "gb" and "in".
     */
    private final HashMap<String, SparseArray<JackLine>> mLinesCountry;

}
