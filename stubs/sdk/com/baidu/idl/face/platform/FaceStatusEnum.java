// Stand-in for Baidu face offline SDK (not served here; needs the camera): outcomes of face detection and liveness.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
