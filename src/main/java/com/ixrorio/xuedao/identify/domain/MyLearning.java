/*
 * Wraps a status string, a message string and a nested data object whose getters create missing
 * parts on first read, so a chain like getData().getLive_list() never hits a null reference.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyLearning implements Serializable{
	private static final long serialVersionUID = 5013504466594855033L;

	private String status;
	private String msg;
	private MyLearningData data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * If data is null, a new MyLearningData is stored and returned; because it is an inner class,
	 * it is created bound to this MyLearning instance.
	 */
	public MyLearningData getData() {
		if(data == null)
			data = new MyLearningData();
		return data;
	}

	public void setData(MyLearningData data) {
		this.data = data;
	}

	public class MyLearningData implements Serializable{
		private static final long serialVersionUID = -5895926374679520177L;

		private MyMajor user_certificate;
		private List<LivingList.LivingListInfo> live_list;

		/**
		 * Creates and stores an empty MyMajor when none was set.
		 */
		public MyMajor getUser_certificate() {
			if(user_certificate == null)
				user_certificate = new MyMajor();
			return user_certificate;
		}

		public void setUser_certificate(MyMajor user_certificate) {
			this.user_certificate = user_certificate;
		}

		public List<LivingList.LivingListInfo> getLive_list() {
			if(live_list == null)
				live_list = new ArrayList<>();
			return live_list;
		}

		public void setLive_list(List<LivingList.LivingListInfo> live_list) {
			this.live_list = live_list;
		}
	}
}
