/*
 * 启动入口（没有真机时代替启动应用）：启动题库服务器替身，在 Robolectric 中打开 -Dactivity 指定的页面
 * （默认启动页 CameraActivity；IntelligentSearchActivity 用 -Dsearch=文字 作为搜索内容），
 * 等主线程处理完后打印屏幕上的文字，并把窗口画成 target/ 下的 PNG。
 *   mvn -B test -Dtest=Start
 *   mvn -B test -Dtest=Start -Dactivity=com.sample.gamesurfaceview.GameSurfaceViewActivity
 */
package qaserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.software.malataedu.homeworkdog.config.Common;
import com.software.malataedu.homeworkdog.engine.EngineFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		QAServer.start();
		try {
			// 与启动页一样先初始化引擎，直接打开其它页面时也能访问服务器
			EngineFile.initEngine(null, Common.getRootPath(RuntimeEnvironment.getApplication()));
			String name = System.getProperty("activity", "com.ixbevan.workdogsearchquestion.CameraActivity");
			Intent intent = new Intent().putExtra("search", System.getProperty("search", ""));
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
					.setup().get();
			for (int i = 0; i < 300; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			View root = activity.getWindow().getDecorView();
			System.out.println("== " + name);
			print(root);
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target", activity.getClass().getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== screenshot: " + png.getAbsolutePath());
		} finally {
			QAServer.stop();
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
			System.out.println(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
