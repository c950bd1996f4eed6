/*
 * Checks MainActivity under Robolectric against a package manager that installApps fills with four
 * apps before each test, three of them launchable. launch builds the activity and pops the Splash
 * it starts, so later getNextStartedActivity calls see only what the test caused. rows asks the
 * adapter for every row with no view to reuse and reads its label. tap clicks a row by label and
 * returns the dialog that opens. The dialog's items are driven by index: 0 opens the app, 1 saves
 * the package and position to text.txt and Focus.txt, 2 empties both files, and 3 closes without
 * writing.
 */
package com.example.june.myapplication2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application's package manager, shared with the activity under test and filled anew
     * before each test.
     */
    PackageManager pm;

    /** Three launchable apps and one without a launch intent, beside the app itself. */
    @Before
    public void installApps() {
        pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager shadow = shadowOf(pm);
        for (String label : new String[] {"Zeta", "Alpha", "Mu", "Hidden"}) {
            PackageInfo info = new PackageInfo();
            // Package names are "test." plus the lowercase label, so Mu becomes test.mu, the value
            // later tests expect in text.txt.
            info.packageName = "test." + label.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            // loadLabel returns nonLocalizedLabel when it is set, so the rows show these labels
            // exactly as written.
            info.applicationInfo.nonLocalizedLabel = label;
            shadow.installPackage(info);
            // Hidden is installed but gets no launcher activity, so getLaunchIntentForPackage
            // finds nothing for it and the list must leave it out.
            if (!label.equals("Hidden")) {
                ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
                shadow.addActivityIfNotPresent(main);
                // getLaunchIntentForPackage looks for an activity whose filter has ACTION_MAIN
                // with CATEGORY_LAUNCHER, so both are needed.
                IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_LAUNCHER);
                shadow.addIntentFilterForActivity(main, filter);
            }
        }
    }

    MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dropping this intent keeps later getNextStartedActivity calls from returning the Splash
        // instead of the app a test opened.
        shadowOf(activity).getNextStartedActivity(); // the Splash
        return activity;
    }

    ListAdapter adapter(MainActivity activity) {
        // Tests compare this by identity to tell whether the list was rebuilt with a new adapter.
        return ((ListView) activity.findViewById(R.id.list)).getAdapter();
    }

    /** The label of each row as the list shows it; each row shows an icon too. */
    List<String> rows(MainActivity activity) {
        ListView list = activity.findViewById(R.id.list);
        List<String> labels = new ArrayList<String>();
        for (int n = 0; n < list.getAdapter().getCount(); n++) {
            // A null convertView makes the adapter build a fresh row, so no row is reused between
            // positions.
            View row = list.getAdapter().getView(n, null, list);
            assertNotNull(((ImageView) row.findViewById(R.id.img)).getDrawable());
            labels.add(((TextView) row.findViewById(R.id.text)).getText().toString());
        }
        return labels;
    }

    AlertDialog tap(MainActivity activity, String label) {
        ListView list = activity.findViewById(R.id.list);
        // The label must be among the rows, or indexOf gives -1.
        int position = rows(activity).indexOf(label);
        // No row view is passed, and the position doubles as the id.
        list.performItemClick(null, position, position);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstLaunchStartsSplashAndCreatesEmptyFiles() {
        // Built directly rather than through launch, so the Splash intent is still queued to be
        // checked below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A missing file would throw, as the last test shows, so empty reads here prove that
        // startup creates both files.
        assertEquals("", activity.ReadTextFile("text.txt"));
        assertEquals("", activity.ReadTextFile("Focus.txt"));

        Intent splashIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splashIntent.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, splashIntent).setup().get();
        // 1500 ms is short of Splash's 2000 ms delay, and the next 1000 ms brings the total to
        // 2500 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(splash.isFinishing());

        // A second launch must read the value back rather than empty the file that already exists.
        activity.WriteTextFile("text.txt", "test.mu");
        assertEquals("test.mu", launch().ReadTextFile("text.txt"));
    }

    @Test
    public void listShowsLaunchableAppsInPackageManagerOrder() {
        List<String> expected = new ArrayList<String>();
        // The expected rows come straight from getInstalledApplications, in its order, with this
        // app's own label and without Hidden. The list must therefore neither sort its rows nor
        // drop its own app.
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            String label = String.valueOf(app.loadLabel(pm));
            if (!label.equals("Hidden")) {
                expected.add(label);
            }
        }
        assertTrue(expected.contains("MyApplication2"));
        assertEquals(expected, rows(launch()));
    }

    @Test
    public void tapOffersDialogFromEitherListener() {
        MainActivity activity = launch();
        // The items in order as the later tests click them by index 0 to 3: open, select,
        // deselect, cancel.
        String[] items = {"열기", "선택", "선택취소", "취소"};
        AlertDialog dialog = tap(activity, "Mu");
        // The title is the row's label, two spaces, then a fixed prompt.
        assertEquals("Mu  선택하세요", shadowOf(dialog).getTitle().toString());
        assertArrayEquals(items, shadowOf(dialog).getItems());

        // Passing null for the parent and the view shows the handler needs only the position to
        // find the app.
        activity.onItemClick(null, null, rows(activity).indexOf("Alpha"), 0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Alpha  선택하세요", shadowOf(dialog).getTitle().toString());
        assertArrayEquals(items, shadowOf(dialog).getItems());
    }

    @Test
    public void openStartsTappedAppInNewTask() {
        MainActivity activity = launch();
        shadowOf(tap(activity, "Alpha")).clickOnItem(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("test.alpha", started.getComponent().getPackageName());
        // The whole flag set is compared, so no flag beyond NEW_TASK may be added.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

        // An app disabled after the list was built opens nothing, and the tap does not crash.
        pm.setApplicationEnabledSetting("test.zeta", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // Zeta's row stays because the list is not rebuilt, and opening it starts nothing.
        shadowOf(tap(activity, "Zeta")).clickOnItem(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The same must hold when onItemClick is called directly.
        activity.onItemClick(null, null, rows(activity).indexOf("Zeta"), 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectSavesPackageAndPositionThenRebuildsList() {
        MainActivity activity = launch();
        List<String> before = rows(activity);
        ListAdapter old = adapter(activity);
        shadowOf(tap(activity, "Mu")).clickOnItem(1);
        assertEquals("test.mu", activity.ReadTextFile("text.txt"));
        // Focus.txt holds the row position as a decimal string, such as "2" if Mu were the third
        // row.
        assertEquals(String.valueOf(before.indexOf("Mu")), activity.ReadTextFile("Focus.txt"));
        assertEquals("save", ShadowToast.getTextOfLatestToast());
        // The list gets a new adapter instance, yet the same rows in the same order.
        assertNotSame(old, adapter(activity));
        assertEquals(before, rows(activity));
    }

    @Test
    public void deselectEmptiesBothFilesThenRebuildsList() {
        MainActivity activity = launch();
        activity.WriteTextFile("text.txt", "test.mu");
        // Nonempty values are written first, so the checks below show that item 2 really empties
        // both files.
        activity.WriteTextFile("Focus.txt", "3");
        ListAdapter old = adapter(activity);
        shadowOf(tap(activity, "Zeta")).clickOnItem(2);
        assertEquals("", activity.ReadTextFile("text.txt"));
        assertEquals("", activity.ReadTextFile("Focus.txt"));
        assertNotSame(old, adapter(activity));
    }

    @Test
    public void cancelClosesDialogAndWritesNothing() {
        MainActivity activity = launch();
        activity.WriteTextFile("text.txt", "test.mu");
        activity.WriteTextFile("Focus.txt", "3");
        AlertDialog dialog = tap(activity, "Zeta");
        // Item 3 dismisses the dialog, both files keep their values, and no app starts.
        shadowOf(dialog).clickOnItem(3);
        assertFalse(dialog.isShowing());
        assertEquals("test.mu", activity.ReadTextFile("text.txt"));
        assertEquals("3", activity.ReadTextFile("Focus.txt"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adBannerIsAskedForAnAd() {
        // Only the AdView's loadAd sets request, so a non-null value means setup asked for an ad.
        assertNotNull(((AdView) launch().findViewById(R.id.adView)).request);
    }

    @Test
    public void filesAreReplacedAndMissingOnesThrow() {
        MainActivity activity = launch();
        activity.WriteTextFile("note.txt", "longer text");
        // The shorter second write reads back whole, which shows the file is replaced rather than
        // appended to or partly overwritten.
        activity.WriteTextFile("note.txt", "short");
        assertEquals("short", activity.ReadTextFile("note.txt"));
        // A missing file or asset throws rather than giving an empty string, unlike the empty
        // files a first launch creates.
        assertThrows(RuntimeException.class, () -> activity.ReadTextFile("missing.txt"));
        assertThrows(RuntimeException.class, () -> activity.ReadTextAssets("missing.txt"));
    }
}
