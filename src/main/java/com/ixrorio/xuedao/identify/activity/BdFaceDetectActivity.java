/*
 * A face capture screen built on FaceDetectActivity. When detection completes with OK and the
 * inherited mIsCompletion flag set, it stops the preview, saves the best cropped image as a JPEG
 * under external storage, stores its path in imageUrl and calls startVerify. The three timeout
 * statuses stop the preview and report a timeout. Restart requests reset the state and start the
 * preview again.
 */
package com.ixrorio.xuedao.identify.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.ixrorio.xuedao.identify.helper.VerifaceManager;
import com.ixrorio.xuedao.identify.myinterface.VerifaceLisenter;
import com.ixrorio.xuedao.identify.utils.ImageSaveUtil;

import java.util.HashMap;

/**
 * 活体和采集
 */

public class BdFaceDetectActivity extends FaceDetectActivity implements BaseFaceActivity.RestartLisenter, VerifaceLisenter {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOnRestartLisenter(this);
        // Registers this screen as the VerifaceManager event listener; the success and failure
        // callbacks below are empty.
        VerifaceManager.getInstance().setEventListener(this);

    }

    private void init() {

    }

    @Override
    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCropMap) {
        super.onDetectCompletion(status, message, base64ImageCropMap);
        // The superclass handles the completion first. Statuses other than OK and the three
        // timeouts cause no action here.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            stopPreview();
            // The face result map is read under the key "bestImage0", and that base64 value is
            // turned into a Bitmap.
            Bitmap bitmap = base64ToBitmap(base64ImageCropMap.get("bestImage0"));
            long longmill = System.currentTimeMillis();
            String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xuedao/identify/file/";
            ImageSaveUtil.saveBitmap(saveDir, "picture_" + longmill + ".jpg", bitmap);
            // The same longmill value is used here, so imageUrl matches the file just saved;
            // calling currentTimeMillis again could give a different name.
            imageUrl = saveDir + "picture_" + longmill + ".jpg";
            startVerify();
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            stopPreview();
            // The timeout is reported both through dealErrorInfo and as a long Toast.
            dealErrorInfo("人脸采集超时");
            Toast.makeText(BdFaceDetectActivity.this, "人脸采集超时", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onVerifaceSuccess() {

    }

    @Override
    public void onVerifaceFailure() {

    }

    @Override
    public void onRestartIdentify() {
        // Clears the completion flag, the tip text and the failure layout before the preview
        // restarts, so the next completion is handled again.
        mIsCompletion = false;
        mTipsBottomView.setText("");
        failedLayout.setVisibility(View.GONE);
        startPreview();
    }
}
