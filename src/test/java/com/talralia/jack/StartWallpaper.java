package com.talralia.jack;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

	private WallpaperHost mHost;
	private String mShown = "";

	@Test
	public void run() {
		String events = System.getProperty("events", "wait 4; touch 160 235; wait 4; touch 160 235; wait 1");
		mHost = new WallpaperHost().start();
		System.out.println("screen " + mHost.width + "x" + mHost.height);
		report("start");
		for (String event : events.split(";")) {
			event = event.trim();
			if (!event.isEmpty()) {
				play(event.split("\\s+"));
				report(event);
			}
		}
		mHost.leave();
		report("leave");
	}

	private void play(String[] e) {
		switch (e[0]) {
		case "wait":
			mHost.waitFor(Float.parseFloat(e[1]));
			break;
		case "touch":
			mHost.touch(Float.parseFloat(e[1]), Float.parseFloat(e[2]));
			break;
		case "slide":
			mHost.slide(Float.parseFloat(e[1]), Float.parseFloat(e[2]), Float.parseFloat(e[3]));
			break;
		case "scroll":
			mHost.scroll(Float.parseFloat(e[1]));
			break;
		case "screenon":
			mHost.broadcast(Intent.ACTION_SCREEN_ON);
			break;
		case "unlock":
			mHost.broadcast(Intent.ACTION_USER_PRESENT);
			break;
		case "hide":
		case "show":
			mHost.visible(e[0].equals("show"));
			break;
		default:
			throw new IllegalArgumentException("unknown event: " + e[0]);
		}
		mHost.idle();
	}

	private void report(String event) {
		List<String> texts = mHost.texts();
		String shown = texts.isEmpty() ? "(balloon hidden)" : "Jack says: " + String.join(" | ", texts);
		StringBuilder line = new StringBuilder("> " + event);
		if (!shown.equals(mShown)) {
			line.append("\n  ").append(shown);
			mShown = shown;
		}
		Intent started;
		while ((started = WallpaperHost.nextStarted()) != null) {
			line.append("\n  starts ").append(started.getComponent() != null
					? started.getComponent().getShortClassName() : started.getAction());
		}
		System.out.println(line);
	}
}
