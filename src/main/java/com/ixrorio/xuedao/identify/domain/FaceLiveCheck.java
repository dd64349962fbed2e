/*
 * Carries a liveness-check reply: an integer status, an error code and message, and a nested score
 * object. getResult creates an empty FaceLiveCheckResult on first read, so callers can read the
 * score without a null check. That fresh object reports a score of 0.0.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

/**
 * 人脸识别活体检测
 * 
 */
public class FaceLiveCheck implements Serializable{
	private static final long serialVersionUID = 387859488513510363L;
	private int liveVerifyStatus;//状态
	private FaceLiveCheckResult result;//活体检测结果
	private String error_msg;//错误信息
	private int error_code;//错误码
	
	
	public int getLiveVerifyStatus() {
		return liveVerifyStatus;
	}
	public void setLiveVerifyStatus(int liveVerifyStatus) {
		this.liveVerifyStatus = liveVerifyStatus;
	}
	public FaceLiveCheckResult getResult() {
		if (result==null) {
			result = new FaceLiveCheckResult();
		}
		return result;
	}
	public void setResult(FaceLiveCheckResult result) {
		this.result = result;
	}
	public String getError_msg() {
		return error_msg;
	}
	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
	public int getError_code() {
		return error_code;
	}
	public void setError_code(int error_code) {
		this.error_code = error_code;
	}


	/**
	 * Non-static inner class, so it must be created from a FaceLiveCheck instance and holds a
	 * reference to it.
	 */
	public class FaceLiveCheckResult implements Serializable{

		private static final long serialVersionUID = -3254739170690631498L;
		private float face_liveness;//活体检测分数

		public float getFace_liveness() {
			return face_liveness;
		}

		public void setFace_liveness(float face_liveness) {
			this.face_liveness = face_liveness;
		}
	}
}
