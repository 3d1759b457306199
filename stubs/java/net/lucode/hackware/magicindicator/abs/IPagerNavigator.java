// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator), not served here: only the members this app calls.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows; it receives the pager's scroll events. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
