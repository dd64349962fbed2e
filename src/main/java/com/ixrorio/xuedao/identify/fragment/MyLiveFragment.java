/*
 * Loads the live sessions for the object id and type carried by the hosting MyLiveActivity and
 * lists them. onCreateView runs initMyLive to read those values and find views, then calls
 * requestMyLive, which asks for page 1 with page size 100. A parsable reply is appended to
 * mMyLiveList and a fresh MyLiveAdapter is installed. The empty-state view reports either no
 * records or a load failure.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.MyLiveActivity;
import com.ixrorio.xuedao.identify.adapter.MyLiveAdapter;
import com.ixrorio.xuedao.identify.domain.MyLive;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.XUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * The host activity must be MyLiveActivity, because initMyLive casts getActivity() to it.
 */
public class MyLiveFragment extends BaseFragment {
    // 直播
    private int objectId;
    private int objectType;
    // 我的直播
    private ListView mListView;
    private MyLiveAdapter mMyLiveAdapter;
    private MyLive mMyLive;
    private List<MyLive.MyLiveList> mMyLiveList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_live, container, false);

        initMyLive(view);
        requestMyLive();

        return view;
    }

    private void initMyLive(View view) {
        // 接收传值
        objectId = ((MyLiveActivity) getActivity()).objectId;// 从MyLiveActivity获取objectId objectType
        objectType = ((MyLiveActivity) getActivity()).objectType;
        mListView = view.findViewById(R.id.my_live_list);// 直播列表
        mMyLiveList = new ArrayList<>();// 直播数据模型列表
        currentPage = 1;// 数据请求页码
        perSize = 100;// 数据请求页大小
        mParentLayout = view.findViewById(R.id.my_live_parent_layout);// 父布局
        mUnusualView = view.findViewById(R.id.content_empty);// 空白布局
        mUnusualTv = mUnusualView.findViewById(R.id.content_empty_tv);
    }

    // 请求直播数据
    private void requestMyLive() {
        // Page and size are the literals 1 and 100 rather than currentPage and perSize; userId and
        // collegeType are inherited fields that initMyLive does not assign.
        String myLiveUrl = String.format("https://www.study-platform.example/api/my_study/my_live.php?user_id=%s&project_type=%s&object_type=%s&object_id=%s&page=%s&page_size=%s",
                userId, collegeType, objectType, objectId, 1, 100);
        XUtil.Get(myLiveUrl, null, new MyCallBack(getActivity(), mParentLayout, true) {
            @Override
            public void onStarted() {
                super.onStarted();

                mUnusualView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // Replies containing error, multi or nologin return without touching the views, so
                // the list stays as it was and the empty view stays hidden after onStarted.
                if (result.contains("error")) {
                    return;
                }

                if (result.contains("multi") || result.contains("nologin")) {
                    return;
                }

                if (result.equals("0")) {// 没有直播
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无直播记录");
                    mUnusualView.setClickable(false);
                    return;
                }

                // Each successful reply appends to the list and installs a new adapter over that
                // same list.
                mMyLive = new Gson().fromJson(result, MyLive.class);
                mMyLiveList.addAll(mMyLive.getList());
                mMyLiveAdapter = new MyLiveAdapter(getActivity(), mMyLiveList);
                mListView.setAdapter(mMyLiveAdapter);
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);

                // On failure the empty view shows a retry prompt and becomes clickable.
                mUnusualView.setVisibility(View.VISIBLE);
                mUnusualTv.setText("加载失败，点击重试");
                mUnusualView.setClickable(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();

            }
        });
    }
}
