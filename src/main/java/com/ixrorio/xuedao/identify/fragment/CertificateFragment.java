/*
 * Shows the certificates of one category set passed in the fragment arguments, as a grid of level
 * titles above a two-column certificate list. onCreateView binds the views, reads the arguments
 * and requests the first level. Each response rebuilds the level grid and fills the list from the
 * entry chosen by current_page. Tapping a level stores its position and requests that level; the
 * reload view repeats the stored level. Tapping a certificate opens its details screen with the
 * whole parsed response attached.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.CertificateActivity;
import com.ixrorio.xuedao.identify.activity.ClassDetailsActivity;
import com.ixrorio.xuedao.identify.adapter.CertificateListAdapter;
import com.ixrorio.xuedao.identify.adapter.ClassClassifyAdapter;
import com.ixrorio.xuedao.identify.app.MyApplication;
import com.ixrorio.xuedao.identify.domain.Category;
import com.ixrorio.xuedao.identify.domain.CertificateList;
import com.ixrorio.xuedao.identify.helper.MyCallBack;
import com.ixrorio.xuedao.identify.helper.SyLinearLayoutManager;
import com.ixrorio.xuedao.identify.helper.XUtil;
import com.ixrorio.xuedao.identify.widget.GridViewForScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class CertificateFragment extends BaseFragment {

    private ImageButton backBtn;
    private List<String> classifyList;
    private GridViewForScrollView classClassify;
    private ClassClassifyAdapter mclassClassifyAdapter;
    /**
     * Index of the selected level in mCategory's list; stays 0 until a level is tapped, so reload
     * uses the first level by default.
     */
    private int position;
    private ScrollView mScrollView;
    private RecyclerView mCertificateView;
    /**
     * Shadows the public currentPage in BaseFragment; this one comes from the current_page
     * argument and selects which entry of the response list is shown.
     */
    private int currentPage;
    private String[] classify;
    private int[] classifyId;

    private List<CertificateList> mCertificateList;
    private List<CertificateList.CertificateListInfo> mCertificateListInfo;
    private CertificateListAdapter mCertificateListAdapter;
    private SyLinearLayoutManager mLayoutManager;
    private Category mCategory;
    private int educationType;
    public int adminUser;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_certificate, container, false);
        // Order matters: the empty-state views must be bound before the request callbacks use
        // them, and initCertificate must set mCategory before the first level id is read on the
        // next lines.
        initBaseData(v);
        initCertificate(v);
        // Requests the first level with grid position 0, so the category list must not be empty.
        requestCertificateList(mCategory.getList().get(0).getClass_level_id(), 0, true);
        return v;
    }

    private void initCertificate(View v) {
        Intent intent = getActivity().getIntent();
        Bundle bundle = getArguments(); //获取fragment传递过来的参数
        // Requires arguments holding a Category under "category" and an int under "current_page";
        // a missing int reads as 0.
        mCategory = (Category) bundle.getSerializable("category");
        currentPage = bundle.getInt("current_page");
        classifyList = new ArrayList<>();
        mMyApplication = ((MyApplication) this.getActivity().getApplication());
        collegeType = mMyApplication.getCollegeType();
        if (mMyApplication.getUserInfo() != null) {
            userId = mMyApplication.getUserInfo().getUser_id();
        }
        mParentLayout = (RelativeLayout) v.findViewById(R.id.certificate_parent_layout);
        mCertificateListInfo = new ArrayList<>();
        classClassify = (GridViewForScrollView) v.findViewById(R.id.certificate_classify_grid);
        classClassify.setOnItemClickListener(mOnItemClickListener);
        mCertificateView = (RecyclerView) v.findViewById(R.id.certificate_list_rv);

        // Two columns; nested scrolling is turned off so the list scrolls with its enclosing
        // scroll container instead of on its own.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 2);
        mCertificateView.setLayoutManager(layoutManager);
        mCertificateView.setNestedScrollingEnabled(false);

        // Titles keep the category list order, so grid position i always maps to
        // mCategory.getList().get(i), which the level click handler and reload rely on.
        for (int i = 0; i < mCategory.getList().size(); i++) {
            classifyList.add(mCategory.getList().get(i).getClass_level_title());
        }
        classify = classifyList.toArray(new String[classifyList.size()]);
    }


    /**
     * @param classLevelId 分类等级id
     * @param position     点击分类的位置
     */
    public void requestCertificateList(final int classLevelId, final int position, boolean isNetNeedToast) {
        // The query carries collegeType as the project type and the chosen level id as the search
        // level.
        String requestUrl = String.format("https://www.study-platform.example/api/college/certificate/certificate_list.php?project_type=%s&&search_class_level=%s", collegeType, classLevelId);
        XUtil.Get(requestUrl, null, new MyCallBack(this.getActivity(), mParentLayout, isNetNeedToast, true, mUnusualView, "证书") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A body of exactly "0" counts as no data: the method returns without rebuilding
                // the grid or touching the list.
                if (result.equals("0")) {
                    return;
                }
                Gson gson = new Gson();
                mCertificateList = gson.fromJson(result, new TypeToken<List<CertificateList>>() {
                }.getType());
                // The grid adapter is rebuilt on every response with the clicked position, so the
                // selected level stays marked after each request.
                mclassClassifyAdapter = new ClassClassifyAdapter(getActivity(), classify, position);
                classClassify.setAdapter(mclassClassifyAdapter);
                classClassify.setVisibility(View.VISIBLE);
                // The entry is chosen by currentPage, not by level: with current_page 1 the second
                // CertificateList is shown, so the response must hold at least currentPage + 1
                // entries.
                if (mCertificateList.get((int) currentPage).getCertificate_list().size() == 0) {
                    //当前页数据为空就显示暂无内容
                    mUnusualView.setVisibility(View.VISIBLE);
                    mUnusualTv.setText("暂无内容");
                    // Not clickable, since an empty result offers no retry.
                    mUnusualView.setClickable(false);
                } else {
                    // The item click handler indexes this same list, so it must always match what
                    // the adapter shows.
                    mCertificateListInfo = mCertificateList.get((int) currentPage).getCertificate_list();
                    mCertificateListAdapter = new CertificateListAdapter(getActivity(), mCertificateListInfo);
                    mCertificateView.setAdapter(mCertificateListAdapter);
                    mCertificateView.setVisibility(View.VISIBLE);
                    mCertificateListAdapter.setOnItemClickLitener(mOnCertificateRecyclerItemClickListener);
                }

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
                // Attached after each request ends, whether it succeeded or failed, so the reload
                // view is live once the first request finishes.
                reload.setOnClickListener(mOnClickListener);
            }
        });
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stored so a later reload asks for this same level.
            CertificateFragment.this.position = position;
            mCertificateListInfo.clear();
            mclassClassifyAdapter.notifyDataSetChanged(position);
            // Same index order as the classify titles, so the tapped title and the requested level
            // id always match.
            int classLevel = mCategory.getList().get(position).getClass_level_id();
            requestCertificateList(classLevel, position, true);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reload:
                    requestCertificateList(mCategory.getList().get(position).getClass_level_id(), position, true);
                    break;
            }
        }
    };

    /**
     * Passes the tapped certificate's id, title, image and price under class_* keys with
     * learn_type 3.
     */
    private CertificateListAdapter.OnItemClickLitener mOnCertificateRecyclerItemClickListener = new CertificateListAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(CertificateFragment.this.getActivity(), ClassDetailsActivity.class);
            intent.putExtra("class_id", mCertificateListInfo.get(position).getCertificate_id());
            intent.putExtra("class_title", mCertificateListInfo.get(position).getCertificate_title());
            intent.putExtra("class_image", mCertificateListInfo.get(position).getCertificate_image_url());
            intent.putExtra("learn_type", 3);
            intent.putExtra("class_price", mCertificateListInfo.get(position).getPrice());
            intent.putExtra("certificate_type", educationType);
            // Casts the host to CertificateActivity, so this fragment only works inside that
            // activity.
            intent.putExtra("top_title", ((CertificateActivity) getActivity()).title);
            // The Serializable cast depends on the runtime list type; Gson builds an ArrayList for
            // a List target.
            bundle.putSerializable("certificate_list", (Serializable) mCertificateList);
            intent.putExtras(bundle);
            CertificateFragment.this.getActivity().startActivity(intent);
        }
    };
}
