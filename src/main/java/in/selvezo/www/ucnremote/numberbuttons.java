/*
 * Turns a fixed set of Pronto hex codes into infrared transmissions, one code per on-screen
 * button. When the activity is created, hex2ir converts each code string into an IRCommand holding
 * a carrier frequency and a microsecond pattern. Each button then gets its own ClickListener bound
 * to that command. A click vibrates briefly, logs the command and hands it to the
 * ConsumerIrManager that onCreate looked up once. The activity also shows a banner ad, which is
 * created in onCreate and destroyed in onDestroy.
 */
package in.selvezo.www.ucnremote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class numberbuttons extends AppCompatActivity {

    /**
     * Created, attached and loaded in onCreate and destroyed in onDestroy; the two calls stay
     * paired so the banner is released together with the activity.
     */
    private AdView adview;

    /**
     * Used by every ClickListener for tap feedback; it is assigned in onCreate before any listener
     * is attached.
     */
    Vibrator vibrator;


    /**
     * Built only by hex2ir. freq is the carrier in hertz, and pattern holds alternating on and off
     * durations in microseconds, starting with on, in the form ConsumerIrManager.transmit takes.
     * Both fields are final, but the constructor keeps the caller's array rather than a copy.
     */
    private class IRCommand {
        private final int freq;
        private final int[] pattern;

        private IRCommand(int freq, int[] pattern) {
            this.freq = freq;
            this.pattern = pattern;
        }
    }


    /**
     * Each CMD_TV_ string is a Pronto hex code: four header words followed by timing words. The
     * words must be separated by exactly one space, because hex2ir splits on a single space and an
     * empty token fails to parse as hex.
     */
    private static final String CMD_TV_PLAY =
            "0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0015 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0015 0016 0016 0016 0041 0016 0015 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 05D6 0158 0056 0016 0E3F";

    private static final String CMD_TV_STOP =
            "0000 006C 0022 0002 0158 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05D2 0158 0055 0016 0E36";

    private static final String CMD_TV_FASTFORWARD =
            "0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0015 0016 0015 0016 0016 0016 0016 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 05D6 0158 0056 0016 0E3F";

    private static final String CMD_TV_REVERSE =
            "0000 006C 0022 0002 0158 00AC 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0016 0016 0041 0016 0015 0016 0041 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0041 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 05D3 0158 0055 0016 0E39";

    private static final String CMD_TV_PAUSE =
            "0000 006C 0022 0002 0158 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0016 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 05D3 0158 0055 0016 0E37";

    private static final String CMD_TV_HOME =
            "0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0015 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0015 0016 0041 0016 0041 0016 0041 0016 0041 0016 0015 0016 0016 0016 0041 0016 0041 0016 0016 0016 05D5 0158 0056 0016 0E3E";

    private static final String CMD_TV_GUIDE =
            "0000 006C 0022 0002 0158 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 05D2 0158 0055 0016 0E35";

    private static final String CMD_TV_OPT =
            "0000 006C 0022 0002 0158 00AC 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0016 0016 0016 0016 0041 0016 0016 0016 0040 0016 0040 0016 0040 0016 0041 0016 0040 0016 0040 0016 0041 0016 0015 0016 0041 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0041 0016 0015 0016 0040 0016 0016 0016 0041 0016 0041 0016 0015 0016 05D4 0158 0056 0016 0E3B";

    private static final String CMD_TV_VOD =
            "0000 006C 0022 0002 0158 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0016 0016 0016 0016 0016 0016 0041 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0016 0016 0015 0016 05D3 0158 0056 0016 0E39";

    private static final String CMD_TV_RADIO =
            "0000 006C 0022 0002 0158 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0016 0016 0016 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0016 0016 0015 0016 0015 0016 0015 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 05D3 0158 0055 0016 0E37";

    private static final String CMD_TV_GREEN =
            "0000 006C 0022 0002 0158 00AC 0016 0041 0016 0015 0016 0015 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0041 0016 0041 0016 0015 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 05D6 0158 0056 0016 0E3F";

    private static final String CMD_TV_RED =
            "0000 006C 0022 0002 0158 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0015 0016 05D2 0158 0055 0016 0E37";

    private static final String CMD_TV_YELLOW =
            "0000 006C 0022 0002 0158 00AC 0016 0041 0016 0016 0016 0015 0016 0016 0016 0016 0016 0015 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0015 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0015 0016 0041 0016 0041 0016 0015 0016 0016 0016 0041 0016 0016 0016 0016 0016 05D6 0158 0056 0016 0E3E";

    private static final String CMD_TV_SETTING =
            "0000 006C 0022 0002 0158 00AB 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 0015 0016 0015 0016 0015 0016 0015 0016 0040 0016 0015 0016 0015 0016 0040 0016 0040 0016 0040 0016 0040 0016 0040 0016 0015 0016 05D3 0158 0055 0016 0E37";

    private static final String CMD_TV_BLUE =
            "0000 006C 0022 0002 0159 00AC 0016 0041 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 0041 0016 0016 0016 0016 0016 0041 0016 0041 0016 0016 0016 0016 0016 0041 0016 0016 0016 0041 0016 0041 0016 0016 0016 05D8 0159 0056 0016 0E43";

    /**
     * Shared by all ClickListeners and assigned once in onCreate.
     */
    private ConsumerIrManager irManager;






    /**
     * All fifteen codes are converted here, up front, so a malformed constant throws at startup
     * rather than on the first tap.
     */
    @SuppressLint("WrongViewCast")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numberbuttons);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adview=new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container2);

        adContainer.addView(adview);
        adview.loadAd();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // CONSUMER_IR_SERVICE exists only from API 19, which is why onCreate and onClick are
        // marked as requiring KitKat.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);

        // Each listener gets its own precomputed IRCommand, so a button always sends the same
        // frequency and pattern and no conversion happens at click time.
        findViewById(R.id.stb_play).setOnClickListener(new ClickListener(hex2ir(CMD_TV_PLAY)));
        findViewById(R.id.stb_stop).setOnClickListener(new ClickListener(hex2ir(CMD_TV_STOP)));
        findViewById(R.id.stb_fastforward).setOnClickListener(new ClickListener(hex2ir(CMD_TV_FASTFORWARD)));
        findViewById(R.id.stb_reverse).setOnClickListener(new ClickListener(hex2ir(CMD_TV_REVERSE)));
        findViewById(R.id.stb_pause).setOnClickListener(new ClickListener(hex2ir(CMD_TV_PAUSE)));
        findViewById(R.id.stb_home).setOnClickListener(new ClickListener(hex2ir(CMD_TV_HOME)));
        findViewById(R.id.stb_guide).setOnClickListener(new ClickListener(hex2ir(CMD_TV_GUIDE)));
        findViewById(R.id.stb_opt).setOnClickListener(new ClickListener(hex2ir(CMD_TV_OPT)));
        findViewById(R.id.stb_vod).setOnClickListener(new ClickListener(hex2ir(CMD_TV_VOD)));
        findViewById(R.id.stb_radio).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RADIO)));
        findViewById(R.id.stb_green).setOnClickListener(new ClickListener(hex2ir(CMD_TV_GREEN)));
        findViewById(R.id.stb_red).setOnClickListener(new ClickListener(hex2ir(CMD_TV_RED)));
        findViewById(R.id.stb_yellow).setOnClickListener(new ClickListener(hex2ir(CMD_TV_YELLOW)));
        findViewById(R.id.stb_settings).setOnClickListener(new ClickListener(hex2ir(CMD_TV_SETTING)));
        findViewById(R.id.stb_blue).setOnClickListener(new ClickListener(hex2ir(CMD_TV_BLUE)));
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity itself is torn down.
        adview.destroy();
        super.onDestroy();
    }
    /**
     * Binds one IRCommand to one button; the command is fixed at construction and reused for every
     * click.
     */
    private class ClickListener implements View.OnClickListener {
        private final IRCommand cmd;

        ClickListener(IRCommand cmd) {
            this.cmd = cmd;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {
            // A 10 millisecond pulse; it fires even on a phone without an emitter, where nothing
            // is then transmitted.
            vibrator.vibrate(10);
            // Logs the converted frequency and full pattern on every click, so the timings can be
            // checked even without an emitter.
            Log.d("Remote", "frequency: " + cmd.freq);
            Log.d("Remote", "pattern: " + Arrays.toString(cmd.pattern));
            // This runs on the UI thread, and transmit returns only after the whole pattern has
            // been sent. A phone with no IR emitter has no manager or reports none, and sends
            // nothing.
            if (irManager != null && irManager.hasIrEmitter()) {
                irManager.transmit(cmd.freq, cmd.pattern);
            }
        }
    }

    // Converts a Pronto hex code into a carrier frequency and a timing pattern.
    private IRCommand hex2ir(String hex) {
        // The list is copied into an ArrayList because the fixed-size list returned by
        // Arrays.asList does not support remove.
        final List<String> hexTimings = new ArrayList<>(Arrays.asList(hex.split(" ")));

        // Drops the Pronto format word without checking it. A string with fewer than four words
        // makes one of these remove calls throw IndexOutOfBoundsException.
        hexTimings.remove(0);
        // The second header word is the carrier divisor, counted in Pronto clock ticks.
        int frequency = Integer.parseInt(hexTimings.remove(0), 16);
        // The third and fourth words are the once and repeat burst-pair counts. Both are
        // discarded, so the two sequences are sent back to back as one pattern.
        hexTimings.remove(0);
        hexTimings.remove(0);

        // A Pronto tick is 0.241246 microseconds, so the carrier period is divisor times that.
        // Example: a divisor of 100 gives 24.1246 microseconds, and 1000000 / 24.1246 = 41451.7,
        // which truncates to 41451 Hz. A divisor of 0 divides by 0.0 and yields Infinity, which
        // the cast turns into Integer.MAX_VALUE.
        frequency = (int) (1000000 / (frequency * 0.241246));
        // One carrier period in whole microseconds, by integer division: 1000000 / 41451 = 24. The
        // fraction is dropped, so every duration below comes out slightly short. Any frequency
        // above 1000000 Hz makes unit 0 and the whole pattern zeros.
        final int unit = 1000000 / frequency;

        final int[] pattern = new int[hexTimings.size()];

        for (int i = 0; i < hexTimings.size(); i++) {
            // Each timing word counts carrier periods, and multiplying by unit turns it into
            // microseconds: with unit 24, the word 0010 (16) becomes 384. A non-hex token throws
            // NumberFormatException.
            pattern[i] = Integer.parseInt(hexTimings.get(i), 16) * unit;
        }

        // The pattern keeps every word left after the header, so its length is the total word
        // count minus four.
        return new IRCommand(frequency, pattern);
    }
}
