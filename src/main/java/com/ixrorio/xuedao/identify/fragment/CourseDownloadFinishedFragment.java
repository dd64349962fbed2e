/*
 * Lists finished video downloads from VideoDownloadFinishedDao, one row per stored title, showing
 * that title's first record and its number of items. When there are no rows, an empty-state
 * message is shown. Tapping a row loads that group's records and opens
 * CourseDownloadFinishedDetailListActivity with request code 28. A result of 29 for that request
 * rebuilds the list. prepareDeleteOnClickListener hands checkbox handling to the adapter only when
 * rows exist.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.activity.CourseDownloadFinishedDetailListActivity;
import com.ixrorio.xuedao.identify.adapter.CourseDownloadFinishedAdapter;
import com.ixrorio.xuedao.identify.db.VideoDownloadFinishedDao;
import com.ixrorio.xuedao.identify.domain.DownloadInfo;
import com.ixrorio.xuedao.identify.domain.DownloadList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseDownloadFinishedFragment extends BaseFragment {

    private ListView mListView;

    private RelativeLayout mLayout;
    /**
     * Rebuilt from the DAO on every getCouese call; noCourseTips and prepareDeleteOnClickListener
     * read its size.
     */
    public List<DownloadList> mDownloadList;
    public List<DownloadInfo> mDownloadInfo;
    public List<DownloadList> mDownloadDetailList;
    private int courseType;

    private View mParentView;

    private VideoDownloadFinishedDao finishedDao;
    private View inflateView;
    private CourseDownloadFinishedAdapter mCourseDownloadFinishedAdapter;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_course_download_finished, container, false);

        initDownloading(view);
        getCouese();

        return view;
    }

    private void initDownloading(View view) {

        courseType = 0;
        finishedDao = new VideoDownloadFinishedDao(getActivity());

        mListView = (ListView) view.findViewById(R.id.course_download_finished_list);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mLayout = (RelativeLayout) view.findViewById(R.id.course_download_finished_layout);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pairing of request code 28 with result code 29 causes a reload; other results
        // leave the list as it is.
        if (requestCode == 28 && resultCode == 29) {
            getCouese();
        }
    }

    public void getCouese() {

        mDownloadList = new ArrayList<DownloadList>();
        DownloadList entity = null;
        String imagePath;
        int downloadItemNum;
        List<String> videoTitle = finishedDao.getVideoTitle();
        try {
            // Only the first null title is passed to deleteOther before the loop stops; null
            // titles are then skipped in the loop below.
            for (String videoTiti : videoTitle) {
                if (videoTiti == null) {
                    finishedDao.deleteOther(videoTiti);
                    break;
                }
            }

            for (int i = 0; i < videoTitle.size(); i++) {
                if (videoTitle.get(i) == null) {
                    continue;
                }
                mDownloadInfo = finishedDao.getDownloadInfos(videoTitle.get(i));
                // Titles with no stored records produce no row.
                if (mDownloadInfo == null || mDownloadInfo.isEmpty()) {
                    continue;
                }
                // courseType is overwritten for each row, so the adapter receives the value of the
                // last title processed, or the value held before when no title yields a row.
                courseType = mDownloadInfo.get(0).getCourseType();
                String fatherTitle = mDownloadInfo.get(0).getFatherTitle();
                String sectionTitle = mDownloadInfo.get(0).getSectionTitle();
                imagePath = mDownloadInfo.get(0).getImagePath();
                // For example, a title with three stored records produces a row showing 3 and the
                // first record's titles and image.
                downloadItemNum = mDownloadInfo.size();

                entity = new DownloadList(fatherTitle, sectionTitle, imagePath, downloadItemNum);
                mDownloadList.add(entity);
            }
        } catch (Exception e) {
        }

        // Any exception while reading the DAO leaves a partial list, which is still shown along
        // with the matching empty-state check.
        mCourseDownloadFinishedAdapter = new CourseDownloadFinishedAdapter(getActivity(), mDownloadList, finishedDao, courseType, this);
        mListView.setAdapter(mCourseDownloadFinishedAdapter);

        noCourseTips();
    }

    public void noCourseTips() {
        // The earlier empty-state view is removed first, so repeated calls never stack several
        // copies.
        if (inflateView != null) {
            mLayout.removeView(inflateView);
        }

        if (mDownloadList.size() == 0) {
            inflateView = View.inflate(getActivity(), R.layout.content_empty_layout, null);
            // Both -1 values are MATCH_PARENT, so the message fills the layout.
            inflateView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            mLayout.addView(inflateView);
            TextView tips = (TextView) inflateView.findViewById(R.id.content_empty_tv);
            tips.setText("暂无已下载的课程");
        }
    }

    public void prepareDeleteOnClickListener() {
        // With no rows there is nothing to select, so the adapter is not asked to toggle
        // checkboxes.
        if (mDownloadList.size() == 0) {
            return;
        }
        mCourseDownloadFinishedAdapter.dealCheckBox();
    }

    private ListView.OnItemClickListener mOnItemClickListener = new ListView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The records are queried again by the row's father title, so the detail screen gets
            // the DAO's current data rather than a cached copy.
            List<DownloadInfo> list = finishedDao.getDownloadInfos(mDownloadList.get(position).getFatherTitle());
            Intent intent = new Intent();
            intent.setClass(getActivity(), CourseDownloadFinishedDetailListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("finished_course", (Serializable) list);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 28);

        }
    };

}
