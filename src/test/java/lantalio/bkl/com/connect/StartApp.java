/*
 * Runs the app's launch path once as a test and turns its first screen into an image: the launch
 * intent is resolved, the activity is driven through setup, pending main-thread work is drained,
 * and then the window's decor view is drawn into a bitmap and written out as a PNG.
 */
package lantalio.bkl.com.connect;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import lantalio.bkl.com.connect.activities.LoginActivity;

/**
 * The app's start (README): launches the launcher activity under Robolectric against the backend
 * stand-in named by -Dconnect.backend.url and saves the screen it shows to shot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Queued main-looper tasks run first, so anything the activity posts during setup shows in
        // the picture.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this step relies on setup having laid
        // out the window.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File(System.getProperty("basedir", "."), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) { shot.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("Saved the screen to " + file);
    }
}
