package host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app as a user starts it, then prints the screen it ends on (see the
 * README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @BeforeClass
    public static void serveAppWall() throws Exception {
        Host.startGiftServer();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        Host.setUp(440);
        // the device holds one earlier recording
        Host.addRecording("Memo.wav", 3, 440);
        Activity screen = Host.startAsUser();
        // let the app wall's list arrive and the record list reload with its gift row
        for (int i = 0; i < 20; i++) {
            Host.idle(500);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        System.out.println("Resumed activity: " + (screen == null ? "none" : screen.getClass().getName()));
        if (screen != null) {
            printTexts(screen.getWindow().getDecorView());
        }
    }
}
