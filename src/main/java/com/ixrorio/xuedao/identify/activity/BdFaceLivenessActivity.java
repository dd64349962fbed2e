/*
 * Does the same post-processing as BdFaceDetectActivity, but for FaceLivenessActivity's liveness
 * completion. An OK status with mIsCompletion saves the best image and verifies it. The timeout
 * statuses stop the preview and report the timeout. Restart resets the flags and views and then
 * restarts the preview.
 */
package com.ixrorio.xuedao.identify.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.ixrorio.xuedao.identify.utils.ImageSaveUtil;

import java.util.HashMap;

public class BdFaceLivenessActivity extends FaceLivenessActivity implements BaseFaceActivity.RestartLisenter {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnRestartLisenter(this);

    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCropMap) {
        super.onLivenessCompletion(status, message, base64ImageCropMap);
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            stopPreview();
            // Uses the "bestImage0" entry of the result map, decoded from base64 to a Bitmap.
            Bitmap bitmap = base64ToBitmap(base64ImageCropMap.get("bestImage0"));
            long longmill = System.currentTimeMillis();
            String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xuedao/identify/file/";
            ImageSaveUtil.saveBitmap(saveDir, "picture_" + longmill + ".jpg", bitmap);
            // Built from the same saveDir and longmill as the saved file, so startVerify gets the
            // path that was just written.
            imageUrl = saveDir + "picture_" + longmill + ".jpg";
            startVerify();
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            stopPreview();
            dealErrorInfo("人脸采集超时");
            Toast.makeText(BdFaceLivenessActivity.this, "人脸采集超时", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRestartIdentify() {
        // mIsCompletion must be cleared before the preview restarts, or the next OK status would
        // be handled under the previous completion.
        mIsCompletion = false;
        mTipsBottomView.setText("");
        failedLayout.setVisibility(View.GONE);
        startPreview();
    }
}
