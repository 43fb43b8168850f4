package mobi.obreto.gsp.common.utils;

import android.app.Activity;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;

import com.dallenor.app.ui.DallenorApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.model.Country;
import mobi.obreto.gsp.chat.model.Region;
import mobi.obreto.gsp.common.SysConstant;

/**
 * Device, package and region facts, and the input rules of the account screens.
 * <p>
 * Regions come from the asset SysConstant.COUNTRY_CODE_FILE, one a line:
 * {@code name|localName|areaCode|mcc[ mcc...]}. Countries with their cities come from
 * SysConstant.CITY_FILE: {@code alpha|name|city,city,...}. Lines starting with '#' are comments.
 */
public class SystemUtils {

    /**
     * A letter first, then letters, digits or '_': 4 to 16 characters.
     */
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{3,15}$");
    /**
     * Digits only, 5 to 15 of them (without the country code).
     */
    private static final Pattern PHONE = Pattern.compile("^[0-9]{5,15}$");
    /**
     * 6 to 16 characters without white space.
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
    /**
     * A user id is a positive number.
     */
    private static final Pattern UID = Pattern.compile("^[1-9][0-9]{0,18}$");

    private static final String PREFS_DEVICE = "device";
    private static final String KEY_DEVICE_ID = "device_id";

    private static List<Region> sRegions;

    private SystemUtils() {
    }

    private static Context context() {
        return DallenorApplication.getInstance();
    }

    // ---- device

    /**
     * The device's IMEI when the app may read it; otherwise the Android id, or else an id made
     * once and kept, so a device always gives the same value.
     */
    public static String getDeviceId() {
        String id = getImei();
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context().getSharedPreferences(PREFS_DEVICE, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEVICE_ID, id).commit();
            }
        }
        return id;
    }

    /**
     * IMEI, or "" when the phone state may not be read.
     */
    @SuppressWarnings("deprecation")
    public static String getImei() {
        try {
            TelephonyManager tm = telephony();
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * IMSI of the SIM, or "" when there is none or it may not be read.
     */
    public static String getImsi() {
        try {
            TelephonyManager tm = telephony();
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Mobile country code of the SIM (or of the network, or of the configuration), e.g. "460";
     * "" when unknown.
     */
    public static String getMcc() {
        TelephonyManager tm = telephony();
        if (tm != null) {
            String operator = tm.getSimOperator();
            if (TextUtils.isEmpty(operator) || operator.length() < 3) {
                operator = tm.getNetworkOperator();
            }
            if (!TextUtils.isEmpty(operator) && operator.length() >= 3) {
                return operator.substring(0, 3);
            }
        }
        int mcc = context().getResources().getConfiguration().mcc;
        return mcc > 0 ? String.valueOf(mcc) : "";
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static PackageInfo getPackageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the external storage is mounted and writable.
     */
    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int dip2px(float dp) {
        return DisplayUtil.dip2px(context(), dp);
    }

    /**
     * The client as analytics names it: "Android/<release>; <model>; <app version>".
     */
    public static String getIAgent() {
        return "Android/" + Build.VERSION.RELEASE + "; " + Build.MODEL + "; " + getPackageInfo().versionName;
    }

    /**
     * Segments of an analytics event: the client, device and app version.
     */
    public static Hashtable<String, String> getCountlyMap(String iAgent) {
        Hashtable<String, String> map = new Hashtable<>();
        map.put("iAgent", iAgent);
        map.put("deviceId", getDeviceId());
        map.put("appVersion", String.valueOf(getPackageInfo().versionCode));
        return map;
    }

    // ---- input rules

    public static boolean isUserName(String text) {
        return text != null && USER_NAME.matcher(text).matches();
    }

    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isUid(String text) {
        return text != null && UID.matcher(text).matches();
    }

    // ---- regions

    /**
     * Every region, in file order, as a new list the caller may sort.
     */
    public static List<Region> getRegionList() {
        return new ArrayList<>(regions());
    }

    /**
     * The first region with this calling code ("86" gives China, "1" the United States); null
     * when the code is empty or unknown.
     */
    public static Region getRegionByArea(String area) {
        if (TextUtils.isEmpty(area)) {
            return null;
        }
        for (Region region : regions()) {
            if (String.valueOf(region.getAreaCode()).equals(area.trim())) {
                return region;
            }
        }
        return null;
    }

    /**
     * The region of a mobile country code; null when it is empty or unknown.
     */
    public static Region getRegionByMcc(String mcc) {
        if (TextUtils.isEmpty(mcc)) {
            return null;
        }
        for (Region region : regions()) {
            if (region.hasMcc(mcc)) {
                return region;
            }
        }
        return null;
    }

    /**
     * Calling code that an international number (without '+') starts with: "8613800000000"
     * gives "86". Codes have 1 to 3 digits and none is the start of another, so the first match
     * wins. null when no known code fits.
     */
    public static String getAreaCode(String number) {
        if (number == null) {
            return null;
        }
        for (int length = 1; length <= 3 && length <= number.length(); length++) {
            String prefix = number.substring(0, length);
            if (getRegionByArea(prefix) != null) {
                return prefix;
            }
        }
        return null;
    }

    private static synchronized List<Region> regions() {
        if (sRegions == null) {
            List<Region> regions = new ArrayList<>();
            for (String[] fields : readAsset(context(), SysConstant.COUNTRY_CODE_FILE)) {
                if (fields.length < 4) {
                    continue;
                }
                regions.add(new Region(fields[0], fields[1], Integer.parseInt(fields[2].trim()),
                        fields[3].trim().split("\\s+")));
            }
            sRegions = regions;
        }
        return sRegions;
    }

    // ---- countries and cities

    /**
     * Loads the countries with their cities off the main thread, in file order.
     */
    public static Loader<ArrayList<Country>> getCountryLoader(Context context) {
        return new CountryLoader(context);
    }

    private static class CountryLoader extends AsyncTaskLoader<ArrayList<Country>> {
        private ArrayList<Country> mCountries;

        CountryLoader(Context context) {
            super(context);
        }

        @Override
        protected void onStartLoading() {
            if (mCountries != null) {
                deliverResult(mCountries);
            } else {
                forceLoad();
            }
        }

        @Override
        public ArrayList<Country> loadInBackground() {
            ArrayList<Country> countries = new ArrayList<>();
            for (String[] fields : readAsset(getContext(), SysConstant.CITY_FILE)) {
                if (fields.length < 2) {
                    continue;
                }
                Country country = new Country(fields[0].trim(), fields[1].trim());
                if (fields.length > 2) {
                    for (String city : fields[2].split(",")) {
                        if (!city.trim().isEmpty()) {
                            country.cities.add(city.trim());
                        }
                    }
                }
                countries.add(country);
            }
            return countries;
        }

        @Override
        public void deliverResult(ArrayList<Country> data) {
            mCountries = data;
            if (isStarted()) {
                super.deliverResult(data);
            }
        }
    }

    private static List<String[]> readAsset(Context context, String name) {
        List<String[]> lines = new ArrayList<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(name), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    lines.add(line.split("\\|"));
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            Logger.e(e);
        }
        return lines;
    }
}
