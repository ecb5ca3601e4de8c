package syralia.FiveRhythms.infrastructure.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syralia.FiveRhythms.infrastructure.service.UnitService.UnitValue;

@RunWith(RobolectricTestRunner.class)
public class UnitServiceTest {

    /**
     * Captured on construction and restored after each test, since tests change the default.
     */
    private final Locale locale = Locale.getDefault();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * km and miles both ways; a stored distance (km) shows in the locale's unit, miles rounded up:
     * the distance picker's choices (4 to 160 km) as US, UK and Liberian users see them.
     */
    @Test
    public void distancesShowInTheLocaleUnit() {
        UnitService units = new UnitService();
        // 10 mi = 16.0934 km and 10 km = 6.21371 mi.
        assertEquals(16.0934, units.milesToKm(10.0), 1e-9);
        assertEquals(6.21371, units.kmToMiles(10.0), 1e-9);

        // Rounding up maps each choice to a round mile value: 4 km = 2.49 mi shows 3, 40 km =
        // 24.85 mi shows 25, 160 km = 99.4 mi shows 100.
        long[] kms = {4, 8, 16, 40, 80, 160};
        long[] miles = {3, 5, 10, 25, 50, 100};
        Locale.setDefault(Locale.US);
        assertEquals(false, UnitService.UnitLocale.isMetric());
        for (int i = 0; i < kms.length; i++) {
            UnitValue value = UnitValue.fromKms(kms[i]);
            assertEquals(miles[i] + " mi", value.getRoundedString(context));
            // getLong gives the same rounded number as the text.
            assertEquals(miles[i], value.getLong());
        }

        Locale.setDefault(Locale.UK);
        assertEquals(true, UnitService.UnitLocale.isMetric());
        UnitValue metric = UnitValue.fromKms(40L);
        assertEquals("40 km", metric.getRoundedString(context));
        assertEquals(40, metric.getLong());
        // The unit is fixed when the value is made, not when it is shown.
        Locale.setDefault(new Locale("en", "LR"));
        assertEquals("40 km", metric.getRoundedString(context));
        assertEquals("25 mi", UnitValue.fromKms(40L).getRoundedString(context));
    }
}
