// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview, not served here): the scrolling direction.
package com.yarolegovich.discretescrollview;

import androidx.recyclerview.widget.RecyclerView;

public enum DSVOrientation {

    /**
     * Only HORIZONTAL exists here; the library also has VERTICAL.
     */
    HORIZONTAL(RecyclerView.HORIZONTAL);

    final int recyclerOrientation;

    DSVOrientation(int recyclerOrientation) {
        this.recyclerOrientation = recyclerOrientation;
    }
}
