/*
 * Shows one card image that the user can pinch-zoom, and closes the hosting activity on a single
 * tap. The fragment arguments "image_url" and "file_type" are read once when the view is created.
 * File type 0 loads the address through Universal Image Loader and fixes the zoom range. Any other
 * value goes through ImagePicker's configured image loader.
 */
package com.ixrorio.xuedao.identify.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.imagepicker.ImagePicker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrorio.xuedao.identify.R;
import com.ixrorio.xuedao.identify.widget.TouchImageView;

/**
 * 学生证（身份证，银行卡）图片展示页面
 */
public class StudentIDCardFragment extends BaseFragment {

    private TouchImageView mTouchImageView;
    private String imageUrl; //图片地址
    private int fileType; //图片类型 0=网络图片，其他=本地图片

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_idcard, container, false);

        initLSPersonalIDCard(view);

        return view;
    }

    /**
     * 初始化学生证（身份证，银行卡）图片展示页面
     */
    private void initLSPersonalIDCard(View view) {
        Bundle bundle = getArguments();
        imageUrl = bundle.getString("image_url");
        fileType = bundle.getInt("file_type");

        mTouchImageView = view.findViewById(R.id.id_card_image);

        // Remote images are held between 2x and 3x zoom and open at 2x. Local images keep whatever
        // zoom limits the view has by default.
        if (fileType == 0) {
            mTouchImageView.setMinZoom(2f);
            mTouchImageView.setMaxZoom(3f);
            mTouchImageView.setZoom(2f);
            ImageLoader.getInstance().displayImage(imageUrl, mTouchImageView);
        } else {
            // The two trailing zeros are the width and height arguments of ImagePicker's loader
            // call.
            ImagePicker.getInstance().getImageLoader().displayImage(getActivity(), imageUrl, mTouchImageView, 0, 0);
        }

        mTouchImageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The transition override comes after finish() so that the closing uses these two
                // animations instead of the default ones.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.anim_stay, R.anim.default_anim_out);
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

    }
}
