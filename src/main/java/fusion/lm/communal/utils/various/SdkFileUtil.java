package fusion.lm.communal.utils.various;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends the SDK's call trace to fusion_sdk_trace.txt in the app's external files folder, where
 * the integrator can read it (the internal files folder when there is no external one).
 */
public class SdkFileUtil {
    public static final String FILE_NAME = "fusion_sdk_trace.txt";
    private static SdkFileUtil instance;

    public static synchronized SdkFileUtil getInstence() {
        if (instance == null) {
            instance = new SdkFileUtil();
        }
        return instance;
    }

    public static File getTraceFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        return new File(dir != null ? dir : context.getFilesDir(), FILE_NAME);
    }

    public synchronized void write(String line, Context context) {
        if (context == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(getTraceFile(context), true)) {
            writer.write(time + " " + line + "\n");
        } catch (IOException e) {
            LmGameLogger.Ex("lmgame_sdk", e);
        }
    }
}
