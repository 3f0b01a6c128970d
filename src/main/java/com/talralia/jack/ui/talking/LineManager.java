/*
 * Picks one JackLine to show by gathering candidate lines into a JackLineBucket and letting the
 * bucket choose. It owns the JackLineDB and passes it both to AILineSelector and to every bucket
 * it builds. System, beauty and observation candidates come through the selector, while general,
 * country and enough-touch candidates come straight from the database.
 */
package com.talralia.jack.ui.talking;

import android.content.Context;

import com.talralia.baselw.utils.Utils;
import com.talralia.jack.utils.SMLog;

public class LineManager {

    public LineManager(Context context) {
        mContext = context;
        mJackLineDB = new JackLineDB(mContext.getResources());
        mAISelector = new AILineSelector(mJackLineDB, mContext);
        // Lowercased to match JackLineDB's country keys "br", "gb" and "in"; any other code adds
        // nothing to the bucket.
        mCountryName = Utils.getCountryCode(mContext).toLowerCase();

        SMLog.log("Country = " + mCountryName);
    }

    public JackLine getJackLine(int lineID) {
        return mJackLineDB.getJackLine(lineID);
    }


    /**
     * A null result from sortElement is logged and returned unchanged, so callers must handle
     * null.
     */
    public JackLine sortJackLine(boolean inclBeauty, boolean inclGeneral, boolean inclSystem, boolean inclObservation, boolean inclCountry) {
        long time = System.currentTimeMillis();
        final boolean hasBigTexture = mContext.getPackageName().equals("com.talralia.jackpaid");

        // The second bucket argument is false only when the package is
        // "com.talralia.jackpaid".
        JackLineBucket bucket = new JackLineBucket(mJackLineDB, !hasBigTexture);

        SMLog.log("Has Big Texture = " + hasBigTexture);

        if (inclSystem)
            bucket.addElementsFromArray(mAISelector.getSuitableSystemElements());
        // Other categories are only considered when no system-event line applies
        if (bucket.isEmpty()){
            if (inclGeneral)
                bucket.addElementsFromArray(mJackLineDB.getLinesArray(JackLineDB.CAT_GENERAL));
            if (inclBeauty)
                bucket.addElementsFromArray(mAISelector.getSuitableBeautyElements());
            if (inclObservation)
                bucket.addElementsFromArray(mAISelector.getSuitableObservationElements());
            if (inclCountry)
                bucket.addElementsFromArray(mJackLineDB.getCountryLines(mCountryName));
        }

        JackLine line = bucket.sortElement();

        if (line == null) {
            SMLog.log("Sorted NULL line");
        } else {
            SMLog.log("Sorted T1 = " + line.getText1());
            SMLog.log("Sorted T2 = " + line.getText2());
        }

        SMLog.logError("LineManager Jack Sort time = " + (System.currentTimeMillis()-time));

        return line;
    }

    public JackLine sortEnoughTouchLine() {
        // Unlike sortJackLine, this passes true for the second bucket argument whatever the
        // package, and draws only from the enough-touch array.
        JackLineBucket bucket = new JackLineBucket(mJackLineDB, true);

        bucket.addElementsFromArray(mJackLineDB.getEnoughTouchArray());

        return bucket.sortElement();
    }

    private Context mContext;
    private JackLineDB mJackLineDB;
    private AILineSelector mAISelector;
    private final String mCountryName;
}
