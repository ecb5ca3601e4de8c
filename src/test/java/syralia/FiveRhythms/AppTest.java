package syralia.FiveRhythms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import standin.StartApp;

/**
 * App.init() starts ACRA with the app's @ReportsCrashes settings as the crash handler, and a
 * crash reaches the report server (the stand-in, through ACRA's own formUri setting).
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void initStartsCrashReportsWithTheAppSettings() throws Exception {
        StandInServer server = StartApp.host();
        // ACRA keeps its state in statics and ignores any later init: forget what an earlier test made.
        for (String name : new String[] {"mApplication", "configProxy", "errorReporterSingleton"}) {
            // The private field names are looked up as strings, so renaming them in ACRA makes
            // this lookup throw NoSuchFieldException.
            Field field = ACRA.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // Stands for the device's own handler, which ACRA hands the crash on to in SILENT mode.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });

        App.getInstance().init();
        // The live config must be the one declared on App, not a default.
        assertEquals(App.class.getAnnotation(ReportsCrashes.class).formUri(), ACRA.getConfig().formUri());
        assertTrue("reports go over TLS", ACRA.getConfig().formUri().startsWith("https://"));
        // ACRA installs its reporter as the default handler for uncaught exceptions.
        assertSame(ACRA.getErrorReporter(), Thread.getDefaultUncaughtExceptionHandler());

        // Redirected only after the shipped https value is checked, so the crash goes to the local
        // test server.
        ACRA.getConfig().setFormUri("http://127.0.0.1:" + server.port() + "/crash-reports");
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash for the report server");
        });
        crash.start();
        // join only waits for the thread to die; the report is sent later, so the check below
        // polls.
        crash.join();
        assertTrue("the report arrives", StartApp.until(() -> server.reports().stream().anyMatch(report ->
                report.getOrDefault("STACK_TRACE", "").contains("crash for the report server")
                        && "syralia.FiveRhythms".equals(report.get("PACKAGE_NAME")))));
    }
}
