/*
 * Stand-in for the project family's update and download library (mobi.obreto.base.common.base.md,
 * not in the first commit): the answer of a version check, one MdItem for each asked package the
 * server has.
 */
package mobi.obreto.base.common.base.md;

import java.util.ArrayList;
import java.util.List;

public class MdDTO {
    private final List<MdItem> params = new ArrayList<>();

    public List<MdItem> getParams() {
        return params;
    }
}
