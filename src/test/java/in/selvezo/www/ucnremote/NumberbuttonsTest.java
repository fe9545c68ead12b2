/*
 * Drives the numberbuttons activity through Robolectric: its media and colour buttons must vibrate
 * and send one IR code each, must send nothing without an emitter, and the screen must offer up
 * navigation to MainActivity with the ad banner taking no room from the buttons. It reuses the
 * static IR and vibration helpers of MainActivityTest, so both classes read the same shadows the
 * same way and count transmits by difference.
 */
package in.selvezo.www.ucnremote;

import static in.selvezo.www.ucnremote.MainActivityTest.assertEachButtonTransmits;
import static in.selvezo.www.ucnremote.MainActivityTest.irEmitter;
import static in.selvezo.www.ucnremote.MainActivityTest.sent;
import static in.selvezo.www.ucnremote.MainActivityTest.vibrated;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v7.app.ActionBar;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import shadows.ShadowConsumerIrManager;

@RunWith(RobolectricTestRunner.class)
public class NumberbuttonsTest {
    /**
     * The 15 buttons of this screen, checked one by one after the stb_play click in the first
     * test.
     */
    private static final int[] IR_BUTTONS = {R.id.stb_play, R.id.stb_stop, R.id.stb_fastforward,
            R.id.stb_reverse, R.id.stb_pause, R.id.stb_home, R.id.stb_guide, R.id.stb_opt,
            R.id.stb_vod, R.id.stb_radio, R.id.stb_red, R.id.stb_green, R.id.stb_yellow,
            R.id.stb_blue, R.id.stb_settings};

    private numberbuttons activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(numberbuttons.class).setup().get();
    }

    @Test
    public void buttonVibratesAndSendsItsCode() {
        activity.findViewById(R.id.stb_play).performClick();

        assertEquals(10, vibrated(activity));
        List<ShadowConsumerIrManager.Transmission> sent = sent(activity);
        assertEquals(1, sent.size());
        assertEquals(38380, sent.get(0).carrierFrequency);
        assertEquals(72, sent.get(0).pattern.length);
        // Only the first two durations are pinned, 8944 and 4472, which differ from those of the
        // main screen's power code, 8918 and 4446.
        assertArrayEquals(new int[] {8944, 4472}, Arrays.copyOf(sent.get(0).pattern, 2));

        assertEachButtonTransmits(activity, IR_BUTTONS);
    }

    @Test
    public void withoutAnIrEmitterAButtonOnlyVibrates() {
        // After this, transmit throws, so reaching it would fail the click with that exception.
        irEmitter(activity).removeIrEmitter();

        activity.findViewById(R.id.stb_play).performClick();

        assertEquals(10, vibrated(activity));
        assertTrue(sent(activity).isEmpty());
    }

    @Test
    public void actionBarUpLeadsToMainActivityAndTheBannerLeavesTheButtonsInSight() {
        ActionBar actionBar = activity.getSupportActionBar();
        // DISPLAY_HOME_AS_UP is one bit of the display options, so it is masked out instead of
        // compared with the whole value.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // getSupportParentActivityIntent resolves the parent declared for this activity; only the
        // class it targets is checked.
        assertEquals(MainActivity.class.getName(),
                activity.getSupportParentActivityIntent().getComponent().getClassName());

        LinearLayout banner = activity.findViewById(R.id.banner_container2);
        // The banner's first child must be the AdView the activity added, not some other view.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // With no ad, the banner takes no room from the buttons.
        assertTrue(activity.findViewById(R.id.stb_play).getGlobalVisibleRect(new Rect()));
    }
}
