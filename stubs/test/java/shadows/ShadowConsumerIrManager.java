// Stand-in for the phone's IR emitter, a device that Robolectric has no shadow of (see README):
// lets ConsumerIrManager be created without the system service and keeps what each transmit sent.
// A test may take the emitter away. Registered for every Robolectric run in robolectric.properties.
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
    private boolean hasIrEmitter = true;

    /**
     * The body is empty, so no IR service is looked up, whereas Android's constructor fetches it
     * from the service manager.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    /**
     * Answers true until removeIrEmitter, while Android asks the IR service.
     */
    @Implementation
    protected boolean hasIrEmitter() {
        return hasIrEmitter;
    }

    /** Without an emitter, transmit throws, as Android's IR service does on such a phone. */
    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        if (!hasIrEmitter) {
            throw new UnsupportedOperationException("IR emitter not available");
        }
        transmissions.add(new Transmission(carrierFrequency, pattern));
    }

    /** Makes this a phone with no IR emitter. */
    public void removeIrEmitter() {
        hasIrEmitter = false;
    }

    public List<Transmission> getTransmissions() {
        return transmissions;
    }
}
