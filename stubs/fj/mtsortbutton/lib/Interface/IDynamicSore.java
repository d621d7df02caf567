// Stand-in for MTSortButton's IDynamicSore: sets up each page that DynamicSoreView makes.
package fj.mtsortbutton.lib.Interface;

import android.view.View;

import java.util.List;

public interface IDynamicSore {

    /** pageView comes from the page layout; pageItems are that page's items (at most 8). */
    void setGridView(View pageView, int pageIndex, List pageItems);
}
