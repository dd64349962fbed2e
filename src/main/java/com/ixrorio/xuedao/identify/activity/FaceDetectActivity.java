/*
 * Ends a face capture: a null crop map from the base class counts as a detection timeout, and any
 * map counts as success. Only the success flag and the message reach dealCompletion.
 */
package com.ixrorio.xuedao.identify.activity;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

/**
 * 人脸采集界面
 */
public class FaceDetectActivity extends BaseFaceActivity {

    @Override
    protected void onCaptureFinished(HashMap<String, String> base64ImageCropMap) {
        if (base64ImageCropMap == null) {
            onDetectCompletion(FaceStatusEnum.Error_DetectTimeout, "人脸采集超时", null);
        } else {
            onDetectCompletion(FaceStatusEnum.OK, "采集成功", base64ImageCropMap);
        }
    }

    public void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCropMap) {
        dealCompletion(status == FaceStatusEnum.OK, message);
    }
}
