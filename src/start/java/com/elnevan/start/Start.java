/*
 * main passes its arguments on through system properties, runs this class with JUnitCore and exits
 * with 0 only when the run passed. run sets elnevan.server and signs the user in before building
 * the Launcher. It then pumps the main looper until a feed list has rows, and renders the decor
 * view into a PNG before stopping the server.
 */
package com.elnevan.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elnevan.Setting;
import com.elnevan.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the Launcher in its host, Robolectric, against the stub server on a free local port,
 * signed in as the user named first on the command line, with the circle articles of the JSON file named second;
 * prints what the Launcher shows and writes target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        // system properties: the run below is loaded again inside Robolectric's sandbox
        System.setProperty("start.user", args.length > 0 ? args[0] : "");
        // With no second argument, the articles come from stubs/articles.json.
        System.setProperty("start.articles", args.length > 1 ? args[1] : "stubs/articles.json");
        Result result = JUnitCore.runClasses(Start.class);
        // Failures are printed with their stack traces, since JUnitCore reports them only inside
        // the Result.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Port 0 asks for any free port; the address actually used is read back through getUrl.
        StubServer server = new StubServer(0, new File(System.getProperty("start.articles")));
        System.setProperty("elnevan.server", server.getUrl());
        System.out.println("stub server at " + server.getUrl());
        String user = System.getProperty("start.user");
        // The user name is passed as both of the first two name arguments, even when it is empty.
        Setting.signIn(RuntimeEnvironment.getApplication(), user, user, 0);
        // setup runs create, start and resume; visible attaches the window so that views are laid
        // out and can be drawn.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        ViewGroup windows = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        // Up to 50 rounds of 100 ms: sleeping lets background loads finish, and idling the main
        // looper runs the callbacks they posted. If no ListView gets a row in about five seconds,
        // the run goes on and prints what there is.
        for (int i = 0; i < 50 && !hasRows(windows); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < windows.getChildCount(); i++) {
            System.out.println("window " + windows.getChildAt(i).getTag());
        }
        print(((ViewGroup) windows.getChildAt(0)).getChildAt(0), "");
        print(((ViewGroup) windows.getChildAt(0)).getChildAt(1), "");
        View root = launcher.getWindow().getDecorView();
        // GraphicsMode NATIVE makes draw paint real pixels into this bitmap of the decor view's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/launcher.png");
        server.stop();
    }

    /**
     * Depth-first search for any ListView with at least one child view; a ListView's own children
     * are not searched further.
     */
    private static boolean hasRows(View view) {
        if (view instanceof ListView) {
            return ((ListView) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE hides its whole subtree from the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ListView) {
            // The adapter count can exceed the rows laid out, since a ListView only makes views
            // for rows on screen.
            System.out.println(indent + "feed rows: " + ((ListView) view).getAdapter().getCount());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Multi-line text keeps its indent on every line, e.g. "a\nb" under "  | " prints as
            // two indented lines.
            System.out.println(indent + ((TextView) view).getText().toString().replace("\n", "\n" + indent));
        }
        if (view instanceof ViewGroup) {
            // Each ListView nests its rows one level deeper with "  | "; other groups keep their
            // parent's indent.
            String inner = view instanceof ListView ? indent + "  | " : indent;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), inner);
            }
        }
    }
}
