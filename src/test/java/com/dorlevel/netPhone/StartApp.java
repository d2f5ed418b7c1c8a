/*
 * start() alternates between advancing the main looper and reading Robolectric's started-activity
 * queue, and builds each new activity from the exact intent that started it. collectTexts walks
 * the view tree depth first to gather what is on screen. AccountServer is started before the
 * splash screen so requests made by the screens have a server to answer them.
 */
package com.dorlevel.netPhone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.server.AccountServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * 启动器（不是测试，默认的测试不运行它）：像桌面图标那样启动应用。
 * 替代服务器在应用设置的地址上运行，清单里的 Application，启动 SplashActivity，
 * 然后跟着应用自己打开的每个页面走，直到某个页面等待用户操作；每个页面打印类名和显示的文字，
 * 最后一个页面画成 target/start-app.png。
 * 运行：mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AccountServer.start();
		// The action and category match a launcher tap, and the explicit class name lets
		// Robolectric build SplashActivity from it.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
		Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		while (true) {
			// Each screen gets up to 100 rounds of 20 ms real sleep plus 100 ms looper time, so
			// about 2 s of real time and 10 s of looper time to open the next screen; if none
			// appears, the current screen is taken as waiting for the user.
			Intent next = null;
			// 等应用自己打开下一个页面：主线程的时钟每次走 100 ms，后台线程（网络）用真实时间
			for (int i = 0; i < 100 && next == null; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next != null && next.getComponent() == null) {
					// 系统的权限申请（SdkInitializer）盖在页面上，应用的页面照常往下走
					System.out.println("(系统) " + next.getAction());
					next = null;
				}
			}
			StringBuilder texts = new StringBuilder();
			collectTexts(activity.getWindow().getDecorView(), texts);
			System.out.println(activity.getClass().getName() + ":" + texts);
			// Texts are printed before the break so the final screen, the one waiting for input,
			// is listed too.
			if (next == null) {
				break;
			}
			// The next activity is built from the started intent itself, so extras passed between
			// screens reach it.
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
		View decor = activity.getWindow().getDecorView();
		// setup() has laid out the decor view, so its width and height give the bitmap size;
		// NATIVE graphics mode makes draw produce real pixels for the PNG.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		File file = new File("target/start-app.png");
		// Creates the target directory if it is missing, so the stream can open the file.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file.getAbsolutePath());
	}

	/**
	 * Skipping a view also skips all its children, so everything under a hidden or off-screen
	 * container is left out.
	 */
	private static void collectTexts(View view, StringBuilder texts) {
		// 只取屏幕上看得见的（引导页后面几页在屏幕外）
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// An empty field contributes its hint instead, so an empty input box still shows what
			// it asks for.
			CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
			if (text != null && text.length() > 0) {
				texts.append("\n    ").append(text);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
