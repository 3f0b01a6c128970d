/*
 * Handles a launcher shortcut. If this package's wallpaper is already set, it opens
 * SettingsActivity; otherwise it opens the system live-wallpaper chooser and shows a hint toast.
 * On both of those paths the activity finishes at once. If starting the chooser throws, a
 * non-cancelable dialog explains what to do, and finishing waits for its OK button.
 */
package com.talralia.jack.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.talralia.baselw.utils.Utils;
import com.talralia.jack.R;
import com.talralia.jack.utils.SMLog;

public class ShortcutActivity extends Activity {

    /**
     * Kept in a field so the OK handler, an inner class created before the dialog exists, can
     * dismiss it.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getApplicationContext();
        if (Utils.isWallpaperSet(context, context.getPackageName())) {
            Intent settings = new Intent(getApplicationContext(), SettingsActivity.class);
            startActivity(settings);
            finish();
        } else {
            // Change Live Wallpaper
            Intent intent = new Intent();
            intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            try {
                startActivity(intent);
                // The toast is shown only after startActivity returns without throwing, so it
                // never appears alongside the dialog.
                Toast toast = Toast.makeText(this, getResources().getString(R.string.shortcut_text), Toast.LENGTH_LONG);
                toast.show();
                finish();
            } catch(Exception e){
                // Any exception from starting the chooser lands here, for example when no activity
                // handles the chooser action.
                SMLog.log("Exception caught!!");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.shortcut_long))
                       .setCancelable(false)
                       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) {
                                mAlertDialog.dismiss();
                                finish();
                           }
                       });
                mAlertDialog = builder.create();
                mAlertDialog.show();
            }
            
        }
    }
}
