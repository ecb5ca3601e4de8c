package syralia.FiveRhythms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StartApp;

/** Job 12: App.init() starts ACRA with the app's @ReportsCrashes settings as the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void initStartsCrashReportsWithTheAppSettings() throws Exception {
        StartApp.host();
        // ACRA keeps its state in statics and ignores any later init: forget what an earlier test made.
        for (String name : new String[] {"mApplication", "configProxy", "errorReporterSingleton"}) {
            Field field = ACRA.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }

        App.getInstance().init();
        assertEquals(App.class.getAnnotation(ReportsCrashes.class).formUri(), ACRA.getConfig().formUri());
        assertSame(ACRA.getErrorReporter(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
