// Stand-in for the BBPOS audio-jack swiper SDK (vendor jar, minified names, not in any registry),
// used by reader.bbpos.G4xReader. The swiped card comes from standin.StandInReader.
package c.a.a;

import android.content.Context;

import standin.StandInReader;

import java.util.HashMap;

public final class b_2 {

    /** Decode errors. */
    public enum a_2 {
        DECODE_SWIPE_FAIL,
        DECODE_TAP_FAIL,
        DECODE_CRC_ERROR,
        DECODE_COMM_ERROR,
        DECODE_CARD_NOT_SUPPORTED,
        DECODE_UNKNOWN_ERROR
    }

    /** Swiper states. */
    public enum b_3 {
        STATE_IDLE,
        STATE_WAITING_FOR_DEVICE,
        STATE_RECORDING,
        STATE_DECODING
    }

    /** Swiper events. */
    public interface c_2 {
        void a();

        void a(a_2 decodeError);

        void a(boolean present);

        void b();

        void b(String ksn);

        void c();

        void d();

        void e();

        void onDevicePlugged();

        void onDeviceUnplugged();

        void onTimeout();

        void a(String error);

        void a(HashMap<String, String> decodeResult);
    }

    private static b_2 instance;
    private final c_2 listener;
    private volatile b_3 state = b_3.STATE_IDLE;
    private double timeout = -1;
    private Thread swipe;

    private b_2(c_2 listener) {
        this.listener = listener;
    }

    /** API version. */
    public static String c() {
        return "stand-in";
    }

    public static void a(Context context, c_2 listener) {
        instance = new b_2(listener);
    }

    public static b_2 b() {
        return instance;
    }

    /** The packed track: format id, encrypted track and partial track, joined. */
    public static String a(String formatId, String encTrack, String partialTrack) {
        return formatId + encTrack + partialTrack;
    }

    public void a(boolean value) {
    }

    public void b(boolean value) {
    }

    /** Swipe timeout in seconds; negative waits without end. */
    public void c(double seconds) {
        timeout = seconds;
    }

    public void a(double value) {
    }

    public void b(double value) {
    }

    public b_3 d() {
        return state;
    }

    /** Firmware version. */
    public String e() {
        return StandInReader.getFirmware();
    }

    /** Starts: the swiper reports, on a thread of its own, whether a reader is plugged in. */
    public void f() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.a(StandInReader.open(""));
            }
        }).start();
    }

    /** Waits for a swipe. */
    public void g() {
        state = b_3.STATE_RECORDING;
        listener.c();
        swipe = new Thread(new Runnable() {
            @Override
            public void run() {
                StandInReader.Card card;
                try {
                    card = StandInReader.take(timeout < 0 ? Long.MAX_VALUE / 2 : (long) (timeout * 1000));
                } catch (InterruptedException e) {
                    return;
                }
                state = b_3.STATE_IDLE;
                if (card == null) {
                    listener.onTimeout();
                    return;
                }
                listener.d();
                if (card.unreadable || card.entry != StandInReader.Entry.SWIPE) {
                    listener.a(a_2.DECODE_SWIPE_FAIL);
                    return;
                }
                HashMap<String, String> result = new HashMap<>();
                String track2 = card.pan + "=" + card.expiry + "101";
                StringBuilder hex = new StringBuilder();
                for (char ch : track2.toCharArray()) {
                    hex.append(String.format("%02X", (int) ch));
                }
                result.put("formatID", "38");
                result.put("encTrack", hex.toString());
                result.put("track2Status", "0");
                result.put("maskedPAN", card.pan.substring(0, 6)
                        + "******".substring(0, Math.max(0, card.pan.length() - 10)) + card.pan.substring(card.pan.length() - 4));
                result.put("cardholderName", card.name);
                result.put("expiryDate", card.expiry);
                listener.a(result);
            }
        });
        swipe.start();
    }

    /** Stops waiting for a swipe. */
    public void h() {
        if (swipe != null) {
            swipe.interrupt();
        }
        state = b_3.STATE_IDLE;
        listener.e();
    }

    /** Releases the swiper. */
    public void a() {
        state = b_3.STATE_IDLE;
    }
}
