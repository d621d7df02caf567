// Stand-in for MagicIndicator's IPagerIndicator. The app's adapters return no indicator, so it
// is a type only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
