/*
 * Pairs a numeric subject type id with its display title; with no defaults, an unset id reads as 0
 * and an unset title as null.
 */
package com.ixrorio.xuedao.identify.domain;

import java.io.Serializable;

public class SubjectType implements Serializable {

	private static final long serialVersionUID = -1483566813883650832L;

	/**
	 *  "subject_type_id":2,
	 * */
	private int subject_type_id;

	public int getSubject_type_id() {
		return subject_type_id;
	}

	public void setSubject_type_id(int subject_type_id) {
		this.subject_type_id = subject_type_id;
	}

	/**
	 * "subject_type_titile":"全职考生",
	 * */
	private String subject_type_titile;

	public String getSubject_type_titile() {
		return subject_type_titile;
	}

	public void setSubject_type_titile(String subject_type_titile) {
		this.subject_type_titile = subject_type_titile;
	}
	
}
