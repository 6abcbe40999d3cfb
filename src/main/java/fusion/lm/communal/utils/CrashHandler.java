/*
 * Collects uncaught exceptions into a file in the app's internal files folder. init points at the
 * file and installs the singleton as the default handler, keeping the handler it displaced. Each
 * crash appends a header line and the stack trace, then calls that earlier handler so the process
 * ends as it would have. Nothing is recorded until init has run.
 */
package fusion.lm.communal.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import fusion.lm.communal.utils.various.LmGameLogger;

/**
 * Records each uncaught exception in files/fusion_crash.txt, then hands it on to the handler it
 * replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String FILE_NAME = "fusion_crash.txt";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler previous;
    private File crashFile;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        crashFile = new File(context.getFilesDir(), FILE_NAME);
        // The old handler is read before this one replaces it, so the chain is kept.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Append mode keeps the records of earlier crashes in the file.
        try (PrintWriter writer = new PrintWriter(new FileWriter(crashFile, true))) {
            // Each record starts with epoch milliseconds and the crashing thread's name.
            writer.println(System.currentTimeMillis() + " " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            LmGameLogger.Ex("lmgame_sdk", e);
        }
        // previous is null when no default handler was set before init.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
