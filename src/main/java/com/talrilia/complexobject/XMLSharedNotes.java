package com.talrilia.complexobject;

/**
 * One share made with the student; the share row holds only its id.
 */
public class XMLSharedNotes {
	private Integer id;

	public XMLSharedNotes() {
	}

	public XMLSharedNotes(Integer id) {
		this.id = id;
	}
}
