/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): the bounds of a
 * tab and of its content, as an indicator needs them.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    /** Left, top, right and bottom of the tab (content false) or of its content (content true). */
    public float[] bounds(boolean content) {
        return content ? new float[]{mContentLeft, mContentTop, mContentRight, mContentBottom}
                : new float[]{mLeft, mTop, mRight, mBottom};
    }
}
