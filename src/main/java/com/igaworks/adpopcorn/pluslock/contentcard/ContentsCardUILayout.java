/*
 * Runs a lock-screen card view with three stacked card pages, per-content video players,
 * play/replay/redirect overlays, and two side panels that show reward labels. The current card
 * sits in rootLayer, the next one in secondLayer underneath, and the previous one in thirdLayer,
 * parked above the screen. A touch listener sorts each gesture into a horizontal or a vertical
 * drag. A vertical drag past a limit animates a page change and then rebinds all three slots from
 * PlusLockActivity.getContents through bindContent. A horizontal release past a threshold either
 * unlocks the screen or opens the redirect or content dialog. Playback state (completed list,
 * saved pause position, auto-play setting) is read and written through PlusLockPrefs keyed by
 * content key, so the MediaPlayer listeners, pause/resume, bindContent and showContentDialog all
 * share it; API level 12 and above move views with setX/setY and property animations, while older
 * levels get the same motion by rewriting layout margins.
 */
package com.igaworks.adpopcorn.pluslock.contentcard;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.pluslock.activity.PlusLockActivity;
import com.igaworks.adpopcorn.pluslock.cache.BitmapCallback;
import com.igaworks.adpopcorn.pluslock.cache.ImageCache;
import com.igaworks.adpopcorn.pluslock.util.LocalizedStrings;
import com.igaworks.adpopcorn.pluslock.util.Logger;
import com.igaworks.adpopcorn.pluslock.dialog.ContentDialog;
import com.igaworks.adpopcorn.pluslock.model.AdItemModel;
import com.igaworks.adpopcorn.pluslock.model.VideoContent;
import com.igaworks.adpopcorn.pluslock.widget.CustomVideoView;
import com.igaworks.adpopcorn.pluslock.widget.NinePatchUtils;
import com.igaworks.adpopcorn.pluslock.widget.RoundedImageView;
import com.igaworks.adpopcorn.pluslock.a.AssetImageLoader;
import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Direct children, in the order buildLayout adds them, are thirdLayer, secondLayer, leftPanel,
 * rightPanel and rootLayer, so rootLayer draws on top at first; the swipe code reorders them with
 * bringToFront while a page change runs.
 */
public class ContentsCardUILayout extends FrameLayout {

	/**
	 * Assigned in the constructor, so it points at the most recently built layout; release does
	 * not clear it.
	 */
	public static ContentsCardUILayout instance;

	private Context context;
	private FrameLayout rootLayer;
	private FrameLayout secondLayer;
	private FrameLayout thirdLayer;
	private FrameLayout videoContainer;
	private FrameLayout overlayContainer;
	private LinearLayout mainPage;
	private LinearLayout secondPage;
	private LinearLayout thirdPage;
	private LinearLayout secondShade;  // 슬라이드 시, 두번째 쉐도우View
	private LinearLayout thirdShade;   // 슬라이드 시, 세번째 쉐도우View
	private RoundedImageView mainImage;
	private RoundedImageView secondImage;
	private RoundedImageView thirdImage;
	private ImageView secondShadeImage;
	private ImageView thirdShadeImage;

	private CustomVideoView videoView;
	private LinearLayout videoOverlay;
	private ImageView playButton;

	private LinearLayout replayPanel;
	private ImageView replayButton;
	private TextView replayLabel;

	private LinearLayout redirectPanel;
	private ImageView redirectButton;
	private TextView redirectLabel;

	private LinearLayout bottomInfo;
	private TextView statusText;
	private TextView rewardText;

	private LinearLayout secondInfo;
	private TextView secondStatusText;
	private TextView secondRewardText;

	private LinearLayout thirdInfo;
	private TextView thirdStatusText;
	private TextView thirdRewardText;

	/**
	 * Stays null until loadBackground runs; bindContent puts it behind mainImage when the main
	 * slot holds a non-video item.
	 */
	private NinePatchDrawable emptyBackground;
	/**
	 * Polling task made by startProgressUpdates; release removes its pending posts and nulls it,
	 * and the task checks the field itself, so nulling it ends the loop.
	 */
	private Runnable progressRunnable;
	/**
	 * Refreshed from the player in onPrepared and on every progress tick, and passed to
	 * LockerLayout when resumeVideo restores a saved position.
	 */
	private int videoDuration;

	private LocalizedStrings strings;

	/**
	 * Card and video sizes are design units times the scale factors set in the constructor; with
	 * widthScale 1.5, cardWidth is 660 * 1.5 = 990 px.
	 */
	private int cardWidth = 0, videoWidth = 0;
	private int cardHeight = 0, videoHeight = 0;

	private LinearLayout playerControls;
	private ImageView pauseButton;
	private ImageView loadingIndicator;

	private LinearLayout leftPanel;
	private TextView leftLabel;
	private ImageView leftIcon;

	private LinearLayout rightPanel;
	private TextView rightLabel;
	private ImageView rightIcon;

	private final String logTag = "ContentsCardUILayout";

	/**
	 * Built once in the constructor and shared: only rewardBadgeBackground is applied in this
	 * class, behind the reward texts of video cards.
	 */
	private GradientDrawable topRoundedBackground, bottomRoundedBackground, circleBackground, rewardBadgeBackground;
	private AnimationDrawable loadingAnimation;
	/**
	 * Maps content key to the CustomVideoView for that content; every mapped view is a child of
	 * videoContainer, and the videoView field points at the one that is currently shown.
	 */
	private HashMap videoViews;
	// 상태값들
	private int stateReset = 0, stateSwipe = 1;
	/**
	 * Values for currentState: idle until the first nonzero vertical offset of a gesture picks
	 * drag-up or drag-down.
	 */
	public int stateIdle = 0, stateDragUp = 1, stateDragDown = 2;
	/**
	 * pendingState is armed to stateSwipe on every ACTION_DOWN and drops back to stateReset the
	 * first time a vertical drag passes verticalSwipeLimit, so each gesture starts at most one
	 * page-change animation.
	 */
	private int currentState = stateIdle, pendingState = stateReset;
	/**
	 * True from the start of a page-change animation until its end listener clears it; while set,
	 * the touch listener ignores every event and settleSwipe skips the vertical snap-back.
	 */
	private boolean animating = false;
	/**
	 * Position of the previous touch event, not of the gesture start; ACTION_MOVE overwrites it
	 * after each step, so every difference against it is a per-event delta.
	 */
	private float touchStartX, touchStartY;
	// 위치
	private int screenWidth;
	/**
	 * Resting coordinates the animations return to; buildLayout fills the vertical ones, 143 and
	 * 333 design units, and restVideoX as 30 * widthScale.
	 */
	private float restPageX = 0, restMainY = 0, restVideoX = 0, restVideoY = 0;
	/**
	 * Ratios from the 720-wide design grid to real pixels; every hard-coded size in this class is
	 * multiplied by one of them.
	 */
	private double widthScale, heightScale;
	/**
	 * Margin references for the layout-parameter path used below API 12, equal to restMainY and
	 * restVideoY.
	 */
	private int mainTopMargin = 0, videoTopMargin = 0;
	/**
	 * Horizontal offset built up during a drag on the legacy path; ACTION_DOWN, settleSwipe and
	 * resetLayout set it back to zero.
	 */
	private int dragLayoutX = 0;
	/**
	 * Pixel limits: a vertical drag of 200 * heightScale starts a page change, and side panels
	 * follow the finger only while the horizontal offset stays under 400 * widthScale.
	 */
	private int verticalSwipeLimit, horizontalSwipeLimit;
	/**
	 * Read inside the legacy margin animations; an end listener sets it before restoring layouts
	 * so that late animation frames cannot overwrite them, and ACTION_DOWN clears it.
	 */
	private boolean cancelAnimations = false;
	/**
	 * Set by slideContents when the cards are nudged sideways, read on the next ACTION_DOWN to
	 * seed the drag, and cleared by settleSwipe and resetLayout.
	 */
	private int swipeDirection = 0;
	/**
	 * Per-gesture offsets: dragOffsetY is the vertical drag used by animateVerticalDrag, and
	 * dragOffsetX may start at plus or minus 100 * widthScale when slideContents nudged the cards
	 * first.
	 */
	private float dragOffsetY, dragOffsetX;
	/**
	 * Sums of all per-event deltas since ACTION_DOWN; they decide the drag mode and whether a
	 * horizontal release commits past 200 * widthScale.
	 */
	private float totalDragX, totalDragY;
	/**
	 * Shared by swipeDirection and swipeMode; as a swipeMode, directionLeft means a horizontal
	 * drag and directionRight a vertical one.
	 */
	private final int directionNone = 0, directionLeft = 1, directionRight = 2;
	/**
	 * Chosen once per gesture in ACTION_MOVE and fixed until the next ACTION_DOWN.
	 */
	private int swipeMode;
	/**
	 * The video content of the main card, or null when the main slot shows a non-video item; most
	 * playback paths check it before acting.
	 */
	private VideoContent currentContent;
	/**
	 * Set when the current video finished or was found in the completed list; updateRewardView and
	 * openRedirectOrContents branch on it.
	 */
	private boolean videoCompleted = false;
	/**
	 * Decides in onPrepared whether the prepared video starts on its own; the constructor sets it
	 * true, and bindContent, resume and showContentDialog rewrite it.
	 */
	private boolean autoPlay = false;
	/**
	 * Millisecond position to seek to before starting; -1 means no saved position, so no seek
	 * happens.
	 */
	private int resumePosition = -1;
	/**
	 * Content keys given to the constructor; createVideoViews makes one hidden player for each.
	 */
	private ArrayList contentKeys;
	/**
	 * False after pause or showContentDialog, which keeps onPrepared from starting playback until
	 * resume sets it back.
	 */
	private boolean active = true;
	/**
	 * A loaded card bitmap exactly 720 px wide is cut to the 1036 rows starting at row 97, which
	 * ends at row 1132; such a bitmap must be at least 1133 px tall for Bitmap.createBitmap to
	 * accept the crop, and bitmaps of any other width are used whole.
	 */
	private final int sourceWidth = 720, cropTop = 97, cropHeight = 1036;
	/**
	 * Appended after reward point numbers in the reward texts; a point value of 30 and a unit of
	 * "P" give "+30P".
	 */
	private String pointUnit;
	/**
	 * While true, the play buttons set up in bindContent call autoPlayVideo to load the source
	 * again instead of calling start.
	 */
	private boolean videoError = false;
	/**
	 * In mode 1, onPrepared also holds back auto-play until the guide-dialog preference is set.
	 */
	private int viewMode = 0; // 1이면 좌우 패널과 가로 스와이프를 쓰지 않는다.

	/**
	 * Reset at the start of every bindContent call and set true only when a video item is bound to
	 * the main slot.
	 */
	private boolean hasReward = false;

	// 비디오 준비 리스너
	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		// Runs each time the current player finishes preparing; it either starts playback at
		// resumePosition or leaves the paused-overlay state with its play button on screen.
		@Override
		public void onPrepared(MediaPlayer player) {
			// 무음
			try {
				// The player is muted before anything else; if setVolume throws, the method
				// returns early, the UI is left untouched and the loading animation keeps running.
				if (player != null) {
					try {
						player.setVolume(0, 0);
					} catch (IllegalStateException e) {
						e.printStackTrace();
						return;
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}

				// The log call and every step after it run inside the outer try, so any failure is
				// only printed and the view stays as it was.
				Logger.log(context, logTag, "onPrepared", 2);
				// A successful prepare ends an earlier error, so the play button starts playback again.
				videoError = false;

				// Always true in view mode 0; in mode 1 it mirrors the guide-dialog preference,
				// which defaults to false, so auto-play waits until that flag has been saved.
				boolean bGuideShown = true;

				if (viewMode == 1)
				{
					bGuideShown = PlusLockPrefs.loadBooleanData(context, "pluslock_lockscreen_guide_dialog_show", false);
				}

				// Playback starts only when all four hold; if only active is false, the else
				// branch pauses a playing player and changes nothing else on screen.
				if (autoPlay
						&& active
						&& videoView != null
						&& bGuideShown)
				{
					Logger.log(context, logTag, "onPrepared Start Video", 2);
					// The loading frames stop as soon as playback can begin, before the duration
					// is read.
					loadingAnimation.stop();
					// Read here so LockerLayout receives a duration from the first progress tick
					// onward.
					videoDuration = videoView.getDuration();
					// A saved position from preferences or from resumeVideo is applied before
					// start, so playback continues where it stopped.
					if (resumePosition != -1) {
						videoView.seekTo(resumePosition);
					}
					// Moving the video surface to the front of videoContainer keeps it above the
					// other children there.
					videoView.start();
					// 동영상을 맨 앞으로 가져온다.
					videoView.bringToFront();
					// 진행상태 업데이트시작
					startProgressUpdates();
				} else {
					// Reached when auto-play is off, the view is inactive, there is no player, or
					// the guide has not been shown.
					Logger.log(context, logTag, "onPrepared stop Video", 2);
					if (videoView != null
							&& videoView.isPlaying()) {
						// Stops any playback that began before this callback arrived.
						videoView.pause();
					}
					// The overlay is drawn only when auto-play is off or the guide is pending; an
					// inactive view keeps whatever it showed before.
					if (!autoPlay || !bGuideShown) {
						// 재생되지 않고 로딩 애니메이션만 숨김 , 재생버튼 표시
						loadingAnimation.stop();
						// Builds the same paused overlay as onError and bindContent: a translucent
						// black cover over the video with the info text in front and the player
						// controls hidden.
						videoContainer.setVisibility(View.VISIBLE);
						overlayContainer.bringToFront();
						overlayContainer.requestLayout();
						videoOverlay.setBackgroundColor(Color.parseColor("#b3000000"));
						videoOverlay.bringToFront();
						videoOverlay.setVisibility(View.VISIBLE);
						overlayContainer.setVisibility(View.VISIBLE);
						playerControls.setVisibility(View.INVISIBLE);
						bottomInfo.setVisibility(View.VISIBLE);
						bottomInfo.bringToFront();
						// Hides the loading indicator, which would otherwise stay on screen with
						// no further progress ticks to hide it.
						loadingIndicator.setVisibility(View.GONE);

						// 재생 완료된 동영상이 아니면 재생 버튼을 보인다.
						if (!PlusLockPrefs.isExistData(context, "pluslock_already_complete_video_list", currentContent.getContentKey()))
						{
							// A video already in the completed list keeps its play button hidden,
							// because the replay and redirect panels take its place.
							playButton.setVisibility(View.VISIBLE);
						}
						// For the first mode-1 run before the guide, it sends progress code 5 and
						// stores a pause position of 0 so the next start begins at the start.
						if (!bGuideShown
								&& LockerLayout.instance != null)
						{
							LockerLayout.instance.updateProgress(5,
									-1, 0);

							if(currentContent != null)
								PlusLockPrefs.saveCustomInt(context, "pluslock_video_pause_time", currentContent.getContentKey(), 0);
						}
					}
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Handles a playback failure by showing the paused overlay with a play button that retries,
	 * plus a toast picked from the extra code; returning true marks the error as handled, so
	 * MediaPlayer does not go on to call the completion listener.
	 */
	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Logger.log(context, logTag, "onError : what : " + what
					+ ", extra : " + extra, 2);
			// 재생에러;
			videoError = true;
			// 에러 이벤트 로그
			PlusLockPrefs.logCustomEvent("pl_error_video", "");
			// Same overlay steps as the paused state in onPrepared, so a failed video looks like
			// one that is waiting to be played.
			loadingAnimation.stop();
			videoContainer.setVisibility(View.VISIBLE);
			overlayContainer.bringToFront();
			overlayContainer.requestLayout();
			videoOverlay.setBackgroundColor(Color
					.parseColor("#b3000000"));
			videoOverlay.bringToFront();
			videoOverlay.setVisibility(View.VISIBLE);
			overlayContainer.setVisibility(View.VISIBLE);
			playerControls.setVisibility(View.INVISIBLE);
			bottomInfo.setVisibility(View.VISIBLE);
			bottomInfo.bringToFront();
			loadingIndicator.setVisibility(View.GONE);
			// Shown even for completed videos, since the replay panel is hidden just after and
			// this button is the only way to retry.
			playButton.setVisibility(View.VISIBLE);
			// 재생버튼 클릭시 다시 재생 시도
			replayPanel.setVisibility(View.GONE);
			// Hiding both panels here puts the play button alone in the middle of the overlay.
			redirectPanel.setVisibility(View.GONE);
			// 인터넷 접속 실패 등을 분류
			String errorMessage = strings.unknownError;
			// Only the extra code is checked; any value not listed, and MEDIA_ERROR_MALFORMED,
			// fall back to the generic unknown-error text.
			if (extra == MediaPlayer.MEDIA_ERROR_IO) {
				// 접속 실패
				errorMessage = strings.networkError;
			} else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
				errorMessage = strings.unknownError;
			} else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
				errorMessage = strings.unsupportedVideoFormat;
			} else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
				errorMessage = strings.serverBusyError;
			}
			// Toast length is short; the overlay stays until the user taps play, which goes back
			// through autoPlayVideo because videoError is true.
			Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
					.show();
			return true;
		}
	};

	// 재생완료 처리
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		// Runs when the current video reaches its end: it swaps the play button for the replay and
		// redirect panels, records the content as completed, clears its saved position, updates
		// LockerLayout and asks the activity for the reward.
		@Override
		public void onCompletion(MediaPlayer player) {
			// Replay and redirect fill the overlay row that the play button used, so the two are
			// never shown together here.
			playButton.setVisibility(View.GONE);
			replayPanel.setVisibility(View.VISIBLE);
			redirectPanel.setVisibility(View.VISIBLE);
			overlayContainer.bringToFront();

			videoOverlay.setBackgroundColor(Color.parseColor("#b3000000"));
			videoOverlay.bringToFront();
			playerControls.setVisibility(View.INVISIBLE);

			videoOverlay.setVisibility(View.VISIBLE);
			overlayContainer.requestLayout();
			// Set before updateRewardView so that call chooses the finished-video icon.
			videoCompleted = true;
			// With no saved position, a later replay starts from the beginning.
			resumePosition = -1;
			// Adding the key to the completed list is what makes bindContent, resume and
			// onPrepared treat this video as watched from now on.
			PlusLockPrefs.saveListData(context, "pluslock_already_complete_video_list", currentContent.getContentKey());
			// 일시정지된 위치의 데이터를 삭제한다.
			PlusLockPrefs.saveCustomInt(context, "pluslock_video_pause_time", currentContent.getContentKey(), -1);
			// Progress code 3 is the same code bindContent sends when it binds a video that is
			// already complete.
			if (LockerLayout.instance != null){
				LockerLayout.instance.updateProgress(3, -1, 0);
			}
			// The true flag only changes the right icon and leaves the labels; rightLabel is
			// hidden on the next line.
			updateRewardView(true, 16, 0, 0, "", "");
			rightLabel.setVisibility(View.INVISIBLE);
			try {
				// A reward request is sent only when the activity exists and the content has a
				// non-empty reward key; any exception it throws is swallowed, so the completion UI
				// above still stands.
				if (PlusLockActivity.plusLockActivity != null
						&& currentContent != null && currentContent.getRewardKey() != null
						&& currentContent.getRewardKey().length() > 0)
					PlusLockActivity.plusLockActivity
							.sendVideoAdRewardRequest(currentContent.getRewardKey(), currentContent.getContentKey());
			} catch (Exception ex) {
			}
			// Set last, after the reward request, so the main card now reads as a watched video.
			statusText.setText(strings.videoAlreadyWatchedMessage);
		}
	};

	/**
	 * Order matters: strings and loadingAnimation must exist before buildLayout uses them, and
	 * videoContainer must exist before createVideoViews adds one player per content key to it.
	 */
	public ContentsCardUILayout(Context c, int screenWidth, int screenHeight,
			double widthScale, double heightScale, String pointUnit,
			ArrayList contentsKeys, int viewMode) {
		super(c);
		// Publishes this layout through the static field right away, before the views are built.
		instance = this;
		context = c;
		this.screenWidth = screenWidth;
		this.widthScale = widthScale;
		this.heightScale = heightScale;
		videoCompleted = false;
		// Auto-play starts enabled; bindContent later replaces it from the saved auto-play
		// preference.
		autoPlay = true;
		this.contentKeys = contentsKeys;
		this.pointUnit = pointUnit;
		this.viewMode = viewMode;

		// 현재 언어셋 가져오기
		strings = LocalizedStrings.getInstance(c);

		// 사이즈
		cardWidth = (int) (660 * widthScale);
		// With heightScale 0.5 the card is 950 * 0.5 = 475 px tall; the video area below gets 371
		// * 0.5 = 185.5, cast to 185.
		cardHeight = (int) (950 * heightScale);

		videoWidth = (int) (660 * widthScale);
		videoHeight = (int) (371 * heightScale);

		// With heightScale 1 and widthScale 1 the limits are 200 px vertically and 400 px
		// horizontally.
		verticalSwipeLimit = (int) (200 * heightScale);
		horizontalSwipeLimit = (int) (400 * widthScale);

		// Round 속성값 정의 할 GradientDrawable
		topRoundedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		topRoundedBackground.setShape(GradientDrawable.RECTANGLE);
		// The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
		// only the two top corners are rounded, by 15 * widthScale.
		topRoundedBackground.setCornerRadii(new float[] {
				(int) (15 * widthScale), (int) (15 * widthScale),
				(int) (15 * widthScale), (int) (15 * widthScale), 0, 0, 0, 0 });
		topRoundedBackground.setStroke(1, 0xFFFFFFFF);
		topRoundedBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		bottomRoundedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFF000000, 0xFF000000 });
		bottomRoundedBackground.setShape(GradientDrawable.RECTANGLE);
		// The mirror of the top shape: only the two bottom corners are rounded.
		bottomRoundedBackground.setCornerRadii(new float[] { 0, 0, 0, 0,
				(int) (15 * widthScale), (int) (15 * widthScale),
				(int) (15 * widthScale), (int) (15 * widthScale) });
		bottomRoundedBackground
				.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// 흰색 원형
		circleBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		// Oval shape with one solid white colour at both gradient stops.
		circleBackground.setShape(GradientDrawable.OVAL);
		circleBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// 리워드 알림
		rewardBadgeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0x4D000000, 0x4D000000 });
		rewardBadgeBackground.setShape(GradientDrawable.RECTANGLE);
		// The radius is 40 * heightScale, so short reward texts get pill-shaped ends.
		rewardBadgeBackground.setCornerRadius((int) (40 * heightScale));
		rewardBadgeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBadgeBackground.setStroke(1, 0xFFFFFFFF);

		// Frames come from bundled asset paths; the AnimationDrawable below cycles the three of
		// them.
		BitmapDrawable loadingFrame1 = new BitmapDrawable(
				AssetImageLoader.loadBitmap(
						context,
						"igaworks/pluslock/res/r_ani_01.png", 0, 0, false));
		BitmapDrawable loadingFrame2 = new BitmapDrawable(
				AssetImageLoader.loadBitmap(
						context,
						"igaworks/pluslock/res/r_ani_02.png", 0, 0, false));
		BitmapDrawable loadingFrame3 = new BitmapDrawable(
				AssetImageLoader.loadBitmap(
						context,
						"igaworks/pluslock/res/r_ani_03.png", 0, 0, false));
		// Loading 애니메이션
		loadingAnimation = new AnimationDrawable();
		// Three frames at 250 ms each make a looping 750 ms cycle; bindContent starts it and
		// onPrepared or onError stop it.
		loadingAnimation.addFrame(loadingFrame1, 250);
		loadingAnimation.addFrame(loadingFrame2, 250);
		loadingAnimation.addFrame(loadingFrame3, 250);
		loadingAnimation.setOneShot(false);

		// Created before createVideoViews fills it; loadVideoView and createVideoViews also
		// recreate it when it is null.
		videoViews = new HashMap();

		// The image cache is set up only when at least one content key was passed in.
		if (contentsKeys != null && contentsKeys.size() > 0) {
			// 캐시 초기화
			ImageCache.init(c);
		}

		// 레이아웃 빌드
		buildLayout();
		// 모든 컨텐츠별 비디오뷰 생성
		createVideoViews();
	}

	/**
	 * Moves all card views sideways by the change since the last event; touchStartX is the
	 * previous event's X, so each call adds only that step. The side panels follow the accumulated
	 * dragOffsetX only while it stays under horizontalSwipeLimit, and LockerLayout gets the
	 * direction and whether the commit threshold is passed.
	 */
	private void dragHorizontal(float currentTouchX) {
		// The accumulated offset drives the side panels; with widthScale 1 and dragOffsetX 150 the
		// left panel margin becomes -540 + 150 = -390 and the right one 540 + 150 = 690.
		dragOffsetX += (currentTouchX - touchStartX);
		// From API 12 views move through setX; below it the same motion is done with new left
		// margins.
		if (Build.VERSION.SDK_INT >= 12) {
			// The card's next X is its current X plus this event's delta, so a drag of 12 px moves
			// every page by 12 px.
			float updatedMainPageX = mainPage.getX()
					+ (currentTouchX - touchStartX);
			// The video keeps its own X, which includes restVideoX, so it is moved relative to
			// itself rather than set to the page X.
			float updatedVideoX = 0;
			if (videoView != null)
				updatedVideoX = videoView.getX()
						+ (currentTouchX - touchStartX);

			// Past the limit the side panels stay where they were while the cards keep following
			// the finger.
			if (Math.abs(dragOffsetX) < horizontalSwipeLimit) {
				// 좌우 말풍선 패널을 드래그 거리만큼 이동한다.
				FrameLayout.LayoutParams leftLayoutParams = new FrameLayout.LayoutParams(
						screenWidth, LayoutParams.MATCH_PARENT);
				leftLayoutParams.leftMargin = -(int) (540 * widthScale)
						+ (int) dragOffsetX;
				leftLayoutParams.gravity = Gravity.CENTER;
				leftPanel.setLayoutParams(leftLayoutParams);
				leftPanel.setGravity(Gravity.CENTER);

				FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(
						screenWidth, LayoutParams.MATCH_PARENT);
				rightLayoutParams.leftMargin = (int) (540 * widthScale)
						+ (int) dragOffsetX;
				rightLayoutParams.gravity = Gravity.CENTER;
				rightPanel.setLayoutParams(rightLayoutParams);
				rightPanel.setGravity(Gravity.CENTER);
			}

			// Every page, shade and info view gets the same X, so the stack moves as one piece.
			mainPage.setX(updatedMainPageX);
			secondPage.setX(updatedMainPageX);
			thirdPage.setX(updatedMainPageX);
			secondShade.setX(updatedMainPageX);
			thirdShade.setX(updatedMainPageX);
			secondInfo.setX(updatedMainPageX);
			thirdInfo.setX(updatedMainPageX);

			// The video overlay, controls and info text move only when a video is the current
			// content.
			if (currentContent != null) {
				overlayContainer.setX(updatedMainPageX);
				playerControls.setX(updatedMainPageX);
				bottomInfo.setX(updatedMainPageX);
				if (videoView != null) {
					videoView.setX(updatedVideoX);
					// Each move forces a layout and redraw of the video surface as well as its
					// translation.
					videoView.requestLayout();
					videoView.invalidate();
				}
			}
		} else {
			if (Math.abs(dragOffsetX) < horizontalSwipeLimit) {
				// 좌우 말풍선 패널을 드래그 거리만큼 이동한다.
				FrameLayout.LayoutParams leftLayoutParams = new FrameLayout.LayoutParams(
						screenWidth, LayoutParams.MATCH_PARENT);
				leftLayoutParams.leftMargin = -(int) (540 * widthScale)
						+ (int) dragOffsetX;
				leftLayoutParams.gravity = Gravity.CENTER;
				leftPanel.setLayoutParams(leftLayoutParams);
				leftPanel.setGravity(Gravity.CENTER);

				FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(
						screenWidth, LayoutParams.MATCH_PARENT);
				rightLayoutParams.leftMargin = (int) (540 * widthScale)
						+ (int) dragOffsetX;
				rightLayoutParams.gravity = Gravity.CENTER;
				rightPanel.setLayoutParams(rightLayoutParams);
				rightPanel.setGravity(Gravity.CENTER);
			}

			// Legacy path: each event's delta is cut to an int and added to dragLayoutX, which
			// becomes the shared left margin for the page containers.
			dragLayoutX = dragLayoutX
					+ (int) (currentTouchX - touchStartX);
			// 부모 레이아웃을 이동한다.
			FrameLayout.LayoutParams currentLayoutParams = new FrameLayout.LayoutParams(
					screenWidth, LayoutParams.MATCH_PARENT);
			currentLayoutParams.gravity = Gravity.TOP;
			currentLayoutParams.leftMargin = dragLayoutX;

			// One LayoutParams object is shared by all these containers, so they all get the same
			// margin.
			mainPage.setLayoutParams(currentLayoutParams);
			secondPage.setLayoutParams(currentLayoutParams);
			thirdPage.setLayoutParams(currentLayoutParams);
			videoContainer.setLayoutParams(currentLayoutParams);
			secondShade.setLayoutParams(currentLayoutParams);
			thirdShade.setLayoutParams(currentLayoutParams);
			overlayContainer.setLayoutParams(currentLayoutParams);
			playerControls.setLayoutParams(currentLayoutParams);
			// The info views take their own parameters, centred at the top with the same left
			// margin.
			FrameLayout.LayoutParams infoLayoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			infoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			infoLayoutParams.leftMargin = dragLayoutX;
			secondInfo.setLayoutParams(infoLayoutParams);
			bottomInfo.setLayoutParams(infoLayoutParams);
			infoLayoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// thirdInfo goes back to its parked spot above the screen, 1025 + 110 design units up,
			// and does not move sideways.
			infoLayoutParams.topMargin = -(int) (1025 * heightScale)
					- (int) (110 * heightScale);
			thirdInfo.setLayoutParams(infoLayoutParams);
		}

		// 드래그 거리에 따라 보상 상태를 갱신한다.
		if (totalDragX > 0) {
			// The first argument is true for a rightward drag, and the third turns true once the
			// drag passes 200 * widthScale, the same threshold settleSwipe uses to commit.
			if (totalDragX > (int) (200 * widthScale)) {
				if (LockerLayout.instance != null)
					LockerLayout.instance
							.updateRewardState(true, true, true,
									totalDragX, -1, "");
			} else {
				if (LockerLayout.instance != null)
					LockerLayout.instance
							.updateRewardState(true, true, false,
									totalDragX, -1, "");
			}
		} else {
			// A leftward drag passes the threshold at -200 * widthScale.
			if (totalDragX < -(int) (200 * widthScale)) {
				if (LockerLayout.instance != null)
					LockerLayout.instance
							.updateRewardState(false, true, true,
									totalDragX, -1, "");
			} else {
				if (LockerLayout.instance != null)
					LockerLayout.instance
							.updateRewardState(false, true, false,
									totalDragX, -1, "");
			}
		}
	}

	/**
	 * Makes videoView the player for keyName: the previous player is hidden and its Y reset, then
	 * the mapped player is reused or a new one is created, registered and added to videoContainer.
	 */
	private void loadVideoView(String keyName) {
		if (videoViews == null)
			videoViews = new HashMap();
		if (videoView != null) {
			// The previous player's Y goes back to rest, so it is in place if it is shown again
			// later.
			if (Build.VERSION.SDK_INT >= 12) {
				videoView.setY(restVideoY);
			}
			videoView.setVisibility(View.INVISIBLE);
		}
		// 해당 컨텐츠의 동영상이 있다면 현재 동영상 뷰를 해당 키로 변경
		// 없다면 새로 만들어서 세팅
		if (videoViews.containsKey(keyName)) {
			// Players are stored as raw objects in the map, so the cast is needed.
			videoView = (CustomVideoView) videoViews.get(keyName);
			videoView.setVisibility(View.VISIBLE);
			// Layout size is the card size, while the player was built with the video size; the
			// 333 * heightScale top margin matches restVideoY.
			FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
			videoLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			videoLayoutParams.topMargin = (int) (333 * heightScale);
			videoView.setLayoutParams(videoLayoutParams);
			// Puts this player above its sibling players inside videoContainer.
			videoView.bringToFront();
			// 비디오 밖의 콘텐츠들 위치 조정
			videoContainer.bringToFront();
		} else {
			// 만들어서 추가한다.
			CustomVideoView newVideoView = new CustomVideoView(context, videoWidth,
					videoHeight);
			// A key missing from the map, such as one not passed to the constructor, gets a new
			// player with the same layout as those from createVideoViews.
			FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
			videoLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			videoLayoutParams.topMargin = (int) (333 * heightScale);
			newVideoView.setLayoutParams(videoLayoutParams);
			// 추가해 놓는다.
			videoViews.put(keyName, newVideoView);
			// The new player becomes current and is stored under keyName, so the next call with
			// this key reuses it.
			videoView = newVideoView;
			videoContainer.addView(videoView);
			videoView.setVisibility(View.VISIBLE);
			// 비디오 밖의 콘텐츠들 위치 조정
			videoContainer.bringToFront();
		}
	}

	// 퍼미션 체크
	private boolean hasPermission(Context context, String permission) {
		// Returns false when the permission is not granted or when the check itself throws.
		boolean granted = false;
		try {
			// Asks the PackageManager about this package's own permission.
			int result = context.getPackageManager().checkPermission(
					permission, context.getPackageName());

			if (result == PackageManager.PERMISSION_GRANTED)
				granted = true;
			else
				granted = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return granted;
	}

	// 리스너를 등록하고 비디오 소스를 설정한다.
	private void autoPlayVideo(String videoAddress) {
		// Does nothing when there is no current player; otherwise it attaches the three listeners
		// of this class before setting the source, so the prepare, error and completion callbacks
		// for the new source reach them.
		if (videoView != null) {
			Logger.log(context, logTag,
					"autoPlayVideo > setVideoSource",
					2);
			// 비디오 준비 리스너
			videoView.setOnPreparedListener(preparedListener);
			// Attaching the listeners again each time also restores the ones pause and
			// showContentDialog removed.
			videoView.setOnErrorListener(errorListener);
			videoView.setOnCompletionListener(completionListener);
			// 비디오 URL 설정
			setVideoSource(videoAddress);
		}
	}

	// 퍼미션, 파일 캐시 유무에 따라 비디오 틀기
	private void setVideoSource(String videoAddress) {
		// With external-storage write permission, a cached local file is used when present;
		// otherwise the file is queued for caching and streamed from its URL. Without the
		// permission the URL is always streamed.
		if (hasPermission(context,
				"android.permission.WRITE_EXTERNAL_STORAGE")) {
			Logger.log(context, logTag,
					"setVideoSource checkPermission : TRUE",
					2);
			// The second argument is true; a null return means no local copy exists yet.
			String localFile = ImageCache.getCachedPath(
					videoAddress, true);
			if (localFile != null) {
				Logger.log(context, logTag,
						"setVideoSource LocalFileCacheExist",
						2);
				videoView.setVideoPath(localFile);
			}
			else {
				// 파일을 캐시한다.
				ImageCache.cacheFile(videoAddress);
				videoView.setVideoURI(Uri
						.parse(videoAddress));
			}
		} else {
			Logger.log(context, logTag,
					"setVideoSource checkPermission : FALSE",
					2);
			// Streaming needs no storage permission, so this path always works as long as the URL
			// does.
			videoView.setVideoURI(Uri.parse(videoAddress));
		}
	}

	private void createVideoViews() {
		// Guard against a released layout whose map was nulled.
		if (videoViews == null)
			videoViews = new HashMap();
		// 비어있는 비디오 뷰를 먼저 만든다.
		for (int i = 0; contentKeys != null && i < contentKeys.size(); i++) {
			// Each content key gets a hidden player in advance; if a key appears twice, the map
			// keeps the later player while both stay children of videoContainer.
			CustomVideoView newVideoView = new CustomVideoView(context, videoWidth, videoHeight);
			FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
					cardWidth, cardHeight);
			videoLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			// Same geometry as loadVideoView, so a player looks the same whether it was made here
			// or there.
			videoLayoutParams.topMargin = (int) (333 * heightScale);
			newVideoView.setLayoutParams(videoLayoutParams);

			// 추가해 놓는다.
			videoViews.put((String) contentKeys.get(i), newVideoView);
			// 비디오 컨테이너에 추가한다.
			videoContainer.addView(newVideoView);
			// Every player starts hidden; loadVideoView shows only the one for the current key.
			newVideoView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds the whole view tree from code: rootLayer holds, bottom to top, mainPage,
	 * videoContainer, playerControls, overlayContainer and bottomInfo; secondLayer and thirdLayer
	 * hold the next and previous cards with their shade and info views; the two side panels hold
	 * reward labels and icons. It then installs the touch listener, hides everything except the
	 * main card, and records the rest positions.
	 */
	private void buildLayout() {
		// 루트 레이어
		rootLayer = new FrameLayout(context);
		FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rootLayer.setLayoutParams(rootLayoutParams);

		mainPage = new LinearLayout(context);
		FrameLayout.LayoutParams mainPageParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainPage.setLayoutParams(mainPageParams);
		mainPage.setGravity(Gravity.CENTER_HORIZONTAL);
		mainPage.setOrientation(LinearLayout.VERTICAL);

		mainImage = new RoundedImageView(context, (float) (15 * widthScale));
		LinearLayout.LayoutParams mainImageParams = new LinearLayout.LayoutParams(
				cardWidth, cardHeight);
		// The 143-unit top margin is the main card's resting offset and is stored later as
		// restMainY.
		mainImageParams.topMargin = (int) (143 * heightScale);
		mainImageParams.bottomMargin = (int) (16 * heightScale);
		mainImage.setLayoutParams(mainImageParams);
		mainImage.setScaleType(ImageView.ScaleType.FIT_XY);

		mainPage.addView(mainImage);
		// The main card is the lowest child of rootLayer, so video and overlays draw over it.
		rootLayer.addView(mainPage);

		// 비디오 컨테이너
		videoContainer = new FrameLayout(context);
		FrameLayout.LayoutParams videoContainerParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Starts hidden at the end of buildLayout; bindContent shows it when a video is bound.
		videoContainer.setLayoutParams(videoContainerParams);
		// 루트레이어에 추가
		rootLayer.addView(videoContainer);

		// 플레이어 오버레이(비디오 일시정지 버튼, 인디케이터)
		playerControls = new LinearLayout(context);
		FrameLayout.LayoutParams controlsLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		playerControls.setLayoutParams(controlsLayoutParams);
		playerControls.setOrientation(LinearLayout.VERTICAL);
		pauseButton = new ImageView(context);
		LinearLayout.LayoutParams pauseButtonParams = new LinearLayout.LayoutParams(
				(int) (54 * widthScale), (int) (64 * heightScale));
		// The button sits near the top-left corner of the video area, which begins at 333 design
		// units.
		pauseButtonParams.topMargin = (int) (345 * heightScale);
		pauseButtonParams.leftMargin = (int) (47 * widthScale);
		pauseButton.setLayoutParams(pauseButtonParams);

		Bitmap pauseBitmap = AssetImageLoader.loadBitmap(context,
				AssetImageLoader.BitmapAsset.mute, 0, 0, false);
		if (pauseBitmap != null)
			pauseButton.setImageBitmap(pauseBitmap);
		// This button does not pause in place: it opens the content dialog at the current
		// position, and showContentDialog stops playback.
		pauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 현재 재생 위치로 상세 창을 연다.
				showContentDialog(videoView.getCurrentPosition());
			}
		});

		// 로딩
		loadingIndicator = new ImageView(context);
		LinearLayout.LayoutParams loadingIndicatorParams = new LinearLayout.LayoutParams(
				(int) (250 * widthScale), (int) (125 * heightScale));
		// Placed roughly in the middle of the video area; the looping loading animation is its
		// background.
		loadingIndicatorParams.topMargin = (int) (459 * heightScale);
		loadingIndicatorParams.leftMargin = (int) (235 * widthScale);
		loadingIndicator.setLayoutParams(loadingIndicatorParams);
		loadingIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
		loadingIndicator.setBackgroundDrawable(loadingAnimation);

		// 플레이어 오버레이에 추가
		pauseButton.setVisibility(View.GONE);
		playerControls.addView(pauseButton);
		playerControls.addView(loadingIndicator);
		// 루트 레이어에 추가
		rootLayer.addView(playerControls);

		// 상위 오버레이(재생하기 버튼들)
		overlayContainer = new FrameLayout(context);
		FrameLayout.LayoutParams overlayContainerLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		overlayContainerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		// overlayContainer holds the play, replay and redirect controls and sits above the player
		// controls in rootLayer.
		overlayContainer.setLayoutParams(overlayContainerLayoutParams);
		// 루트 레이어에 추가
		rootLayer.addView(overlayContainer);

		// 비디오 오버레이
		videoOverlay = new LinearLayout(context);
		FrameLayout.LayoutParams videoOverlayParams = new FrameLayout.LayoutParams(
				videoWidth, videoHeight);
		// Same size and top margin as the video, so the overlay exactly covers the video area.
		videoOverlayParams.topMargin = (int) (333 * heightScale);
		videoOverlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		videoOverlay.setLayoutParams(videoOverlayParams);
		videoOverlay.setOrientation(LinearLayout.HORIZONTAL);
		videoOverlay.setGravity(Gravity.CENTER);
		// Opaque black until a paused or finished state changes it to translucent black.
		videoOverlay.setBackgroundColor(Color.parseColor("#000000"));
		// 재생하기 버튼
		playButton = new ImageView(context);
		LinearLayout.LayoutParams playButtonParams = new LinearLayout.LayoutParams(
				(int) (132 * widthScale), (int) (132 * widthScale));
		playButton.setLayoutParams(playButtonParams);
		Bitmap playBitmap = AssetImageLoader.loadBitmap(context,
				AssetImageLoader.BitmapAsset.actionVideoLarge, 0, 0, false);
		if (playBitmap != null)
			playButton.setImageBitmap(playBitmap);
		// 비디오 오버레이에 추가
		videoOverlay.addView(playButton);

		// 다시보기 / 바로가기
		// 재생 패널(다시재생 / 바로가기 구성 패널)
		replayPanel = new LinearLayout(context);
		LinearLayout.LayoutParams replayPanelParams = new LinearLayout.LayoutParams(
				(int) (98 * widthScale), LayoutParams.WRAP_CONTENT);
		// The right margin spaces the replay panel from the redirect panel in the horizontal row.
		replayPanelParams.rightMargin = (int) (52 * widthScale);
		replayPanel.setLayoutParams(replayPanelParams);
		replayPanel.setOrientation(LinearLayout.VERTICAL);
		replayPanel.setGravity(Gravity.CENTER);

		// Replay 버튼
		replayButton = new ImageView(context);
		LinearLayout.LayoutParams replayButtonParams = new LinearLayout.LayoutParams(
				(int) (98 * widthScale), (int) (98 * widthScale));
		replayButtonParams.bottomMargin = (int) (6 * heightScale);
		replayButton.setLayoutParams(replayButtonParams);
		Bitmap replayBitmap = AssetImageLoader.loadBitmap(context,
				AssetImageLoader.BitmapAsset.movReBtn, 0, 0, false);
		if (replayBitmap != null)
			replayButton.setImageBitmap(replayBitmap);

		// 다시보기 버튼 클릭시,
		replayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Replay clears the saved position so playback starts from the player's
					// current point, then restarts the progress loop and brings the controls back.
					resumePosition = -1;
					// Errors inside this handler are swallowed, leaving the overlay as it was.
					if (videoView != null)
						videoView.start();
					videoContainer.bringToFront();
					// 진행상태 업데이트시작
					startProgressUpdates();
					// The progress loop hides the overlay again on its first playing tick.
					playerControls.setVisibility(View.VISIBLE);
					playerControls.bringToFront();
				} catch (Exception e) {

				}
			}
		});

		// Replay text
		replayLabel = new TextView(context);
		LinearLayout.LayoutParams replayLabelParams = new LinearLayout.LayoutParams(
				(int) (98 * widthScale), LayoutParams.WRAP_CONTENT);
		replayLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * heightScale));
		replayLabel.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		replayLabel.setLayoutParams(replayLabelParams);
		replayLabel.setGravity(Gravity.CENTER);
		replayLabel.setTextColor(Color.parseColor("#ffffff"));

		replayLabel.setText(strings.replayButton);
		// Replay 패널에 버튼, 텍스트 추가
		replayPanel.addView(replayButton);
		replayPanel.addView(replayLabel);

		// Redirect 패널
		redirectPanel = new LinearLayout(context);
		LinearLayout.LayoutParams redirectPanelParams = new LinearLayout.LayoutParams(
				(int) (98 * widthScale), LayoutParams.WRAP_CONTENT);
		redirectPanel.setLayoutParams(redirectPanelParams);
		redirectPanel.setOrientation(LinearLayout.VERTICAL);
		redirectPanel.setGravity(Gravity.CENTER);

		// Redirect 버튼
		redirectButton = new ImageView(context);
		LinearLayout.LayoutParams redirectButtonParams = new LinearLayout.LayoutParams(
				(int) (98 * widthScale), (int) (98 * widthScale));
		redirectButtonParams.bottomMargin = (int) (6 * heightScale);
		redirectButton.setLayoutParams(redirectButtonParams);
		Bitmap redirectBitmap = AssetImageLoader.loadBitmap(context,
				AssetImageLoader.BitmapAsset.movLinkBtn, 0, 0, false);
		if (redirectBitmap != null)
			redirectButton.setImageBitmap(redirectBitmap);
		redirectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the current content's redirect URL through the activity; nothing happens
				// when the activity is not set.
				if (PlusLockActivity.plusLockActivity != null)
					PlusLockActivity.plusLockActivity
							.openSpecificRedirectURL(currentContent
									.getRedirectUrl());
			}
		});
		// Redirect Text
		redirectLabel = new TextView(context);
		LinearLayout.LayoutParams redirectLabelParams = new LinearLayout.LayoutParams(
				(int) (98 * widthScale), LayoutParams.WRAP_CONTENT);
		redirectLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (24 * heightScale));
		redirectLabel.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		redirectLabel.setLayoutParams(redirectLabelParams);
		redirectLabel.setGravity(Gravity.CENTER);
		// Redirect text is drawn in an orange-red colour, unlike the white replay text.
		redirectLabel.setTextColor(Color.parseColor("#fc2800"));

		// Redirect 패널에 버튼,텍스트 추가
		redirectPanel.addView(redirectButton);
		redirectPanel.addView(redirectLabel);

		// 오버레이에 Replay, Redirect 추가
		videoOverlay.addView(replayPanel);
		videoOverlay.addView(redirectPanel);

		// 루트 오버레이레이어에 추가
		overlayContainer.addView(videoOverlay);

		// 추가 후 숨기기
		replayPanel.setVisibility(View.GONE);
		// Both panels stay hidden until a video completes or bindContent binds one that is already
		// complete.
		redirectPanel.setVisibility(View.GONE);

		// 정보 영역
		bottomInfo = new LinearLayout(context);
		FrameLayout.LayoutParams bottomInfoParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bottomInfoParams.gravity = Gravity.CENTER_HORIZONTAL;
		bottomInfo.setLayoutParams(bottomInfoParams);
		bottomInfo.setOrientation(LinearLayout.VERTICAL);

		statusText = new TextView(context);
		LinearLayout.LayoutParams statusTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (70 * heightScale));
		// The 786-unit top margin puts the status line below the video area, which ends at 333 +
		// 371 = 704 units.
		statusTextParams.topMargin = (int) (786 * heightScale);
		statusText.setLayoutParams(statusTextParams);
		statusText.setGravity(Gravity.CENTER);
		statusText.setTextColor(Color.WHITE);
		statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (28 * heightScale));
		statusText.setLineSpacing((int) (38 * heightScale), 0);
		statusText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		bottomInfo.addView(statusText);

		rewardText = new TextView(context);
		LinearLayout.LayoutParams rewardTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) (73 * heightScale));
		rewardTextParams.topMargin = (int) (44 * heightScale);
		// Centred horizontally inside bottomInfo; its width lies between 200 and 530 scaled units.
		rewardTextParams.gravity = Gravity.CENTER_HORIZONTAL; // 해당 텍스트뷰의
																// 위치
		rewardText.setLayoutParams(rewardTextParams);
		rewardText.setTextColor(Color.WHITE);
		rewardText.setGravity(Gravity.CENTER);
		rewardText.setMaxWidth((int) (530 * widthScale));
		rewardText.setMinWidth((int) (200 * widthScale));
		rewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (33 * heightScale));
		rewardText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		bottomInfo.addView(rewardText);

		// bottomInfo is added last to rootLayer, so the text draws above the video and overlays.
		rootLayer.addView(bottomInfo);

		// 두번째 페이지
		secondLayer = new FrameLayout(context);
		FrameLayout.LayoutParams secondFrameParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		secondLayer.setLayoutParams(secondFrameParams);
		// 메인
		secondPage = new LinearLayout(context);
		LinearLayout.LayoutParams secondPageParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		secondPage.setLayoutParams(secondPageParams);
		secondPage.setGravity(Gravity.CENTER_HORIZONTAL);
		secondPage.setOrientation(LinearLayout.VERTICAL);

		// 이미지(메인)
		secondImage = new RoundedImageView(context,(float) (15 * widthScale));
		LinearLayout.LayoutParams secondImageParams = new LinearLayout.LayoutParams(
				cardWidth, cardHeight);
		secondImageParams.topMargin = (int) (143 * heightScale);
		// Same size and top margin as the main card, so the next card lines up exactly under it.
		secondImage.setLayoutParams(secondImageParams);
		secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
		secondPage.addView(secondImage);
		secondLayer.addView(secondPage);

		// 커버
		secondShade = new LinearLayout(context);
		FrameLayout.LayoutParams secondShadeParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		secondShade.setLayoutParams(secondShadeParams);
		secondShade.setGravity(Gravity.CENTER_HORIZONTAL);
		secondShade.setOrientation(LinearLayout.VERTICAL);

		// 쉐도우 카드 1
		secondShadeImage = new ImageView(context);
		LinearLayout.LayoutParams secondShadeImageParams = new LinearLayout.LayoutParams(
				videoWidth, videoHeight);
		// A black block the size of the video area stands in for the video on the next card.
		secondShadeImageParams.topMargin = (int) (333 * heightScale);
		secondShadeImageParams.bottomMargin = (int) (16 * heightScale);
		secondShadeImage.setLayoutParams(secondShadeImageParams);
		secondShadeImage.setBackgroundColor(Color.BLACK);
		secondShade.addView(secondShadeImage);
		secondLayer.addView(secondShade);

		// 텍스트
		secondInfo = new LinearLayout(context);
		FrameLayout.LayoutParams secondInfoParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		secondInfoParams.gravity = Gravity.CENTER_HORIZONTAL;
		secondInfo.setLayoutParams(secondInfoParams);
		secondInfo.setOrientation(LinearLayout.VERTICAL);
		// Hidden until bindContent binds a video item to the second slot.
		secondInfo.setVisibility(View.INVISIBLE);

		secondStatusText = new TextView(context);
		LinearLayout.LayoutParams secondStatusTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (70 * heightScale));
		secondStatusTextParams.topMargin = (int) (786 * heightScale);
		secondStatusText.setLayoutParams(secondStatusTextParams);
		secondStatusText.setGravity(Gravity.CENTER);
		secondStatusText.setTextColor(Color.WHITE);
		secondStatusText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (28 * heightScale));
		secondStatusText.setLineSpacing((int) (38 * heightScale), 0);
		secondStatusText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		secondInfo.addView(secondStatusText);

		secondRewardText = new TextView(context);
		LinearLayout.LayoutParams secondRewardTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) (73 * heightScale));
		secondRewardTextParams.topMargin = (int) (44 * heightScale);
		secondRewardTextParams.gravity = Gravity.CENTER_HORIZONTAL;
		secondRewardText.setLayoutParams(secondRewardTextParams);
		secondRewardText.setTextColor(Color.WHITE);
		secondRewardText.setGravity(Gravity.CENTER);
		secondRewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (33 * heightScale));
		secondRewardText.setMaxWidth((int) (530 * widthScale));
		secondRewardText.setMinWidth((int) (200 * widthScale));
		secondRewardText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		secondInfo.addView(secondRewardText);
		secondLayer.addView(secondInfo);

		// 세번째 페이지
		thirdLayer = new FrameLayout(context);
		FrameLayout.LayoutParams thirdFrameParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		thirdLayer.setLayoutParams(thirdFrameParams);

		// 메인
		thirdPage = new LinearLayout(context);
		LinearLayout.LayoutParams thirdPageParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		thirdPage.setLayoutParams(thirdPageParams);
		thirdPage.setGravity(Gravity.CENTER_HORIZONTAL);
		thirdPage.setOrientation(LinearLayout.VERTICAL);

		// 이미지
		thirdImage = new RoundedImageView(context,(float) (15 * widthScale));
		// Uses the same LayoutParams object as secondImage, so size and margin match it until the
		// legacy touch path gives it new parameters.
		thirdImage.setLayoutParams(secondImageParams);
		thirdImage.setScaleType(ImageView.ScaleType.FIT_XY);
		thirdPage.addView(thirdImage);
		thirdLayer.addView(thirdPage);

		// 쉐도우 커버
		thirdShade = new LinearLayout(context);
		FrameLayout.LayoutParams thirdShadeParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		thirdShade.setLayoutParams(thirdShadeParams);
		thirdShade.setGravity(Gravity.CENTER_HORIZONTAL);
		thirdShade.setOrientation(LinearLayout.VERTICAL);

		// 쉐도우 카드 1
		thirdShadeImage = new ImageView(context);
		LinearLayout.LayoutParams thirdShadeImageParams = new LinearLayout.LayoutParams(
				videoWidth, videoHeight);
		thirdShadeImageParams.topMargin = (int) (333 * heightScale);
		thirdShadeImageParams.bottomMargin = (int) (16 * heightScale);
		thirdShadeImage.setLayoutParams(thirdShadeImageParams);
		thirdShadeImage.setBackgroundColor(Color.BLACK);

		thirdShade.addView(thirdShadeImage);
		thirdLayer.addView(thirdShade);

		// 텍스트
		thirdInfo = new LinearLayout(context);
		FrameLayout.LayoutParams thirdInfoParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		thirdInfo.setLayoutParams(thirdInfoParams);
		thirdInfo.setOrientation(LinearLayout.VERTICAL);
		thirdInfo.setGravity(Gravity.CENTER_HORIZONTAL);

		thirdStatusText = new TextView(context);
		LinearLayout.LayoutParams thirdStatusTextParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (70 * heightScale));
		thirdStatusTextParams.topMargin = (int) (786 * heightScale);
		thirdStatusText.setLayoutParams(thirdStatusTextParams);

		// Same text styling as statusText, so the third card's text looks like the main card's.
		thirdStatusText.setLineSpacing((int) (38 * heightScale), 0);
		thirdStatusText.setGravity(Gravity.CENTER);
		thirdStatusText.setTextColor(Color.WHITE);
		thirdStatusText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (28 * heightScale));
		thirdStatusText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		thirdInfo.addView(thirdStatusText);

		thirdRewardText = new TextView(context);
		LinearLayout.LayoutParams thirdRewardTextParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) (73 * heightScale));
		thirdRewardTextParams.topMargin = (int) (44 * heightScale);
		thirdRewardTextParams.gravity = Gravity.CENTER_HORIZONTAL;
		thirdRewardText.setLayoutParams(thirdRewardTextParams);
		thirdRewardText.setTextColor(Color.WHITE);
		thirdRewardText.setGravity(Gravity.CENTER);
		thirdRewardText.setMaxWidth((int) (530 * widthScale));
		thirdRewardText.setMinWidth((int) (200 * widthScale));
		thirdRewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (33 * heightScale));
		thirdRewardText.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		thirdInfo.addView(thirdRewardText);
		// Hidden until bindContent binds a video item to the third slot.
		thirdInfo.setVisibility(View.INVISIBLE);

		thirdLayer.addView(thirdInfo);

		// 슬라이드시 나타날 왼쪽 말풍선
		leftPanel = new LinearLayout(context);
		FrameLayout.LayoutParams leftPanelParams = new FrameLayout.LayoutParams(
				screenWidth, LayoutParams.MATCH_PARENT);
		// Starts 540 scaled units left of centre, off screen on the left; dragHorizontal and
		// settleSwipe move it from here.
		leftPanelParams.leftMargin = -(int) (540 * widthScale);
		leftPanelParams.gravity = Gravity.CENTER;
		leftPanel.setLayoutParams(leftPanelParams);
		leftPanel.setGravity(Gravity.CENTER);
		leftPanel.setOrientation(LinearLayout.VERTICAL);
		// 왼쪽 텍스트
		leftLabel = new TextView(context);
		LinearLayout.LayoutParams leftPanelLabelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftLabel.setLayoutParams(leftPanelLabelParams);
		leftLabel.setMinHeight((int) (90 * heightScale));
		leftLabel.setMinWidth((int) (134 * widthScale));
		leftLabel.setMaxWidth((int) (250 * widthScale));
		leftLabel.setPadding((int) (15 * widthScale), 0, (int) (15 * widthScale),(int) (24 * heightScale));
		leftLabel.setGravity(Gravity.CENTER);
		leftLabel.setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
		leftLabel.setTextColor(Color.parseColor("#ffffff"));

		// 해상도와 매칭
		try {
			// Density qualifiers containing "xxhdpi" get the larger nine-patch; if anything here
			// throws, the label simply has no background.
			String densityQualifier = NinePatchUtils.getDensityQualifier(getResources());
			Bitmap imageBitmap = densityQualifier.contains("xxhdpi") ?
					AssetImageLoader.loadBitmap(context,
							AssetImageLoader.BitmapAsset.pointBoxXxhdpi, 0, 0,
							false)
					:
					AssetImageLoader.loadBitmap(context,
							AssetImageLoader.BitmapAsset.pointBox, 0, 0,
							false);

			NinePatchDrawable labelBackground = NinePatchUtils.createNinePatchDrawable(getResources(), imageBitmap);
			// Scaling the nine-patch to the display density keeps its stretch areas correct.
			labelBackground.setTargetDensity(getResources().getDisplayMetrics());
			leftLabel.setBackgroundDrawable(labelBackground);
		} catch (Exception e) {
		}

		leftIcon = new ImageView(context);
		// 아이콘
		LinearLayout.LayoutParams leftIconParams = new LinearLayout.LayoutParams(
				(int) (120 * widthScale), (int) (120 * widthScale));
		leftIconParams.gravity = Gravity.CENTER;
		leftIcon.setLayoutParams(leftIconParams);
		// The left icon is fixed here, while the right icon is set later by updateRewardView.
		Bitmap leftBitmap = AssetImageLoader.loadBitmap(context,
				AssetImageLoader.BitmapAsset.unlockLarge, 0, 0, false);
		if (leftBitmap != null)
			leftIcon.setImageBitmap(leftBitmap);

		leftPanel.addView(leftLabel);
		leftPanel.addView(leftIcon);

		rightPanel = new LinearLayout(context);
		FrameLayout.LayoutParams rightPanelParams = new FrameLayout.LayoutParams(
				screenWidth, LayoutParams.MATCH_PARENT);
		// Mirror of the left panel: 540 scaled units right of centre.
		rightPanelParams.leftMargin = (int) (540 * widthScale);
		rightPanel.setLayoutParams(rightPanelParams);
		rightPanel.setGravity(Gravity.CENTER);
		rightPanel.setOrientation(LinearLayout.VERTICAL);
		// 오른쪽 텍스트
		rightLabel = new TextView(context);
		LinearLayout.LayoutParams rightPanelLabelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightLabel.setLayoutParams(rightPanelLabelParams);
		rightLabel.setMinHeight((int) (90 * heightScale));
		rightLabel.setMinWidth((int) (134 * widthScale));
		rightLabel.setMaxWidth((int) (250 * widthScale));
		rightLabel.setPadding((int) (15 * widthScale), 0, (int) (15 * widthScale),(int) (24 * heightScale));
		rightLabel.setGravity(Gravity.CENTER);
		rightLabel.setTypeface(Typeface.SANS_SERIF,Typeface.NORMAL);
		rightLabel.setTextColor(Color.parseColor("#ffffff"));

		// 해상도 매칭
		try {
			String densityQualifier = NinePatchUtils.getDensityQualifier(getResources());
			Bitmap imageBitmap = densityQualifier.contains("xxhdpi") ?
				AssetImageLoader.loadBitmap(context,
						AssetImageLoader.BitmapAsset.pointBoxXxhdpi, 0, 0,
						false)
				:
				AssetImageLoader.loadBitmap(context,
						AssetImageLoader.BitmapAsset.pointBox, 0, 0,
						false);

			NinePatchDrawable labelBackground = NinePatchUtils.createNinePatchDrawable(getResources(), imageBitmap);
			labelBackground.setTargetDensity(getResources().getDisplayMetrics());
			rightLabel.setBackgroundDrawable(labelBackground);
		} catch (Exception e) {
		}

		// 아이콘 (이미지는 보상 상태에 따라 설정된다)
		rightIcon = new ImageView(context);
		// rightIcon stays empty until updateRewardView gives it an image.
		LinearLayout.LayoutParams rightIconParams = new LinearLayout.LayoutParams(
				(int) (120 * widthScale), (int) (120 * widthScale));
		leftIconParams.gravity = Gravity.CENTER;
		rightIcon.setLayoutParams(rightIconParams);

		rightPanel.addView(rightLabel);
		rightPanel.addView(rightIcon);

		// Add order sets the first z-order: thirdLayer at the bottom, rootLayer on top.
		addView(thirdLayer);
		addView(secondLayer);
		addView(leftPanel);
		addView(rightPanel);
		addView(rootLayer);

		// 터치 리스너 설정
		setupTouch();

		// Only the main card is visible at first; touches and bindContent reveal the rest.
		secondPage.setVisibility(View.INVISIBLE);
		thirdPage.setVisibility(View.INVISIBLE);
		secondShade.setVisibility(View.INVISIBLE);
		thirdShade.setVisibility(View.INVISIBLE);
		videoContainer.setVisibility(View.INVISIBLE);
		overlayContainer.setVisibility(View.INVISIBLE);
		playerControls.setVisibility(View.INVISIBLE);

		// Mode 1 hides the side panels, matching the setupTouch rule that skips horizontal drags
		// in that mode.
		if (viewMode == 1)
		{
			leftPanel.setVisibility(View.INVISIBLE);
			rightPanel.setVisibility(View.INVISIBLE);
		}

		// 각 상태별 위치 기억
		restMainY = (int) (143 * heightScale);
		// Same values as the rest Y positions, kept as margins for the legacy path.
		mainTopMargin = (int) (143 * heightScale);
		restVideoY = (int) (333 * heightScale);
		videoTopMargin = (int) (333 * heightScale);
		// The video's resting X is 30 scaled units, which centres the 660-unit video in a 720-unit
		// width.
		restVideoX = (int) (30 * widthScale);
		restPageX = 0;
	}

	/**
	 * Starts a progress loop: a new runnable runs at once and, while the player is playing, posts
	 * itself again every 10 ms, sending the duration and position to LockerLayout and hiding the
	 * overlay. Once the player is not playing, nothing is updated and the loop ends, so callers
	 * call this right after start.
	 */
	private void startProgressUpdates() {
		if (progressRunnable != null) {
			progressRunnable = null;
		}
		// Each run posts whatever progressRunnable holds at that moment, so calling this again
		// makes the newest runnable the one that keeps repeating.
		progressRunnable = new Runnable() {
			public void run() {
				try {
					// The loop stops when LockerLayout is gone, when release nulled the runnable,
					// or when there is no player.
					if (LockerLayout.instance != null
							&& progressRunnable != null && videoView != null) {
						if (videoView.isPlaying()) {
							// During playback the overlay is hidden and turned opaque black again,
							// ready for the next paused state.
							videoOverlay.setVisibility(View.INVISIBLE);
							videoOverlay.setBackgroundColor(Color
									.parseColor("#000000"));
							videoDuration = videoView.getDuration();
							int currentPosition = videoView
									.getCurrentPosition();
							// Code 1 carries the live duration and position, both in milliseconds.
							LockerLayout.instance.updateProgress(
									1,
									videoDuration,
									currentPosition);
							// 재생 중에는 주기적으로 다시 실행한다.
							videoView.postDelayed(
									progressRunnable, 10);
							// The first playing tick swaps the loading indicator for the pause
							// button.
							loadingIndicator
									.setVisibility(View.GONE);
							pauseButton
									.setVisibility(View.VISIBLE);
							playerControls
									.setVisibility(View.VISIBLE);
							playerControls.bringToFront();
						}
					}
				} catch (Exception ex) {

				}
			}
		};
		// The first tick runs synchronously on the calling thread.
		progressRunnable.run();
	}

	// 터치 설정
	private void setupTouch() {
		// Every event is consumed, and nothing happens while a page-change animation runs. DOWN
		// resets the gesture state and stages the next and previous cards, MOVE picks a drag mode
		// and follows the finger, and UP hands over to settleSwipe; other actions, such as cancel,
		// are ignored.
		setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {
				float touchX = event.getX();
				float touchY = event.getY();
				if (!animating) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// The DOWN point becomes the first reference for the per-event deltas.
						touchStartY = touchY;
						touchStartX = touchX;
						dragOffsetY = 0;
						totalDragX = 0;
						totalDragY = 0;
						dragLayoutX = 0;

						// 화살표로 밀어둔 상태라면 가로 스와이프로 이어간다.
						if (swipeDirection == directionLeft) {
							// After slideContents nudged the cards left-to-right, the gesture
							// continues as a horizontal drag already 100 * widthScale to the
							// right.
							totalDragX = (int) (100 * widthScale);
							dragOffsetX = (int) (100 * widthScale);
							swipeMode = directionLeft;
						} else if (swipeDirection == directionRight) {
							// The opposite nudge starts the offset at -100 * widthScale, and the
							// mode is also set to horizontal.
							totalDragX = -(int) (100 * widthScale);
							dragOffsetX = -(int) (100 * widthScale);
							swipeMode = directionLeft;
						} else {
							dragOffsetX = 0;
							swipeMode = directionNone;
						}
						// Arms the one-shot page change for this gesture.
						pendingState = stateSwipe;
						currentState = stateIdle;
						cancelAnimations = false;
						// The next card is made visible under the current one so a drag reveals
						// it.
						secondPage.setVisibility(View.VISIBLE);
						playerControls.setVisibility(View.INVISIBLE);

						if (Build.VERSION.SDK_INT >= 12) {
							if (videoView != null) {
								// A page change may have left the player scaled to 0.95; it is
								// restored before new movement.
								videoView.setScaleX(1.0f);
								videoView.setScaleY(1.0f);
							}
							// The next card waits at 90 percent size and grows to full size only
							// if a drag-up page change runs.
							secondImage.setScaleX(0.9f);
							secondImage.setScaleY(0.9f);
							secondShadeImage.setScaleX(0.9f);
							secondShadeImage.setScaleY(0.9f);
							secondInfo.setScaleX(0.9f);
							secondInfo.setScaleY(0.9f);
							// The previous card is parked above the screen at minus its height
							// minus 110 scaled units; with a height of 950 and heightScale 1 that
							// is y = -1060.
							thirdImage.setY(-thirdImage.getHeight()
									- (int) (110 * heightScale));
							thirdShadeImage
									.setY(-thirdImage.getHeight()
											- (int) (110 * heightScale));
							thirdInfo
									.setY(-thirdImage.getHeight()
											- (int) (110 * heightScale));
						} else {
							// Legacy path: the previous card is parked with negative top margins;
							// with heightScale 1, thirdImage gets -1025 - 143 - 110 = -1278.
							mainTopMargin = (int) (143 * heightScale);

							LinearLayout.LayoutParams thirdImageParams = new LinearLayout.LayoutParams(
									cardWidth, cardHeight);
							thirdImageParams.topMargin = 0
									- (int) (1025 * heightScale)
									- (int) (143 * heightScale)
									- (int) (110 * heightScale);
							thirdImage.setLayoutParams(thirdImageParams);

							LinearLayout.LayoutParams thirdShadeImageParams = new LinearLayout.LayoutParams(
									videoWidth, videoHeight);
							// The shade is parked the same way from the video offset: -1025 - 333
							// - 110 = -1468 at heightScale 1.
							thirdShadeImageParams.topMargin = 0
									- (int) (1025 * heightScale)
									- (int) (333 * heightScale)
									- (int) (110 * heightScale);

							thirdShadeImage
									.setLayoutParams(thirdShadeImageParams);

							FrameLayout.LayoutParams thirdInfoFLParams = new FrameLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							thirdInfoFLParams.topMargin = 0
									- (int) (1025 * heightScale)
									- (int) (110 * heightScale);
							thirdInfo.setLayoutParams(thirdInfoFLParams);
						}
					} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
						// Totals add this event's delta against the previous event's position.
						totalDragX += (touchX - touchStartX);
						totalDragY += (touchY - touchStartY);

						// The mode is fixed once one axis leads in the latest step and its total
						// passes 10 scaled pixels; with heightScale 1, a step of 3 px down and 1
						// px sideways after 12 px of vertical total picks vertical mode.
						if (swipeMode == directionNone) {
							// 드래그 방향으로 스와이프 모드를 정한다.
							float diffX = Math.abs(touchStartX - touchX);
							// Both differences are taken for this event only, not for the gesture.
							float diffY = Math.abs(touchStartY - touchY);

							// directionRight is the vertical mode value, as the ACTION_MOVE
							// handling below shows.
							if (diffY > diffX
									&& Math.abs(totalDragY) > (int) (10 * heightScale)) {
								// 세로스와이프모드로 변경한다.
								swipeMode = directionRight;
							} else if (diffX > diffY
									&& Math.abs(totalDragX) > (int) (10 * widthScale)) { // 가로스와이프모드로
																							// 변경한다.
								swipeMode = directionLeft;
							} else
								swipeMode = directionNone;
						}

						// Horizontal mode moves cards only in view mode 0; in mode 1 a horizontal
						// drag changes nothing.
						if (swipeMode == directionLeft) {
							if (viewMode == 0)
								dragHorizontal(touchX);
						} else if (swipeMode == directionRight) {
							// Vertical offset gathers this event's delta before
							// animateVerticalDrag reads it.
							dragOffsetY += (touchY - touchStartY);
							animateVerticalDrag();
						}

						// The reference point moves to this event, so the next delta counts only
						// the new movement.
						touchStartX = touchX;
						touchStartY = touchY;

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// On release, settleSwipe snaps positions back or commits a horizontal
						// swipe.
						settleSwipe();
					}
				}
				return true;
			}
		});
	}

	/**
	 * Works as a small state machine on dragOffsetY. The first nonzero offset picks drag-up or
	 * drag-down; inside verticalSwipeLimit the matching card follows the finger. The first time
	 * the offset passes the limit with pendingState armed, it runs the page-change animation once,
	 * and when that ends the three slots are rebound.
	 */
	private void animateVerticalDrag() {
		if (currentState == stateIdle) {
			if (dragOffsetY < 0) {
				// Negative offset is an upward drag that lifts the current card.
				currentState = stateDragUp;
			} else if (dragOffsetY > 0) {
				// 스와이프 다운
				currentState = stateDragDown;
				// A downward drag shows the previous card above everything and hides the next one.
				thirdPage.setVisibility(View.VISIBLE);
				thirdLayer.bringToFront();
				secondPage.setVisibility(View.GONE);
			}
		}

		// Y축을 배경과 같이 움직인다.
		if (Math.abs(dragOffsetY) < verticalSwipeLimit) {
			if (Build.VERSION.SDK_INT >= 12) {
				if (currentState == stateDragUp) {
					// Dragging back past the start snaps the current card to rest and returns to
					// idle, so the next move can pick a direction again.
					if (dragOffsetY > 0) {
						mainImage.setY(restMainY);
						if (videoView != null)
							videoView.setY(restVideoY);
						videoOverlay.setY(restVideoY);

						// 플레이어 오버레이와 상태 표시를 원위치
						playerControls.setY(0);
						bottomInfo.setY(0);
						currentState = stateIdle;
					} else {
						// With restMainY 143 and dragOffsetY -80, the card is drawn at y = 63.
						mainImage.setY(restMainY + dragOffsetY);
						if (videoView != null)
							videoView.setY(restVideoY + dragOffsetY);
						videoOverlay.setY(restVideoY + dragOffsetY);

						// 플레이어 오버레이와 상태 표시도 같이 이동
						playerControls.setY(dragOffsetY);
						bottomInfo.setY(dragOffsetY);
					}
					if (videoView != null) {
						videoView.requestLayout();
						videoView.invalidate();
					}
				} else {
					// 세번째 페이지 조작
					if (dragOffsetY < 0) {
						// Reversing a downward drag shows the next card again and returns to idle.
						secondPage.setVisibility(View.VISIBLE);
						secondShade.setVisibility(View.VISIBLE);
						currentState = stateIdle;
					} else {
						// The previous card drops from above as the finger moves; with height 950
						// and dragOffsetY 100 its Y is -850.
						thirdImage.setY(-thirdImage.getHeight()
								+ dragOffsetY);
						thirdShadeImage.setY(-thirdImage.getHeight()
								+ dragOffsetY);
						// Info text keeps the extra 110-unit gap it was parked with.
						thirdInfo.setY(-thirdImage.getHeight()
								- (int) (110 * heightScale) + dragOffsetY);

						// 세번째 페이지를 맨 앞으로 가져온다.
						thirdLayer.bringToFront();
					}
				}
			} else {
				// Legacy path: the same movement as margins; the bottom margin shrinks by as much
				// as the top margin grows, so the row keeps its total height.
				if (currentState == stateDragUp) {
					if (dragOffsetY > 0) {
						LinearLayout.LayoutParams curParams = new LinearLayout.LayoutParams(
								cardWidth, cardHeight);
						curParams.topMargin = mainTopMargin
								+ (int) dragOffsetY;
						curParams.bottomMargin = (int) (16 * heightScale)
								- (int) dragOffsetY;
						mainImage.setLayoutParams(curParams);

						// 비디오
						if (videoView != null) {
							FrameLayout.LayoutParams curVideoParams = new FrameLayout.LayoutParams(
									cardWidth, cardHeight);
							curVideoParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
							curVideoParams.topMargin = videoTopMargin;
							videoView.setLayoutParams(curVideoParams);
						}

						// 비디오 오버레이
						FrameLayout.LayoutParams curOverlayParams = new FrameLayout.LayoutParams(videoWidth, videoHeight);
						curOverlayParams.topMargin = videoTopMargin;
						curOverlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						videoOverlay.setLayoutParams(curOverlayParams);

						// 플레이어 오버레이
						FrameLayout.LayoutParams curPlayerParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						curPlayerParams.gravity = Gravity.TOP;
						playerControls.setLayoutParams(curPlayerParams);

						// 상태 표시
						FrameLayout.LayoutParams curLayout = new FrameLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						curLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						bottomInfo.setLayoutParams(curLayout);

						// Reversal on the legacy path puts every view back at its resting margins
						// and returns to idle.
						currentState = stateIdle;
					} else {
						LinearLayout.LayoutParams curParams = new LinearLayout.LayoutParams(
								cardWidth, cardHeight);
						curParams.topMargin = mainTopMargin
								+ (int) dragOffsetY;
						curParams.bottomMargin = (int) (16 * heightScale)
								- (int) dragOffsetY;
						mainImage.setLayoutParams(curParams);

						// 비디오
						if (videoView != null) {
							FrameLayout.LayoutParams curVideoParams = new FrameLayout.LayoutParams(
									cardWidth, cardHeight);
							curVideoParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
							curVideoParams.topMargin = videoTopMargin
									+ (int) dragOffsetY;
							videoView.setLayoutParams(curVideoParams);
						}

						// 비디오 오버레이
						FrameLayout.LayoutParams curOverlayParams = new FrameLayout.LayoutParams(
								videoWidth, videoHeight);
						curOverlayParams.topMargin = videoTopMargin
								+ (int) dragOffsetY;
						curOverlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						videoOverlay.setLayoutParams(curOverlayParams);

						// 플레이어 오버레이
						FrameLayout.LayoutParams curPlayerParams = new FrameLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						curPlayerParams.gravity = Gravity.TOP;
						// Controls and info take the raw offset as a top margin because they rest
						// at 0.
						curPlayerParams.topMargin = (int) dragOffsetY;
						playerControls.setLayoutParams(curPlayerParams);

						// 상태 표시
						FrameLayout.LayoutParams curLayout = new FrameLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);
						curLayout.gravity = Gravity.CENTER_HORIZONTAL
								| Gravity.TOP;
						curLayout.topMargin = (int) dragOffsetY;
						bottomInfo.setLayoutParams(curLayout);
					}
				} else {
					if (dragOffsetY < 0) {
						secondPage.setVisibility(View.VISIBLE);
						secondShade.setVisibility(View.VISIBLE);
						currentState = stateIdle;
					} else {
						LinearLayout.LayoutParams curParams = new LinearLayout.LayoutParams(
								cardWidth, cardHeight);
						// Legacy previous card: the parked margin plus the offset; with
						// heightScale 1 and dragOffsetY 200 it is -1025 - 143 + 200 = -968.
						curParams.topMargin = 0
								- (int) (1025 * heightScale)
								- (int) (143 * heightScale)
								+ (int) dragOffsetY;
						thirdImage.setLayoutParams(curParams);

						LinearLayout.LayoutParams curShadeParams = new LinearLayout.LayoutParams(
								videoWidth, videoHeight);
						curShadeParams.topMargin = 0
								- (int) (1025 * heightScale)
								- (int) (333 * heightScale)
								+ (int) dragOffsetY;
						thirdShadeImage.setLayoutParams(curShadeParams);

						// 세번째 페이지를 맨 앞으로 가져온다.
						thirdLayer.bringToFront();
					}
				}
			}

			// 한계를 넘으면 페이지를 넘기는 애니메이션을 한 번 실행한다.
		} else if (pendingState == stateSwipe) {
			// Disarmed first, so further moves in this gesture cannot start a second page change.
			pendingState = stateReset;

			// Upward page change: the current card, video, overlay, controls and info slide off
			// the top while the next card grows to full size, and the main card's end listener
			// rebinds the slots.
			if (currentState == stateDragUp) {
				if (!animating) {
					animating = true;
					// animating blocks all touches until the end listener clears it.
					cancelAnimations = false;

					// 위로 밀어 올리는 애니메이션
					if (Build.VERSION.SDK_INT >= 12) {
						if (videoView != null) {
							// Each view's animator is reused across calls, so a listener left from
							// an earlier animation is cleared before a new target is set.
							videoView.animate().setListener(null);
							// The target is fully above the screen, 140 scaled units past the
							// view's own height.
							videoView.animate()
									.y(-videoView.getHeight()
											- (int) (140 * heightScale));
							videoView.animate().setDuration(250);
							videoView.animate().setInterpolator(
									new AccelerateInterpolator(0.5f));
						}
						// An empty transformation that only forces relayout and redraw of the
						// player on each frame for the same 250 ms as its move.
						Animation videoAnimation = new Animation() {
							@Override
							protected void applyTransformation(
									float interpolatedTime, Transformation t) {
								if (videoView != null) {
									videoView.requestLayout();
									videoView.invalidate();
								}
							}

							@Override
							public boolean willChangeBounds() {
								return true;
							}
						};
						if (videoView != null) {
							videoAnimation.setDuration(250);
							videoView.startAnimation(videoAnimation);
						}

						videoOverlay.animate().setListener(null);
						videoOverlay.animate()
								.y(-videoOverlay.getHeight()
										- (int) (140 * heightScale));
						videoOverlay.animate().setDuration(250);
						videoOverlay.animate().setInterpolator(
								new AccelerateInterpolator(0.5f));

						playerControls.animate().setListener(null);
						playerControls.animate().y(
								-playerControls.getHeight()
										- (int) (140 * heightScale));
						playerControls.animate().setDuration(250);
						playerControls.animate().setInterpolator(
								new AccelerateInterpolator(0.5f));

						bottomInfo.animate().setListener(null);
						bottomInfo.animate().y(
								-bottomInfo.getHeight()
										- (int) (140 * heightScale));
						bottomInfo.animate().setDuration(250);
						bottomInfo.animate().setInterpolator(
								new AccelerateInterpolator(0.5f));

						mainImage.animate().setListener(null);
						mainImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						mainImage.animate().y(
								-mainImage.getHeight()
										- (int) (140 * heightScale));
						// The main card animates for 300 ms, longer than the 250 ms of the others,
						// so its end listener fires after they have finished moving.
						mainImage.animate().setDuration(300);
						mainImage.animate().setInterpolator(
								new AccelerateInterpolator(0.5f));
						mainImage
								.animate()
								.setListener(
										new Animator.AnimatorListener() {
											@Override
											public void onAnimationCancel(
													Animator arg0) {
											}

											@Override
											public void onAnimationEnd(
													Animator arg0) {
												try {
													if (PlusLockActivity.plusLockActivity != null) {
														// The activity advances its content list first, so
														// getContents(0), (1) and (2) already return the new
														// previous, current and next items when they are
														// bound below.
														PlusLockActivity.plusLockActivity
																.updateAdContents(true);
														// The main card goes back to its rest Y at once; the
														// new image bound below replaces the old one there.
														mainImage
																.setY(restMainY);

														// Slot 1 moves into the main slot first, so the
														// player for the new current content is chosen
														// before the other slots are filled.
														if (PlusLockActivity.plusLockActivity
																.getContents(1) != null) {
															// 두번째
															if (bindContent(
																	PlusLockActivity.plusLockActivity
																			.getContents(1),
																	0)) {
																// bindContent returned true, so the new main item is
																// a video; its player is put back at rest Y and full
																// size.
																if (videoView != null) {
																	// 비디오위치도
																	// 변경
																	videoView
																			.clearAnimation();
																	videoView
																			.setY(restVideoY);
																	videoView
																			.setScaleX(1.0f);
																	videoView
																			.setScaleY(1.0f);
																}
															} else {
																// A non-video main item leaves the player hidden.
																if (videoView != null) {
																	videoView
																			.clearAnimation();
																	videoView
																			.setVisibility(View.INVISIBLE);
																	videoView
																			.setScaleX(1.0f);
																	videoView
																			.setScaleY(1.0f);
																}
															}
														}

														// 오버레이 위치 원복
														videoOverlay.setY(restVideoY);
														// Overlay, controls and info return to rest whatever
														// kind of item was bound.
														playerControls.setY(0);
														bottomInfo.setY(0);

														// 페이지 숨기기
														secondPage
																.setVisibility(View.GONE);
														thirdPage
																.setVisibility(View.GONE);

														// The next and previous slots are bound after the
														// main slot.
														if (PlusLockActivity.plusLockActivity
																.getContents(2) != null) {
															bindContent(
																	PlusLockActivity.plusLockActivity
																			.getContents(2),
																	1);
														}

														if (PlusLockActivity.plusLockActivity
																.getContents(0) != null) {
															bindContent(
																	PlusLockActivity.plusLockActivity
																			.getContents(0),
																	-1);
														}
													} else {
														// Without the activity nothing is rebound; the views
														// only return to rest.
														mainImage
																.setY(restMainY);

														// 비디오위치도 변경
														if (videoView != null) {
															videoView
																	.setY(restVideoY);
															videoView
																	.setScaleX(1.0f);
															videoView
																	.setScaleY(1.0f);
														}

														videoOverlay.setY(restVideoY);
														playerControls.setY(0);
														bottomInfo.setY(0);

														// 페이지 숨기기
														secondPage
																.setVisibility(View.GONE);
														thirdPage
																.setVisibility(View.GONE);
													}
												} catch (Exception ex) {
													// If rebinding throws, the views still go back to
													// rest and the hidden pages are hidden again, so the
													// screen stays usable.
													mainImage.setY(restMainY);

													// 비디오위치도 변경
													if (videoView != null) {
														videoView
																.setY(restVideoY);
														videoView.setScaleX(1.0f);
														videoView.setScaleY(1.0f);
													}

													videoOverlay.setY(restVideoY);
													playerControls.setY(0);
													bottomInfo.setY(0);

													// 페이지 숨기기
													secondPage
															.setVisibility(View.GONE);
													thirdPage
															.setVisibility(View.GONE);
												}

												// Reached on every path, which unblocks touch
												// handling.
												animating = false;
											} // 애니메이션 끝

											@Override
											public void onAnimationRepeat(
													Animator arg0) {
											}

											@Override
											public void onAnimationStart(
													Animator arg0) {
											}
										});

						secondImage.animate().setListener(null);
						// The next card grows from the 0.9 scale set on ACTION_DOWN to full size
						// over 200 ms.
						secondImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						secondImage.animate().scaleX(1.0f);
						secondImage.animate().scaleY(1.0f);
						secondImage.animate().setDuration(200);
						secondImage.animate().start();

						secondShadeImage.animate().setListener(null);
						secondShadeImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						secondShadeImage.animate().scaleX(1.0f);
						secondShadeImage.animate().scaleY(1.0f);
						secondShadeImage.animate().setDuration(200);
						secondShadeImage.animate().start();

						secondInfo.animate().setListener(null);
						secondInfo.setLayerType(View.LAYER_TYPE_HARDWARE, null);
						secondInfo.animate().scaleX(1.0f);
						secondInfo.animate().scaleY(1.0f);
						secondInfo.animate().setDuration(200);
						secondInfo.animate().start();
					} else {
						// 구형 폰에서는 레이아웃 파라미터로 애니메이션한다.
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							// Legacy path: the same upward move is done with margin-changing
							// Animations posted to the main looper.
							public void run() {
								// Total upward travel for the video; with heightScale 1 and
								// dragOffsetY -200 it is -1025 - 200 - 333 = -1558, so the final
								// top margin is 333 - 200 - 1558 = -1425.
								int videoTravel = -(int) (1025 * heightScale)
										+ (int) dragOffsetY
										- (int) (333 * heightScale);

								// Each frame adds the interpolated share of the travel to the
								// margin the drag left behind.
								Animation viewAnimation = new Animation() {
									@Override
									protected void applyTransformation(
											float interpolatedTime, Transformation t) {
										if (!cancelAnimations) { // 변경될 수 있는 경우, 중단한다.
											if (videoView != null) {
												FrameLayout.LayoutParams curVideoParams = new FrameLayout.LayoutParams(
														cardWidth, cardHeight);
												curVideoParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
												curVideoParams.topMargin = videoTopMargin
														+ (int) dragOffsetY
														+ (int) (videoTravel * interpolatedTime);
												videoView
														.setLayoutParams(curVideoParams);
											}

											FrameLayout.LayoutParams curOverlayParams = new FrameLayout.LayoutParams(
													videoWidth, videoHeight);
											curOverlayParams.topMargin = videoTopMargin
													+ (int) dragOffsetY
													+ (int) (videoTravel * interpolatedTime);
											curOverlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
											videoOverlay.setLayoutParams(curOverlayParams);

											// 플레이어 오버레이
											FrameLayout.LayoutParams curPlayerParams = new FrameLayout.LayoutParams(
													LayoutParams.MATCH_PARENT,
													LayoutParams.MATCH_PARENT);
											curPlayerParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
											curPlayerParams.topMargin = (int) dragOffsetY
													+ (int) (videoTravel * interpolatedTime);
											playerControls
													.setLayoutParams(curPlayerParams);

											// 상태 표시
											FrameLayout.LayoutParams curLayout = new FrameLayout.LayoutParams(
													LayoutParams.MATCH_PARENT,
													LayoutParams.MATCH_PARENT);
											curLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
											curLayout.topMargin = (int) dragOffsetY
													+ (int) (videoTravel * interpolatedTime);
											bottomInfo.setLayoutParams(curLayout);
										}
									}

									@Override
									public boolean willChangeBounds() {
										return true;
									}
								};

								if (videoView != null) {
									videoView.clearAnimation();
									viewAnimation.setDuration(250);
									videoView.startAnimation(viewAnimation);
								}

								// 메인 이미지용
								int imageTravel = -(int) (1025 * heightScale)
										+ (int) dragOffsetY - (int) (143 * heightScale);

								// Main card margins move by the same rule; the bottom margin moves
								// the opposite way, keeping the row height the same.
								Animation imageAnimation = new Animation() {
									@Override
									protected void applyTransformation(
											float interpolatedTime, Transformation t) {
										if (!cancelAnimations) { // 변경될 수 있는 경우, 중단한다.
											LinearLayout.LayoutParams curParams = new LinearLayout.LayoutParams(
													cardWidth, cardHeight);
											curParams.topMargin = mainTopMargin
													+ (int) dragOffsetY
													+ (int) (imageTravel * interpolatedTime);
											curParams.bottomMargin = (int) (16 * heightScale)
													- (int) dragOffsetY
													- (int) (imageTravel * interpolatedTime);
											mainImage.setLayoutParams(curParams);

										}
									}

									@Override
									public boolean willChangeBounds() {
										return true;
									}
								};

								mainImage.clearAnimation();
								imageAnimation.setDuration(250);
								mainImage.startAnimation(imageAnimation);

								// The listener is attached after startAnimation and before the 250
								// ms run ends.
								imageAnimation
										.setAnimationListener(new Animation.AnimationListener() {
											@Override
											public void onAnimationEnd(
													Animation animation) {
												try {
													// Stops any late frames of the video animation from
													// rewriting the layouts restored below.
													cancelAnimations = true;

													if (PlusLockActivity.plusLockActivity != null) {
														// As in the newer path, the content list advances
														// before the slots are rebound.
														PlusLockActivity.plusLockActivity
																.updateAdContents(true);

														LinearLayout.LayoutParams animatedLayout = new LinearLayout.LayoutParams(
																cardWidth, cardHeight);
														animatedLayout.topMargin = mainTopMargin;
														animatedLayout.bottomMargin = (int) (16 * heightScale);
														mainImage
																.setLayoutParams(animatedLayout);
														// Brings the main card above the other children of
														// rootLayer.
														mainPage.bringToFront();

														// 컨텐츠 붙이기
														if (PlusLockActivity.plusLockActivity
																.getContents(1) != null) {
															// Unlike the newer path, the bindContent result is
															// not checked here.
															bindContent(
																	PlusLockActivity.plusLockActivity
																			.getContents(1),
																	0);
														}
														if (PlusLockActivity.plusLockActivity
																.getContents(2) != null) {
															bindContent(
																	PlusLockActivity.plusLockActivity
																			.getContents(2),
																	1);
														}
														if (PlusLockActivity.plusLockActivity
																.getContents(0) != null) {
															bindContent(
																	PlusLockActivity.plusLockActivity
																			.getContents(0),
																	-1);
														}

														// 비디오
														if (videoView != null) {
															// All moved views return to their resting margins
															// after rebinding.
															FrameLayout.LayoutParams curVideoParams = new FrameLayout.LayoutParams(
																	cardWidth, cardHeight);
															curVideoParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
															curVideoParams.topMargin = videoTopMargin;
															videoView
																	.setLayoutParams(curVideoParams);
														}

														// 비디오 오버레이
														FrameLayout.LayoutParams curOverlayParams = new FrameLayout.LayoutParams(
																videoWidth, videoHeight);
														curOverlayParams.topMargin = videoTopMargin;
														curOverlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
														videoOverlay
																.setLayoutParams(curOverlayParams);

														// 플레이어 오버레이
														FrameLayout.LayoutParams curPlayerParams = new FrameLayout.LayoutParams(
																LayoutParams.MATCH_PARENT,
																LayoutParams.MATCH_PARENT);
														playerControls
																.setLayoutParams(curPlayerParams);

														// 상태 표시
														FrameLayout.LayoutParams curLayout = new FrameLayout.LayoutParams(
																LayoutParams.MATCH_PARENT,
																LayoutParams.MATCH_PARENT);
														curLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
														bottomInfo.setLayoutParams(curLayout);
													} else {
														LinearLayout.LayoutParams animatedLayout = new LinearLayout.LayoutParams(
																cardWidth, cardHeight);
														animatedLayout.topMargin = mainTopMargin;
														animatedLayout.bottomMargin = (int) (16 * heightScale);
														mainImage
																.setLayoutParams(animatedLayout);
														mainPage.bringToFront();

														// 비디오
														if (videoView != null) {
															FrameLayout.LayoutParams curVideoParams = new FrameLayout.LayoutParams(
																	cardWidth, cardHeight);
															curVideoParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
															curVideoParams.topMargin = videoTopMargin;
															videoView
																	.setLayoutParams(curVideoParams);
														}

														// 비디오 오버레이
														FrameLayout.LayoutParams curOverlayParams = new FrameLayout.LayoutParams(
																videoWidth, videoHeight);
														curOverlayParams.topMargin = videoTopMargin;
														curOverlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
														videoOverlay
																.setLayoutParams(curOverlayParams);

														// 플레이어 오버레이
														FrameLayout.LayoutParams curPlayerParams = new FrameLayout.LayoutParams(
																LayoutParams.MATCH_PARENT,
																LayoutParams.MATCH_PARENT);
														playerControls
																.setLayoutParams(curPlayerParams);

														// 상태 표시
														FrameLayout.LayoutParams curLayout = new FrameLayout.LayoutParams(
																LayoutParams.MATCH_PARENT,
																LayoutParams.MATCH_PARENT);
														curLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
														bottomInfo.setLayoutParams(curLayout);
													}
												} catch (Exception ex) {

													// If rebinding throws, the same resting layout is
													// still restored.
													LinearLayout.LayoutParams animatedLayout = new LinearLayout.LayoutParams(
															cardWidth, cardHeight);
													animatedLayout.topMargin = mainTopMargin;
													animatedLayout.bottomMargin = (int) (16 * heightScale);
													mainImage
															.setLayoutParams(animatedLayout);
													mainPage.bringToFront();

													// 비디오
													if (videoView != null) {
														FrameLayout.LayoutParams curVideoParams = new FrameLayout.LayoutParams(
																cardWidth, cardHeight);
														curVideoParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
														curVideoParams.topMargin = videoTopMargin;
														videoView
																.setLayoutParams(curVideoParams);
													}

													// 비디오 오버레이
													FrameLayout.LayoutParams curOverlayParams = new FrameLayout.LayoutParams(
															videoWidth, videoHeight);
													curOverlayParams.topMargin = videoTopMargin;
													curOverlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
													videoOverlay
															.setLayoutParams(curOverlayParams);

													// 플레이어 오버레이
													FrameLayout.LayoutParams curPlayerParams = new FrameLayout.LayoutParams(
															LayoutParams.MATCH_PARENT,
															LayoutParams.MATCH_PARENT);
													playerControls
															.setLayoutParams(curPlayerParams);

													// 상태 표시
													FrameLayout.LayoutParams curLayout = new FrameLayout.LayoutParams(
															LayoutParams.MATCH_PARENT,
															LayoutParams.MATCH_PARENT);
													curLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
													bottomInfo.setLayoutParams(curLayout);
												}

												// Touches are accepted again on every path.
												animating = false;
											}

											@Override
											public void onAnimationRepeat(
													Animation animation) {
											}

											@Override
											public void onAnimationStart(
													Animation animation) {
											}
										});

								secondImage.clearAnimation();
								// The next card grows from 95 to 100 percent around its centre.
								ScaleAnimation scaleAnimationSecondImage = new ScaleAnimation(
										0.95f, 1.0f, 0.95f, 1.0f,
										Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								scaleAnimationSecondImage.setDuration(250);
								secondImage
										.startAnimation(scaleAnimationSecondImage);
								secondShadeImage.clearAnimation();
								ScaleAnimation scaleAnimationSecondShadeImage = new ScaleAnimation(
										0.95f, 1.0f, 0.95f, 1.0f,
										Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								scaleAnimationSecondShadeImage.setDuration(250);
								secondShadeImage
										.startAnimation(scaleAnimationSecondShadeImage);
								secondInfo.clearAnimation();
								ScaleAnimation scaleAnimationSecondInfo = new ScaleAnimation(
										0.95f, 1.0f, 0.95f, 1.0f,
										Animation.RELATIVE_TO_SELF, 0.5f,
										Animation.RELATIVE_TO_SELF, 0.5f);
								scaleAnimationSecondInfo.setDuration(250);
								secondInfo.startAnimation(scaleAnimationSecondInfo);

								invalidate();
							}
						});

					}
				}
			}
			// ---------------------------------------------------------------------------
			else if (currentState == stateDragDown && !animating) {
				// 스와이프 다운
				animating = true;
				// Downward page change: the previous card drops into the main position while the
				// current card and video shrink to 95 percent; the main card's end listener
				// rebinds the slots with the list stepped back.
				if (Build.VERSION.SDK_INT >= 12) {
					thirdImage.bringToFront();
					thirdImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					// The previous card ends exactly at the main card's rest Y.
					thirdImage.animate().y(restMainY);
					thirdImage.animate().setDuration(250);
					thirdImage.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));
					// The empty listener replaces any earlier listener on this animator.
					thirdImage.animate().setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator arg0) {
						}

						@Override
						public void onAnimationEnd(Animator arg0) {
						}

						@Override
						public void onAnimationRepeat(Animator arg0) {
						}

						@Override
						public void onAnimationStart(Animator arg0) {
						}
					});
					thirdShadeImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					thirdShadeImage.animate().y(restVideoY);
					thirdShadeImage.animate().setDuration(250);
					thirdShadeImage.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));
					thirdInfo.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					// Info returns to Y 0, the rest value of the info views.
					thirdInfo.animate().y(0);
					thirdInfo.animate().setDuration(250);
					thirdInfo.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					mainImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					// Current card and video shrink together over 300 ms and 250 ms.
					mainImage.animate().scaleX(0.95f);
					mainImage.animate().scaleY(0.95f);
					mainImage.animate().setDuration(300);
					mainImage.animate().setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator arg0) {
						}

						@Override
						public void onAnimationEnd(Animator arg0) {
							try {
								if (PlusLockActivity.plusLockActivity != null) {
									// rootLayer comes back on top and returns to full scale, ready
									// to show the rebound main card.
									rootLayer.bringToFront();
									mainImage.setScaleX(1.0f);
									mainImage.setScaleY(1.0f);

									// false steps the content list the other way from the upward
									// page change.
									PlusLockActivity.plusLockActivity
											.updateAdContents(false);

									if (PlusLockActivity.plusLockActivity
											.getContents(1) != null) {
										bindContent(
												PlusLockActivity.plusLockActivity
														.getContents(1),
												0);
									}
									// 비디오 스케일 원위치
									if (videoView != null) {
										videoView.setScaleX(1.0f);
										videoView.setScaleY(1.0f);
									}
									videoOverlay.setScaleX(1.0f);
									videoOverlay.setScaleY(1.0f);

									secondPage.setVisibility(View.GONE);
									thirdPage.setVisibility(View.GONE);

									if (PlusLockActivity.plusLockActivity
											.getContents(2) != null) {
										bindContent(
												PlusLockActivity.plusLockActivity
														.getContents(2),
												1);
									}
									if (PlusLockActivity.plusLockActivity
											.getContents(0) != null) {
										bindContent(
												PlusLockActivity.plusLockActivity
														.getContents(0),
												-1);
									}
								} else {
									rootLayer.bringToFront();
									mainImage.setScaleX(1.0f);
									mainImage.setScaleY(1.0f);
									// 스케일 원위치
									if (videoView != null) {
										videoView.setScaleX(1.0f);
										videoView.setScaleY(1.0f);
									}

									videoOverlay.setScaleX(1.0f);
									videoOverlay.setScaleY(1.0f);

									secondPage.setVisibility(View.GONE);
									thirdPage.setVisibility(View.GONE);
								}
							} catch (Exception ex) {
								// On failure the views still return to full scale and the extra
								// pages are hidden.
								rootLayer.bringToFront();
								mainImage.setScaleX(1.0f);
								mainImage.setScaleY(1.0f);

								secondPage.setVisibility(View.GONE);
								thirdPage.setVisibility(View.GONE);
							}

							// Runs on every path, so the next gesture is accepted.
							animating = false;
						}

						@Override
						public void onAnimationRepeat(Animator arg0) {
						}

						@Override
						public void onAnimationStart(Animator arg0) {
						}
					});
					// Only the scale animation runs on the player; no listener is needed here.
					if (videoView != null) {
						videoView.animate().setListener(null);
						videoView.animate().scaleX(0.95f);
						videoView.animate().scaleY(0.95f);
						videoView.animate().setDuration(250);

					}
					videoOverlay.animate().setListener(null);
					videoOverlay.animate().scaleX(0.95f);
					videoOverlay.animate().scaleY(0.95f);
					videoOverlay.animate().setDuration(250);

				} else {
					// Legacy downward page change done with margin animations on the main looper.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							// 세 번째 페이지 이미지 위치
							int thirdImageTravel = 0 - (int) (1025 * heightScale)
									- (int) (143 * heightScale)
									+ (int) dragOffsetY;

							// At the end the margin is -1025h + d - travel, which is 143h; with
							// heightScale 1 and dragOffsetY 250 the travel is -918 and the final
							// margin is -1025 + 250 + 918 = 143, the main card's rest margin.
							Animation thirdAnimation = new Animation() {
								@Override
								protected void applyTransformation(
										float interpolatedTime, Transformation t) {
									if (!cancelAnimations) { // 변경될 수 있는 경우, 중단한다.
										LinearLayout.LayoutParams curParams = new LinearLayout.LayoutParams(
												cardWidth, cardHeight);
										curParams.topMargin = 0
												- (int) (1025 * heightScale)
												+ (int) dragOffsetY
												- (int) (thirdImageTravel * interpolatedTime);
										thirdImage.setLayoutParams(curParams);
									}
								}

								@Override
								public boolean willChangeBounds() {
									return true;
								}
							};
							thirdImage.clearAnimation();
							thirdAnimation.setDuration(250);
							thirdImage.startAnimation(thirdAnimation);

							// 비디오 가림 이미지
							int thirdShadeTravel = 0
									- (int) (1025 * heightScale)
									- (int) (333 * heightScale) + (int) dragOffsetY;

							// The shade and info animate together; the shade ends at 333 scaled
							// units and the info text moves from -1025 scaled units to 0.
							Animation backgroundAnimation = new Animation() {
								@Override
								protected void applyTransformation(
										float interpolatedTime, Transformation t) {
									if (!cancelAnimations) { // 변경될 수 있는 경우, 중단한다.
										LinearLayout.LayoutParams curParams = new LinearLayout.LayoutParams(
												videoWidth, videoHeight);
										curParams.topMargin = 0
												- (int) (1025 * heightScale)
												+ (int) dragOffsetY
												- (int) (thirdShadeTravel * interpolatedTime);
										thirdShadeImage.setLayoutParams(curParams);

										// 세번째 직사각형 텍스트
										FrameLayout.LayoutParams curLayout = new FrameLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.MATCH_PARENT);
										curLayout.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
										curLayout.topMargin = 0
												- (int) (1025 * heightScale)
												+ (int) (1025 * heightScale * interpolatedTime);
										thirdInfo.setLayoutParams(curLayout);
									}
								}

								@Override
								public boolean willChangeBounds() {
									return true;
								}
							};
							thirdShadeImage.clearAnimation();
							backgroundAnimation.setDuration(250);
							thirdShadeImage.startAnimation(backgroundAnimation);

							// Only the previous card's animation has an end listener; it does the
							// rebinding.
							thirdAnimation
									.setAnimationListener(new Animation.AnimationListener() {
										@Override
										public void onAnimationEnd(
												Animation animation) {
											try {
												// Blocks late frames of both margin animations once
												// the end state is being set.
												cancelAnimations = true;
												// 바꾸기
												if (PlusLockActivity.plusLockActivity != null) {
													LinearLayout.LayoutParams animatedLayout = new LinearLayout.LayoutParams(
															cardWidth, cardHeight);
													// The previous card is parked above the screen again
													// before the content list changes.
													animatedLayout.topMargin = 0
															- (int) (1025 * heightScale)
															- (int) (143 * heightScale)
															- (int) (110 * heightScale);
													thirdImage
															.setLayoutParams(animatedLayout);

													// Steps the content list back, as on the newer path.
													PlusLockActivity.plusLockActivity
															.updateAdContents(false);
													mainPage.bringToFront();
													mainPage.requestFocus();

													secondPage
															.setVisibility(View.GONE);

													if (PlusLockActivity.plusLockActivity
															.getContents(1) != null) {
														bindContent(
																PlusLockActivity.plusLockActivity
																		.getContents(1),
																0);
													}
													if (PlusLockActivity.plusLockActivity
															.getContents(2) != null) {
														bindContent(
																PlusLockActivity.plusLockActivity
																		.getContents(2),
																1);
													}
													if (PlusLockActivity.plusLockActivity
															.getContents(0) != null) {
														bindContent(
																PlusLockActivity.plusLockActivity
																		.getContents(0),
																-1);
													}

													// Touches are re-enabled once the slots are rebound.
													animating = false;
													secondPage
															.setVisibility(View.GONE);
													thirdPage
															.setVisibility(View.GONE);
												} else {
													// Without the activity only the main card and page
													// visibility are restored.
													LinearLayout.LayoutParams animatedLayout = new LinearLayout.LayoutParams(
															cardWidth, cardHeight);
													animatedLayout.topMargin = mainTopMargin;
													animatedLayout.bottomMargin = (int) (16 * heightScale);
													mainImage
															.setLayoutParams(animatedLayout);
													mainPage.bringToFront();

													secondPage
															.setVisibility(View.GONE);
													thirdPage
															.setVisibility(View.GONE);
												}
											} catch (Exception ex) {
												LinearLayout.LayoutParams animatedLayout = new LinearLayout.LayoutParams(
														cardWidth, cardHeight);
												animatedLayout.topMargin = mainTopMargin;
												animatedLayout.bottomMargin = (int) (16 * heightScale);
												mainImage
														.setLayoutParams(animatedLayout);
												mainPage.bringToFront();
												secondPage.setVisibility(View.GONE);
												thirdPage.setVisibility(View.GONE);
											}
										}

										@Override
										public void onAnimationRepeat(Animation arg0) {
										}

										@Override
										public void onAnimationStart(Animation arg0) {
										}
									});
							// Clears any Animation left on the main card before the redraw.
							mainImage.clearAnimation();
							invalidate();
						}
					});
				}
			}
		}
	}

	/**
	 * Ends a gesture. Unless a page change is running, it first moves every vertically displaced
	 * view back to rest. Then, in view mode 0, totalDragX decides: past +200 * widthScale the
	 * stack slides right and the screen unlocks, past -200 * widthScale it slides left and opens
	 * the redirect or the content dialog, otherwise everything springs back. Finally it clears
	 * dragLayoutX and swipeDirection.
	 */
	private void settleSwipe() {
		if (!animating) {
			// 세로 위치를 원래대로 되돌린다.
			if (Build.VERSION.SDK_INT >= 12) {
				// A drag released inside the vertical limit lands here, so the card glides back
				// instead of jumping.
				mainImage.animate().setListener(null);
				mainImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				mainImage.animate().y(restMainY);
				mainImage.animate().setDuration(250);
				mainImage.animate().setInterpolator(
						new AccelerateInterpolator(0.5f));

				if (videoView != null) {
					videoView.animate().setListener(null);
					// The player also gets its X back, in case a horizontal drag moved it.
					videoView.animate().x(restVideoX);
					videoView.animate().y(restVideoY);
					videoView.animate().setDuration(250);
					videoView.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					// Relayout-and-redraw helper, run for the same 250 ms as the move.
					Animation viewAnimation = new Animation() {
						@Override
						protected void applyTransformation(
								float interpolatedTime, Transformation t) {
							if (videoView != null) {
								videoView.requestLayout();
								videoView.invalidate();
							}
						}

						@Override
						public boolean willChangeBounds() {
							return true;
						}
					};
					if (videoView != null) {
						videoView.clearAnimation();
						viewAnimation.setDuration(250);
						videoView.startAnimation(viewAnimation);
					}
				}
				videoOverlay.animate().setListener(null);
				videoOverlay.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				videoOverlay.animate().y(restVideoY);
				videoOverlay.animate().setDuration(250);
				videoOverlay.animate().setInterpolator(
						new AccelerateInterpolator(0.5f));

				playerControls.animate().setListener(null);
				playerControls.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				playerControls.animate().y(0);
				playerControls.animate().setDuration(250);
				playerControls.animate().setInterpolator(
						new AccelerateInterpolator(0.5f));

				bottomInfo.animate().setListener(null);
				bottomInfo.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				bottomInfo.animate().y(0);
				bottomInfo.animate().setDuration(250);
				bottomInfo.animate().setInterpolator(
						new AccelerateInterpolator(0.5f));

				thirdImage.animate().setListener(null);
				thirdImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				// Sends the previous card back to its parked spot above the screen.
				thirdImage.animate().y(
						-thirdImage.getHeight() - (int) (110 * heightScale));
				thirdImage.animate().setDuration(250);
				thirdImage.animate().setInterpolator(
						new AccelerateInterpolator(0.5f));

				thirdShadeImage.animate().setListener(null);
				thirdShadeImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				thirdShadeImage.animate().y(
						-thirdShadeImage.getHeight()
								- (int) (110 * heightScale));
				thirdShadeImage.animate().setDuration(250);
				thirdShadeImage.animate().setInterpolator(
						new AccelerateInterpolator(0.5f));

				thirdInfo.animate().setListener(null);
				thirdInfo.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				thirdInfo.animate().y(
						-thirdImage.getHeight() - (int) (110 * heightScale));
				thirdInfo.animate().setDuration(250);
				thirdInfo.animate().setInterpolator(
						new AccelerateInterpolator(0.5f));
			} else {
				// Legacy snap-back: resting margins are applied at once with no animation.
				LinearLayout.LayoutParams curParams = new LinearLayout.LayoutParams(
						cardWidth, cardHeight);
				curParams.topMargin = mainTopMargin;
				curParams.bottomMargin = (int) (16 * heightScale);
				mainImage.setLayoutParams(curParams);

				if (videoView != null) {
					FrameLayout.LayoutParams curVideoParams = new FrameLayout.LayoutParams(
							cardWidth, cardHeight);
					curVideoParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
					curVideoParams.topMargin = videoTopMargin;
					videoView.setLayoutParams(curVideoParams);
				}

				// 비디오 오버레이
				FrameLayout.LayoutParams curOverlayParams = new FrameLayout.LayoutParams(
						videoWidth, videoHeight);
				curOverlayParams.topMargin = videoTopMargin;
				curOverlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				videoOverlay.setLayoutParams(curOverlayParams);

				// 플레이어 오버레이
				FrameLayout.LayoutParams curPlayerParams = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				playerControls.setLayoutParams(curPlayerParams);

				// 세번째 이미지 위치
				LinearLayout.LayoutParams thirdImageParams = new LinearLayout.LayoutParams(
						cardWidth, cardHeight);
				// Parked margin for the previous card: -1278 at heightScale 1.
				thirdImageParams.topMargin = 0 - (int) (1025 * heightScale)
						- (int) (143 * heightScale)
						- (int) (110 * heightScale);
				thirdImage.setLayoutParams(thirdImageParams);
				// 세번째 쉐도우 이미지 위치
				LinearLayout.LayoutParams thirdShadeImageParams = new LinearLayout.LayoutParams(
						videoWidth, videoHeight);
				thirdShadeImageParams.topMargin = 0 - (int) (1025 * heightScale)
						- (int) (333 * heightScale) - (int) (110 * heightScale);
				thirdShadeImage.setLayoutParams(thirdShadeImageParams);
			}
		}

		// Horizontal outcomes apply only in view mode 0.
		if (viewMode == 0) {
			// With widthScale 1, a release after 250 px to the right commits to unlocking.
			if (totalDragX > (int) (200 * widthScale)) {
				// 상위의 위치로 이동한다.
				int newPosition = -(int) (540 * widthScale)
						+ (int) dragOffsetX;
				// 왼쪽 말풍선 패널을 가운데로 이동
				Animation leftAnimation = new Animation() {
					// The left panel glides from where the drag left it to the centre; with
					// widthScale 1 and dragOffsetX 250 it starts at -290, is at -145 halfway and
					// ends at 0.
					@Override
					protected void applyTransformation(float interpolatedTime,
							Transformation t) {
						FrameLayout.LayoutParams currentLayoutParams = new FrameLayout.LayoutParams(
								screenWidth, LayoutParams.MATCH_PARENT);

						currentLayoutParams.leftMargin = newPosition
								- (int) (newPosition * interpolatedTime);
						currentLayoutParams.gravity = Gravity.CENTER;
						leftPanel.setLayoutParams(currentLayoutParams);
						leftPanel.setGravity(Gravity.CENTER);
					}
					@Override
					public boolean willChangeBounds() {
						return true;
					}
				};
				leftPanel.clearAnimation();
				leftAnimation.setDuration(250);
				leftPanel.startAnimation(leftAnimation);

				// 오른쪽으로 밀어낸 뒤 잠금 해제
				if (Build.VERSION.SDK_INT >= 12) {
					// Every page, shade and info view slides 540 scaled units right, off screen.
					secondPage.animate().setListener(null);
					secondPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					secondPage.animate().x((int) (540 * widthScale));
					secondPage.animate().setDuration(250);
					secondPage.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					secondShade.animate().setListener(null);
					secondShade.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					secondShade.animate().x((int) (540 * widthScale));
					secondShade.animate().setDuration(250);
					secondShade.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					secondInfo.animate().setListener(null);
					secondInfo.animate().x((int) (540 * widthScale));
					secondInfo.animate().setDuration(250);
					secondInfo.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					thirdPage.animate().setListener(null);
					thirdPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					thirdPage.animate().x((int) (540 * widthScale));
					thirdPage.animate().setDuration(250);
					thirdPage.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					thirdShade.animate().setListener(null);
					thirdShade.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					thirdShade.animate().x((int) (540 * widthScale));
					thirdShade.animate().setDuration(250);
					thirdShade.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					thirdInfo.animate().setListener(null);
					thirdInfo.animate().x((int) (540 * widthScale));
					thirdInfo.animate().setDuration(250);
					thirdInfo.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					mainPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					// Only the main page's animator gets the listener, so the unlock runs once,
					// when it finishes.
					mainPage.animate().x((int) (540 * widthScale));
					mainPage.animate().setDuration(250);
					mainPage.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));
					mainPage.animate().setListener(
							new Animator.AnimatorListener() {
								@Override
								public void onAnimationCancel(Animator arg0) {
								}

								@Override
								public void onAnimationEnd(Animator arg0) {
									// Unlocking is the outcome of a committed rightward swipe.
									unlockScreenAfterSwipe();
								}

								@Override
								public void onAnimationRepeat(Animator arg0) {
								}

								@Override
								public void onAnimationStart(Animator arg0) {
								}
							});

					if (videoView != null) {
						videoView.animate().setListener(null);
						// The player keeps its restVideoX offset while it slides.
						videoView.animate().x(
								restVideoX + (int) (540 * widthScale));
						videoView.animate().setDuration(250);
						videoView.animate().setInterpolator(
								new AccelerateInterpolator(0.5f));
					}
					overlayContainer.animate().x((int) (540 * widthScale));
					overlayContainer.animate().setDuration(250);
					overlayContainer.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					playerControls.animate().x((int) (540 * widthScale));
					playerControls.animate().setDuration(250);
					playerControls.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					bottomInfo.animate().x((int) (540 * widthScale));
					bottomInfo.animate().setDuration(250);
					bottomInfo.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));
				} else {
					// Below API 12 the unlock happens at once, without a slide.
					unlockScreenAfterSwipe();
				}
			} else if (totalDragX < -(int) (200 * widthScale)) {
				// 상위의 위치로 이동한다.
				int newPosition = (int) (540 * widthScale)
						+ (int) dragOffsetX;
				// Starts the right panel 540 scaled units plus dragOffsetX from centre and, as
				// interpolatedTime goes from 0 to 1, moves its margin to 0.
				Animation rightAnimation = new Animation() {
					@Override
					protected void applyTransformation(float interpolatedTime, Transformation t) {
						FrameLayout.LayoutParams currentLayoutParams = new FrameLayout.LayoutParams(screenWidth, LayoutParams.MATCH_PARENT);
						currentLayoutParams.leftMargin = newPosition - (int)(newPosition*interpolatedTime);
						currentLayoutParams.gravity = Gravity.CENTER;
						rightPanel.setLayoutParams(currentLayoutParams);
						rightPanel.setGravity(Gravity.CENTER);
					}

					@Override
					public boolean willChangeBounds() {
						return true;
					}
				};
				leftPanel.clearAnimation();
				rightAnimation.setDuration(250);
				leftPanel.startAnimation(rightAnimation);

				// 바로 왼쪽으로
				if (Build.VERSION.SDK_INT >= 12) {
					secondPage.animate().setListener(null);
					secondPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					// Leftward commit: the stack slides 540 scaled units left, off screen.
					secondPage.animate().x(-(int) (540 * widthScale));
					secondPage.animate().setDuration(250);
					secondPage.animate().setInterpolator(new AccelerateInterpolator(0.5f));

					secondShade.animate().setListener(null);
					secondShade.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					secondShade.animate().x(-(int) (540 * widthScale));
					secondShade.animate().setDuration(250);
					secondShade.animate().setInterpolator(new AccelerateInterpolator(0.5f));

					secondInfo.animate().setListener(null);
					secondInfo.animate().x(-(int) (540 * widthScale));
					secondInfo.animate().setDuration(250);
					secondInfo.animate().setInterpolator(new AccelerateInterpolator(0.5f));

					thirdPage.animate().setListener(null);
					thirdPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					thirdPage.animate().x(-(int) (540 * widthScale));
					thirdPage.animate().setDuration(250);
					thirdPage.animate().setInterpolator(new AccelerateInterpolator(0.5f));

					thirdShade.animate().setListener(null);
					thirdShade.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					thirdShade.animate().x(-(int) (540 * widthScale));
					thirdShade.animate().setDuration(250);
					thirdShade.animate().setInterpolator(new AccelerateInterpolator(0.5f));

					thirdInfo.animate().setListener(null);
					thirdInfo.animate().x(-(int) (540 * widthScale));
					thirdInfo.animate().setDuration(250);
					thirdInfo.animate().setInterpolator(new AccelerateInterpolator(0.5f));

					mainPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					mainPage.animate().x(-(int) (540 * widthScale));
					mainPage.animate().setDuration(250);
					mainPage.animate().setInterpolator(new AccelerateInterpolator(0.5f));
					mainPage.animate().setListener(new Animator.AnimatorListener()
					{
						@Override
						public void onAnimationCancel(Animator arg0) {
						}

						@Override
						public void onAnimationEnd(Animator arg0) {
							// When the left slide ends, the app opens the redirect or the content
							// dialog, depending on the video state.
							openRedirectOrContents();
						}

						@Override
						public void onAnimationRepeat(Animator arg0) {
						}

						@Override
						public void onAnimationStart(Animator arg0) {
						}
					});

					if (videoView != null) {
						videoView.animate().setListener(null);
						videoView.animate().x(restVideoX - (int) (540 * widthScale));
						videoView.animate().setDuration(250);
						videoView.animate().setInterpolator(new AccelerateInterpolator(0.5f));
					}
					overlayContainer.animate().x(-(int) (540 * widthScale));
					overlayContainer.animate().setDuration(250);
					overlayContainer.animate().setInterpolator(new AccelerateInterpolator(0.5f));

					playerControls.animate().x(-(int) (540 * widthScale));
					playerControls.animate().setDuration(250);
					playerControls.animate().setInterpolator(new AccelerateInterpolator(0.5f));

					bottomInfo.animate().x(-(int) (540 * widthScale));
					bottomInfo.animate().setDuration(250);
					bottomInfo.animate().setInterpolator(new AccelerateInterpolator(0.5f));

				} else {
					// Below API 12 the action runs at once, without a slide.
					openRedirectOrContents();
				}
			} else {
				// 좌우 패널을 원복합니다.
				if (LockerLayout.instance != null)
					LockerLayout.instance.updateRewardState(true, false, false, totalDragX, -1, "");

				// Below the threshold, both side panels snap back to their off-screen starts at
				// once, not animated.
				FrameLayout.LayoutParams leftLayoutParams = new FrameLayout.LayoutParams(
						screenWidth, LayoutParams.MATCH_PARENT);
				leftLayoutParams.leftMargin = -(int) (540 * widthScale);
				leftLayoutParams.gravity = Gravity.CENTER;
				leftPanel.setLayoutParams(leftLayoutParams);
				leftPanel.setGravity(Gravity.CENTER);

				FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(
						screenWidth, LayoutParams.MATCH_PARENT);
				rightLayoutParams.leftMargin = (int) (540 * widthScale);
				rightLayoutParams.gravity = Gravity.CENTER;
				rightPanel.setLayoutParams(rightLayoutParams);
				rightPanel.setGravity(Gravity.CENTER);

				if (Build.VERSION.SDK_INT >= 12) {
					secondPage.animate().setListener(null);
					secondPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					// Pages return to restPageX, which is 0.
					secondPage.animate().x(restPageX);
					secondPage.animate().setDuration(250);
					secondPage.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					secondShade.animate().setListener(null);
					secondShade.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					secondShade.animate().x(restPageX);
					secondShade.animate().setDuration(250);
					secondShade.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					secondInfo.animate().setListener(null);
					secondInfo.animate().x(restPageX);
					secondInfo.animate().setDuration(250);
					secondInfo.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					thirdPage.animate().setListener(null);
					thirdPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					thirdPage.animate().x(restPageX);
					thirdPage.animate().setDuration(250);
					thirdPage.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					thirdShade.animate().setListener(null);
					thirdShade.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					thirdShade.animate().x(restPageX);
					thirdShade.animate().setDuration(250);
					thirdShade.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					thirdInfo.animate().setListener(null);
					thirdInfo.animate().x(restPageX);
					thirdInfo.animate().setDuration(250);
					thirdInfo.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					mainPage.animate().setListener(null);
					mainPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
					mainPage.animate().x(restPageX);
					mainPage.animate().setDuration(250);
					mainPage.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					if (videoView != null) {
						videoView.animate().setListener(null);
						videoView.animate().x(restVideoX);
						videoView.animate().setDuration(250);
						videoView.animate().setInterpolator(
								new AccelerateInterpolator(0.5f));
					}

					overlayContainer.animate().setListener(null);
					overlayContainer.animate().x(restPageX);
					overlayContainer.animate().setDuration(250);
					overlayContainer.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					playerControls.animate().setListener(null);
					playerControls.animate().x(restPageX);
					playerControls.animate().setDuration(250);
					playerControls.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));

					bottomInfo.animate().setListener(null);
					bottomInfo.animate().x(restPageX);
					bottomInfo.animate().setDuration(250);
					bottomInfo.animate().setInterpolator(
							new AccelerateInterpolator(0.5f));
				} else {
					// 뷰들을 원래 위치로 되돌린다.
					FrameLayout.LayoutParams currentLayoutParams = new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// Legacy reset: one full-size LayoutParams object with no margins is shared by
					// all page containers.
					secondPage.setLayoutParams(currentLayoutParams);

					thirdPage.setLayoutParams(currentLayoutParams);
					secondShade.setLayoutParams(currentLayoutParams);
					thirdShade.setLayoutParams(currentLayoutParams);
					mainPage.setLayoutParams(currentLayoutParams);
					videoContainer.setLayoutParams(currentLayoutParams);
					overlayContainer.setLayoutParams(currentLayoutParams);
					playerControls.setLayoutParams(currentLayoutParams);
					currentLayoutParams = new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					currentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
							| Gravity.TOP;
					secondInfo.setLayoutParams(currentLayoutParams);
					bottomInfo.setLayoutParams(currentLayoutParams);
					currentLayoutParams = new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// thirdInfo goes back to its parked offset above the screen.
					currentLayoutParams.topMargin = -(int) (1025 * heightScale)
							- (int) (110 * heightScale);
					thirdInfo.setLayoutParams(currentLayoutParams);
				}
			}
		}

		// 변수 초기화
		dragLayoutX = 0;
		// A nudge from slideContents is used up by this gesture, whatever its outcome.
		swipeDirection = directionNone;
	}

	/**
	 * Undoes pause or showContentDialog. It acts only when the view is inactive and a video is
	 * current: it attaches the player listeners again, reads the auto-play preference, loads the
	 * source again so onPrepared decides playback, and after 100 ms puts the player back at its
	 * rest position. The view is marked active in every case.
	 */
	public void resume()
	{
		if(videoView != null && currentContent != null && active == false)
		{
				// Set before the source is loaded, so the coming onPrepared sees an active view.
				active = true;
				// pause and showContentDialog removed these listeners, so they must be attached
				// again before prepare.
				videoView.setOnPreparedListener(preparedListener);
				videoView.setOnErrorListener(errorListener);
				videoView.setOnCompletionListener(completionListener);
				// The preference defaults to true when nothing was stored.
				autoPlay = PlusLockPrefs
						.loadBooleanData(context,
								"pluslock_auto_play_onoff", true);

				boolean completed = PlusLockPrefs
						.isExistData(
								context,
								"pluslock_already_complete_video_list",
								currentContent.getContentKey());

				// An unfinished video continues from the position pause saved. A finished one is
				// reloaded without autoplay, so replay has a player to start. The replay controls
				// stay as they were.
				if (!completed) {
					Logger.log(context, logTag,
							"onResume > setVideoSource",
							2);
					// An unfinished video continues from its saved position, or from the start
					// when the stored value is -1.
					resumePosition = PlusLockPrefs
							.loadCustomInt(
									context,
									"pluslock_video_pause_time",
									currentContent.getContentKey(), -1);
					setVideoSource(currentContent.getVideoUrl());
				}
				else {
					// A finished video is loaded but not started.
					autoPlay = false;
					setVideoSource(currentContent.getVideoUrl());
				}
			if (videoView != null) {
				// The 100 ms delay lets the new source settle before the player is moved back into
				// place.
				videoView.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (Build.VERSION.SDK_INT >= 12) {
							videoView.setX(restVideoX);
							videoView.setY(restVideoY);
						} else {
							FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
									cardWidth, cardHeight);
							videoLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
							videoLayoutParams.topMargin = (int) (333 * heightScale);
							videoView.setLayoutParams(videoLayoutParams);
							videoView.requestLayout();
							videoView.invalidate();
						}
					}
				}, 100);
			}

		}
		// Runs even when the block above was skipped, so a resume without a current video still
		// re-enables auto-play.
		active = true;
	}

	public void showContentDialog(int seek) {
		// Opens the detail dialog for the current video at seek milliseconds, then stops playback;
		// exceptions are only printed.
		try {
			if (currentContent != null) {
				// Turns off auto-play so a prepare that arrives while the dialog is open does not
				// start the video.
				autoPlay = false;
				ContentDialog contentDialog = new ContentDialog(
						context,
						android.R.style.Theme_Translucent_NoTitleBar,
						screenWidth, strings,
						currentContent
								.getContentKey(),
						currentContent.getRewardKey(),
						currentContent.getTitle(),
						currentContent.getSubtitle(),
						currentContent.getDescription(),
						currentContent.getThumbnailUrl(),
						currentContent.getRedirectUrl(),
						currentContent.getVideoUrl(),
						currentContent.getAdType(), seek);
				// OnShowListener needs API 8; the horizontal layout reset waits until the dialog
				// is on screen, and older levels reset at once.
				if (Build.VERSION.SDK_INT >= 8) {
					contentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialog) {
							if (viewMode == 0)
								resetLayout(false);
						}
					});
				} else if (viewMode == 0) {
					resetLayout(false);
				}
				contentDialog.show();
				// Marked inactive after show, so onPrepared keeps playback paused until resume
				// runs.
				active = false;

				// 비디오 일시정지
				if (videoView != null) {
					// Saves the position only while playing; a paused or finished player keeps
					// whatever was stored before.
					if (videoView.isPlaying() && currentContent != null)
						PlusLockPrefs.saveCustomInt(context, "pluslock_video_pause_time", currentContent.getContentKey(), videoView.getCurrentPosition());
					// The error listener stays attached; only the prepare and completion listeners
					// are removed before the player stops.
					videoView.setOnPreparedListener(null);
					videoView.setOnCompletionListener(null);
					videoView.stopPlayback();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 카드를 좌우로 조금 밀어 스와이프 방향을 표시한다.
	public void slideContents(boolean bIsLeft) {
		// Nudges the whole card stack 100 scaled units left or right over 150 ms to show a swipe
		// direction, and records swipeDirection so the next touch continues as a horizontal drag
		// from that offset. Only view mode 0 on API 12 and above does anything.
		if (viewMode == 0 && Build.VERSION.SDK_INT >= 12) {
			float updatedMainPageX = 0;
			float updatedVideoX = 0;

			if (bIsLeft) {
				// With widthScale 1 and the card at x = 0, the new X is 100.
				updatedMainPageX = mainPage.getX()
						+ (int) (100 * widthScale);
				if (videoView != null)
					updatedVideoX = videoView.getX()
							+ (int) (100 * widthScale);

				swipeDirection = directionLeft;

				// Tells LockerLayout about the direction with the threshold flag false, as a short
				// drag would.
				if (LockerLayout.instance != null)
					LockerLayout.instance
							.updateRewardState(true, true, false,
									totalDragX, -1, "");
			} else {
				updatedMainPageX = mainPage.getX()
						- (int) (100 * widthScale);
				if (videoView != null)
					updatedVideoX = videoView.getX()
							- (int) (100 * widthScale);

				swipeDirection = directionRight;

				if (LockerLayout.instance != null)
					LockerLayout.instance
							.updateRewardState(false, true, false,
									totalDragX, -1, "");
			}

			secondPage.animate().setListener(null);
			secondPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			secondPage.animate().x(updatedMainPageX);
			secondPage.animate().setDuration(150); // 0.15초
			secondPage.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			secondShade.animate().setListener(null);
			secondShade.animate().x(updatedMainPageX);
			secondShade.animate().setDuration(150);
			secondShade.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			secondInfo.animate().setListener(null);
			secondInfo.animate().x(updatedMainPageX);
			secondInfo.animate().setDuration(150);
			secondInfo.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			thirdPage.animate().setListener(null);
			thirdPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			thirdPage.animate().x(updatedMainPageX);
			thirdPage.animate().setDuration(150);
			thirdPage.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			thirdShade.animate().setListener(null);
			thirdShade.animate().x(updatedMainPageX);
			thirdShade.animate().setDuration(150);
			thirdShade.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			thirdInfo.animate().setListener(null);
			thirdInfo.animate().x(updatedMainPageX);
			thirdInfo.animate().setDuration(150);
			thirdInfo.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			mainPage.animate().setListener(null);
			mainPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			// The main page moves last to the same X as the rest of the stack.
			mainPage.animate().x(updatedMainPageX);
			mainPage.animate().setDuration(150);
			mainPage.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));
			// The player keeps its own X plus the same 100-unit shift.
			if (videoView != null) {
				videoView.animate().setListener(null);
				videoView.animate().x(updatedVideoX);
				videoView.animate().setDuration(150);
				videoView.animate().setInterpolator(
						new AccelerateInterpolator(0.5f));
			}

			overlayContainer.animate().setListener(null);
			overlayContainer.animate().x(updatedMainPageX);
			overlayContainer.animate().setDuration(150);
			overlayContainer.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			playerControls.animate().setListener(null);
			playerControls.animate().x(updatedMainPageX);
			playerControls.animate().setDuration(150);
			playerControls.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			bottomInfo.animate().setListener(null);
			bottomInfo.animate().x(updatedMainPageX);
			bottomInfo.animate().setDuration(150);
			bottomInfo.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));
		}
	}

	/**
	 * Sets the right panel icon from rewardedStatus and, unless bIsAlreadyRewarded is true, fills
	 * the two side labels with "+amount unit" or hides them when the amount is zero or less.
	 */
	public void updateRewardView(boolean bIsAlreadyRewarded, int rewardedStatus, long rewardPoint, long rewardVC, String unitName, String vcName)
	{
		Bitmap bitmap = null;
		// Statuses 0 and 1 use the link icon, 2 the member icon, and 6, 7 and 12 the install icon.
		if (rewardedStatus == 0 || rewardedStatus == 1) {
			bitmap = AssetImageLoader
					.loadBitmap(context,
							AssetImageLoader.BitmapAsset.actionLinkLarge, 0, 0,
							false);
		} else if (rewardedStatus == 2) {
			bitmap = AssetImageLoader
					.loadBitmap(context,
							AssetImageLoader.BitmapAsset.actionMemberLarge, 0, 0,
							false);
		} else if (rewardedStatus == 6
				|| rewardedStatus == 7
				|| rewardedStatus == 12) {
			bitmap = AssetImageLoader
					.loadBitmap(context,
							AssetImageLoader.BitmapAsset.actionInstallLarge, 0, 0,
							false);
		} else if (rewardedStatus == 16) {
			// Status 16 uses the video icon until the current video completes, then the install
			// icon for adType 1 and the link icon otherwise.
			if (videoCompleted) {
				if (currentContent != null && currentContent.getAdType() == 1) {
					bitmap = AssetImageLoader
							.loadBitmap(context,
									AssetImageLoader.BitmapAsset.actionInstallLarge, 0, 0,
									false);
				} else
					bitmap = AssetImageLoader
							.loadBitmap(context,
									AssetImageLoader.BitmapAsset.actionLinkLarge, 0, 0,
									false);
			} else {
				bitmap = AssetImageLoader
						.loadBitmap(context,
								AssetImageLoader.BitmapAsset.actionVideoLarge, 0, 0,
								false);
			}
		} else {
			// Any other status falls back to the link icon.
			bitmap = AssetImageLoader
					.loadBitmap(context,
							AssetImageLoader.BitmapAsset.actionLinkLarge, 0, 0,
							false);
		}

		// A missing asset leaves the previous icon in place.
		if (bitmap != null)
			rightIcon.setImageBitmap(bitmap);

		// Callers pass true to change only the icon; the labels keep their current text and
		// visibility.
		if(bIsAlreadyRewarded)
		{
			// 라벨은 그대로 둔다.
			return;
		}

		if (rewardPoint > 0)
		{
			leftLabel.setVisibility(View.VISIBLE);
			// A reward of 50 with unit name "P" shows "+50P" on the left label.
			leftLabel.setText("+"
					+ rewardPoint
					+ unitName);
		}
		else
		{
			leftLabel.setVisibility(View.INVISIBLE);
			leftLabel.setText("");
		}

		// The right label shows the second reward amount with its own unit name, under the same
		// positive-only rule.
		if(rewardVC > 0)
		{
			rightLabel.setVisibility(View.VISIBLE);
			rightLabel.setText("+"
					+ rewardVC
					+ vcName);
		}
		else
		{
			rightLabel.setVisibility(View.INVISIBLE);
			rightLabel.setText("");
		}

		// Padding goes back to the same values buildLayout set.
		leftLabel.setPadding(
				(int) (15 * widthScale),
				0,
				(int) (15 * widthScale),
				(int) (24 * heightScale));

		rightLabel.setPadding(
				(int) (15 * widthScale),
				0,
				(int) (15 * widthScale),
				(int) (24 * heightScale));
	}

	// 이미지 및 정보를 바인드
	public boolean bindContent(AdItemModel adItem, int position) {
		// Fills one slot from adItem: -1 is the previous card, 0 the main card and 1 the next
		// card. Each slot shows its shade and info only for video items (contentType 16) and loads
		// its image with the 720-px crop rule. Slot 0 also switches the player and the overlay
		// state. It returns whether the item is a video; any other position only resets hasReward.
		boolean isVideo = false;
		// Cleared on every call, so it reflects only the latest main-slot bind.
		hasReward = false;

		String url;
		VideoContent videoContent = null;

		// 빈 모델은 기본 광고 정보를 보여준다.
		if (adItem == null) {
			// A null model still loads a default card image, and isVideo stays false, so the slot
			// is shown as a non-video card.
			url = "http://static.cdn.example/default/card_default.png";
		} else {
			// For a real item the image URL comes from the model, and the video part is read only
			// for content type 16.
			url = adItem.getImageUrl();

			// 16: 동영상 콘텐츠
			if (adItem.getContentType() == 16) {
				// videoContent is set only here, and the video branches below read it.
				isVideo = true;
				videoContent = adItem.getVideoContent();
			}
		}

		// position -1: 세번째 페이지, 0: 메인 페이지, 1: 두번째 페이지
		if (position == -1) {
			if (isVideo) {
				// A video item in the previous slot shows its black video block, its status line
				// and its reward badge.
				thirdShade.setVisibility(View.VISIBLE);
				thirdInfo.setVisibility(View.VISIBLE);
				thirdRewardText.setVisibility(View.VISIBLE);
				thirdStatusText.setVisibility(View.VISIBLE);

				// The completed list is keyed by content key, so the previous slot shows the same
				// watched message the main slot would.
				if (PlusLockPrefs
						.isExistData(
								context,
								"pluslock_already_complete_video_list",
								videoContent.getContentKey())) {
					thirdStatusText.setText(strings.videoAlreadyWatchedMessage);
				} else
					thirdStatusText.setText(strings.watchVideoRewardHint);

				// Reward text is "+" plus the item's reward point plus pointUnit.
				thirdRewardText.setText("+"
						+ adItem.getRewardPoint()
						+ pointUnit);
				thirdRewardText
						.setBackgroundDrawable(rewardBadgeBackground);
			} else {
				// Non-video items drop the badge and hide the video block and info.
				thirdRewardText.setBackgroundDrawable(null);
				thirdShade.setVisibility(View.INVISIBLE);
				thirdInfo.setVisibility(View.INVISIBLE);
				thirdRewardText.setVisibility(View.INVISIBLE);
				thirdStatusText.setVisibility(View.INVISIBLE);
			}

			thirdImage.setBackgroundDrawable(null);
			// Images load asynchronously; the callback crops a 720-wide bitmap to rows 97 through
			// 1132 and uses any other bitmap whole.
			ImageCache.loadImage(url, thirdImage, cardWidth,
					cardHeight, new BitmapCallback() {
						@Override
						public void onBitmapLoaded(Bitmap bitmap) {
							if (bitmap != null) {
								if (bitmap.getWidth() == sourceWidth) {
									Bitmap cropped = Bitmap.createBitmap(bitmap,
											0, cropTop, sourceWidth, cropHeight);
									thirdImage.setImageBitmap(cropped);
								} else {
									thirdImage.setImageBitmap(bitmap);
								}
							}
						}
					});
		} else if (position == 0) {
			// A new main item starts without an error, so its play button calls start rather than
			// loading the source again.
			videoError = false;
			// 가운데
			if (isVideo) {
				hasReward = true;

				// Auto-play preference, true when nothing was stored.
				boolean autoPlayOn = PlusLockPrefs
						.loadBooleanData(context,
								"pluslock_auto_play_onoff",
								true);

				// The outgoing video's position is saved under its own key before its playback
				// stops, so returning to it later can resume there.
				if (videoView != null && videoView.isPlaying() && currentContent != null) {
					PlusLockPrefs.saveCustomInt(
							context,
							"pluslock_video_pause_time",
							currentContent.getContentKey(),
							videoView.getCurrentPosition());
					videoView.stopPlayback();
				}

				// Replaced before loadVideoView, so the lookup and all prefs calls below use the
				// new content's key.
				currentContent = videoContent; // 현재 컨텐츠 정보 업데이트

				// 콘텐츠 키에 맞는 비디오뷰로 교체
				loadVideoView(currentContent.getContentKey());

				// adType 1 shows the download image and label on the redirect button; other types
				// show the link image and the app-details label.
				if (currentContent.getAdType() == 1) {
					Bitmap buttonBitmap = AssetImageLoader.loadBitmap(context,
									AssetImageLoader.BitmapAsset.movDownBtn,
									0, 0, false);
					if (buttonBitmap != null)
						redirectButton.setImageBitmap(buttonBitmap);
					redirectLabel.setText(strings.downloadButton);
				} else {
					Bitmap buttonBitmap = AssetImageLoader.loadBitmap(context,
									AssetImageLoader.BitmapAsset.movLinkBtn,
									0, 0, false);
					if (buttonBitmap != null)
						redirectButton.setImageBitmap(buttonBitmap);
					redirectLabel.setText(strings.appDetailsButton);
				}

				// 이미 재생 완료된 광고인지 확인한다.
				boolean completed = PlusLockPrefs.isExistData(context,
						"pluslock_already_complete_video_list",
						currentContent.getContentKey());
				// Four cases follow: auto-play on or off, times completed or not.
				if (autoPlayOn) {
					if (completed) {
						// Auto-play on but already watched: the translucent overlay with replay
						// and redirect is shown at once.
						videoContainer.setVisibility(View.VISIBLE);
						overlayContainer.bringToFront();
						overlayContainer.requestLayout();
						videoOverlay
								.setBackgroundColor(Color
										.parseColor("#b3000000"));
						videoOverlay.bringToFront();
						videoOverlay
								.setVisibility(View.VISIBLE);
						overlayContainer
								.setVisibility(View.VISIBLE);
						playerControls.setVisibility(View.INVISIBLE);
						bottomInfo.setVisibility(View.VISIBLE);
						bottomInfo.bringToFront();

						playButton.setVisibility(View.GONE);
						replayPanel.setVisibility(View.VISIBLE);
						redirectPanel.setVisibility(View.VISIBLE);

						videoCompleted = true;
						// Loaded with autoPlay false, so onPrepared only stops the loading
						// animation and leaves the play button hidden for this completed video.
						autoPlay = false;

						autoPlayVideo(videoContent.getVideoUrl());

						// Code 3, the same one the completion listener sends.
						if (LockerLayout.instance != null)
							LockerLayout.instance
									.updateProgress(3, -1, 0);

						// Since videoCompleted is already true, this picks the finished-video
						// icon.
						updateRewardView(true, 16, 0, 0, "", "");

						rightLabel
								.setVisibility(View.INVISIBLE);
						statusText.setText(strings.videoAlreadyWatchedMessage);
					} else {
						// Auto-play on and not yet watched: the loading indicator runs until
						// onPrepared starts playback at the saved position.
						overlayContainer
								.setVisibility(View.VISIBLE);
						videoContainer
								.setVisibility(View.VISIBLE);
						overlayContainer.bringToFront();
						videoContainer.bringToFront();
						playerControls.setVisibility(View.VISIBLE);
						playerControls.bringToFront();
						bottomInfo.setVisibility(View.VISIBLE);
						bottomInfo.bringToFront();
						playButton.setVisibility(View.VISIBLE);

						replayPanel.setVisibility(View.GONE);
						redirectPanel.setVisibility(View.GONE);

						// The pause button stays hidden until the first playing progress tick.
						pauseButton.setVisibility(View.GONE);
						loadingIndicator
								.setVisibility(View.VISIBLE);
						loadingAnimation.start();
						videoCompleted = false;
						// With autoPlay true and resumePosition loaded, onPrepared seeks and
						// starts by itself.
						autoPlay = true;
						resumePosition = PlusLockPrefs
								.loadCustomInt(
										context,
										"pluslock_video_pause_time",
										currentContent.getContentKey(),
										-1);

						autoPlayVideo(videoContent.getVideoUrl());

						// 프로그레스를 실행한다.
						if (LockerLayout.instance != null)
							LockerLayout.instance.updateProgress(
									0, -1, 0);

						// Before completion this shows the video icon.
						updateRewardView(true, 16, 0, 0, "", "");
						statusText.setText(strings.watchVideoRewardHint);
					}

					// Listener for both auto-play-on cases: after an error it loads the source
					// again; otherwise it clears the resume position and starts from the player's
					// current point.
					playButton
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									if (videoError) {
										if (currentContent != null) {
											autoPlayVideo(currentContent
													.getVideoUrl());
										}
									} else {
										resumePosition = -1;
										if (videoView != null)
											videoView.start();

										videoContainer
												.bringToFront();

										// 진행상태 업데이트시작
										startProgressUpdates();

										playerControls
												.setVisibility(View.VISIBLE);
										playerControls
												.bringToFront();
									}
								}
							});
				} else {
					// Auto-play off: the translucent overlay is shown whatever the completion
					// state.
					videoContainer.setVisibility(View.VISIBLE);
					overlayContainer.bringToFront();
					overlayContainer.requestLayout();
					videoOverlay.setBackgroundColor(Color
							.parseColor("#b3000000"));
					videoOverlay.bringToFront();
					videoOverlay.setVisibility(View.VISIBLE);
					overlayContainer.setVisibility(View.VISIBLE);
					playerControls.setVisibility(View.INVISIBLE);
					bottomInfo.setVisibility(View.VISIBLE);
					bottomInfo.bringToFront();

					// Loaded for both branches below; their play buttons seek to it before
					// starting.
					resumePosition = PlusLockPrefs
							.loadCustomInt(
									context,
									"pluslock_video_pause_time",
									currentContent.getContentKey(), -1);

					if (completed) {
						// Off and already watched: replay and redirect are shown, and the player
						// is still loaded so replay has something to start.
						playButton.setVisibility(View.GONE);
						replayPanel.setVisibility(View.VISIBLE);
						redirectPanel.setVisibility(View.VISIBLE);

						videoCompleted = true;
						autoPlay = false;

						autoPlayVideo(videoContent.getVideoUrl());

						if (LockerLayout.instance != null)
							LockerLayout.instance.updateProgress(
									3, -1, 0);

						updateRewardView(true, 16, 0, 0, "", "");

						rightLabel
								.setVisibility(View.INVISIBLE);
						statusText.setText(strings.videoAlreadyWatchedMessage);
						// This play button seeks to any saved position, turns auto-play back on
						// and starts playback.
						playButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(
											View v) {

										if (videoError) {
											if (currentContent != null) {
												autoPlayVideo(currentContent
														.getVideoUrl());
											}
										} else {
											autoPlay = true;

											if (resumePosition != -1)
												videoView
														.seekTo(resumePosition);

											if (videoView != null)
												videoView.start();

											videoContainer
													.bringToFront();

											// 진행상태 업데이트시작
											startProgressUpdates();

											playerControls
													.setVisibility(View.VISIBLE);
											playerControls
													.bringToFront();
										}
									}
								});
					} else {
						// Off and not yet watched: only the play button is shown, and LockerLayout
						// gets code 5.
						playButton.setVisibility(View.VISIBLE);
						replayPanel.setVisibility(View.GONE);
						redirectPanel.setVisibility(View.GONE);

						videoCompleted = false;
						// With autoPlay false, onPrepared shows the paused overlay instead of
						// starting.
						autoPlay = false;
						autoPlayVideo(videoContent.getVideoUrl());
						if (LockerLayout.instance != null)
							LockerLayout.instance.updateProgress(
									5, -1, 0);

						updateRewardView(true, 16, 0, 0, "", "");

						statusText.setText(strings.watchVideoRewardHint);
						// Same play behaviour as the watched case: seek to the saved position,
						// then start.
						playButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(
											View v) {
										if (videoError) {
											if (currentContent != null) {
												autoPlayVideo(currentContent
														.getVideoUrl());
											}
										} else {
											if (resumePosition != -1)
												videoView
														.seekTo(resumePosition);

											autoPlay = true;

											if (videoView != null)
												videoView.start();

											videoContainer
													.bringToFront();

											// 진행상태 업데이트시작
											startProgressUpdates();

											playerControls
													.setVisibility(View.VISIBLE);
											playerControls
													.bringToFront();
										}
									}
								});
					}
				}

				// The main card's reward badge, built like the other slots' badges.
				rewardText.setText("+"
						+ adItem.getRewardPoint() + pointUnit);
				rewardText.setBackgroundDrawable(rewardBadgeBackground);

			} else {
				// 비디오가 아닐 경우 기본 이미지를 표시한다.
				videoContainer.setVisibility(View.INVISIBLE);
				// A non-video main item hides every video layer and the info text.
				overlayContainer.setVisibility(View.INVISIBLE);
				playerControls.setVisibility(View.INVISIBLE);
				bottomInfo.setVisibility(View.INVISIBLE);

				// emptyBackground stays null unless loadBackground ran earlier.
				mainImage.setBackgroundDrawable(emptyBackground);
				rewardText.setBackgroundDrawable(null);

				// 다시 동영상으로 넘어올 경우를 위해 재생 위치를 저장한다.
				if (videoView != null && videoView.isPlaying() && currentContent != null) {
					PlusLockPrefs.saveCustomInt(
							context,
							"pluslock_video_pause_time",
							currentContent.getContentKey(),
							videoView.getCurrentPosition());
					// The player is stopped after its position is saved.
					videoView.stopPlayback();
				}
				// Code 4 goes to LockerLayout for a non-video main card.
				if (LockerLayout.instance != null)
					LockerLayout.instance.updateProgress(4,
							-1, 0);

				// 현재 컨텐츠 정보 지우기
				autoPlay = false;
				// With no current content, openRedirectOrContents falls through to the list
				// screen, and resume does nothing.
				currentContent = null;
				if (videoView != null)
					videoView.setVisibility(View.INVISIBLE);
			}

			// The main image loads for both video and non-video items; after a loaded bitmap is
			// set, the player is redrawn.
			ImageCache.loadImage(url, mainImage,
					cardWidth, cardHeight,
					new BitmapCallback() {
						@Override
						public void onBitmapLoaded(Bitmap bitmap) {
							if (bitmap != null) {
								if (bitmap.getWidth() == sourceWidth) {
									Bitmap cropped = Bitmap.createBitmap(
											bitmap, 0,
											cropTop, sourceWidth,
											cropHeight);

									mainImage.setImageBitmap(cropped);
								} else {
									mainImage.setImageBitmap(bitmap);
								}

								if(videoView != null)
									videoView.invalidate();
							}
						}
					});

		} else if (position == 1) {
			// 두번째 컨텐츠를 업데이트합니다.
			if (isVideo) {
				// The next slot shows its shade and info only for video items, the same rule as
				// the previous slot.
				secondShade.setVisibility(View.VISIBLE);
				secondInfo.setVisibility(View.VISIBLE);
				secondRewardText.setVisibility(View.VISIBLE);
				secondStatusText.setVisibility(View.VISIBLE);

				if (PlusLockPrefs
						.isExistData(
								context,
								"pluslock_already_complete_video_list",
								videoContent.getContentKey()))
					secondStatusText.setText(strings.videoAlreadyWatchedMessage);
				else
					secondStatusText.setText(strings.watchVideoRewardHint);

				secondRewardText.setText("+"
						+ adItem.getRewardPoint()
						+ pointUnit);
				secondRewardText
						.setBackgroundDrawable(rewardBadgeBackground);
			} else {
				secondRewardText.setBackgroundDrawable(null);
				secondShade.setVisibility(View.INVISIBLE);
				secondInfo.setVisibility(View.INVISIBLE);
				secondRewardText.setVisibility(View.INVISIBLE);
				secondStatusText.setVisibility(View.INVISIBLE);
			}

			secondImage.setBackgroundDrawable(null);
			// Same asynchronous load and 720-px crop rule as the other slots.
			ImageCache.loadImage(url, secondImage,
					cardWidth, cardHeight,
					new BitmapCallback() {
						@Override
						public void onBitmapLoaded(Bitmap bitmap) {
							if (bitmap != null) {
								if (bitmap.getWidth() == sourceWidth) {
									Bitmap cropped = Bitmap.createBitmap(
											bitmap, 0,
											cropTop, sourceWidth,
											cropHeight);
									secondImage.setImageBitmap(cropped);
								} else {
									secondImage.setImageBitmap(bitmap);
								}
							}
						}
					});
		}
		// True only for content type 16; the upward page change uses it to decide whether to show
		// the player.
		return isVideo;
	}

	/**
	 * Marks the view inactive, saves the playing position, removes the prepare and completion
	 * listeners and stops the player; resume undoes these steps.
	 */
	public void pause()
	{
		// 재생을 중단한다.
		active = false;
		// 환경설정에 저장한다.
		if (videoView != null)
		{
			// Only a playing video's position is saved; otherwise the stored value stays as it
			// was.
			if(videoView.isPlaying() && currentContent != null)
				PlusLockPrefs.saveCustomInt(
						context,
						"pluslock_video_pause_time",
						currentContent.getContentKey(), videoView.getCurrentPosition());
			videoView
					.setOnPreparedListener(null);
			videoView
					.setOnCompletionListener(null);
			// stopPlayback releases the media source, which is why resume must set the source
			// again.
			videoView.stopPlayback();
		}
	}

	/**
	 * Restores the main card after an outside screen returns with a position. A value of -1 means
	 * the video finished there: it is marked complete and shown with replay and redirect, without
	 * a reward request. Any other value is sent to LockerLayout and seeked to, with the loading
	 * indicator shown; start is not called here. All exceptions are swallowed.
	 */
	public void resumeVideo(int lastPausePosition)
	{
		try {
			Logger.log(context, logTag,
					"resumeVideo > seekTime : "
							+ lastPausePosition,
					2);

			if (LockerLayout.instance != null)
			{
				LockerLayout.instance.showUnlockHint();
			}

			// 좌우 슬라이드를 초기화합니다.
			resetLayout(false);

			// 중단된 포인트로부터 재생 시도
			if (lastPausePosition != -1) {
				if (LockerLayout.instance != null)
					LockerLayout.instance.updateProgress(
							1, videoDuration,
							lastPausePosition);

				// Setting autoPlay and resumePosition lets a later onPrepared start from this
				// point too.
				autoPlay = true;
				resumePosition = lastPausePosition;
				if (videoView != null)
					videoView.seekTo(resumePosition);
				// Controls show the loading indicator until a progress tick finds the player
				// playing.
				playerControls
						.setVisibility(View.VISIBLE);
				playerControls.bringToFront();
				pauseButton.setVisibility(View.GONE);
				loadingIndicator
						.setVisibility(View.VISIBLE);
			} else {
				// 재생 완료 상태로 표시
				overlayContainer.bringToFront();
				videoOverlay
						.setBackgroundColor(Color
								.parseColor("#b3000000"));
				videoOverlay.bringToFront();
				videoOverlay.setVisibility(View.VISIBLE);
				overlayContainer.requestLayout();
				// Same end state as the completion listener, written through the same preference
				// keys.
				videoCompleted = true;
				autoPlay = false;
				playButton.setVisibility(View.GONE);
				replayPanel.setVisibility(View.VISIBLE);
				redirectPanel.setVisibility(View.VISIBLE);
				// 완료목록에 추가
				PlusLockPrefs.saveListData(
						context,
						"pluslock_already_complete_video_list",
						currentContent.getContentKey());
				// 일시정지된 위치의 데이터를 삭제한다.
				PlusLockPrefs.saveCustomInt(
						context,
						"pluslock_video_pause_time",
						currentContent.getContentKey(), -1);

				// Code 3 marks the finished state, as in the completion listener.
				if (LockerLayout.instance != null)
					LockerLayout.instance.updateProgress(
							3, -1, 0);

				updateRewardView(true, 16, 0, 0, "", "");
				rightLabel.setVisibility(View.INVISIBLE);
				statusText.setText(strings.videoAlreadyWatchedMessage);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Returns the horizontal layout to rest: it clears LockerLayout's reward state, snaps the side
	 * panels back at once and animates every page to restPageX. With removePlayer true the player
	 * is not animated; otherwise it glides to rest Y and its X is set at the end.
	 */
	public void resetLayout(boolean removePlayer)
	{
		if (LockerLayout.instance != null) {
			// All flags false report that no horizontal drag is in progress.
			LockerLayout.instance.updateRewardState(false,
					false, false, totalDragX, -1, "");
			LockerLayout.instance.showUnlockHint();
		}

		// The side panels jump straight back to their off-screen starts.
		FrameLayout.LayoutParams leftLayoutParams = new FrameLayout.LayoutParams(
				screenWidth, LayoutParams.MATCH_PARENT);
		leftLayoutParams.leftMargin = -(int) (540 * widthScale);
		leftLayoutParams.gravity = Gravity.CENTER;
		leftPanel.setLayoutParams(leftLayoutParams);
		leftPanel.setGravity(Gravity.CENTER);

		FrameLayout.LayoutParams rightLayoutParams = new FrameLayout.LayoutParams(
				screenWidth, LayoutParams.MATCH_PARENT);
		rightLayoutParams.leftMargin = (int) (540 * widthScale);
		rightLayoutParams.gravity = Gravity.CENTER;
		rightPanel.setLayoutParams(rightLayoutParams);
		rightPanel.setGravity(Gravity.CENTER);
		// 좌우 슬라이드가 풀린 경우, 원위치로 되돌린다.
		if (Build.VERSION.SDK_INT >= 12) {
			secondPage.animate().setListener(null);
			secondPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			secondPage.animate().x(restPageX);
			secondPage.animate().setDuration(250);
			secondPage.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			thirdPage.animate().setListener(null);
			thirdPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			thirdPage.animate().x(restPageX);
			thirdPage.animate().setDuration(250);
			thirdPage.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			thirdShade.animate().setListener(null);
			thirdShade.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			thirdShade.animate().x(restPageX);
			thirdShade.animate().setDuration(250);
			thirdShade.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			secondShade.animate().setListener(null);
			secondShade.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			secondShade.animate().x(restPageX);
			secondShade.animate().setDuration(250);
			secondShade.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			mainPage.animate().setListener(null);
			mainPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			mainPage.animate().x(restPageX);
			mainPage.animate().setDuration(250);
			mainPage.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			overlayContainer.animate().setListener(null);
			overlayContainer.animate().x(restPageX);
			overlayContainer.animate().setDuration(250);
			overlayContainer.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			playerControls.animate().setListener(null);
			playerControls.animate().x(restPageX);
			playerControls.animate().setDuration(250);
			playerControls.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			bottomInfo.animate().setListener(null);
			bottomInfo.animate().x(restPageX);
			bottomInfo.animate().setDuration(250);
			bottomInfo.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));

			// removePlayer true leaves the player where it is.
			if (videoView != null && !removePlayer) {
				videoView.animate().setListener(null);
				videoView.animate().setDuration(250);
				videoView.animate().y(restVideoY);
				videoView.animate().setInterpolator(
						new AccelerateInterpolator(0.5f));
				// The X is set only when the Y animation ends, so the player finishes at
				// restVideoX and restVideoY.
				videoView
						.animate()
						.setListener(
								new Animator.AnimatorListener() {
									@Override
									public void onAnimationCancel(
											Animator arg0) {
									}

									@Override
									public void onAnimationEnd(
											Animator arg0) {
										if (videoView != null) {
											videoView
													.setX(restVideoX);
											videoView
													.setY(restVideoY);
										}
									}

									@Override
									public void onAnimationRepeat(
											Animator arg0) {
									}

									@Override
									public void onAnimationStart(
											Animator arg0) {
									}
								});
			}
			secondInfo.animate().setListener(null);
			secondInfo.animate().x(restPageX);
			secondInfo.animate().setDuration(250);
			secondInfo.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));
			thirdInfo.animate().setListener(null);
			thirdInfo.animate().x(restPageX);
			thirdInfo.animate().setDuration(250);
			thirdInfo.animate().setInterpolator(
					new AccelerateInterpolator(0.5f));
		} else {
			// 상위 레이아웃을 꽉꽉 채우기
			FrameLayout.LayoutParams pageLayoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Legacy path: every page container gets full-size parameters with no margins.
			thirdShade.setLayoutParams(pageLayoutParams);
			secondShade.setLayoutParams(pageLayoutParams);
			mainPage.setLayoutParams(pageLayoutParams);
			secondPage.setLayoutParams(pageLayoutParams);
			thirdPage.setLayoutParams(pageLayoutParams);
			videoContainer.setLayoutParams(pageLayoutParams);
			overlayContainer.setLayoutParams(pageLayoutParams);
			playerControls.setLayoutParams(pageLayoutParams);
			FrameLayout.LayoutParams infoLayoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			infoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
					| Gravity.TOP;
			secondInfo.setLayoutParams(infoLayoutParams);
			bottomInfo.setLayoutParams(infoLayoutParams);
			infoLayoutParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			infoLayoutParams.topMargin = -(int) (1025 * heightScale)
					- (int) (110 * heightScale);
			thirdInfo.setLayoutParams(infoLayoutParams);
		}
		// Clears any leftover drag offset and nudge so the next gesture starts clean.
		dragLayoutX = 0;
		swipeDirection = directionNone;
	}

	public void reset() {
		// The same as resetLayout but with the player left out of the animation.
		resetLayout(true);
	}

	public void release()
	{
		// Stops the progress loop, stops and detaches the current player, detaches every mapped
		// player and empties the map; exceptions are only printed.
		try {
			// 진행상태 업데이트 중단
			if (progressRunnable != null) {
				// Pending posts live on the player's handler, so they are removed there before the
				// reference is nulled.
				if (videoView != null)
					videoView.removeCallbacks(progressRunnable);
				progressRunnable = null;
			}

			// 비디오 리스너 삭제
			if (videoView != null) {
				// Only the current player is stopped; the other mapped players just lose their
				// listeners.
				videoView.stopPlayback();

				videoView.setOnPreparedListener(null);
				videoView.setOnErrorListener(null);
				videoView.setOnCompletionListener(null);
				// With videoView null, most later playback calls skip the player.
				videoView = null;
			}

			if (videoViews != null) {
				Iterator videoIterator = videoViews.keySet()
						.iterator();
				while (videoIterator.hasNext()) {
					CustomVideoView mappedVideoView = (CustomVideoView) videoViews
							.get(videoIterator.next());
					mappedVideoView.setOnPreparedListener(null);
					mappedVideoView.setOnErrorListener(null);
					mappedVideoView.setOnCompletionListener(null);
				}
				// The map is emptied, but the players stay children of videoContainer.
				videoViews.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses without stopping, so the player keeps its source; the position is saved only while
	 * playing with current content.
	 */
	public void pauseVideo()
	{
		try {
			if (videoView != null)
			{
				if (videoView.isPlaying() && currentContent != null)
				{
					PlusLockPrefs.saveCustomInt(
							context,
							"pluslock_video_pause_time",
							currentContent.getContentKey(), videoView.getCurrentPosition());
					// A player that is not playing is left as it is.
					videoView.pause();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the saved position for the current content and, when one exists, seeks to it and
	 * resumes, showing the loading indicator. A missing position (-1) does nothing, and a null
	 * currentContent throws inside the try and is swallowed.
	 */
	public void resumeFromPause()
	{
		try {
			resumePosition = PlusLockPrefs
					.loadCustomInt(
							context,
							"pluslock_video_pause_time",
							currentContent.getContentKey(), -1);
			if (resumePosition != -1)
			{
				if (videoView != null)
				{
					// Seeks before resume so playback continues from the saved point.
					videoView.seekTo(resumePosition);
					videoView.resume();
				}
				playerControls.setVisibility(View.VISIBLE);
				playerControls.bringToFront();
				pauseButton.setVisibility(View.GONE);
				loadingIndicator.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Sets this view's background image and builds emptyBackground, the nine-patch bindContent
	 * uses behind non-video main cards; it must run before such a bind for that background to
	 * exist.
	 */
	public void loadBackground()
	{
		Bitmap bitmap = AssetImageLoader.loadBitmap(context,
				AssetImageLoader.BitmapAsset.bg360x640, 0, 0, false);
		// A missing asset leaves the current background.
		if (bitmap != null) {
			setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		try {
			// As with the label backgrounds, "xxhdpi" densities get the larger nine-patch; any
			// failure leaves emptyBackground unchanged.
			String densityQualifier = NinePatchUtils.getDensityQualifier(getResources());
			Bitmap imageBitmap = densityQualifier.contains("xxhdpi") ?
					AssetImageLoader.loadBitmap(context,
							AssetImageLoader.BitmapAsset.cardDropshadowXxhdpi, 0, 0,
							false)
					:
					AssetImageLoader.loadBitmap(context,
							AssetImageLoader.BitmapAsset.cardDropshadowXhdpi, 0, 0,
							false);

			emptyBackground = NinePatchUtils.createNinePatchDrawable(getResources(), imageBitmap);
			emptyBackground.setTargetDensity(getResources().getDisplayMetrics());
		} catch (Exception e) {

		}
	}

	public void unlockScreenAfterSwipe()
	{
		try {
			// Nothing happens when the activity is not set, and exceptions are swallowed.
			if (PlusLockActivity.plusLockActivity != null) {
				PlusLockActivity.plusLockActivity
						.unlockScreen();
			}
		} catch (Exception ex) {

		}
	}

	public void openRedirectOrContents()
	{
		try {
			// A finished current video opens its redirect URL, an unfinished one opens the content
			// dialog at the player's position, and with no current video the activity moves to the
			// list screen; exceptions are swallowed.
			if(currentContent != null && videoCompleted)
			{
                if (PlusLockActivity.plusLockActivity != null)
                {
                    PlusLockActivity.plusLockActivity
                            .openSpecificRedirectURL(currentContent.getRedirectUrl());
                }
			}
			else
			{
				if (currentContent != null && videoView != null)
				{
					// showContentDialog stops playback after saving the position.
					showContentDialog(videoView.getCurrentPosition());
				}
				else
				{
					// 리스트 창 이동
					if (PlusLockActivity.plusLockActivity != null)
						PlusLockActivity.plusLockActivity.redirectContentsScreen();
				}
			}
		} catch (Exception ex) {

		}
	}
}
