/*
 * Adds no behaviour: the constructor passes all three values through unchanged, so offsets match
 * the dynamicSubject class exactly.
 */
package com.altetro.onecar.view.weektimepicker;

/**
 * The week picker's grid spacing: the same decoration as the subject picker's, under the name this package uses.
 */
public class GridSpaceItemDecoration extends com.altetro.onecar.view.dynamicSubject.GridSpaceItemDecoration {

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        super(spanCount, rowSpacing, columnSpacing);
    }
}
