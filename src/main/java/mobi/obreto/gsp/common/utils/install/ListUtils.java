package mobi.obreto.gsp.common.utils.install;

import java.util.List;

public class ListUtils {

    private ListUtils() {
    }

    /**
     * True for null or an empty list.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
