// Stand-in for FlowLayout (com.zhy.view.flowlayout, not served here): makes the tag views of a TagFlowLayout and holds the preselected ones.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lacks the library's List constructor, notifyDataChanged and the onSelected and unSelected hooks,
 * so item views can't react to selection in code.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private Runnable mOnDataChanged;

    public TagAdapter(T[] datas) {
        mTagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    int getCount() {
        return mTagDatas.size();
    }

    View createView(FlowLayout parent, int position) {
        return getView(parent, position, mTagDatas.get(position));
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
