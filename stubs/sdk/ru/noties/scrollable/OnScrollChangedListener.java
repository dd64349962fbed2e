// Stand-in for Scrollable (ru.noties.scrollable, not served here): told each time a ScrollableLayout scrolls.
package ru.noties.scrollable;

public interface OnScrollChangedListener {

    void onScrollChanged(int y, int oldY, int maxY);
}
