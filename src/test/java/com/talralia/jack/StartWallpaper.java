package com.talralia.jack;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the wallpaper host's part under Robolectric. It creates JackLWService and its
 * engine, gives the engine a surface the size of the screen, makes it visible, then passes on the
 * events of -Devents (separated by ';') while Robolectric's clock advances, and prints what the
 * wallpaper shows after each: the balloon's texts and any activity it starts.
 * Events: "wait SECONDS", "touch X Y" (screen pixels, down then up), "slide X1 X2 Y",
 * "scroll OFFSET" (0 to 1), "screenon", "unlock", "hide", "show".
 * Run: mvn -q test -Dtest=StartWallpaper -Devents="wait 4; touch 160 235; wait 4"
 */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {

	private JackLWService mService;
	private WallpaperService.Engine mEngine;
	private String mShown = "";

	@Test
	public void run() {
		String events = System.getProperty("events", "wait 4; touch 160 235; wait 4; touch 160 235; wait 1");
		mService = Robolectric.buildService(JackLWService.class).create().get();
		mEngine = mService.onCreateEngine();
		int width = mService.getResources().getDisplayMetrics().widthPixels;
		int height = mService.getResources().getDisplayMetrics().heightPixels;
		System.out.println("screen " + width + "x" + height);
		mEngine.onCreate(null);
		mEngine.onSurfaceCreated(null);
		mEngine.onSurfaceChanged(null, 0, width, height);
		mEngine.onVisibilityChanged(true);
		report("start");
		for (String event : events.split(";")) {
			event = event.trim();
			if (!event.isEmpty()) {
				play(event.split("\\s+"));
				report(event);
			}
		}
		mEngine.onVisibilityChanged(false);
		mEngine.onDestroy();
		report("leave");
	}

	private void play(String[] e) {
		switch (e[0]) {
		case "wait":
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Float.parseFloat(e[1]) * 1000)));
			break;
		case "touch":
			touch(MotionEvent.ACTION_DOWN, e[1], e[2]);
			touch(MotionEvent.ACTION_UP, e[1], e[2]);
			break;
		case "slide":
			touch(MotionEvent.ACTION_DOWN, e[1], e[3]);
			touch(MotionEvent.ACTION_UP, e[2], e[3]);
			break;
		case "scroll":
			mEngine.onOffsetsChanged(Float.parseFloat(e[1]), 0, 0.5f, 0, 0, 0);
			break;
		case "screenon":
			mService.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
			break;
		case "unlock":
			mService.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
			break;
		case "hide":
		case "show":
			mEngine.onVisibilityChanged(e[0].equals("show"));
			break;
		default:
			throw new IllegalArgumentException("unknown event: " + e[0]);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, String x, String y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(x), Float.parseFloat(y), 0);
		mEngine.onTouchEvent(event);
		event.recycle();
	}

	private void report(String event) {
		List<String> texts = new ArrayList<String>();
		collectVisibleTexts(mService.getEngine().getScene(), texts);
		String shown = texts.isEmpty() ? "(balloon hidden)" : "Jack says: " + String.join(" | ", texts);
		StringBuilder line = new StringBuilder("> " + event);
		if (!shown.equals(mShown)) {
			line.append("\n  ").append(shown);
			mShown = shown;
		}
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			line.append("\n  starts ").append(started.getComponent() != null
					? started.getComponent().getShortClassName() : started.getAction());
		}
		System.out.println(line);
	}

	private static void collectVisibleTexts(IEntity entity, List<String> texts) {
		if (entity == null || !entity.isVisible()) {
			return;
		}
		if (entity instanceof Text) {
			texts.add(((Text) entity).getText().toString());
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			collectVisibleTexts(entity.getChildByIndex(i), texts);
		}
	}
}
