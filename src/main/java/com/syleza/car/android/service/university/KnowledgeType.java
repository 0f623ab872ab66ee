/*
 * Pairs a tab label with the fragment that tab shows, plus the tab's underline view attached later
 * through setLine.
 */
package com.syleza.car.android.service.university;

import android.view.View;

public class KnowledgeType {
	public String              type;
	public UniversityFragment universityFragment;
	public View                line;

	public KnowledgeType(String type, UniversityFragment universityFragment) {
		this.type = type;
		this.universityFragment = universityFragment;
	}

	public void setLine(View line) {
		this.line = line;
	}

}
