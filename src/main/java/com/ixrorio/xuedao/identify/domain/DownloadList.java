/*
 * Serializable record for one download entry, built by one of two constructors that fill different
 * fields: the first sets titles, image path and menu count, the second sets file names, path,
 * sizes, image path and state. Whatever a constructor skips stays null or zero until a setter
 * fills it, and there is no no-argument constructor.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class DownloadList implements Serializable{
	
	private static final long serialVersionUID = -15456180697057056L;
	private String fileName;//文件名
	private String md5FileName;//MD5文件名
	private String videoTitle;//视频标题
	private String fatherTitle;//父标题
	private String imagePath;//图片用于显示
	private String downloadPath;//下载地址
	/**
	 * Both sizes are int, so values past Integer.MAX_VALUE cannot be held, and no check here keeps
	 * compeleteSize at or below fileSize.
	 */
	private int compeleteSize;//完成大小
	private int fileSize;//文件大小
	private int downloadState;//下载状态
	private int courseMenuNum;//课程的菜单数
	/**
	 * Leaves fileName, md5FileName, downloadPath, the two sizes and downloadState unset, so they
	 * read null or 0.
	 */
	public DownloadList(String fatherTitle, String videoTitle, String imagePath, int courseMenuNum) {
		this.fatherTitle = fatherTitle;
		this.videoTitle = videoTitle;
		this.imagePath = imagePath;
		this.courseMenuNum = courseMenuNum;
	}

	/**
	 * Watch the argument order: md5FileName comes second but is assigned last, and imagePath
	 * precedes downloadState. Both titles stay null and courseMenuNum stays 0.
	 */
	public DownloadList(String fileName, String md5FileName,
			String downloadPath, int compeleteSize, int fileSize,
			String imagePath,int downloadState) {
		super();
		this.fileName = fileName;
		this.downloadPath = downloadPath;
		this.compeleteSize = compeleteSize;
		this.fileSize = fileSize;
		this.fileName = fileName;
		this.imagePath = imagePath;
		this.downloadState = downloadState;
		this.md5FileName = md5FileName;
	}

	public String getFatherTitle() {
		return fatherTitle;
	}

	public void setFatherTitle(String fatherTitle) {
		this.fatherTitle = fatherTitle;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileName() {
		return fileName;
	}
	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}
	public String getDownloadPath() {
		return downloadPath;
	}
	public int getCompeleteSize() {
		return compeleteSize;
	}
	public void setCompeleteSize(int compeleteSize) {
		this.compeleteSize = compeleteSize;
	}
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getDownloadState() {
		return downloadState;
	}
	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}
	public String getVideoTitle() {
		return videoTitle;
	}

	public int getCourseMenuNum() {
		return courseMenuNum;
	}

	public void setCourseMenuNum(int courseMenuNum) {
		this.courseMenuNum = courseMenuNum;
	}

	public String getMd5FileName() {
		return md5FileName;
	}

	public void setMd5FileName(String md5FileName) {
		this.md5FileName = md5FileName;
	}
}
