package com.talralia.jack;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Does the wallpaper host's part: creates JackLWService and its engine and passes on events. */
class WallpaperHost {

	final JackLWService service;
	final WallpaperService.Engine engine;
	final int width;
	final int height;

	/** Creates the service and its engine. */
	WallpaperHost() {
		service = Robolectric.buildService(JackLWService.class).create().get();
		engine = service.onCreateEngine();
		width = service.getResources().getDisplayMetrics().widthPixels;
		height = service.getResources().getDisplayMetrics().heightPixels;
		engine.onCreate(null);
	}

	/** Gives the engine a surface the size of the screen and makes it visible. */
	WallpaperHost start() {
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, width, height);
		engine.onVisibilityChanged(true);
		return this;
	}

	SharedPreferences prefs() {
		return service.getSharedPreferences("sparkyshared", 0);
	}

	/** The scene's first child on a layer (SceneManager.LAYER_*). */
	RectangularShape layer(int zIndex) {
		for (int i = 0; i < scene().getChildCount(); i++) {
			if (scene().getChildByIndex(i).getZIndex() == zIndex) {
				return (RectangularShape) scene().getChildByIndex(i);
			}
		}
		return null;
	}

	/** A touch in the middle of the screen, where Jack floats; returns the balloon's texts. */
	List<String> touchJack() {
		touch(width / 2f, height / 2f);
		return texts();
	}

	/** The shipped lines whose resource names start with the prefix: first text to second. */
	static Map<String, String> lines(String prefix) throws ReflectiveOperationException {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Map<String, String> lines = new HashMap<String, String>();
		for (Field f : R.string.class.getFields()) {
			if (f.getName().startsWith(prefix) && f.getName().endsWith("_A")) {
				Field second = R.string.class.getField(f.getName().replaceAll("A$", "B"));
				lines.put(res.getString(f.getInt(null)), res.getString(second.getInt(null)));
			}
		}
		return lines;
	}

	Scene scene() {
		return service.getEngine().getScene();
	}

	/** Advances Robolectric's clock, running the engine's update loop. */
	void waitFor(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void touch(float x, float y) {
		slide(x, x, y);
	}

	/** A press at (x1, y), released at (x2, y). */
	void slide(float x1, float x2, float y) {
		motion(MotionEvent.ACTION_DOWN, x1, y);
		motion(MotionEvent.ACTION_UP, x2, y);
		idle();
	}

	/** Passed on as the host does: only to an engine that asked for touch events. */
	void motion(int action, float x, float y) {
		if ((windowFlags() & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		engine.onTouchEvent(event);
		event.recycle();
	}

	private int windowFlags() {
		try {
			Field flags = WallpaperService.Engine.class.getDeclaredField("mWindowFlags");
			flags.setAccessible(true);
			return flags.getInt(engine);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	void scroll(float offset) {
		engine.onOffsetsChanged(offset, 0, 0.5f, 0, 0, 0);
		idle();
	}

	void broadcast(String action) {
		service.sendBroadcast(new Intent(action));
		idle();
	}

	void visible(boolean visible) {
		engine.onVisibilityChanged(visible);
		idle();
	}

	/** The host leaves the wallpaper: hidden, then its engine destroyed. */
	void leave() {
		engine.onVisibilityChanged(false);
		engine.onDestroy();
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts the balloon shows now. */
	List<String> texts() {
		return texts(scene());
	}

	/** The visible texts under an entity. */
	static List<String> texts(IEntity entity) {
		List<String> texts = new ArrayList<String>();
		collectVisibleTexts(entity, texts);
		return texts;
	}

	/** The next activity the wallpaper started, or null. */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
