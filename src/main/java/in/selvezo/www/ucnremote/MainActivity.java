/*
 * Turns a phone with an infrared emitter into a remote whose screen buttons each send a fixed
 * infrared code kept as a hex string. In onCreate, hex2ir parses every command string once into an
 * IRCommand holding a carrier frequency and a pulse pattern. Each button gets a ClickListener
 * holding its command, and a click briefly shows an LED view, vibrates, logs, and passes the
 * command to ConsumerIrManager when an emitter is present. One button opens the numberbuttons
 * screen, showing an interstitial ad first if one has loaded. A navigation drawer swaps fragments
 * into a shared container, shares a text message, reopens this screen or finishes it, and the back
 * key closes an open drawer before doing anything else.
 */
package in.selvezo.www.ucnremote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own drawer item listener; onCreate registers it with the NavigationView.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created and loaded in onCreate and released in onDestroy, so it lives exactly as long as
     * this activity instance.
     */
    private InterstitialAd interstitialAd;

    //TV back Command
    private static final String CMD_TV_BACK ="0000 006C 0022 0002 0158 00AC 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0041 0016 0016 0016 0040 0016 0040 0016 0041 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0016 0016 0040 0016 0015 0016 0040 0016 0041 0016 0040 0016 0015 0016 0015 0016 05D3 0158 0056 0016 0E39";

    //TV Channel Down Command
    private static final String CMD_TV_CHDOWN="0000 006C 0022 0002 0158 00AC 0016 0040 0016 0015 0016 0015 0016 0015 0016 0016 0016 0015 0016 0015 0016 0016 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0015 0016 0015 0016 0041 0016 0041 0016 0015 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0015 0016 05D5 0158 0056 0016 0E3E";
    //TV Channel Up Command
    private static final String CMD_TV_CHUP ="0000 006C 0022 0002 0158 00AC 0016 0040 0016 0015 0016 0015 0016 0015 0016 0016 0016 0016 0016 0016 0016 0015 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0040 0016 0041 0016 0041 0016 0041 0016 0015 0016 0040 0016 0015 0016 0016 0016 0015 0016 0016 0016 0041 0016 0015 0016 0041 0016 0015 0016 0040 0016 0041 0016 0040 0016 0041 0016 0015 0016 05D4 0158 0056 0016 0E3B";
    //TV Down Arrow
    private static final String CMD_TV_DOWN ="0000 006C 0022 0002 0159 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0015 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0015 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 05D6 0158 0056 0016 0E3F";
    //TV UP Arrow
    private static final String CMD_TV_UP ="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0015 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 0015 0016 05D5 0158 0056 0016 0E3D";
    //TV Left Arrow
    private static final String CMD_TV_LEFT ="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0041 0016 0015 0016 0040 0016 0041 0016 0040 0016 0041 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0041 0016 0040 0016 0015 0016 0015 0016 0041 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0041 0016 0041 0016 0015 0016 05D4 0158 0056 0016 0E3A";
    //TV Right Arrow
    private static final String CMD_TV_RIGHT ="0000 006C 0022 0002 0158 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0016 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 05D2 0158 0055 0016 0E37";
    //TV OK Button
    private static final String CMD_TV_OK ="0000 006C 0022 0002 0158 00AC 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0016 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0041 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 05D4 0158 0055 0016 0E3A";

    /**
     * Like every command constant, this string is parsed by hex2ir in onCreate, and the resulting
     * IRCommand is bound to one button.
     */
    private static final String CMD_TV_NINE="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0015 0016 0016 0016 0015 0016 0016 0016 0016 0016 0016 0016 0015 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0015 0016 0041 0016 0016 0016 0015 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 05D5 0158 0056 0016 0E3E";
    private static final String CMD_TV_EIGHT="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0016 0016 0015 0016 0016 0016 0015 0016 0015 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0015 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 05D5 0158 0056 0016 0E3E";
    private static final String CMD_TV_SEVEN="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0015 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0015 0016 0041 0016 0041 0016 0015 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 05D5 0158 0056 0016 0E3E";
    private static final String CMD_TV_SIX="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0015 0016 0016 0016 0041 0016 0015 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 05D6 0158 0056 0016 0E3F";
    private static final String CMD_TV_FIVE="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0015 0016 0015 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0015 0016 05D5 0158 0056 0016 0E3E";
    private static final String CMD_TV_FOUR="0000 006C 0022 0002 0159 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 05D8 0159 0056 0016 0E43";
    private static final String CMD_TV_THREE="0000 006C 0022 0002 0158 00AC 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 05D3 0158 0056 0016 0E38";
    private static final String CMD_TV_TWO="0000 006C 0022 0002 0157 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 05CD 0156 0055 0016 0E29";
    private static final String CMD_TV_ONE="0000 006C 0022 0002 0157 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 05CE 0157 0055 0016 0E2C";
    private static final String CMD_TV_ZERO="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0015 0016 0016 0016 0015 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0040 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0015 0016 0016 0016 0015 0016 0041 0016 0041 0016 0041 0016 0041 0016 0015 0016 05D5 0158 0056 0016 0E3D";

    //TV Command
    private static final String CMD_TV_ON="0000 006C 0022 0002 0157 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 05CD 0157 0055 0016 0E2B";
    /**
     * Sent by the stb_mute button; the constants here, and the volume pair below, share the token
     * layout that hex2ir expects.
     */
    private static final String CMD_TV_MUTE="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0015 0016 0015 0016 0015 0016 0016 0016 0016 0016 0015 0016 0016 0016 0041 0016 0016 0016 0041 0016 0040 0016 0041 0016 0040 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0040 0016 0016 0016 0015 0016 0041 0016 0041 0016 0041 0016 0015 0016 0016 0016 0016 0016 0041 0016 0041 0016 0015 0016 05D5 0158 0056 0016 0E3D";
    private static final String CMD_TV_VOLUP="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0015 0016 0016 0016 0016 0016 0015 0016 0016 0016 0015 0016 0016 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0015 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 05D6 0158 0056 0016 0E3F";
    private static final String CMD_TV_VOLDOWN="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0015 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0015 0016 05D5 0158 0056 0016 0E3E";
    //TV Favourite Button
    private static final String CMD_TV_FAV="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0015 0016 0016 0016 0016 0016 0015 0016 0015 0016 0015 0016 0041 0016 0016 0016 0041 0016 0041 0016 0040 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0015 0016 0015 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 05D5 0158 0056 0016 0E3D";
    //TV Info Button
    private static final String CMD_TV_INFO="0000 006C 0022 0002 0158 00AC 0016 0040 0016 0016 0016 0016 0016 0015 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0040 0016 0041 0016 0040 0016 0015 0016 0015 0016 0016 0016 0041 0016 0016 0016 0015 0016 0016 0016 0041 0016 0041 0016 0040 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0016 0016 05D5 0158 0056 0016 0E3D";
    //TV Last Button
    private static final String CMD_TV_LAST="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0015 0016 0016 0016 0015 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0015 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0015 0016 05D5 0158 0056 0016 0E3E";
    /**
     * The FORWARDDOWN and FORWARDUP codes are bound to the stb_superdown and stb_superup buttons,
     * not to channel or volume buttons.
     */
    private static final String CMD_TV_FORWARDDOWN="0000 006C 0022 0002 0158 00AC 0016 0041 0016 0015 0016 0015 0016 0015 0016 0015 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0040 0016 0041 0016 0015 0016 0015 0016 0041 0016 0041 0016 0015 0016 0016 0016 0016 0016 0041 0016 0041 0016 0040 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0015 0016 05D4 0158 0056 0016 0E3B";
    private static final String CMD_TV_FORWARDUP="0000 006C 0022 0002 0158 00AC 0016 0040 0016 0016 0016 0015 0016 0015 0016 0015 0016 0015 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0040 0016 0040 0016 0041 0016 0041 0016 0041 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0015 0016 0040 0016 0041 0016 0016 0016 0041 0016 0016 0016 0015 0016 0015 0016 0041 0016 0015 0016 0015 0016 05D4 0158 0056 0016 0E3B";

    /**
     * Fetched in onCreate and used by every ClickListener for a 10 ms buzz on each press.
     */
    Vibrator vibrator;
    /**
     * Stays null when the system returns no IR service; ClickListener checks for that before
     * transmitting.
     */
    private ConsumerIrManager irManager;
    /**
     * Constructed with the activity, on the main thread, so mLedOff later runs on the main thread
     * where touching views is allowed.
     */
    private Handler mHandler = new Handler();
    /**
     * Shared by all buttons: each click posts this same Runnable, and extra runs only hide an
     * already hidden view.
     */
    private Runnable mLedOff = new Runnable() {
        @Override public void run() {
            findViewById(R.id.stb_powerled).setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Kept as a field because onNavigationItemSelected and onBackPressed both close or query it
     * after onCreate.
     */
    private DrawerLayout drawer;

    /**
     * ConsumerIrManager and the IR service constant first appear in API 19 (KITKAT), which is why
     * this method and ClickListener.onClick carry the RequiresApi mark.
     */
    @SuppressLint("WrongViewCast")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ad object is built before any button is wired, so the stb_number_buttons handler can
        // always query it.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // This listener decides what happens after the ad closes; the click handler further down
        // decides whether the ad is shown at all.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissing the ad leads to the same numberbuttons screen that the button opens
                // when no ad is ready, so either path ends on that screen.
                Intent intent = new Intent(MainActivity.this, numberbuttons.class);
                startActivity(intent);
            }

            // The remaining callbacks are empty; load state is not tracked here, because the click
            // handler asks isAdLoaded at the moment of the press.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        // Loading starts once per onCreate; a press that comes before loading finishes takes the
        // direct path to numberbuttons.
        interstitialAd.loadAd();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The toolbar must become the support action bar before ActionBarDrawerToggle is attached
        // to it below.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The toggle ties the toolbar's navigation icon to the drawer; it is added as a drawer
        // listener so the icon follows drawer slides.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState aligns the icon with the drawer's current open or closed state and is called
        // after the toggle is registered.
        toggle.syncState();

        //We need this to make sure we can use IR transmission:
        irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);

        //All buttons here send IR commands.
        //Setting up transmission happens inside the view's OnClick method.
        //To send IR transmissions you need to pass the carrier frequency and pattern to ConsumerIrManager.transmit()
        findViewById(R.id.stb_number_buttons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded ad is shown and the screen change waits for onInterstitialDismissed;
                // otherwise the numberbuttons activity starts at once.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
                else {
                    Intent intent = new Intent(MainActivity.this, numberbuttons.class);
                    startActivity(intent);
                }
            }
        });
        // hex2ir runs here for each button, so parsing happens once rather than per click; a
        // malformed constant would throw during onCreate and stop the screen from opening.
        findViewById(R.id.stb_power).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ON)));
        findViewById(R.id.stb_one).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ONE)));
        findViewById(R.id.stb_two).setOnClickListener(new ClickListener(hex2ir(CMD_TV_TWO)));
        findViewById(R.id.stb_three).setOnClickListener(new ClickListener(hex2ir(CMD_TV_THREE)));
        findViewById(R.id.stb_four).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FOUR)));
        findViewById(R.id.stb_five).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FIVE)));
        findViewById(R.id.stb_six).setOnClickListener(new ClickListener(hex2ir(CMD_TV_SIX)));
        findViewById(R.id.stb_seven).setOnClickListener(new ClickListener(hex2ir(CMD_TV_SEVEN)));
        findViewById(R.id.stb_eight).setOnClickListener(new ClickListener(hex2ir(CMD_TV_EIGHT)));
        findViewById(R.id.stb_nine).setOnClickListener(new ClickListener(hex2ir(CMD_TV_NINE)));
        findViewById(R.id.stb_fav).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FAV)));
        findViewById(R.id.stb_zero).setOnClickListener(new ClickListener(hex2ir(CMD_TV_ZERO)));
        findViewById(R.id.stb_last).setOnClickListener(new ClickListener(hex2ir(CMD_TV_LAST)));
        findViewById(R.id.stb_chplus).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHUP)));
        findViewById(R.id.stb_chminus).setOnClickListener(new ClickListener(hex2ir(CMD_TV_CHDOWN)));
        findViewById(R.id.stb_volplus).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLUP)));
        findViewById(R.id.stb_volminus).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOLDOWN)));
        findViewById(R.id.stb_mute).setOnClickListener(new ClickListener(hex2ir(CMD_TV_MUTE)));
        findViewById(R.id.stb_superup).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FORWARDUP)));
        findViewById(R.id.stb_superdown).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FORWARDDOWN)));
        findViewById(R.id.stb_info).setOnClickListener(new ClickListener(hex2ir(CMD_TV_INFO)));
        findViewById(R.id.stb_back).setOnClickListener(new ClickListener(hex2ir(CMD_TV_BACK)));
        findViewById(R.id.stb_up).setOnClickListener(new ClickListener(hex2ir(CMD_TV_UP)));
        findViewById(R.id.stb_down).setOnClickListener(new ClickListener(hex2ir(CMD_TV_DOWN)));
        findViewById(R.id.stb_left).setOnClickListener(new ClickListener(hex2ir(CMD_TV_LEFT)));
        findViewById(R.id.stb_right).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RIGHT)));
        // Each button gets its own ClickListener instance wrapping a distinct IRCommand, while all
        // of them share the outer activity's handler, vibrator and IR manager.
        findViewById(R.id.stb_ok).setOnClickListener(new ClickListener(hex2ir(CMD_TV_OK)));
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy(), while the activity that served as its
        // context is still being torn down.
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * An inner class rather than a static one, because onClick needs the activity's findViewById,
     * mHandler, vibrator and irManager.
     */
    private class ClickListener implements View.OnClickListener {
        /**
         * Fixed at construction; the listener never re-parses or changes the command it sends.
         */
        private final IRCommand cmd;
        ClickListener(IRCommand cmd) {
            this.cmd = cmd;
        }

        /**
         * The LED feedback and vibration happen on every press, including on devices without an
         * emitter, where the transmit step is skipped.
         */
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override  public void onClick(View v)
        {
            // The LED view is shown here and hidden again by mLedOff. The handler runs that on
            // the main thread no sooner than 1 ms after this post.
            findViewById(R.id.stb_powerled).setVisibility(View.VISIBLE);
            // With a 1 ms delay the LED view is hidden again almost at once, on the next handler
            // turn after the click finishes.
            mHandler.postDelayed(mLedOff, 1);
            vibrator.vibrate(10);
            // Logs the already converted values, carrier in hertz and durations in microseconds,
            // not the original hex tokens.
            Log.d("Remote", "frequency: "+cmd.freq);
            Log.d("Remote", "pattern: "+Arrays.toString(cmd.pattern));
            // transmit() takes the carrier in hertz and the alternating on/off durations in
            // microseconds, the units hex2ir produces. A phone with no IR emitter has no manager or
            // reports none, and sends nothing.
            if (irManager != null && irManager.hasIrEmitter()) {
                // The same freq and pattern array are sent on every press of this button.
                irManager.transmit(cmd.freq,cmd.pattern);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Menu ids not listed below match no case and only close the drawer.
        switch (item.getItemId())
        {
            case R.id.nav_mainmenu:
                // No intent flags are set, so this starts MainActivity with a plain intent, the
                // same as any other startActivity call.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.nav_about:
                // Each fragment replaces whatever fills fragment_container, and
                // addToBackStack(null) lets the back key undo the swap once the drawer is closed.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        new AboutFragment()).addToBackStack(null).commit();
                break;
            case R.id.nav_buyremote:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        new BuyremoteFragment()).addToBackStack(null).commit();
                break;
            case R.id.nav_share:
                // An ACTION_SEND text intent goes through a chooser so the user picks the app;
                // subject and body carry the same message.
                Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                shareintent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Download UCN Remote App https://play.google.com/store/apps/details?id=in.selvezo.www.ucnremote");
                shareintent.putExtra(android.content.Intent.EXTRA_TEXT, "Download UCN Remote App https://play.google.com/store/apps/details?id=in.selvezo.www.ucnremote");
                startActivity(Intent.createChooser(shareintent, "Share Using"));
                break;
            case R.id.nav_remotenotworking:
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        new NotWorking()).addToBackStack(null).commit();
                break;
            case R.id.nav_exit:
                // finish() ends only this activity; the drawer is still told to close below, which
                // is harmless.
                finish();
                break;
        }
        // The drawer closes after every selection, whichever case ran.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled and shows it as selected in the NavigationView.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a closed drawer lets the default handling pop a
        // fragment or leave the activity.
        if(drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {
            super.onBackPressed();
        }
    }

    //Utility code
    static class IRCommand {
        /**
         * Carrier frequency in hertz, as hex2ir computes it and ConsumerIrManager.transmit
         * expects.
         */
        private final int freq;
        /**
         * Alternating on and off durations in microseconds; the array is stored as given, without
         * copying.
         */
        private final int[] pattern;
        /**
         * Package-private constructor; in this file only hex2ir creates IRCommands.
         */
        IRCommand(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }

    /**
     * Reads the string as single-space separated hex words: the first is discarded, the second
     * gives the carrier, the next two are skipped, and the rest become durations counted in
     * carrier cycles.
     */
    private IRCommand hex2ir(String irCommand){
        // Wrapped in an ArrayList because the list from Arrays.asList is fixed-size, and the
        // remove(0) calls below would throw UnsupportedOperationException on it.
        List<String> tokens = new ArrayList<>(Arrays.asList(irCommand.split(" ")));
        // Each remove(0) shifts the list left, so the next remove(0) reads the following word; a
        // string with fewer than four words throws IndexOutOfBoundsException here or below.
        tokens.remove(0);
        // A word that is not valid hex, including an empty one from a doubled space, throws
        // NumberFormatException.
        int frequency = Integer.parseInt(tokens.remove(0), 16);
        // For example, a word worth 100 gives 100 * 0.241246 = 24.1246, and 1000000.0 / 24.1246 ≈
        // 41451.5, which the int cast truncates to 41451 Hz.
        int carrierFrequency = (int) (1000000.0 / (frequency * 0.241246));
        tokens.remove(0);
        tokens.remove(0);
        //We ignore the rest of the header data.

        // Length of one carrier cycle in microseconds
        int period = 1000000 / carrierFrequency;
        // One output entry per remaining word, so the pattern length equals the number of duration
        // words in the string.
        int[] pattern = new int[tokens.size()];
        // With the period above, 1000000 / 41451 truncates to 24 by integer division, so a
        // duration word worth 10 becomes 240 microseconds.
        for(int i = 0; i < tokens.size(); i++) {
            // The fractional part of the period is dropped before multiplying, so every duration
            // is a whole multiple of the truncated period.
            pattern[i] = Integer.parseInt(tokens.get(i), 16) * period;
        }
        // The caller receives the rounded carrier together with durations built from the same
        // rounded value.
        return new IRCommand(carrierFrequency, pattern);
    }
}
