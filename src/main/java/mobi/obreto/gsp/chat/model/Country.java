package mobi.obreto.gsp.chat.model;

import java.util.ArrayList;

/**
 * A country with its cities, read from the asset SysConstant.CITY_FILE by
 * SystemUtils.getCountryLoader.
 */
public class Country {

    /**
     * English name, shown in the country list and returned as "country-city".
     */
    public String name;
    /**
     * ISO 3166 alpha-2 code, e.g. "CN"; the server's location "CN_Beijing" names a country by it.
     */
    public String alpha;
    public ArrayList<String> cities = new ArrayList<>();

    public Country(String alpha, String name) {
        this.alpha = alpha;
        this.name = name;
    }
}
