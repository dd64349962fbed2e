/*
 * Shows the class levels of a Category passed in the arguments as a grid of tabs, and the classes
 * of the selected level in a two-column RecyclerView. onCreateView builds the tab titles and
 * requests the first level with tab 0 highlighted. A tab tap stores the position, clears the class
 * list and requests that level's class_level_id. Each successful response is a list of ClassList
 * entries, but only the entry at currentPage is displayed. Tapping a class opens
 * ClassDetailsActivity with its details and the whole response list. The reload view is re-wired
 * after every request, so it retries the tab held in position.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.ClassActivity;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.adapter.ClassClassifyAdapter;
import com.ixrorio.xuedao.identify.adapter.ClassRecyclerAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.Category;
import com.ixrorio.xuedao.identify.domain.ClassList;
import com.ixrorio.xuedao.identify.domain.ClassListInfo;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.SyLinearLayoutManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class ClassFragment extends BaseFragment {

    private ScrollView mScrollView;
    private GridViewForScrollView classClassify;
    private RecyclerView mClassView;

    /**
     * An index into the response list, taken from the "current_page" argument; the response must
     * contain at least currentPage + 1 entries.
     */
    private int currentPage;
    public int adminUser;
    /**
     * Never assigned in this class, so it keeps its default of 0, and that is what is sent as
     * certificate_type.
     */
    private int educationType;

    private ClassClassifyAdapter mclassClassifyAdapter;
    private ClassRecyclerAdapter mClassRecyclerAdapter;

    //接收数据
    private List<String> classifyList;
    private String[] classify;
    private int[] classifyId;
    private Category mCategory;
    private List<ClassList> mClassList;
    private List<ClassListInfo> mClassListInfo;

    /**
     * Index of the selected tab, used by the reload listener to repeat the right request.
     */
    private int position;

    private ImageButton backBtn;

    private SyLinearLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_class, container, false);

        initBaseData(view);
        initClass(view);

        // The Category must hold at least one level, because the first level is requested
        // unconditionally.
        requestClassList(mCategory.getList().get(0).getClass_level_id(), 0, true);

        return view;
    }

    private void initClass(View view) {

        getActivity().getIntent();
        Bundle args = getArguments();
        // The arguments must contain a Serializable "category"; missing arguments fail with a
        // NullPointerException here.
        mCategory = (Category) args.getSerializable("category");
        currentPage = args.getInt("current_page");

        classifyList = new ArrayList<>();

        //主用户信息
        mMyApplication = (MyApplication) getActivity().getApplication();
        collegeType = mMyApplication.getCollegeType();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }


        mParentLayout = (RelativeLayout) view.findViewById(R.id.class_parent_layout);

        mClassListInfo = new ArrayList<>();

        classClassify = (GridViewForScrollView) view.findViewById(R.id.class_classify_grid);
        classClassify.setOnItemClickListener(mOnItemClickListener);

        mClassView = (RecyclerView) view.findViewById(R.id.class_list_rv);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mClassView.setLayoutManager(mLayoutManager);
        // Turning off nested scrolling lets the RecyclerView scroll with the enclosing ScrollView
        // rather than on its own.
        mClassView.setNestedScrollingEnabled(false);

        // The titles are copied in list order, so a tap at grid position p maps back to
        // mCategory.getList().get(p).
        for (int i = 0; i < mCategory.getList().size(); i++) {
            classifyList.add(mCategory.getList().get(i).getClass_level_title());
        }
        classify = new String[classifyList.size()];
        classify = classifyList.toArray(classify);
    }

    /**
     * classifyId is the class level id sent to the server, position is the tab to highlight, and
     * showProgress is passed to MyCallBack.
     */
    public void requestClassList(int classifyId, final int position, boolean showProgress) {

        String url = String.format("https://www.ixrorio.com/api/business_school/class_list2.php?project_type=%s&search_class_level=%s&user_id=%s", collegeType, classifyId, userId);
        // The host must be a ClassActivity, because its titleStr is read for the callback and for
        // the detail screen.
        XUtil.Get(url, null, new MyCallBack(getActivity(), mParentLayout, showProgress, true, mUnusualView, ((ClassActivity) getActivity()).titleStr) {
            @Override

            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of "0" means no data, so the tab grid and the class list are left
                // untouched.
                if (result.equals("0")) {
                    return;
                }
                mClassList = new Gson().fromJson(result,
                        new TypeToken<List<ClassList>>() {
                        }.getType());

                // The tab adapter is rebuilt on every success with the requested position, which
                // is how the highlighted tab follows each request.
                mclassClassifyAdapter = new ClassClassifyAdapter(getActivity(), classify, position);
                classClassify.setAdapter(mclassClassifyAdapter);
                classClassify.setVisibility(View.VISIBLE);

                //班级数
                if (mClassList.get(currentPage).getClass_num() == 0) {
                    // When the chosen entry reports zero classes, the empty-state view is shown
                    // without click handling and the class grid is not replaced.
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    mUnusualView.setClickable(false);
                    return;
                }

                // For example, with currentPage 1, the classes shown come from the second element
                // of the response, whatever tab was tapped.
                mClassListInfo = mClassList.get(currentPage).getClass_list();

                mClassRecyclerAdapter = new ClassRecyclerAdapter(getActivity(), mClassListInfo);
                mClassView.setAdapter(mClassRecyclerAdapter);
                mClassView.setVisibility(View.VISIBLE);
                mClassRecyclerAdapter.setOnItemClickLitener(mOnClassRecyclerItemClickListener);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                super.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Set in onFinished, so the reload view works after success, error or cancellation
                // alike.
                reload.setOnClickListener(mOnClickListener);
            }
        });

    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped index is stored first so that a later reload repeats this level.
            ClassFragment.this.position = position;
            // Clearing the list and notifying the adapter removes the previous level's classes
            // from the grid while the new request runs.
            mClassListInfo.clear();
            if (mClassRecyclerAdapter != null) {
                mClassRecyclerAdapter.notifyDataSetChanged();
            }
            mclassClassifyAdapter.notifyDataSetChanged(position);
            requestClassList(mCategory.getList().get(position).getClass_level_id(), position, true);
        }
    };

    /**
     * The position indexes mClassListInfo, which holds the list given to the current
     * ClassRecyclerAdapter.
     */
    private ClassRecyclerAdapter.OnItemClickLitener mOnClassRecyclerItemClickListener = new ClassRecyclerAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), ClassDetailsActivity.class);
            intent.putExtra("class_id", mClassListInfo.get(position).getClass_id());
            intent.putExtra("class_title", mClassListInfo.get(position).getClass_title());
            intent.putExtra("class_image", mClassListInfo.get(position).getClass_image_cos());
            intent.putExtra("class_price", mClassListInfo.get(position).getClass_price_discount());
            intent.putExtra("learning_num", mClassListInfo.get(position).getClass_study_number());
            // Classes opened from this screen always carry learn_type 1.
            intent.putExtra("learn_type", 1);
            intent.putExtra("certificate_type", educationType);
            intent.putExtra("top_title", ((ClassActivity) getActivity()).titleStr);
            // The full parsed response is passed on; Gson builds it as an ArrayList, which is what
            // allows the Serializable cast.
            bundle.putSerializable("class_list", (Serializable) mClassList);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    };


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.reload) {
                requestClassList(mCategory.getList().get(position).getClass_level_id(), position, true);
            }
        }
    };

}
