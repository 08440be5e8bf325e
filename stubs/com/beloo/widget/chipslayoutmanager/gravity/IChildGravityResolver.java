// Stand-in for ChipsLayoutManager's gravity resolver (library not served by the registry):
// gives the vertical gravity of the chip at a position inside its row.
package com.beloo.widget.chipslayoutmanager.gravity;

public interface IChildGravityResolver {
    int getItemGravity(int position);
}
