package com.ixrorio.xuedao.identify.fragment;

import ru.noties.scrollable.CanScrollVerticallyDelegate;

/**
 * Fragment base class for fragments, which should support
 * the Scrollable pattern;
 *
 */
public abstract class BaseForScrollableFragment extends BaseFragment implements CanScrollVerticallyDelegate {
}
