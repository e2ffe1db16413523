package com.igaworks.adpopcorn.pluslock.model;

import android.graphics.drawable.Drawable;

// A launchable app offered in the favourite-app list: its label, icon, package and activity.
public class LauncherAppModel {
	private String label;
	private Drawable icon;
	private String packageName;
	private String activityName;

	/**
	 * All four values are fixed here; there are no setters.
	 */
	public LauncherAppModel(String label, Drawable icon, String packageName, String activityName) {
		this.label = label;
		this.icon = icon;
		this.packageName = packageName;
		this.activityName = activityName;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * AppListDialog shows this drawable as it is, in a 40 dp square.
	 */
	public Drawable getIcon() {
		return icon;
	}

	public String getPackageName() {
		return packageName;
	}
}
