/*
 * Holds a chapter's id and name, both fixed at construction.
 */
package com.ixneren.readerapi.entity;

public class Chapter {
	private final String mId;
	private final String mName;

	public Chapter(String id, String name) {
		mId = id;
		mName = name;
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}
}
