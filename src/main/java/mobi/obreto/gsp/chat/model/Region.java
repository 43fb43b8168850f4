package mobi.obreto.gsp.chat.model;

/**
 * A country or region with its international calling code, read from the asset
 * SysConstant.COUNTRY_CODE_FILE by SystemUtils.
 */
public class Region {

    private String name;
    private String localName;
    private int areaCode;
    /**
     * Mobile country codes of the region's networks, e.g. {"460", "461"} for China.
     */
    private String[] mcc;

    public Region(String name, String localName, int areaCode, String[] mcc) {
        this.name = name;
        this.localName = localName;
        this.areaCode = areaCode;
        this.mcc = mcc;
    }

    /**
     * English name, the same name the server uses for the country.
     */
    public String getName() {
        return name;
    }

    /**
     * Name in the region's own language.
     */
    public String getLocalName() {
        return localName;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public boolean hasMcc(String code) {
        for (String m : mcc) {
            if (m.equals(code)) {
                return true;
            }
        }
        return false;
    }
}
