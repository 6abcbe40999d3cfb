/*
 * Keeps one application context and hashes the Android id together with the build's manufacturer,
 * model and fingerprint into a hex device id.
 */
package fusion.lm.communal.utils.various;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Identifies this device.
 */
public class PhoneInfo {
    private static PhoneInfo instance;
    private final Context context;

    private PhoneInfo(Context context) {
        // Only the application context is kept, so an activity passed in isn't held. Contexts
        // passed on later calls are ignored.
        this.context = context.getApplicationContext();
    }

    public static synchronized PhoneInfo getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneInfo(context);
        }
        return instance;
    }

    /**
     * A device id: the MD5 of the Android id and the device's build, so the same on every call.
     */
    public String generateUtma() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The parts are joined with "|". A null Android id enters as the text null.
        String source = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number. %032x pads it to 32 hex digits, so a
            // digest that starts with zero bytes keeps its full length.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is reached only if that provider is
            // missing.
            throw new IllegalStateException(e);
        }
    }
}
