// Stand-in for MagicIndicator's IPagerTitleView: one title of a CommonNavigator, told how far its
// page is in view and whether it is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent: 0 = fully in view, 1 = fully left. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent: 0 = out of view, 1 = fully entered. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
