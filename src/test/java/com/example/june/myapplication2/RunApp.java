/*
 * Prints the app's real list rows under Robolectric. It starts MainActivity through the launch
 * intent that the package manager gives for this package, as a launcher would. It then builds the
 * Splash that MainActivity starts and advances the main looper three seconds, past Splash's
 * two-second finish, before printing each row's label.
 */
package com.example.june.myapplication2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the launcher would, on Robolectric's phone, and prints the label of each
 * row of its list: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        // This resolves only through the launcher filter the app itself declares, since nothing
        // else is installed here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        Intent splash = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(Splash.class, splash).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        ListView list = main.findViewById(R.id.list);
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            // No view is offered for reuse, so each row is built fresh.
            View row = list.getAdapter().getView(n, null, list);
            System.out.println(((TextView) row.findViewById(R.id.text)).getText());
        }
    }
}
