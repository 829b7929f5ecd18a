/*
 * Mirrors view ids from the app's generated R class under the names that app wall and privacy code
 * looks views up by. Each value comes from R, so renaming a view id in a layout means changing the
 * R reference here too; these names can then stay the same.
 */
package com.prisario.adv;

import com.audio.voicerecorder.R;

/** The app wall and privacy resource ids, in the app's R. */
public class AdvIdRes {
	public static final int back = R.id.back;
	public static final int dialogButton = R.id.dialogButton;
	public static final int dialogClose = R.id.dialogClose;
	public static final int dialogDescription = R.id.dialogDescription;
	public static final int dialogIcon = R.id.dialogIcon;
	public static final int dialogPoster = R.id.dialogPoster;
	public static final int dialogTitle = R.id.dialogTitle;
	public static final int empty = R.id.empty;
	public static final int giftAction = R.id.giftAction;
	public static final int giftClose = R.id.giftClose;
	public static final int giftDescription = R.id.giftDescription;
	public static final int giftIcon = R.id.giftIcon;
	public static final int giftPanel = R.id.giftPanel;
	public static final int giftPoster = R.id.giftPoster;
	public static final int giftTitle = R.id.giftTitle;
	/**
	 * The grid ids come in first and second pairs, each its own R entry, so the two grids and
	 * their contents are found separately.
	 */
	public static final int grid_content = R.id.grid_content;
	public static final int grid_content_first = R.id.grid_content_first;
	public static final int grid_content_second = R.id.grid_content_second;
	public static final int grid_view_first = R.id.grid_view_first;
	public static final int grid_view_second = R.id.grid_view_second;
	public static final int icon = R.id.icon;
	public static final int new_flag = R.id.new_flag;
	public static final int privacy_check = R.id.privacy_check;
	public static final int privacy_dialog_agree = R.id.privacy_dialog_agree;
	public static final int privacy_dialog_disagree = R.id.privacy_dialog_disagree;
	public static final int privacy_dialog_text = R.id.privacy_dialog_text;
	public static final int privacy_start = R.id.privacy_start;
	public static final int privacy_text = R.id.privacy_text;
	public static final int progress = R.id.progress;
	public static final int title = R.id.title;
	public static final int title_bar = R.id.title_bar;
}
