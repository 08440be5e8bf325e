// Stand-in for com.zhy.view.flowlayout.TagAdapter (flowlayout-lib is not served by the registry):
// supplies the tag views of a TagFlowLayout, names the tags that show selected when it is set,
// and hears which tags get selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final Set<Integer> selectedList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void setSelectedList(Set<Integer> positions) {
        selectedList.clear();
        selectedList.addAll(positions);
    }

    Set<Integer> getSelectedList() {
        return selectedList;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
