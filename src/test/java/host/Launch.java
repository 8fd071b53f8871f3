/*
 * Starts the app for a look by hand rather than to assert anything. It reads the launcher
 * activity's class name from the package manager for the printout and opens the app through
 * AppHost on the screen named by the screen system property. It then prints the decor view tree
 * depth first and renders the tree to a PNG, and native graphics mode makes the drawing produce
 * real pixels.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app under Robolectric (the host): launches the manifest's MAIN/LAUNCHER activity,
 * optionally on the screen named by -Dscreen=NAME, prints its view tree and writes target/launch.png.
 * Run with: mvn test -Dtest=Launch [-Dscreen=HomeFragment]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launcherActivity() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws if no launcher activity resolves.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name;
        String screen = System.getProperty("screen", "");
        Activity activity = AppHost.open(screen);
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + name + (screen.isEmpty() ? "" : " on " + screen) + ":");
        print(root, "  ");

        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/launch.png");
    }

    private static void print(View view, String indent) {
        // Resource ids carry a package in their top byte. Ids whose top byte is zero, such as
        // generated ones, have no resource entry, so they print without a name instead of making
        // getResourceEntryName throw.
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? ""
                : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only String tags are shown, the kind the scoring tests look views up by.
        String tag = view.getTag() instanceof String ? " [" + view.getTag() + "]" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + tag + text);
        // Children print in order, each level indented two more spaces.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
