// Stand-in for the phone's IR emitter, a device that Robolectric has no shadow of (see README):
// lets ConsumerIrManager be created without the system service and keeps what each transmit sent.
// Registered for every Robolectric run in robolectric.properties.
package shadows;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    /** One transmit: the carrier in hertz and the on/off durations in microseconds. */
    public static class Transmission {
        public final int carrierFrequency;
        public final int[] pattern;

        Transmission(int carrierFrequency, int[] pattern) {
            this.carrierFrequency = carrierFrequency;
            this.pattern = pattern.clone();
        }
    }

    private final List<Transmission> transmissions = new ArrayList<>();

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        transmissions.add(new Transmission(carrierFrequency, pattern));
    }

    public List<Transmission> getTransmissions() {
        return transmissions;
    }
}
