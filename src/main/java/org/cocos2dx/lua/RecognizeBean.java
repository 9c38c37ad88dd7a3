/*
 * Holds two mutable strings, tag and ext, set through the constructor or setters and printed
 * together by toString.
 */
package org.cocos2dx.lua;

public class RecognizeBean {

	private String tag;
	private String ext;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public RecognizeBean() {

	};

	public RecognizeBean(String tag, String ext) {
		this.tag = tag;
		this.ext = ext;
	}

	@Override
	public String toString() {
		// A field left unset prints as the word null in this text.
		return "RecognizeBean [tag=" + tag + ", ext=" + ext + "]";
	}

}
