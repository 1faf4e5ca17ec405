/*
 * Sets a recording default handler, makes one CrashReporter the default, then crashes through a
 * second reporter made over the same activity. It then checks the restart intent and that the
 * error reached the recorder. The finally block puts back whatever handler was in place before.
 */
package util;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A crash reopens the screen with the stack trace in its "error" extra (which MainActivity shows
 * in its critical-error dialog) and still reaches the handler that was installed before.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReporterTest {

    @Test
    public void crashReopensTheScreenWithTheTraceAndHandsOn() {
        Throwable[] handedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn[0] = error);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            CrashReporter reporter = new CrashReporter(activity);
            Thread.setDefaultUncaughtExceptionHandler(reporter);
            // A second reporter for a recreated screen must not hand on to the first one.
            CrashReporter again = new CrashReporter(activity);
            IllegalStateException crash = new IllegalStateException("made-up failure");

            // When again was made, the default handler was the first reporter, yet the crash must
            // arrive at the recorder as the very same object.
            again.uncaughtException(Thread.currentThread(), crash);

            Intent restart = shadowOf(activity).getNextStartedActivity();
            assertTrue(restart.getStringExtra("error").contains("made-up failure"));
            // The trace must name this test class, so the extra holds the stack trace and not only
            // the message.
            assertTrue(restart.getStringExtra("error").contains("CrashReporterTest"));
            assertSame(crash, handedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
