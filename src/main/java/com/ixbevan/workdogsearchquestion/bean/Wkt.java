/*
 * Serializable record of content, answer, video path and descriptions, of which only the video
 * path has a getter.
 */
package com.ixbevan.workdogsearchquestion.bean;

import java.io.Serializable;

/**
 * 微课堂：内容、答案、视频地址、说明
 */
public class Wkt implements Serializable {

	private String content;
	private String answer;
	private String videoPath;
	private String descriptions;

	public void setContent(String content) {
		this.content = content;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}
}
