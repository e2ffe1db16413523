/*
 * Builds the bottom unlock bar of a lock screen in one of two layouts, plus a full-size sliding
 * sheet (FavoritesView) whose top margin moves between sheetOffset (closed) and 0 (open).
 * layoutType 0 makes a bar with two tappable shortcut icons, growing hint circles, a reward label
 * and a ring countdown. layoutType 1 makes a bar with a round unlock button the user drags left or
 * right. Touch listeners on the sheet and on the button set the static topDragging and
 * bottomDragging flags, and onTouchEvent uses them to route the rest of the gesture to sheet
 * dragging or button swiping. Outside callers drive the display through updateProgress,
 * updateLabels, updateRewardState and setLockType, and finished gestures call back into
 * ContentsCardUILayout.instance. The sheet also holds a search bar whose engine choice is stored
 * in preferences and whose query opens a browser, or is saved for later while the keyguard is
 * locked.
 */
package com.igaworks.adpopcorn.pluslock.contentcard;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.a.AssetImageLoader;
import com.igaworks.adpopcorn.pluslock.a.AssetImageLoader.BitmapAsset;
import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.adpopcorn.pluslock.widget.ProgressRingDrawable;
import com.igaworks.adpopcorn.pluslock.model.AdItemModel;
import com.igaworks.adpopcorn.pluslock.util.LocalizedStrings;
import com.igaworks.adpopcorn.pluslock.util.Logger;
import com.igaworks.adpopcorn.pluslock.util.PlusLockUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Many fields exist in only one layout: leftShortcutIcon, hint areas, progressContainer and the
 * guide ring belong to layoutType 0, while lockIcon, unlockIconView, the guide views, leftText,
 * rightText and unlockArea belong to layoutType 1. Methods that touch them check layoutType first
 * or sit inside try blocks that swallow the exception.
 */
public class LockerLayout extends FrameLayout {
	private String logTag = "LockerUILayout";

	/**
	 * Overwritten by every constructor call, so it always points at the most recently built
	 * layout, not necessarily the one on screen.
	 */
	public static LockerLayout instance;
	private Context context;
	/**
	 * Starts as the constructor argument and is replaced by the measured width once the posted
	 * runnable in buildLayout runs; the right-hand swipe threshold in onTouchEvent depends on it.
	 */
	private int screenWidth;
	/**
	 * Design sizes are multiplied by density mostly for widths and square boxes, and by scale
	 * mostly for heights, vertical margins and text sizes, so the two factors must stay consistent
	 * with each other.
	 */
	private double density;
	private double scale;
	/**
	 * Passed unchanged to the FavoritesView that forms the sliding sheet; this class never reads
	 * it.
	 */
	private ArrayList items;

	/**
	 * The sliding sheet. Its top margin is the only thing that opens or closes it: sheetOffset
	 * means closed, 0 means fully open, and drags and animations set values in between.
	 */
	private FavoritesView lockerView;
	/**
	 * The draggable round button of layoutType 1; its left margin follows the finger during a
	 * swipe.
	 */
	private FrameLayout unlockArea;
	private ImageView centerIcon;
	private LinearLayout searchBar;
	private ImageView arrowIcon;

	private ImageView engineButton;
	private EditText searchInput;
	private ImageView searchButton;
	private PopupWindow enginePopup;

	/**
	 * Chooses icons and captions: 0 and 1, 2, 6, 7 and 12, and 16 each have their own branches,
	 * and any other value falls back to the same assets as 0 and 1. Type 16 also consults the
	 * completed-video list in preferences.
	 */
	private int lockType = 0;
	private ImageView leftGuideView;
	private ImageView rightGuideView;
	private LinearLayout guideRing;
	private LinearLayout guideCircle;
	private ImageView leftShortcutIcon;
	private ImageView rightShortcutIcon;
	private TextView leftLabel;
	private TextView centerLabel;
	private ImageView leftLabelImage;
	private ImageView rightLabelImage;
	private LinearLayout leftHintArea;
	private LinearLayout rightHintArea;
	private LinearLayout progressContainer;
	private TextView progressText;
	private LinearLayout upperOverlay;
	private LinearLayout lowerOverlay;
	private TextView leftText;
	private TextView rightText;
	private ImageView lockIcon;
	private ImageView unlockIconView;
	/**
	 * The last curState passed to updateProgress, stored before the switch so even unknown states
	 * are recorded; updateRewardState reads it for lockType 16.
	 */
	private int progressState;
	/**
	 * 0 or 1. Fixed in the constructor because buildLayout creates only the views of the chosen
	 * layout.
	 */
	private int layoutType;
	/**
	 * Static, so every instance shares these two flags. The sheet listener sets topDragging on
	 * ACTION_DOWN and the unlock-button listener sets bottomDragging; onTouchEvent does nothing
	 * unless one of them is set.
	 */
	public static boolean topDragging;
	public static boolean bottomDragging;
	private boolean touchDisabled;
	/**
	 * True while the sheet is open. The drag animations assign it on every frame, so it changes as
	 * soon as an animation starts rather than when it ends.
	 */
	private boolean expanded;
	private AnimationDrawable leftGuideAnim;
	private AnimationDrawable rightGuideAnim;
	private ProgressBar progressBar;

	private LocalizedStrings strings;
	/**
	 * Closed top margin of the sheet, and also the upper clamp for the raw touch Y in
	 * onTouchEvent. Example: layoutType 0 at scale 1.5 gives (int)(1150 * 1.5) = 1725 px.
	 */
	private int sheetOffset;
	/**
	 * Non-zero only for layoutType 1 on screens with scale below 1, where it shortens the bar and
	 * lowers the unlock button by the same amount.
	 */
	private int topInset;
	/**
	 * Navigation bar height on screens whose shorter side is more than 2 whole inches, else 0; it
	 * lifts the layout 0 icons, labels and rings above that bar.
	 */
	private int bottomInset;
	/**
	 * Raw Y of the finger at ACTION_DOWN of a sheet drag, already clamped to 0..sheetOffset.
	 */
	private float touchStartY;
	private float touchY;
	/**
	 * Current Y minus start Y; negative means an upward drag. The release animations read this
	 * field on every frame, so it must not change while they run.
	 */
	private float touchDeltaY;
	/**
	 * These three values equal the row positions in EngineAdapter. Rows set their view id to their
	 * position, and engineClickListener stores v.getId() straight into searchEngine, so the order
	 * must stay the same.
	 */
	private final int ENGINE_NAVER = 0;
	private final int ENGINE_DAUM = 1;
	private final int ENGINE_GOOGLE = 2;
	/**
	 * Restored from preferences in initDrawables and saved again whenever a row of the engine
	 * popup is clicked.
	 */
	private int searchEngine;
	private final String naverSearchUrl = "https://m.search.naver.com/search.naver?query=";
	private final String daumSearchUrl = "https://m.search.daum.net/search?q=";
	private final String googleSearchUrl = "https://www.google.co.kr/search?q=";

	/**
	 * Zones of the layoutType 1 swipe. currentState remembers the zone from the last move so the
	 * icon and guide images are reloaded only when the finger crosses into a new zone, not on
	 * every move event.
	 */
	private int stateIdle = 0;
	private int stateLeft = 1;
	private int stateRight = 2;
	private int currentState = stateIdle;

	/**
	 * Two ring drawables for the layoutType 1 progress bar: the idle one has a ring width of 21
	 * and is shown while counting down, the active one has a ring width of 6 and is shown when
	 * done or hidden.
	 */
	private ProgressRingDrawable progressDrawableIdle;
	private ProgressRingDrawable progressDrawableActive;
	/**
	 * Every gradient here except shadowRing uses two equal colors, so it paints a flat fill; the
	 * gradient type has no visible effect for those.
	 */
	private GradientDrawable shadowRing;
	private GradientDrawable whiteCircle;
	private GradientDrawable hintCircle;
	private GradientDrawable progressBackground;
	private GradientDrawable dimCircle;
	private GradientDrawable pinkCircle;
	private GradientDrawable roundedRect;
	private GradientDrawable transparentCircle;
	private GradientDrawable blueCircle;

	// 리워드 관련
	private boolean hasProgress = false;
	/**
	 * Kept across calls: updateRewardState overwrites it only when given something other than -1,
	 * so a call with -1 reuses the previous amount.
	 */
	private long rewardAmount;
	private String rewardName;

	/**
	 * Field order matters: density, scale, layoutType and context must be set before
	 * initDrawables, which sizes shapes and reads preferences, and initDrawables must run before
	 * buildLayout, which uses the drawables, the guide animations, sheetOffset and the strings.
	 */
	public LockerLayout(Context context, int lockType, int width, double density, double scale, ArrayList items, int layoutType) {
		super(context);
		instance = this;
		this.context = context;
		this.lockType = lockType;
		this.screenWidth = width;
		this.density = density;
		this.scale = scale;
		this.items = items;
		this.layoutType = layoutType;
		touchDisabled = false;
		expanded = false;
		topDragging = false;
		// A new layout starts collapsed with no drag in progress; only topDragging is reset here,
		// while bottomDragging keeps whatever an earlier instance left.
		touchStartY = touchY = touchDeltaY = 0;
		initDrawables();
		buildLayout();
	}

	/**
	 * Adjust button position.
	 * 
	 * @param leftMargin
	 *            left margin
	 * @param makeCenter
	 *            whether to move in center
	 */
	private void layoutButtonAt(int leftMargin, boolean makeCenter) {
		// Rebuilds the unlock button's params with the same size and bottom margin that
		// buildLayout gave it, so only the horizontal placement changes. With makeCenter the
		// button is centred and leftMargin is ignored; otherwise its left edge sits at leftMargin.
		// Example: density 2 makes a 276 px square, and leftMargin 108 puts its left edge 108 px
		// from the left of this layout.
		FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams((int) (138 * this.density), (int) (138 * this.density));
		buttonParams.bottomMargin = (int) (68 * this.scale) - this.topInset;
		if (makeCenter)
			buttonParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
		else {
			buttonParams.gravity = Gravity.BOTTOM;
			buttonParams.leftMargin = leftMargin;
		}

		unlockArea.setLayoutParams(buttonParams);
	}

	/**
	 * Load image.
	 * 
	 * @param view
	 *            load view
	 * @param assetPath
	 *            asset path
	 * @param bgDim
	 *            whether bgDim or not
	 */
	private void loadButtonImage(ImageView view, String assetPath, boolean bgDim) {
		// A null bitmap or any exception leaves the view's current image in place, so a missing
		// asset never blanks an icon that already shows.
		try {
			Bitmap icon = AssetImageLoader.loadBitmap(context, assetPath, 0, 0, false);
			if (icon != null) {
				if (bgDim) {
					BitmapDrawable dimDrawable = new BitmapDrawable(icon);
					// A black MULTIPLY filter turns every coloured pixel black while keeping its
					// alpha, so bgDim draws the icon as a dark silhouette of itself.
					dimDrawable.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.MULTIPLY);
					view.setImageDrawable(dimDrawable);
				} else
					view.setImageDrawable(new BitmapDrawable(icon));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Change icon image.
	 * 
	 * @param highlight
	 *            accent color
	 * @param unlocking
	 *            is unlocking
	 */
	private void updateIconImages(boolean highlight, boolean unlocking) {
		// Layout 1 only. Picks the left icon asset by lockType, with highlight choosing the
		// "ani_02" variant over "default", then sets both backgrounds and the right unlock icon.
		// Icons load at 98 * density wide by 98 * scale high. Any exception aborts the rest of the
		// method silently, so a failure on the left icon also skips the right one.
		try {
			if (lockType == 0 || lockType == 1)
				if (highlight)
					lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_web_l_ani_02.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
				else
					lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_web_l_default.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
			else if (lockType == 2)
				if (highlight)
					lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_sign_l_ani_02.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
				else
					lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_sign_l_default.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
			else if (lockType == 6 || lockType == 7 || lockType == 12)
				if (highlight)
					lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_down_l_ani_02.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
				else
					lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_down_l_default.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
			else if (lockType == 16) {
				// For lockType 16 the icon depends on the video content of item 1. Without a
				// video, campaignId stays "" and the completed-video lookup is made with that
				// empty key.
				if (PlusLockActivity.plusLockActivity != null) {
					AdItemModel adItem = PlusLockActivity.plusLockActivity.getContents(1);
					String campaignId = "";
					if (adItem != null && adItem.getVideoContent() != null) {
						campaignId = adItem.getVideoContent().getContentKey();
					}
					boolean videoCompleted = PlusLockPrefs.isExistData(context, "pluslock_already_complete_video_list", campaignId);

					// An unwatched video shows the movie icon. After completion, ad type 1
					// switches to the download icon and any other ad type to the web icon.
					if (videoCompleted == false) {
						if (highlight) {
							lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_mov_l_ani_02.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
						} else {
							lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_mov_l_default.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
						}
					} else {
						if (adItem != null && adItem.getVideoContent() != null && adItem.getVideoContent().getAdType() == 1) {
							if (highlight)
								lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_down_l_ani_02.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
							else
								lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_down_l_default.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
						} else {
							if (highlight)
								lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_web_l_ani_02.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
							else
								lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_web_l_default.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
						}
					}
				} else {
					if (highlight) {
						lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_mov_l_ani_02.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
					} else {
						lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_mov_l_default.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
					}
				}

			} else {
				if (highlight)
					lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_web_l_ani_02.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
				else
					lockIcon.setImageDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_web_l_default.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
			}

			// The highlight colour circle behind an icon marks the side the finger is on; 0 is
			// fully transparent and removes it.
			if (highlight) {
				lockIcon.setBackgroundDrawable(blueCircle);
			} else {
				lockIcon.setBackgroundColor(0);
			}

			// unlocking lights the right-hand unlock icon the same way highlight lights the left
			// icon; onTouchEvent never passes both as true.
			if (unlocking) {
				loadButtonImage(unlockIconView, "igaworks/pluslock/res/ic_unlock_r_ani_02.png", false);
				unlockIconView.setBackgroundDrawable(blueCircle);
			} else {
				loadButtonImage(unlockIconView, "igaworks/pluslock/res/ic_unlock_r_default.png", false);
				unlockIconView.setBackgroundColor(0);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Icon change.
	 * 
	 * @param state
	 *            0 default, 1 left, 2 right
	 */
	private void updateCenterIcons(int state) {
		// Layout 0 only. state 1 darkens the left lock shortcut (left hint armed), state 2 darkens
		// the right action shortcut (right hint armed), and 0 or any other value restores both.
		// State 3 refreshes the right icon only and leaves the left one untouched. For lockType 16
		// every state also sets centerIcon, the icon inside guideCircle, to install for ad type 1
		// and to link otherwise.
		try {
			if (layoutType == 0) {
				if (state == 1) {
					if (lockType == 0 || lockType == 1)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionLink, false);
					else if (lockType == 2)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionMember, false);
					else if (lockType == 6 || lockType == 7 || lockType == 12)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionInstall, false);
					else if (lockType == 16) {
						// Type 16's right shortcut is always the install icon; only the icon
						// inside the guide circle varies with the ad type.
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionInstall, false);

						if (PlusLockActivity.plusLockActivity != null) {
							AdItemModel adItem = PlusLockActivity.plusLockActivity.getContents(1);
							if (adItem != null && adItem.getVideoContent() != null && adItem.getVideoContent().getAdType() == 1)
								loadButtonImage(centerIcon, BitmapAsset.actionInstall, false);
							else
								loadButtonImage(centerIcon, BitmapAsset.actionLink, false);
						} else {
							loadButtonImage(centerIcon, BitmapAsset.actionInstall, false);
						}
					} else
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionLink, false);

					// Only state 1 changes the left icon to the darkened form; state 2 leaves the
					// left icon as the previous call set it.
					loadButtonImage(leftShortcutIcon, BitmapAsset.lockIcon, true);
				} else if (state == 2) {
					if (lockType == 0 || lockType == 1)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionLink, true);
					else if (lockType == 2)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionMember, true);
					else if (lockType == 6 || lockType == 7 || lockType == 12)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionInstall, true);
					else if (lockType == 16) {
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionInstall, true);

						if (PlusLockActivity.plusLockActivity != null) {
							AdItemModel adItem = PlusLockActivity.plusLockActivity.getContents(1);
							if (adItem != null && adItem.getVideoContent() != null && adItem.getVideoContent().getAdType() == 1)
								loadButtonImage(centerIcon, BitmapAsset.actionInstall, false);
							else
								loadButtonImage(centerIcon, BitmapAsset.actionLink, false);
						} else {
							loadButtonImage(centerIcon, BitmapAsset.actionInstall, false);
						}
					} else
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionLink, true);
				} else if (state == 3) {
					if (lockType == 0 || lockType == 1)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionLink, false);
					else if (lockType == 2)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionMember, false);
					else if (lockType == 6 || lockType == 7 || lockType == 12)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionInstall, false);
					else if (lockType == 16) {
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionInstall, false);

						if (PlusLockActivity.plusLockActivity != null) {
							AdItemModel adItem = PlusLockActivity.plusLockActivity.getContents(1);
							if (adItem != null && adItem.getVideoContent() != null && adItem.getVideoContent().getAdType() == 1)
								loadButtonImage(centerIcon, BitmapAsset.actionInstall, false);
							else
								loadButtonImage(centerIcon, BitmapAsset.actionLink, false);
						} else {
							loadButtonImage(centerIcon, BitmapAsset.actionInstall, false);
						}
					} else
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionLink, false);
				} else {
					if (lockType == 0 || lockType == 1)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionLink, false);
					else if (lockType == 2)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionMember, false);
					else if (lockType == 6 || lockType == 7 || lockType == 12)
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionInstall, false);
					else if (lockType == 16) {
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionInstall, false);
						if (PlusLockActivity.plusLockActivity != null) {
							AdItemModel adItem = PlusLockActivity.plusLockActivity.getContents(1);
							if (adItem != null && adItem.getVideoContent() != null && adItem.getVideoContent().getAdType() == 1)
								loadButtonImage(centerIcon, BitmapAsset.actionInstall, false);
							else
								loadButtonImage(centerIcon, BitmapAsset.actionLink, false);
						} else {
							loadButtonImage(centerIcon, BitmapAsset.actionInstall, false);
						}
					} else
						loadButtonImage(rightShortcutIcon, BitmapAsset.actionLink, false);

					// The reset branch is the only one that restores the left icon to its normal
					// form after state 1 darkened it.
					loadButtonImage(leftShortcutIcon, BitmapAsset.lockIcon, false);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Initialization.
	 */
	private void initDrawables() {
		// Builds every shape once so the same instances can be reused as backgrounds. whiteCircle,
		// shadowRing and roundedRect are not attached anywhere in this class.
		this.shadowRing = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x88ffffff, 0x44ffffff });
		this.shadowRing.setShape(GradientDrawable.OVAL);
		this.shadowRing.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		this.whiteCircle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffffffff, 0xffffffff });
		this.whiteCircle.setShape(GradientDrawable.OVAL);
		this.whiteCircle.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.hintCircle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffffffff, 0xffffffff });
		this.hintCircle.setShape(GradientDrawable.OVAL);
		this.hintCircle.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.progressBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffffffff, 0xffffffff });
		this.progressBackground.setShape(GradientDrawable.OVAL);
		this.progressBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.dimCircle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x4dfd2700, 0x4dfd2700 });
		this.dimCircle.setShape(GradientDrawable.OVAL);
		this.dimCircle.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.pinkCircle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xfffd2700, 0xfffd2700 });
		this.pinkCircle.setShape(GradientDrawable.OVAL);
		this.pinkCircle.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.roundedRect = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffffffff, 0xffffffff });
		this.roundedRect.setShape(GradientDrawable.RECTANGLE);
		// The corner radius scales with density so the rounding keeps its proportion on denser
		// screens.
		this.roundedRect.setCornerRadius((int) (8 * this.density));
		this.roundedRect.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.transparentCircle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x80000000, 0x80000000 });
		this.transparentCircle.setShape(GradientDrawable.OVAL);
		this.transparentCircle.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.blueCircle = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xff03e17e, 0xff03e17e });
		this.blueCircle.setShape(GradientDrawable.OVAL);
		this.blueCircle.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// A separate ring-drawable pair for layout 1: both use the same colour and differ only in
		// ring width, 21 for idle and 6 for active.
		this.progressDrawableIdle = new ProgressRingDrawable();
		this.progressDrawableIdle.setColors(new int[] { 0xff03e17e, 0xff03e17e });
		this.progressDrawableIdle.setRingWidth(21.0F);
		this.progressDrawableActive = new ProgressRingDrawable();
		this.progressDrawableActive.setColors(new int[] { 0xff03e17e, 0xff03e17e });
		this.progressDrawableActive.setRingWidth(6.0F);
		// The saved engine is stored as a long and cast back; with no saved value it defaults to
		// 0, the first row of the engine popup.
		this.searchEngine = (int) PlusLockPrefs.loadLongData(context, "pluslock_search_web_type", 0L);
		this.strings = LocalizedStrings.getInstance(context);
		// Strings must be loaded before buildLayout and the listeners read fields such as
		// searchKeywordPrompt.
		this.strings.loadStrings();
		// Closed sheet position. Example at scale 1.0: 1150 px for layout 0 and 1155 px for layout
		// 1.
		if (this.layoutType == 0)
			this.sheetOffset = (int) (1150 * this.scale);
		else
			this.sheetOffset = (int) (1155 * this.scale);
		// The guide animations are built here so that buildLayout can attach them as backgrounds
		// in layout 1.
		initAnimations();
	}

	/**
	 * Initialization animation.
	 */
	private void initAnimations() {
		// Each guide is a looping five-frame animation at 150 ms per frame, so one cycle takes 750
		// ms. They are built for both layouts, but only layout 1 attaches and starts them.
		Drawable image0 = new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_left_guide_default.png", 0, 0, false));
		Drawable image1 = new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_left_guide_01.png", 0, 0, false));
		Drawable image2 = new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_left_guide_02.png", 0, 0, false));
		Drawable image3 = new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_left_guide_03.png", 0, 0, false));
		Drawable image4 = new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_left_guide_04.png", 0, 0, false));
		leftGuideAnim = new AnimationDrawable();
		leftGuideAnim.addFrame(image0, 150);
		leftGuideAnim.addFrame(image1, 150);
		leftGuideAnim.addFrame(image2, 150);
		leftGuideAnim.addFrame(image3, 150);
		leftGuideAnim.addFrame(image4, 150);
		leftGuideAnim.setOneShot(false);
		image0 = new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_right_guide_default.png", 0, 0, false));
		image1 = new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_right_guide_01.png", 0, 0, false));
		image2 = new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_right_guide_02.png", 0, 0, false));
		image3 = new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_right_guide_03.png", 0, 0, false));
		image4 = new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_right_guide_04.png", 0, 0, false));
		rightGuideAnim = new AnimationDrawable();
		rightGuideAnim.addFrame(image0, 150);
		rightGuideAnim.addFrame(image1, 150);
		rightGuideAnim.addFrame(image2, 150);
		rightGuideAnim.addFrame(image3, 150);
		rightGuideAnim.addFrame(image4, 150);
		rightGuideAnim.setOneShot(false);
	}

	/**
	 * Layout composing.
	 */
	private void buildLayout() {
		// Bar height: layout 0 uses 214 * scale. Layout 1 uses 274 * scale minus topInset, where
		// topInset is 10 * scale only when scale is below 1. Example: scale 0.75 gives topInset 7
		// and height 205 - 7 = 198 px.
		this.topInset = 0;
		int height;
		if (this.layoutType == 0)
			height = (int) (214 * this.scale);
		else {
			if (this.scale < 1.0D) {
				this.topInset = (int) (10 * this.scale);
			}
			height = (int) (274 * this.scale) - this.topInset;
		}

		LinearLayout rootLayout = new LinearLayout(this.context);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		rootLayout.setGravity(Gravity.BOTTOM);
		LinearLayout barLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, height);
		try {
			// Integer division truncates the inch count, so only devices with a shorter side of 3
			// or more whole inches get the navigation-bar inset. Example: 1080 px at 480 dpi gives
			// 2, so the inset is 0; 1440 px at 480 dpi gives 3, so the inset applies.
			int shorterSide = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
			int widthInches = shorterSide / getResources().getDisplayMetrics().densityDpi;
			if (widthInches > 2) {
				this.bottomInset = PlusLockUtils.getNavigationBarHeight(this.context);
			} else
				this.bottomInset = 0;
		} catch (Exception e) {
		}
		barLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The bar background is decoded at 720 * density by the bar height; if it fails to load,
		// the bar keeps no background.
		Bitmap barImage = AssetImageLoader.loadBitmap(context, BitmapAsset.gradation, (int) (720 * this.density), height, false);
		if (barImage != null)
			barLayout.setBackgroundDrawable(new BitmapDrawable(barImage));
		rootLayout.addView(barLayout);

		// Layout 0 bar, left to right: lock shortcut, slide-right label image, a weighted text
		// label that takes the remaining width, a slide-left label image (hidden until a
		// right-side hint), and the action shortcut. Each child gets bottomInset as its bottom
		// margin to clear the navigation bar.
		if (this.layoutType == 0) {
			barLayout.setGravity(Gravity.CENTER_VERTICAL);
			barLayout.setLayoutParams(barParams);
			this.leftShortcutIcon = new ImageView(this.context);
			LinearLayout.LayoutParams leftShortcutParams = new LinearLayout.LayoutParams((int) (90 * this.density), (int) (90 * this.density));
			leftShortcutParams.leftMargin = (int) (64 * this.density);
			leftShortcutParams.bottomMargin = this.bottomInset;
			this.leftShortcutIcon.setLayoutParams(leftShortcutParams);
			Bitmap leftIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.lockIcon, (int) (90 * this.density), (int) (90 * this.density), false);
			if (leftIcon != null)
				this.leftShortcutIcon.setImageBitmap(leftIcon);
			// Fires on each touch event the icon receives, not on a completed click, and returns
			// false so the event stays unconsumed. A left-icon touch asks the card layout to slide
			// its contents with true.
			this.leftShortcutIcon.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					ContentsCardUILayout.instance.slideContents(true);
					return false;
				}
			});
			barLayout.addView(this.leftShortcutIcon);
			this.leftLabelImage = new ImageView(this.context);
			LinearLayout.LayoutParams leftLabelParams = new LinearLayout.LayoutParams((int) (106 * this.density), (int) (26 * this.scale));
			leftLabelParams.rightMargin = (int) (9 * this.density);
			leftLabelParams.bottomMargin = this.bottomInset;
			this.leftLabelImage.setLayoutParams(leftLabelParams);
			Bitmap leftLabelBitmap = AssetImageLoader.loadBitmap(context, BitmapAsset.slideRight, (int) (106 * this.density), (int) (26 * this.scale), false);
			if (leftLabelBitmap != null)
				this.leftLabelImage.setImageBitmap(leftLabelBitmap);
			barLayout.addView(this.leftLabelImage);
			this.leftLabel = new TextView(this.context);
			LinearLayout.LayoutParams leftLabelTextParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
			leftLabelTextParams.bottomMargin = this.bottomInset;
			this.leftLabel.setLayoutParams(leftLabelTextParams);
			this.leftLabel.setGravity(Gravity.CENTER);
			this.leftLabel.setTextColor(Color.parseColor("#ffffff"));
			// Asks for the light sans-serif family by name and falls back to plain sans-serif if
			// none is returned.
			Typeface lightTypeface = Typeface.create("sans-serif-light", 0);
			if (lightTypeface == null) {
				lightTypeface = Typeface.SANS_SERIF;
			}
			this.leftLabel.setTypeface(lightTypeface);
			// Text size is in raw pixels from scale, not in sp, so the user's system font size
			// does not change it.
			this.leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (26 * this.scale));
			barLayout.addView(this.leftLabel);
			this.rightLabelImage = new ImageView(this.context);
			LinearLayout.LayoutParams rightLabelParams = new LinearLayout.LayoutParams((int) (106 * this.density), (int) (26 * this.scale));
			rightLabelParams.bottomMargin = this.bottomInset;
			rightLabelParams.leftMargin = (int) (9 * this.density);
			this.rightLabelImage.setLayoutParams(rightLabelParams);
			Bitmap rightLabelBitmap = AssetImageLoader.loadBitmap(context, BitmapAsset.slideLeft, (int) (106 * this.density), (int) (26 * this.scale), false);
			if (rightLabelBitmap != null)
				this.rightLabelImage.setImageBitmap(rightLabelBitmap);
			this.rightLabelImage.setVisibility(View.INVISIBLE);
			barLayout.addView(this.rightLabelImage);
			this.rightShortcutIcon = new ImageView(this.context);
			LinearLayout.LayoutParams rightShortcutParams = new LinearLayout.LayoutParams((int) (90 * this.density), (int) (90 * this.density));

			rightShortcutParams.bottomMargin = this.bottomInset;
			rightShortcutParams.rightMargin = (int) (64 * this.density);
			this.rightShortcutIcon.setLayoutParams(rightShortcutParams);
			Bitmap rightIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.actionInstall, (int) (90 * this.density), (int) (90 * this.density), false);
			if (rightIcon != null)
				this.rightShortcutIcon.setImageBitmap(rightIcon);
			// Mirrors the left shortcut: any touch slides the contents with false.
			this.rightShortcutIcon.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					ContentsCardUILayout.instance.slideContents(false);
					return false;
				}
			});
			barLayout.addView(this.rightShortcutIcon);
			// The two hint areas start invisible over the shortcut icons; updateRewardState
			// resizes and re-centres them as the user drags and paints them with hintCircle.
			this.leftHintArea = new LinearLayout(this.context);
			FrameLayout.LayoutParams leftHintParams = new FrameLayout.LayoutParams((int) (90 * this.density), (int) (90 * this.density));
			leftHintParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			leftHintParams.leftMargin = (int) (64 * this.density);
			leftHintParams.bottomMargin = (int) (60 * this.scale) + this.bottomInset;
			this.leftHintArea.setLayoutParams(leftHintParams);
			this.leftHintArea.setVisibility(View.INVISIBLE);
			addView(this.leftHintArea);
			this.rightHintArea = new LinearLayout(this.context);
			FrameLayout.LayoutParams rightHintParams = new FrameLayout.LayoutParams((int) (90 * this.density), (int) (90 * this.density));
			rightHintParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			rightHintParams.rightMargin = (int) (64 * this.density);
			rightHintParams.bottomMargin = (int) (60 * this.scale) + this.bottomInset;
			this.rightHintArea.setLayoutParams(rightHintParams);
			this.rightHintArea.setVisibility(View.INVISIBLE);
			addView(this.rightHintArea);
			// Full-size layer that pins the reward label to the bottom right, above the right
			// shortcut. It is added before the bar, so the bar and every later child draw on top
			// of it.
			LinearLayout rewardLayout = new LinearLayout(this.context);
			rewardLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
			rewardLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
			rewardLayout.setOrientation(LinearLayout.HORIZONTAL);
			this.centerLabel = new TextView(this.context);
			LinearLayout.LayoutParams centerLabelParams = new LinearLayout.LayoutParams(-2, -2);
			centerLabelParams.bottomMargin = (int) (70 * this.scale) + this.bottomInset / 2;
			centerLabelParams.rightMargin = (int) (38 * this.density);
			this.centerLabel.setLayoutParams(centerLabelParams);
			this.centerLabel.setMinHeight((int) (90 * this.scale));
			this.centerLabel.setMinWidth((int) (134 * this.density));
			this.centerLabel.setMaxWidth((int) (250 * this.density));
			// Extra bottom padding of 24 * scale raises the text within the label's minimum 90 *
			// scale height.
			this.centerLabel.setPadding((int) (15 * this.density), 0, (int) (15 * this.density), (int) (24 * this.scale));
			this.centerLabel.setGravity(Gravity.CENTER);
			// centerLabel gets id 4 in both layouts.
			this.centerLabel.setId(4);
			rewardLayout.addView(this.centerLabel);
			addView(rewardLayout);
			addView(rootLayout);
			// Ring countdown for layout 0: a 144 box in the bottom right holding a 132
			// horizontal-style ProgressBar drawn with a ring drawable. progressText uses the same
			// box and margins so the seconds text sits centred over the ring.
			this.progressContainer = new LinearLayout(this.context);
			FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams((int) (144 * this.density), (int) (144 * this.density));
			progressParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			progressParams.rightMargin = (int) (54 * this.density);
			progressParams.bottomMargin = (int) (36 * this.scale) + this.bottomInset;
			this.progressContainer.setLayoutParams(progressParams);
			this.progressContainer.setOrientation(LinearLayout.VERTICAL);
			this.progressContainer.setGravity(Gravity.CENTER);
			this.progressContainer.setBackgroundDrawable(this.progressBackground);
			this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams((int) (132 * this.density), (int) (132 * this.density));
			this.progressBar.setLayoutParams(progressBarParams);
			// This two-colour ring belongs to layout 0 only; the idle and active rings from
			// initDrawables are used by layout 1.
			ProgressRingDrawable idleProgress = new ProgressRingDrawable();
			idleProgress.setColors(new int[] { 0xffd26cc2, 0xfffd2d00 });
			idleProgress.setRingWidth(10.0F);
			this.progressBar.setProgressDrawable(idleProgress);
			this.progressBar.setMax(100);
			this.progressContainer.addView(this.progressBar);
			addView(this.progressContainer);
			this.progressText = new TextView(this.context);
			FrameLayout.LayoutParams progressTextParams = new FrameLayout.LayoutParams((int) (144 * this.density), (int) (144 * this.density));
			progressTextParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			progressTextParams.rightMargin = (int) (54 * this.density);
			progressTextParams.bottomMargin = (int) (36 * this.scale) + this.bottomInset;
			this.progressText.setLayoutParams(progressTextParams);
			this.progressText.setGravity(Gravity.CENTER);
			this.progressText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			this.progressText.setTextColor(Color.parseColor("#000000"));
			addView(this.progressText);
			// The finished-state guide: a 190 dim ring behind a 144 filled circle holding
			// centerIcon. Both start GONE, and updateProgress state 3 shows them and pulses the
			// ring.
			this.guideRing = new LinearLayout(this.context);
			FrameLayout.LayoutParams guideRingParams = new FrameLayout.LayoutParams((int) (190 * this.density), (int) (190 * this.density));
			guideRingParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			guideRingParams.rightMargin = (int) (30 * this.density);
			guideRingParams.bottomMargin = (int) (12 * this.scale) + this.bottomInset;
			this.guideRing.setLayoutParams(guideRingParams);
			this.guideRing.setOrientation(LinearLayout.VERTICAL);
			this.guideRing.setGravity(Gravity.CENTER);
			this.guideRing.setBackgroundDrawable(this.dimCircle);
			this.guideCircle = new LinearLayout(this.context);
			FrameLayout.LayoutParams guideCircleParams = new FrameLayout.LayoutParams((int) (144 * this.density), (int) (144 * this.density));
			guideCircleParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			guideCircleParams.rightMargin = (int) (54 * this.density);
			guideCircleParams.bottomMargin = (int) (36 * this.scale) + this.bottomInset;
			this.guideCircle.setLayoutParams(guideCircleParams);
			this.guideCircle.setOrientation(LinearLayout.VERTICAL);
			this.guideCircle.setGravity(Gravity.CENTER);
			this.guideCircle.setBackgroundDrawable(this.pinkCircle);
			this.centerIcon = new ImageView(this.context);
			LinearLayout.LayoutParams centerIconParams = new LinearLayout.LayoutParams((int) (90 * this.density), (int) (90 * this.density));
			this.centerIcon.setLayoutParams(centerIconParams);
			this.guideCircle.addView(this.centerIcon);
			addView(this.guideRing);
			addView(this.guideCircle);
			this.guideRing.setVisibility(GONE);
			this.guideCircle.setVisibility(GONE);
		} else {
			barLayout.setGravity(Gravity.CENTER);
			barLayout.setLayoutParams(barParams);
			this.lockIcon = new ImageView(this.context);
			LinearLayout.LayoutParams lockIconParams = new LinearLayout.LayoutParams((int) (98 * this.density), (int) (98 * this.density));
			lockIconParams.leftMargin = (int) (74 * this.density);
			this.lockIcon.setLayoutParams(lockIconParams);
			barLayout.addView(this.lockIcon);
			this.leftGuideView = new ImageView(this.context);
			lockIconParams = new LinearLayout.LayoutParams((int) (78 * this.density), (int) (43 * this.scale));
			lockIconParams.leftMargin = (int) (25 * this.density);
			lockIconParams.rightMargin = (int) (23 * this.density);
			this.leftGuideView.setLayoutParams(lockIconParams);
			this.leftGuideView.setBackgroundDrawable(this.leftGuideAnim);
			barLayout.addView(this.leftGuideView);
			this.centerLabel = new TextView(this.context);
			lockIconParams = new LinearLayout.LayoutParams((int) (124 * this.density), (int) (124 * this.density));
			this.centerLabel.setLayoutParams(lockIconParams);
			this.centerLabel.setId(4);
			barLayout.addView(this.centerLabel);
			this.rightGuideView = new ImageView(this.context);
			lockIconParams = new LinearLayout.LayoutParams((int) (78 * this.density), (int) (43 * this.scale));
			lockIconParams.leftMargin = (int) (23 * this.density);
			lockIconParams.rightMargin = (int) (25 * this.density);
			this.rightGuideView.setLayoutParams(lockIconParams);
			barLayout.addView(this.rightGuideView);
			this.rightGuideView.setBackgroundDrawable(this.rightGuideAnim);
			this.unlockIconView = new ImageView(this.context);
			lockIconParams = new LinearLayout.LayoutParams((int) (98 * this.density), (int) (98 * this.density));
			lockIconParams.rightMargin = (int) (74 * this.density);
			this.unlockIconView.setLayoutParams(lockIconParams);
			Bitmap unlockImage = AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/ic_unlock_r_default.png", (int) (98 * this.density), (int) (98 * this.scale), false);
			if (unlockImage != null) {
				this.unlockIconView.setImageBitmap(unlockImage);
			}
			barLayout.addView(this.unlockIconView);
			// The bar is added before the caption row and unlockArea so both draw above it.
			addView(rootLayout);
			// Caption row at the bottom: leftText and rightText at 246 * density each, with a
			// weighted spacer between; updateLabels fills them.
			LinearLayout textLayout = new LinearLayout(this.context);
			FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-1, (int) (70 * this.scale));
			textParams.gravity = Gravity.BOTTOM;
			textLayout.setLayoutParams(textParams);
			textLayout.setOrientation(LinearLayout.HORIZONTAL);
			this.leftText = new TextView(this.context);
			lockIconParams = new LinearLayout.LayoutParams((int) (246 * this.density), (int) (70 * this.scale));
			this.leftText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			this.leftText.setLayoutParams(lockIconParams);
			this.leftText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			this.leftText.setTextColor(Color.parseColor("#ffffff"));
			this.leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * this.scale));
			TextView middleText = new TextView(this.context);
			middleText.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (70 * this.scale), 1.0F));
			this.rightText = new TextView(this.context);
			lockIconParams = new LinearLayout.LayoutParams((int) (246 * this.density), (int) (70 * this.scale));

			this.rightText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			this.rightText.setLayoutParams(lockIconParams);
			this.rightText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			this.rightText.setTextColor(Color.parseColor("#ffffff"));
			this.rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * this.scale));
			textLayout.addView(this.leftText);
			textLayout.addView(middleText);
			textLayout.addView(this.rightText);
			addView(textLayout);
			// Round drag button centred above the bar, 138 * density square, at bottom margin 68 *
			// scale - topInset, the same values layoutButtonAt reuses when it moves the button.
			this.unlockArea = new FrameLayout(this.context);
			FrameLayout.LayoutParams unlockAreaParams = new FrameLayout.LayoutParams((int) (138 * this.density), (int) (138 * this.density));
			unlockAreaParams.bottomMargin = (int) (68 * this.scale) - this.topInset;
			unlockAreaParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
			this.unlockArea.setLayoutParams(unlockAreaParams);
			this.unlockArea.setBackgroundDrawable(this.transparentCircle);
			// Returning false on ACTION_DOWN leaves this non-clickable frame unconsumed, so
			// Android passes the rest of the gesture to this layout's onTouchEvent, which handles
			// the swipe because bottomDragging is now set.
			this.unlockArea.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						topDragging = false;
						bottomDragging = true;
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						topDragging = false;
						bottomDragging = false;
					}
					return false;
				}
			});
			// The ring is 108 square at a 15 offset, so 15 + 108 + 15 = 138 centres it in the
			// button. progressText covers the full 138 box to centre the seconds digits.
			this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			FrameLayout.LayoutParams progressBarParams = new FrameLayout.LayoutParams((int) (108 * this.density), (int) (108 * this.density));
			progressBarParams.gravity = Gravity.TOP;
			progressBarParams.topMargin = (int) (15 * this.density);
			progressBarParams.leftMargin = (int) (15 * this.density);
			this.progressBar.setLayoutParams(progressBarParams);
			this.progressBar.setProgressDrawable(this.progressDrawableActive);
			this.progressBar.setMax(100);
			this.progressText = new TextView(this.context);
			FrameLayout.LayoutParams progressTextParams = new FrameLayout.LayoutParams((int) (138 * this.density), (int) (138 * this.density));
			this.progressText.setGravity(Gravity.CENTER);
			this.progressText.setLayoutParams(progressTextParams);
			this.progressText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
			this.progressText.setTextColor(Color.parseColor("#ffffff"));
			this.progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (48 * this.scale));
			this.unlockArea.addView(this.progressBar);
			this.unlockArea.addView(this.progressText);
			addView(this.unlockArea);
		}

		// The sheet is added last so it draws above everything, with its top at sheetOffset, which
		// is the closed position.
		this.lockerView = new FavoritesView(this.context, this.items, this.layoutType);
		LayoutParams lockerParams = new FrameLayout.LayoutParams(-1, -1);
		lockerParams.gravity = Gravity.TOP;
		lockerParams.topMargin = this.sheetOffset;
		this.lockerView.setLayoutParams(lockerParams);
		addView(this.lockerView);

		// These views are found by fixed numeric ids inside the sheet. If any lookup returns null,
		// the listener calls below throw and the constructor fails.
		this.arrowIcon = (ImageView) this.lockerView.findViewById(5);
		this.searchBar = (LinearLayout) this.lockerView.findViewById(6);
		this.engineButton = (ImageView) this.lockerView.findViewById(7);
		this.searchInput = (EditText) this.lockerView.findViewById(8);
		this.searchButton = (ImageView) this.lockerView.findViewById(9);
		this.upperOverlay = (LinearLayout) this.lockerView.findViewById(20);
		this.lowerOverlay = (LinearLayout) this.lockerView.findViewById(21);
		// Tapping the engine icon opens the engine popup, or closes it if it is already open.
		this.engineButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					togglePopup();
				} catch (Exception e) {
				}
			}
		});

		// Marks a sheet drag on ACTION_DOWN and clears both flags on ACTION_UP, pausing the sheet
		// on every event. Returning false lets the sheet handle the touch itself; events it does
		// not consume reach onTouchEvent.
		this.lockerView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					topDragging = true;
					bottomDragging = false;
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					topDragging = false;
					bottomDragging = false;
				}

				if (lockerView != null) {
					lockerView.onPause();
				}

				return false;
			}
		});

		setLockType(this.lockType);
		// Any empty input shows the keyword prompt instead of searching.
		this.searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (searchInput == null || searchInput.getText().length() <= 0)
					Toast.makeText(context, strings.searchKeywordPrompt, Toast.LENGTH_LONG).show();
				else
					performSearch();
			}
		});

		this.searchInput.setOnEditorActionListener(editorActionListener);
		if (this.layoutType == 0)
			updateCenterIcons(0);
		else if (this.layoutType == 1)
			updateIconImages(false, false);
		// Deferred with post so getWidth can return a measured size; a width of 0 keeps the width
		// passed to the constructor.
		post(new Runnable() {
			public void run() {
				try {
					int width = getWidth();
					Logger.log(LockerLayout.this.context, LockerLayout.this.logTag, "lockerUILayoutWidth : " + width, 2);
					if (width > 0)
						screenWidth = width;
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Only the IME "Go" action triggers a search, using the same empty-input prompt as the button.
	 * Returning true consumes every editor action, including ones that are not handled.
	 */
	TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_GO)
				if (searchInput != null && searchInput.getText().length() > 0)
					performSearch();
				else
					Toast.makeText(context, strings.searchKeywordPrompt, Toast.LENGTH_LONG).show();
			return true;
		}
	};

	/**
	 * Search method.
	 */
	private void performSearch() {
		// Requires that context is an Activity; the cast is outside the try, so any other context
		// throws from here. An unknown searchEngine leaves the base URL empty.
		Activity infoActivity = (Activity) this.context;
		String keyword = "";
		String encodedKeyword = "";
		String url = "";
		try {
			keyword = searchInput.getText().toString();
			// Form encoding turns spaces into '+', so "red shoes" becomes "red+shoes" before it is
			// appended to the base URL.
			encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
			if (searchEngine == ENGINE_NAVER) {
				url = "https://m.search.naver.com/search.naver?query=";
			} else if (searchEngine == ENGINE_DAUM) {
				url = "https://m.search.daum.net/search?q=";
			} else if (searchEngine == ENGINE_GOOGLE) {
				url = "https://www.google.co.kr/search?q=";
			}
			// The keyword is reported to the activity before any launch, so it is sent even if no
			// browser opens.
			if (null != PlusLockActivity.plusLockActivity) {
				PlusLockActivity.plusLockActivity.requestKeywordCollect(keyword);
			}
			// While the keyguard is locked, no activity is launched; the full URL is saved in
			// preferences and the lock activity finishes.
			if (isKeyguardLocked() == true) {
				PlusLockPrefs.saveStringData(context, "pluslock_search_url", url + encodedKeyword);
				infoActivity.finish();
			} else {
				// getLaunchIntentForPackage returns null when that package is not installed, so
				// setAction throws and control falls to the catch, which tries a second browser
				// package.
				Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.browser");
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(url + encodedKeyword));
				context.startActivity(intent);
				infoActivity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.chrome");
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(url + encodedKeyword));
				infoActivity.startActivity(intent);
				infoActivity.finish();
			} catch (Exception e1) {
				e1.printStackTrace();
				try {
					// Last resort: a plain view intent that lets the system choose any handler.
					// The activity finishes even if that launch also fails.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + encodedKeyword));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e2) {
				}
				infoActivity.finish();
			}
		}
	}

	/**
	 * Reports whether the keyguard is showing or input is restricted, which decides between saving
	 * the search URL and launching a browser.
	 */
	private boolean isKeyguardLocked() {
		KeyguardManager km = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
		return km.inKeyguardRestrictedInputMode();
	}

	/**
	 * Toggles the engine popup. When it is open, the call dismisses it and clears the field;
	 * otherwise it builds a list of three engine rows and shows it as a drop-down under the search
	 * bar.
	 */
	private void togglePopup() {
		try {
			if (this.enginePopup != null) {
				this.enginePopup.dismiss();
				this.enginePopup = null;
			} else {
				this.enginePopup = new PopupWindow(this.context);
				// Passing -1 as the animation style turns off the popup's open and close
				// animation.
				this.enginePopup.setAnimationStyle(-1);
				int popupWidth = (int) (213 * this.density);
				ListView engineList = new ListView(this.context);
				engineList.setAdapter(new LockerLayout.EngineAdapter(this.context, popupWidth, this.engineClickListener));
				engineList.setDivider(new ColorDrawable(0xffe9e9e9));
				engineList.setDividerHeight(0);
				this.enginePopup.setWidth(popupWidth);
				// Height fits exactly three rows of 70 * scale, matching the row height in
				// EngineAdapter. Example: scale 1.5 gives 105 per row and 315 px in total.
				int popupHeight = (int) (70 * this.scale) * 3;
				this.enginePopup.setHeight(popupHeight);
				// An empty drawable gives the popup a background while drawing nothing; with
				// outside-touchable set, a tap outside the popup closes it.
				Drawable bgDrawable = new BitmapDrawable();
				this.enginePopup.setBackgroundDrawable(bgDrawable);
				this.enginePopup.setOutsideTouchable(true);
				this.enginePopup.setTouchable(true);
				this.enginePopup.setContentView(engineList);
				this.enginePopup.showAsDropDown(this.searchBar, 0, 0);
				// The field is cleared only 500 ms after a dismiss. Because of that, a tap on the
				// engine button that closed the popup as an outside touch finds the field still
				// set, so togglePopup takes its dismiss branch instead of reopening the popup.
				this.enginePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						if (enginePopup != null) {
							enginePopup.dismiss();
						}
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							public void run() {
								enginePopup = null;
							}
						}, 500);
					}
				});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Only dismisses; the field itself is cleared later by the dismiss listener.
	 */
	private void dismissPopup() {
		if (this.enginePopup != null && this.enginePopup.isShowing())
			this.enginePopup.dismiss();
	}

	/**
	 * A row's id is its adapter position, so v.getId() is directly the engine constant. The choice
	 * is saved at once, the button icon is swapped, and the popup closes even if loading the icon
	 * fails.
	 */
	OnClickListener engineClickListener = new OnClickListener() {
		public void onClick(View v) {
			try {
				Bitmap engineIcon = null;
				searchEngine = v.getId();
				PlusLockPrefs.saveLongData(context, "pluslock_search_web_type", searchEngine);
				if (searchEngine == ENGINE_NAVER){
					engineIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.searchNaver, (int) (56 * density), 
							(int) (56 * density), false);
				}else if (searchEngine == ENGINE_DAUM){
					engineIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.searchDaum, (int) (56 * density), 
							(int) (56 * density), false);
				}else if (searchEngine == ENGINE_GOOGLE){
					engineIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.searchGoogle, (int) (56 * density), 
							(int) (56 * density), false);
				}
				if (engineIcon != null) {
					engineButton.setImageBitmap(engineIcon);
				}
				dismissPopup();
			} catch (Exception e) {
				dismissPopup();
			}
		}
	};

	/**
	 * Adapter for the fixed three-row engine list. Items and ids carry no data; the row position
	 * alone identifies the engine through the view id.
	 */
	public class EngineAdapter extends BaseAdapter {
		private Context context;
		private int itemWidth;
		private View.OnClickListener clickListener;

		public EngineAdapter(Context context, int itemWidth, View.OnClickListener clickListener) {
			this.itemWidth = itemWidth;
			this.context = context;
			this.clickListener = clickListener;
		}

		public int getCount() {
			return 3;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			EngineViewHolder viewHolder;

			// Rows are reused through the tag holder; a new row is built only when there is no
			// convertView or it has no holder.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (EngineViewHolder) convertView.getTag();
			} else {
				LinearLayout rowBgLayout = new LinearLayout(context);
				convertView = rowBgLayout;
				// Row height 70 * scale must match the popup height set in togglePopup, or the
				// third row gets clipped.
				rowBgLayout.setLayoutParams(new AbsListView.LayoutParams(itemWidth, (int) (70 * scale)));
				rowBgLayout.setPadding((int) (26 * density), 0, (int) (26 * density), 0);
				rowBgLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowBgLayout.setGravity(Gravity.CENTER_VERTICAL);
				rowBgLayout.setBackgroundColor(Color.parseColor("#ffffff"));
				ImageView iconImage = new ImageView(context);
				iconImage.setLayoutParams(new LinearLayout.LayoutParams((int) (56 * density), (int) (56 * scale)));
				TextView labelText = new TextView(context);
				LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, (int) (60 * scale), 1.0F);
				textParams.leftMargin = (int) (15 * density);
				labelText.setLayoutParams(textParams);
				labelText.setTextColor(Color.parseColor("#000000"));
				labelText.setGravity(Gravity.CENTER);
				rowBgLayout.addView(iconImage);
				rowBgLayout.addView(labelText);
				viewHolder = new EngineViewHolder();
				viewHolder.rowLayout = rowBgLayout;
				viewHolder.iconView = iconImage;
				viewHolder.labelView = labelText;
				convertView.setTag(viewHolder);
			}

			if (position == 0) {
				Bitmap engineIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.searchNaver, (int) (56 * density), (int) (56 * density), false);
				if (engineIcon != null)
					viewHolder.iconView.setImageBitmap(engineIcon);
				viewHolder.labelView.setText(strings.naverLabel);
			} else if (position == 1) {
				Bitmap engineIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.searchDaum, (int) (56 * density), (int) (56 * density), false);
				if (engineIcon != null)
					viewHolder.iconView.setImageBitmap(engineIcon);
				viewHolder.labelView.setText(strings.daumLabel);
			} else if (position == 2) {
				Bitmap engineIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.searchGoogle, (int) (56 * density), (int) (56 * density), false);
				if (engineIcon != null)
					viewHolder.iconView.setImageBitmap(engineIcon);
				viewHolder.labelView.setText(strings.googleLabel);
			}

			viewHolder.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (26 * scale));
			// The id and click listener are set on every bind because a reused row may now sit at
			// a different position.
			viewHolder.rowLayout.setId(position);
			viewHolder.rowLayout.setOnClickListener(clickListener);
			return convertView;
		}

		public class EngineViewHolder {
			LinearLayout rowLayout;
			ImageView iconView;
			TextView labelView;
		}
	}

	/**
	 * Forwards to the sheet's onResume; the sheet's touch listener calls onPause.
	 */
	public void resetLockerView() {
		if (lockerView != null) {
			lockerView.onResume();
		}
	}

	/**
	 * Refreshes only the icons of the current layout; the captions keep their old text until
	 * updateLabels or updateRewardState runs again.
	 */
	public void setLockType(int lockType) {
		this.lockType = lockType;
		if (this.layoutType == 0) {
			updateCenterIcons(0);
		} else if (this.layoutType == 1) {
			updateIconImages(false, false);
		}
	}

	/**
	 * curState selects the display mode: 0 is reset, 1 is counting, 3 is finished with guides, 4
	 * hides, and 5 resets to "0s'". For state 1, totalTime is the length and currentTime the
	 * position, both in ms. Any other value changes only progressState.
	 */
	public void updateProgress(int curState, int totalTime, int currentTime) {
		try {
			// Stored before the switch, so an unknown state still changes progressState, which
			// updateRewardState later reads.
			progressState = curState;
			int remainingSeconds;
			switch (progressState) {
			// Reset: layout 0 shows an empty ring and hides the label and guides; layout 1
			// switches to the idle ring at 0 of 100.
			case 0:
				if (this.layoutType == 0) {
					this.progressContainer.setVisibility(VISIBLE);
					this.progressText.setVisibility(VISIBLE);
					this.centerLabel.setVisibility(INVISIBLE);
					this.guideRing.setVisibility(INVISIBLE);
					this.guideCircle.setVisibility(INVISIBLE);
					this.guideRing.clearAnimation();
					this.progressBar.setMax(100);
					this.progressBar.setProgress(0);
				} else {
					this.progressBar.setProgressDrawable(this.progressDrawableIdle);
					this.progressBar.setMax(100);
					this.progressBar.setProgress(0);
				}

				this.hasProgress = false;
				break;
			// Finished: layout 0 hides the countdown and pulses the guide ring between full and
			// 0.3 alpha every second for as long as it is shown; layout 1 fills the active ring
			// and shows the drag button.
			case 3:
				if (this.layoutType == 0) {
					this.progressContainer.setVisibility(INVISIBLE);
					this.progressText.setVisibility(INVISIBLE);
					this.guideRing.setVisibility(VISIBLE);
					this.guideCircle.setVisibility(VISIBLE);
					this.guideRing.clearAnimation();
					Animation animation = new AlphaAnimation(1.0F, 0.3F);
					animation.setDuration(1000L);
					animation.setInterpolator(new LinearInterpolator());
					animation.setRepeatCount(Animation.INFINITE);
					animation.setRepeatMode(Animation.REVERSE);
					this.guideRing.startAnimation(animation);
					// Entering the finished state redraws the left-side labels with no hint and no
					// new reward data. The arguments -1 and "" keep the stored reward amount and
					// name.
					this.updateRewardState(false, false, false, 0.0F, -1L, "");
				} else {
					this.progressBar.setProgressDrawable(this.progressDrawableActive);
					this.progressText.setText("");
					this.progressBar.setMax(100);
					this.progressBar.setProgress(100);
					updateIconImages(false, false);
					this.unlockArea.setVisibility(View.VISIBLE);
				}

				this.hasProgress = true;
				break;
			case 1:
				// Integer division truncates. Example: totalTime 15000 and currentTime 4200 give
				// 10800 / 1000 = 10, shown as "10s'" in layout 0 and "10" in layout 1, with the
				// bar at 4200 of 15000.
				remainingSeconds = (totalTime - currentTime) / 1000;
				if (this.layoutType == 0) {
					// When the remaining time reaches 0, layout 0 leaves visibility as it is so
					// the view does not flash back to the countdown before state 3 arrives.
					if (remainingSeconds != 0) {
						this.progressContainer.setVisibility(VISIBLE);
						this.progressText.setVisibility(VISIBLE);
						this.guideRing.setVisibility(INVISIBLE);
						this.guideCircle.setVisibility(INVISIBLE);
						this.guideRing.clearAnimation();
						this.centerLabel.setVisibility(INVISIBLE);
					}

					// A totalTime of 0 would make the bar's max 0, so layout 0 skips the update
					// and layout 1 just shows the full active ring.
					if (totalTime != 0) {
						this.progressText.setText(remainingSeconds + "s\'");
						this.progressBar.setMax(totalTime);
						this.progressBar.setProgress(currentTime);
					}
				} else if (totalTime != 0) {
					this.progressBar.setProgressDrawable(this.progressDrawableIdle);
					this.progressText.setText(remainingSeconds + "");
					this.progressBar.setMax(totalTime);
					this.progressBar.setProgress(currentTime);
				} else {
					this.progressBar.setProgressDrawable(this.progressDrawableActive);
				}
				break;
			// Hide: layout 0 hides the countdown and guides; layout 1 cannot hide its button, so
			// it shows a full active ring with no text.
			case 4:
				if (this.layoutType == 0) {
					this.progressContainer.setVisibility(INVISIBLE);
					this.progressText.setVisibility(INVISIBLE);
					this.guideRing.setVisibility(INVISIBLE);
					this.guideCircle.setVisibility(INVISIBLE);
					this.guideRing.clearAnimation();
					this.progressText.setText("");
				} else {
					this.progressBar.setProgressDrawable(this.progressDrawableActive);
					this.progressText.setText("");
					this.progressBar.setMax(100);
					this.progressBar.setProgress(100);
				}
				break;
			// Layout 0 shows the empty ring with "0s'" and clears hasProgress; layout 1 shows a
			// full active ring, as in state 4.
			case 5:
				if (this.layoutType == 0) {
					this.progressContainer.setVisibility(VISIBLE);
					this.progressText.setVisibility(VISIBLE);
					this.centerLabel.setVisibility(INVISIBLE);
					this.guideRing.setVisibility(INVISIBLE);
					this.guideCircle.setVisibility(INVISIBLE);
					this.guideRing.clearAnimation();
					this.progressBar.setMax(100);
					this.progressBar.setProgress(0);
					this.hasProgress = false;
					this.progressText.setText("0s\'");
				} else {
					this.progressBar.setProgressDrawable(this.progressDrawableActive);
					this.progressText.setText("");
					this.progressBar.setMax(100);
					this.progressBar.setProgress(100);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Fills the two caption texts of layout type 1. cardReward, the card's own reward, shows on the
	 * left caption when positive. For type 16, a campaign already in the completed-video list
	 * switches to the completed or default label.
	 */
	public void updateLabels(long unlockReward, String unlockUnit, long cardReward, String cardUnit, boolean completed) {
		try {
			// A completed card shows the install or see-more caption and leaves rightText
			// untouched. This path reads the activity without a null check, so when there is no
			// activity the exception is swallowed and both captions keep their text.
			if (completed) {
				AdItemModel adItem = PlusLockActivity.plusLockActivity.getContents(1);
				if (adItem != null && adItem.getVideoContent() != null && adItem.getVideoContent().getAdType() == 1) {
					this.leftText.setText(this.strings.installAppButton);
				} else {
					this.leftText.setText(this.strings.seeMoreButton);
				}
			} else {
				// A positive card reward wins over the action caption. Example: cardReward 50 with
				// cardUnit "pt" shows "+50pt". For type 16 it shows only while the video is still
				// unwatched.
				if (cardReward > 0L) {
					if (lockType == 16) {
						if (PlusLockActivity.plusLockActivity != null) {
							AdItemModel adItem = PlusLockActivity.plusLockActivity.getContents(1);
							String campaignId = "";
							if (adItem != null && adItem.getVideoContent() != null) {
								campaignId = adItem.getVideoContent().getContentKey();
							}
							boolean videoCompleted = PlusLockPrefs.isExistData(context, "pluslock_already_complete_video_list", campaignId);

							if (videoCompleted == false) {
								this.leftText.setText("+" + cardReward + cardUnit);
							} else {
								if (adItem != null && adItem.getVideoContent() != null && adItem.getVideoContent().getAdType() == 1) {
									this.leftText.setText(this.strings.installAppButton);
								} else {
									this.leftText.setText(this.strings.seeMoreButton);
								}
							}
						} else {
							this.leftText.setText("+" + cardReward + cardUnit);
						}
					} else {
						this.leftText.setText("+" + cardReward + cardUnit);
					}
				} else if (lockType == 0 || lockType == 1) {
					this.leftText.setText(this.strings.seeMoreButton);
				} else if (lockType == 2) {
					this.leftText.setText(this.strings.joinEventButton);
				} else if (lockType == 6 || lockType == 7 || lockType == 12) {
					this.leftText.setText(this.strings.installAppButton);
				} else if (lockType == 16) {
					if (PlusLockActivity.plusLockActivity != null) {
						AdItemModel adItem = PlusLockActivity.plusLockActivity.getContents(1);
						String campaignId = "";
						if (adItem != null && adItem.getVideoContent() != null) {
							campaignId = adItem.getVideoContent().getContentKey();
						}
						boolean videoCompleted = PlusLockPrefs.isExistData(context, "pluslock_already_complete_video_list", campaignId);

						if (videoCompleted == false) {
							this.leftText.setText(this.strings.watchVideoButton);
						} else {
							if (adItem != null && adItem.getVideoContent() != null && adItem.getVideoContent().getAdType() == 1) {
								this.leftText.setText(this.strings.installAppButton);
							} else {
								this.leftText.setText(this.strings.seeMoreButton);
							}
						}
					} else {
						this.leftText.setText(this.strings.watchVideoButton);
					}
				} else {
					this.leftText.setText(this.strings.seeMoreButton);
				}

				// The right caption shows the unlock reward in the same "+N unit" form, or the
				// plain unlock caption when the reward is zero or negative.
				if (unlockReward > 0L) {
					this.rightText.setText("+" + unlockReward + unlockUnit);
				} else {
					this.rightText.setText(this.strings.unlockButton);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Does nothing unless the sheet is open, and either argument closes it: true animates the top
	 * margin from 0 to sheetOffset over 250 ms, and false snaps it there at once.
	 */
	public void setExpanded(boolean expanded) {
		if (this.expanded) {
			if (expanded) {
				Animation animation = new Animation() {
					protected void applyTransformation(float interpolatedTime, Transformation t) {
						LayoutParams lockerParams = new FrameLayout.LayoutParams(-1, -1);
						lockerParams.gravity = Gravity.TOP;
						lockerParams.topMargin = (int) (sheetOffset * interpolatedTime);
						lockerView.setLayoutParams(lockerParams);
						LockerLayout.this.expanded = false;
						// Past 90% of the animation the dimming is cleared and the card content
						// resumes. This check runs on each frame, so resumeFromPause can be called
						// more than once.
						if (interpolatedTime > 0.9D) {
							LockerLayout.this.upperOverlay.setBackgroundColor(Color.parseColor("#00000000"));
							if (ContentsCardUILayout.instance != null) {
								ContentsCardUILayout.instance.resumeFromPause();
							}
						}
					}

					public boolean willChangeBounds() {
						return true;
					}
				};
				this.lockerView.clearAnimation();
				animation.setDuration(250L);
				this.lockerView.startAnimation(animation);
			} else {
				LayoutParams lockerParams = new FrameLayout.LayoutParams(-1, -1);
				lockerParams.gravity = Gravity.TOP;
				lockerParams.topMargin = this.sheetOffset;
				this.lockerView.setLayoutParams(lockerParams);
				this.expanded = false;
			}
		}
	}

	public void updateRewardState(boolean left, final boolean drawHint, boolean armed, float scrollX, long rewardCredit, String rewardName) {
		try {
			// -1 means "keep the stored amount", and a null or empty name keeps the stored name,
			// so the finished-state call from updateProgress redraws the label with the last known
			// reward.
			if (rewardCredit != -1L)
				this.rewardAmount = rewardCredit;
			if ((rewardName != null) && (rewardName.length() > 0))
				this.rewardName = rewardName;
			int hintSize;
			// Only layout 0 has hint areas and a text label; in layout 1 this call only stores the
			// reward values.
			if (this.layoutType == 0) {
				FrameLayout.LayoutParams hintParams;
				if (left) {
					if (drawHint) {
						// The hint circle grows with the drag distance up to the 90 * density icon
						// size and stays centred on the shortcut, whose centre is 64 + 45 = 109
						// density units from the edge. Example at density 2: scrollX -120 gives
						// size 120 and left margin 218 - 60 = 158, so the centre stays at 218 px.
						hintSize = (int) Math.abs(scrollX);
						if (hintSize > (int) (90 * this.density))
							hintSize = (int) (90 * this.density);
						hintParams = new FrameLayout.LayoutParams(hintSize, hintSize);
						hintParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
						hintParams.leftMargin = (int) (109 * this.density) - hintSize / 2;
						hintParams.bottomMargin = (int) (105 * this.scale) + this.bottomInset - hintSize / 2;
						this.leftHintArea.setLayoutParams(hintParams);
						this.leftHintArea.setVisibility(VISIBLE);
						this.rightHintArea.setVisibility(INVISIBLE);
						this.leftHintArea.setBackgroundDrawable(hintCircle);
						// armed darkens the left icon through updateCenterIcons; otherwise both
						// icons return to normal.
						if (armed)
							updateCenterIcons(1);
						else
							updateCenterIcons(0);
					} else {
						this.leftHintArea.setVisibility(INVISIBLE);
						this.rightHintArea.setVisibility(INVISIBLE);
						updateCenterIcons(0);
					}

					this.leftLabelImage.setVisibility(VISIBLE);
					this.rightLabelImage.setVisibility(INVISIBLE);
					// With a positive reward the label shows "+amount name" above the
					// slide-to-unlock text, on two lines.
					if (this.rewardAmount > 0L)
						this.leftLabel.setText(("+" + this.rewardAmount + " " + this.rewardName + "\n" + this.strings.slideToUnlock));
					else
						this.leftLabel.setText(this.strings.slideToUnlock);
				} else {
					// The mirror of the left case: it measures from the right edge and darkens the
					// right icon when armed.
					if (drawHint) {
						hintSize = (int) Math.abs(scrollX);
						if (hintSize > (int) (90 * this.density))
							hintSize = (int) (90 * this.density);
						hintParams = new FrameLayout.LayoutParams(hintSize, hintSize);
						hintParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
						hintParams.rightMargin = (int) (109 * this.density) - hintSize / 2;
						hintParams.bottomMargin = (int) (105 * this.scale) + this.bottomInset - hintSize / 2;
						this.rightHintArea.setLayoutParams(hintParams);
						this.leftHintArea.setVisibility(INVISIBLE);
						this.rightHintArea.setVisibility(VISIBLE);
						this.rightHintArea.setBackgroundDrawable(hintCircle);
						if (armed)
							updateCenterIcons(2);
						else
							updateCenterIcons(0);
					} else {
						this.leftHintArea.setVisibility(INVISIBLE);
						this.rightHintArea.setVisibility(INVISIBLE);
						updateCenterIcons(0);
					}

					this.leftLabelImage.setVisibility(View.INVISIBLE);
					this.rightLabelImage.setVisibility(VISIBLE);
					if ((lockType == 0) || (lockType == 1))
						this.leftLabel.setText(this.strings.dragToSeeMore);
					else if (lockType == 2)
						this.leftLabel.setText(this.strings.dragToParticipate);
					else if ((lockType == 6) || (lockType == 7))
						this.leftLabel.setText(this.strings.dragToInstall);
					else if (lockType == 16){
						// For type 16, a started or finished video (hasProgress, or last state 3)
						// shows the install or see-more prompt by ad type; otherwise the label
						// asks the user to watch.
						if (hasProgress || progressState == 3) {
							if (PlusLockActivity.plusLockActivity != null) {
								AdItemModel adItem = PlusLockActivity.plusLockActivity.getContents(1);
								if (adItem != null && adItem.getVideoContent() != null && adItem.getVideoContent().getAdType() == 1) {
									this.leftLabel.setText(this.strings.dragToInstall);
								} else {
									this.leftLabel.setText(this.strings.dragToSeeMore);
								}
							} else {
								this.leftLabel.setText(this.strings.dragToSeeMore);
							}
						} else {
							this.leftLabel.setText(this.strings.dragToWatch);
						}
					}
					else if (lockType == 12)
						this.leftLabel.setText(this.strings.dragToParticipate);
					else {
						this.leftLabel.setText(this.strings.dragToParticipate);
					}
				}

			}

		} catch (Exception e) {

		}
	}

	/**
	 * Ends a sheet gesture and recycles the sheet's content; bottomDragging is left as it is.
	 */
	public void endTouch() {
		topDragging = false;

		if (this.lockerView != null) {
			this.lockerView.recycle();
		}
	}

	/**
	 * Layout 1 only: restores the default icons and puts the drag button back in the centre.
	 */
	public void showUnlockHint() {
		if (this.layoutType == 1) {
			updateIconImages(false, false);
			layoutButtonAt(0, true);
			this.unlockArea.setVisibility(VISIBLE);
		}
	}

	/**
	 * Closes the sheet's content only while the sheet is open, but hides the keyboard either way.
	 */
	public void hideLockerView() {
		try {
			if (lockerView != null && expanded){
				this.lockerView.onClose();
			}
			this.lockerView.setKeyboardVisible(false);
		} catch (Exception e) {
		}
	}

	/**
	 * Returning false unless a drag flag is set lets normal touch handling go on; once a flag is
	 * set, this handler returns true and keeps the rest of the gesture.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if ((!topDragging) && (!bottomDragging)) {
			return false;
		} else if (touchDisabled) {
			return false;
		} else {
			// Raw screen Y is clamped to 0..sheetOffset, so neither the start point nor the delta
			// can reach past the sheet's travel.
			touchY = event.getRawY();
			if (touchY > sheetOffset)
				touchY = sheetOffset;
			if (touchY < 0)
				touchY = 0;

			if (topDragging) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchStartY = touchY;
					touchDeltaY = 0;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// The overlay dims as soon as the sheet moves. From an open sheet the margin
					// is the delta itself; from a closed one it is sheetOffset plus the delta, and
					// both are clamped to 0..sheetOffset. Example: closed at 1150 with the finger
					// 400 px higher gives a margin of 750.
					this.upperOverlay.setBackgroundColor(Color.parseColor("#e6000000"));
					touchDeltaY = touchY - touchStartY;
					LayoutParams lockerParams = new FrameLayout.LayoutParams(-1, -1);
					lockerParams.gravity = Gravity.TOP;

					if (this.expanded) {
						final int margin = (int) touchDeltaY;
						if (margin < 0)
							lockerParams.topMargin = 0;
						else if (margin > this.sheetOffset)
							lockerParams.topMargin = this.sheetOffset;
						else
							lockerParams.topMargin = margin;
					} else {
						final int margin = this.sheetOffset + (int) touchDeltaY;
						if (margin > this.sheetOffset)
							lockerParams.topMargin = this.sheetOffset;
						else if (margin < 0)
							lockerParams.topMargin = 0;
						else
							lockerParams.topMargin = margin;
					}

					this.lockerView.setLayoutParams(lockerParams);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Animation animation;
					// A drag of at least 200 * scale px toward the other state (downward while
					// open, upward while collapsed) flips the open/closed state. A shorter drag,
					// or one the other way, animates back to where it started. Example: at scale
					// 1.5, the threshold is 300 px.
					if ((this.expanded ? touchDeltaY : -touchDeltaY) >= (int) (200 * this.scale)) {
						if (this.expanded) {
							// Closing: animates from the dragged margin to sheetOffset. Example:
							// delta 400 with offset 1150 gives distance 750, so the margin runs
							// from 400 to 1150 over 250 ms.
							final int distance = this.sheetOffset - (int) touchDeltaY;
							animation = new Animation() {
								protected void applyTransformation(float interpolatedTime, Transformation t) {
									LayoutParams lockerParams = new FrameLayout.LayoutParams(-1, -1);
									lockerParams.gravity = Gravity.TOP;
									lockerParams.topMargin = ((int) touchDeltaY) + (int) (distance * interpolatedTime);
									lockerView.setLayoutParams(lockerParams);
									expanded = false;
								}

								public boolean willChangeBounds() {
									return true;
								}
							};
							this.lockerView.clearAnimation();
							animation.setDuration(250L);
							this.lockerView.startAnimation(animation);
							animation.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {
									// applyTransformation sets expanded to false, so this reads
									// false once a frame has run and the keyboard is hidden as the
									// close begins.
									if (!expanded)
										lockerView.setKeyboardVisible(false);
									lowerOverlay.setBackgroundColor(Color.parseColor("#00000000"));
								}

								public void onAnimationRepeat(Animation animation) {
								}

								public void onAnimationEnd(Animation animation) {
									if (layoutType == 0) {
										// A zero-length 0 to 0 rotation with fillAfter resets the
										// arrow after the 180 degree turn the open path leaves on
										// it.
										RotateAnimation arrowRotation = new RotateAnimation(0, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
										arrowRotation.setDuration(0L);
										arrowRotation.setFillAfter(true);
										arrowIcon.startAnimation(arrowRotation);
									}

									upperOverlay.setBackgroundColor(Color.parseColor("#00000000"));
									if (ContentsCardUILayout.instance != null)
										ContentsCardUILayout.instance.resumeFromPause();
								}
							});
						} else {
							// Opening: animates from sheetOffset + delta to 0. Example: delta -400
							// with offset 1150 gives distance 750, so the margin runs from 750 to
							// 0.
							final int distance = this.sheetOffset + (int) touchDeltaY;
							animation = new Animation() {
								protected void applyTransformation(float interpolatedTime, Transformation t) {
									LayoutParams lockerParams = new FrameLayout.LayoutParams(-1, -1);
									lockerParams.gravity = Gravity.TOP;
									lockerParams.topMargin = (sheetOffset + (int) touchDeltaY) - (int) (distance * interpolatedTime);
									lockerView.setLayoutParams(lockerParams);
									expanded = true;
								}

								public boolean willChangeBounds() {
									return true;
								}
							};
							this.lockerView.clearAnimation();
							animation.setDuration(250L);
							this.lockerView.startAnimation(animation);
							animation.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {
									lowerOverlay.setBackgroundColor(Color.parseColor("#e6000000"));
								}

								public void onAnimationRepeat(Animation animation) {
								}

								public void onAnimationEnd(Animation animation) {
									if (layoutType == 0) {
										// The arrow is turned 180 degrees and held there by
										// fillAfter while the sheet stays open.
										RotateAnimation arrowRotation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
										arrowRotation.setDuration(0L);
										arrowRotation.setFillAfter(true);
										arrowIcon.startAnimation(arrowRotation);
									}

									upperOverlay.setBackgroundColor(Color.parseColor("#e6000000"));
									// After the open animation, the keyboard is shown for the
									// search field and the card video is paused.
									if (expanded) {
										lockerView.setKeyboardVisible(true);
									}

									if (ContentsCardUILayout.instance != null)
										ContentsCardUILayout.instance.pauseVideo();
								}
							});
						}
					} else if (expanded) {
						upperOverlay.setBackgroundColor(Color.parseColor("#e6000000"));
						lowerOverlay.setBackgroundColor(Color.parseColor("#e6000000"));
						// This is a short or upward drag while open: the sheet springs back from
						// touchDeltaY to margin 0 and stays open.
						final int distance = (int) touchDeltaY;
						animation = new Animation() {
							protected void applyTransformation(float interpolatedTime, Transformation t) {
								LayoutParams lockerParams = new FrameLayout.LayoutParams(-1, -1);
								lockerParams.gravity = Gravity.TOP;
								lockerParams.topMargin = ((int) touchDeltaY) - (int) (distance * interpolatedTime);
								lockerView.setLayoutParams(lockerParams);
								expanded = true;
							}

							public boolean willChangeBounds() {
								return true;
							}
						};
						this.lockerView.clearAnimation();
						animation.setDuration(250L);
						this.lockerView.startAnimation(animation);
					} else {
						// This is a short or downward drag while collapsed: the sheet springs back
						// to sheetOffset. The negation undoes the delta in either direction.
						final int distance = -(int) touchDeltaY;
						animation = new Animation() {
							protected void applyTransformation(float interpolatedTime, Transformation t) {
								LayoutParams lockerParams = new FrameLayout.LayoutParams(-1, -1);
								lockerParams.gravity = Gravity.TOP;
								lockerParams.topMargin = (sheetOffset + (int) touchDeltaY) + (int) (distance * interpolatedTime);
								lockerView.setLayoutParams(lockerParams);
								expanded = false;
							}

							public boolean willChangeBounds() {
								return true;
							}
						};
						this.lockerView.clearAnimation();
						animation.setDuration(250L);
						this.lockerView.startAnimation(animation);
						animation.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationStart(Animation animation) {
							}

							public void onAnimationRepeat(Animation animation) {
							}

							public void onAnimationEnd(Animation animation) {
								upperOverlay.setBackgroundColor(Color.parseColor("#00000000"));
								lowerOverlay.setBackgroundColor(Color.parseColor("#00000000"));
							}
						});
					}

					// Clearing the flag after the release makes later events return false until
					// the next ACTION_DOWN on the sheet.
					topDragging = false;
				}
			} else if (bottomDragging) {
				// Layout 1 swipe of the unlock button. ACTION_DOWN resets the icons and starts
				// both guide animations in the idle zone.
				int touchX;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					updateIconImages(false, false);
					this.leftGuideView.setBackgroundDrawable(this.leftGuideAnim);
					this.rightGuideView.setBackgroundDrawable(this.rightGuideAnim);
					this.leftGuideAnim.start();
					this.rightGuideAnim.start();
					this.currentState = stateIdle;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// The button's left edge is the finger X minus 75 * density. At density 2 on a
					// 1440 px layout, the left zone is a shifted X of 400 or less (finger at 475
					// or less) and the right zone is 840 or more (finger at 915 or more); the left
					// test runs first, so where the zones overlap, left wins.
					touchX = (int) event.getX();
					touchX -= (int) (75 * this.density);
					if (touchX <= (int) (200 * this.density)) {
						// In the left zone the button is parked at 54 * density and hidden, and
						// the lit lock icon and the final left-guide frame show that releasing
						// here opens the content.
						touchX = (int) (54 * this.density);
						this.unlockArea.setVisibility(View.GONE);
						if (this.currentState != stateLeft) {
							updateIconImages(true, false);
							this.currentState = stateLeft;
							this.leftGuideAnim.stop();
							this.rightGuideAnim.stop();
							this.leftGuideView.setBackgroundDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_left_guide_04.png", (int) (78 * this.density), (int) (43 * this.scale), false)));
							this.rightGuideView.setBackgroundDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_right_guide_default.png", (int) (78 * this.density), (int) (43 * this.scale), false)));
						}
					} else if (touchX >= this.screenWidth - (int) (300 * this.density)) {
						// In the right zone the button is parked at screenWidth - 192 * density
						// and hidden, with the unlock icon lit.
						touchX = this.screenWidth - (int) (192 * this.density);
						this.unlockArea.setVisibility(View.GONE);
						if (this.currentState != stateRight) {
							updateIconImages(false, true);
							this.currentState = stateRight;
							this.leftGuideAnim.stop();
							this.rightGuideAnim.stop();
							this.leftGuideView.setBackgroundDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_left_guide_default.png", (int) (78 * this.density), (int) (43 * this.scale), false)));
							this.rightGuideView.setBackgroundDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_right_guide_04.png", (int) (78 * this.density), (int) (43 * this.scale), false)));
						}
					} else {
						// Between the zones the button follows the finger; the guide animations
						// restart only when coming back from a side zone.
						this.unlockArea.setVisibility(VISIBLE);
						if (this.currentState != stateIdle) {
							updateIconImages(false, false);
							this.currentState = stateIdle;
							this.leftGuideView.setBackgroundDrawable(this.leftGuideAnim);
							this.rightGuideView.setBackgroundDrawable(this.rightGuideAnim);
							this.leftGuideAnim.start();
							this.rightGuideAnim.start();
						}
					}

					// The parked value from a side zone, or the finger position between them,
					// becomes the button's left margin.
					layoutButtonAt(touchX, false);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					touchX = (int) event.getX();
					this.leftGuideAnim.stop();
					this.rightGuideAnim.stop();
					// On release both guides go back to their default frames, loaded here at
					// 98-unit sizes unlike the 78 by 43 move images.
					this.leftGuideView.setBackgroundDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_left_guide_default.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
					this.rightGuideView.setBackgroundDrawable(new BitmapDrawable(AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/img_right_guide_default.png", (int) (98 * this.density), (int) (98 * this.scale), false)));
					touchX -= (int) (75 * this.density);
					bottomDragging = false;
					// Release decision: a finger between the zones with no side zone recorded puts
					// the button back in the centre. A release at or past the right threshold, or
					// after the right zone was recorded, unlocks. Everything else, a release in
					// the left zone or after the left zone was recorded, opens the redirect or
					// content. So a finger that reached a side zone and came back still triggers
					// that side's action.
					if (touchX > (int) (200 * this.density) && this.currentState != stateLeft) {
						if (touchX < this.screenWidth - (int) (300 * this.density) && this.currentState != stateRight) {
							updateIconImages(false, false);
							this.unlockArea.setVisibility(View.VISIBLE);
							layoutButtonAt(0, true);
						} else {
							try {
								if (ContentsCardUILayout.instance != null)
									ContentsCardUILayout.instance.unlockScreenAfterSwipe();
								updateIconImages(false, true);
							} catch (Exception e) {
							}
						}
					} else {
						try {
							if (ContentsCardUILayout.instance != null)
								ContentsCardUILayout.instance.openRedirectOrContents();
							updateIconImages(true, false);
						} catch (Exception e) {
						}
					}
				}
			}

			// Any event that passes the flag checks is consumed, including ACTION_CANCEL, which
			// neither branch handles.
			return true;
		}
	}
}
