// Stand-in for SmartRefreshLayout 1.1's RefreshLayout: the layout as the listeners and creators
// receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
