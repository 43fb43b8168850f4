/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): what a
 * MagicIndicator shows: it hears the ViewPager's page events.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
