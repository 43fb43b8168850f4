/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): a tab that knows
 * the bounds of its content (e.g. its text) inside itself, for indicators that wrap the content.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
