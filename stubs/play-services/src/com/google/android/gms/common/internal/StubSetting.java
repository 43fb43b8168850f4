/*
 * Part of the Google Play services stand-in (no machine here has the service): reads a setting of
 * the stand-in. A JVM system property wins; else the app's ini through CfgIni, looked up by
 * reflection so that the stand-in compiles before and without the app's classes.
 */
package com.google.android.gms.common.internal;

public final class StubSetting {

    private StubSetting() {
    }

    public static String get(String property, String section, String key) {
        String value = System.getProperty(property);
        if (value != null && !value.isEmpty()) {
            return value;
        }
        try {
            Class<?> cfgIni = Class.forName("mobi.obreto.base.common.logger.CfgIni");
            Object ini = cfgIni.getMethod("getInstance").invoke(null);
            Object found = cfgIni.getMethod("getValue", String.class, String.class, String.class)
                    .invoke(ini, section, key, "");
            return found == null || found.toString().isEmpty() ? null : found.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** The last known location, "lat,lng" in -Dlocation.last or [Location] last; null when unset or unreadable. */
    public static double[] lastLocation() {
        String value = get("location.last", "Location", "last");
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }
}
