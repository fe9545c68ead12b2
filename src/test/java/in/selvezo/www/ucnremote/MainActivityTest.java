/*
 * Drives MainActivity through Robolectric and checks its remote buttons, back handling and
 * navigation drawer against what the device services record. Each test starts from a fresh
 * activity built in start(). IR transmissions are read from ShadowConsumerIrManager, and vibration
 * from Robolectric's Vibrator shadow. The static helpers irEmitter, sent,
 * assertEachButtonTransmits and vibrated are shared with NumberbuttonsTest, so they take a context
 * or activity instead of using this class's field. Drawer checks go through select, which opens
 * the drawer without animation, calls the menu handler directly and then waits in settleDrawer for
 * the close to finish.
 */
package in.selvezo.www.ucnremote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Vibrator;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import shadows.ShadowConsumerIrManager;

/** MainActivity as Android starts it: from the app's manifest, layout and theme. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The 27 set-top-box buttons on the main screen whose clicks must each send one IR code;
     * stb_number_buttons is left out because it opens another screen instead.
     */
    private static final int[] IR_BUTTONS = {R.id.stb_power, R.id.stb_one, R.id.stb_two,
            R.id.stb_three, R.id.stb_four, R.id.stb_five, R.id.stb_six, R.id.stb_seven,
            R.id.stb_eight, R.id.stb_nine, R.id.stb_zero, R.id.stb_fav, R.id.stb_last,
            R.id.stb_chplus, R.id.stb_chminus, R.id.stb_volplus, R.id.stb_volminus, R.id.stb_mute,
            R.id.stb_superup, R.id.stb_superdown, R.id.stb_info, R.id.stb_back, R.id.stb_up,
            R.id.stb_down, R.id.stb_left, R.id.stb_right, R.id.stb_ok};

    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void start() {
        // setup() runs create, start, resume and makes the window visible, so views have a size
        // and clicks reach their listeners.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /**
     * Shadow.extract returns the shadow behind the manager that getSystemService gives, which is
     * where transmits are recorded and where a test can remove the emitter.
     */
    static ShadowConsumerIrManager irEmitter(Context context) {
        return Shadow.extract(context.getSystemService(Context.CONSUMER_IR_SERVICE));
    }

    /**
     * Returns the shadow's own list, not a copy, so a caller holding it sees later transmits;
     * assertEachButtonTransmits relies on that to compare sizes before and after each click.
     */
    static List<ShadowConsumerIrManager.Transmission> sent(Context context) {
        return irEmitter(context).getTransmissions();
    }

    /** Clicks each button in turn: each click must reach the IR emitter once. */
    static void assertEachButtonTransmits(Activity activity, int[] buttons) {
        List<ShadowConsumerIrManager.Transmission> sent = sent(activity);
        for (int button : buttons) {
            int before = sent.size();
            activity.findViewById(button).performClick();
            // The message names the failing button by its resource entry, such as stb_mute, and
            // the count must grow by exactly one: zero means the click sent nothing, two means it
            // sent twice.
            assertEquals(activity.getResources().getResourceEntryName(button), before + 1, sent.size());
        }
    }

    /**
     * getMilliseconds gives the duration of the last vibrate call, so this checks the length the
     * app asked for, 10 ms in these tests, not how many times it vibrated.
     */
    static long vibrated(Context context) {
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /** Lets the drawer's slide run to its end: the drawer moves only as its window is drawn. */
    private void settleDrawer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View window = activity.getWindow().getDecorView();
        // Drawing the decor view into a throwaway bitmap of the window's size makes DrawerLayout
        // advance its slide; a window of zero width or height would make createBitmap throw.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs any work the draw posted before the caller checks the drawer state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int item) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Opened without animation so the drawer is open at once, which is the state the handler
        // must then close.
        drawer.openDrawer(GravityCompat.START, false);
        // The handler is called directly, not through a tap on the menu; true means the item was
        // handled.
        assertTrue(activity.onNavigationItemSelected(navigation.getMenu().findItem(item)));
        settleDrawer();
        // Every drawer item, including those that start activities, must leave the drawer closed.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void irButtonFlashesTheLedVibratesAndSendsItsCode() {
        View led = activity.findViewById(R.id.stb_powerled);
        // The LED starts hidden, so becoming visible can only come from the click.
        assertEquals(View.INVISIBLE, led.getVisibility());

        activity.findViewById(R.id.stb_power).performClick();

        assertEquals(View.VISIBLE, led.getVisibility());
        // The hide must be due within 1 ms of looper time, since idleFor runs only tasks scheduled
        // up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.INVISIBLE, led.getVisibility());
        assertEquals(10, vibrated(activity));
        List<ShadowConsumerIrManager.Transmission> sent = sent(activity);
        assertEquals(1, sent.size());
        // Only the carrier, the length and the first four durations are pinned; the rest of the
        // power code's pattern can change without failing here.
        assertEquals(38380, sent.get(0).carrierFrequency);
        assertEquals(72, sent.get(0).pattern.length);
        assertArrayEquals(new int[] {8918, 4446, 572, 1664}, Arrays.copyOf(sent.get(0).pattern, 4));

        // Reuses the same activity, so the list already holds the power click above; the helper
        // checks differences, not totals.
        assertEachButtonTransmits(activity, IR_BUTTONS);
    }

    @Test
    public void withoutAnIrEmitterAButtonFlashesAndVibratesOnly() {
        // From here hasIrEmitter is false and transmit throws, so a click that reached transmit
        // would fail the test with that exception.
        irEmitter(activity).removeIrEmitter();

        activity.findViewById(R.id.stb_power).performClick();

        // No idle has run, so the LED is still in its flash; this only shows the flash happens
        // without an emitter.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stb_powerled).getVisibility());
        assertEquals(10, vibrated(activity));
        assertTrue(sent(activity).isEmpty());
    }

    @Test
    public void numberButtonsOpensItsScreenWhenNoAdIsLoaded() {
        activity.findViewById(R.id.stb_number_buttons).performClick();

        // isAdLoaded always returns false in the InterstitialAd shown, so this covers only the
        // no-ad path; the started intent's target class is what is checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(numberbuttons.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenLeaves() {
        drawer.openDrawer(GravityCompat.START, false);

        // The first back must only close the drawer and leave the activity running.
        activity.onBackPressed();
        settleDrawer();

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, back falls through to the default, which finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerScreensShowTheirTextOverTheButtonsAndBackPopsThem() {
        // Pairs of drawer item and the string its screen must show, in the same order as the
        // fragment classes below.
        int[][] screens = {{R.id.nav_about, R.string.about_text},
                {R.id.nav_buyremote, R.string.buyremote_text},
                {R.id.nav_remotenotworking, R.string.notworking_text}};
        Class<?>[] fragments = {AboutFragment.class, BuyremoteFragment.class, NotWorking.class};
        for (int i = 0; i < screens.length; i++) {
            select(screens[i][0]);

            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(fragments[i], shown.getClass());
            // The fragment's root view must be the TextView itself, so the cast fails if its
            // layout wraps the text in another view.
            TextView text = (TextView) shown.getView();
            // isShown is true only when the view and every ancestor are visible, so the container
            // must not stay hidden.
            assertTrue(text.isShown());
            assertEquals(activity.getString(screens[i][1]), text.getText().toString());

            // Back must pop the fragment rather than finish; the pop runs on the looper, hence the
            // idle before checking that the container is empty.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void drawerMainMenuShareAndExit() {
        // Main menu starts MainActivity again; what happens to the current one is not checked
        // here.
        select(R.id.nav_mainmenu);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // Each select also checks that the drawer closed, so the three items run in one activity
        // one after another.
        select(R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        // Exit comes last because it finishes the activity, and it must be the only item that
        // does.
        assertFalse(activity.isFinishing());
        select(R.id.nav_exit);
        assertTrue(activity.isFinishing());
    }
}
