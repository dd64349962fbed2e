// Stand-in for Scrollable (ru.noties.scrollable, not served here): asks the scrolling content whether it can still scroll.
package ru.noties.scrollable;

public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);
}
