/*
 * Converts distances between kilometres and miles and formats them with a unit abbreviation chosen
 * from the device locale. UnitLocale chooses metric or imperial by country code and uses two
 * sentinel instances compared by identity. UnitValue pairs a number with the UnitLocale it is
 * expressed in, so the number can be displayed or converted back to kilometres.
 */
package syralia.FiveRhythms.infrastructure.service;

import android.content.Context;

import java.util.Locale;

import syralia.FiveRhythms.R;

public class UnitService
{
    public double milesToKm(double value)
    {
        return 1.60934 * value;
    }
    /**
     * Converts through double and truncates toward zero: 10 miles gives 16.0934, returned as 16.
     */
    public long milesToKm(long value)
    {
        return (long)milesToKm((double)value);
    }
    public double kmToMiles(double value)
    {
        return 0.621371 * value;
    }
    /**
     * Also truncates: 10 km gives 6.21371, returned as 6.
     */
    public long kmToMiles(long value)
    {
        return (long)kmToMiles((double)value);
    }

    /**
     * The number and the abbreviation are joined with no space; in an imperial locale, 10 km as a
     * long shows as 6 followed by the abbreviation.
     */
    public String getLocalUnitsFromMetric(Context context, long fromKm)
    {
        return new StringBuilder()
                .append(UnitLocale.isMetric() ? String.valueOf(fromKm) : String.valueOf(kmToMiles(fromKm)))
                .append(UnitLocale.getUnitAbbr(context)).toString();
    }

    /**
     * This overload keeps the fraction, so 10.0 km in an imperial locale prints as 6.21371
     * followed by the abbreviation.
     */
    public String getLocalUnitsFromMetric(Context context, double fromKm)
    {
        return new StringBuilder()
                .append(UnitLocale.isMetric() ? String.valueOf(fromKm) : String.valueOf(kmToMiles(fromKm)))
                .append(UnitLocale.getUnitAbbr(context)).toString();
    }

    /**
     * Metric and Imperial are stateless sentinels checked with ==, so a newly constructed instance
     * would count as imperial in isMetric(UnitLocale).
     */
    public static class UnitLocale
    {
        public static UnitLocale Imperial = new UnitLocale();
        public static UnitLocale Metric = new UnitLocale();

        public static UnitLocale getDefault()
        {
            return UnitLocale.getFrom(Locale.getDefault());
        }

        /**
         * Only the country codes US, LR and MM map to Imperial; every other code, including an
         * empty country, maps to Metric.
         */
        public static UnitLocale getFrom(Locale locale)
        {
            String countryCode = locale.getCountry();

            if ("US".equals(countryCode))
            {
                return Imperial;
            }
            else if ("LR".equals(countryCode))
            {
                return Imperial;
            }
            else if ("MM".equals(countryCode))
            {
                return Imperial;
            }

            return Metric;
        }

        /**
         * Reads the default locale on every call, so a locale change shows up straight away.
         */
        public static boolean isMetric()
        {
            return Metric == getDefault();
        }

        public static boolean isMetric(UnitLocale unitLocale)
        {
            return Metric == unitLocale;
        }

        /**
         * Goes by the device default locale, not by the locale of any particular value.
         */
        public static String getUnitAbbr(Context context)
        {
            return context.getString(UnitLocale.isMetric() ? R.string.km_abbr : R.string.miles_abbr);
        }

        /**
         * Uses the given locale; null is not Metric, so it gets the miles abbreviation.
         */
        public static String getUnitAbbr(Context context, UnitLocale locale)
        {
            return context.getString(UnitLocale.isMetric(locale) ? R.string.km_abbr : R.string.miles_abbr);
        }
    }

    /**
     * Holds value in the units of unitLocale: miles when imperial, kilometres otherwise.
     */
    public static class UnitValue
    {
        protected double value;
        protected UnitLocale unitLocale;

        public UnitValue(long value)
        {
            this((double)Math.round(value));
        }

        public UnitValue(long value, UnitLocale unitLocale)
        {
            this((double)Math.round(value), unitLocale);
        }

        /**
         * Without an explicit locale, the value is tagged with the device default locale.
         */
        public UnitValue(double value)
        {
            this(value, UnitLocale.getDefault());
        }

        public UnitValue(double value, UnitLocale unitLocale)
        {
            this.value = value;
            this.unitLocale = unitLocale;
        }

        public UnitLocale getUnitLocale()
        {
            return this.unitLocale;
        }

        /**
         * Truncates rather than rounds: 6.9 becomes 6.
         */
        public long getLong()
        {
            return (long)this.value;
        }

        public double getValue()
        {
            return this.value;
        }

        /**
         * Prints the full double, a space and the abbreviation, e.g. 6.21371 followed by the miles
         * abbreviation.
         */
        public String getString(Context context)
        {
            return String.valueOf(this.value) + " " + UnitLocale.getUnitAbbr(context, this.unitLocale);
        }

        /**
         * Truncates before printing, so 6.9 prints as 6.
         */
        public String getRoundedString(Context context)
        {
            return String.valueOf((long)this.value) + " " + UnitLocale.getUnitAbbr(context, this.unitLocale);
        }

        public double getKms()
        {
            return UnitLocale.isMetric(this.unitLocale) ? this.value : new UnitService().milesToKm(this.value);
        }

        /**
         * Rounds before converting and then truncates: an imperial 3.6 rounds to 4 miles, which is
         * 6.43736 km, returned as 6.
         */
        public long getLongKms()
        {
            return UnitLocale.isMetric(this.unitLocale) ? Math.round(this.value) : new UnitService().milesToKm(Math.round(this.value));
        }

        public static UnitValue fromKms(long value)
        {
            return UnitValue.fromKms((double)(value));
        }

        /**
         * Imperial results are rounded up to whole miles: 10 km gives 6.21371, then 7.0, while
         * metric keeps the value as given. The result carries the default locale, which matches
         * the isMetric() check used here.
         */
        public static UnitValue fromKms(double value)
        {
            return new UnitValue(UnitLocale.isMetric() ? value : Math.ceil((new UnitService()).kmToMiles(value)));
        }
    }
}
