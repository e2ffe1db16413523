/*
 * Loads every UI string at once into public fields of a lazily made singleton, picking Korean or
 * English by the default locale's language. The constructor runs init once and nothing else here
 * calls it, so after a locale change the old texts stay until a caller runs init again. Some
 * values are format strings for String.format or HTML fragments. Their placeholders and markup
 * must match the code that fills and renders them.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

import java.util.Locale;

/**
 * The offerwall's texts, Korean or English by the default locale. Every string is a public field
 * filled by init(); callers read the fields directly after getInstance().
 */
public class AdPopcornSettings {

	/**
	 * Made on the first getInstance call and then shared by every caller.
	 */
	private static AdPopcornSettings instance;

	/**
	 * Runs init so every field is filled before getInstance returns the instance.
	 */
	private AdPopcornSettings(Context context) {
		init();
	}

	/**
	 * The context is needed only on the first call; later calls return the same instance.
	 */
	public static AdPopcornSettings getInstance(Context context) {
		if (instance == null)
			instance = new AdPopcornSettings(context);

		return instance;
	}

	/**
	 * Reloads every field for the current default locale: Korean for "ko", otherwise English.
	 */
	public void init() {
		// getLanguage gives a lowercase code such as ko or en; the test is contains, not equals,
		// so any code holding ko takes the Korean branch.
		String language = Locale.getDefault().getLanguage();

		// Korean
		if (language.contains("ko")) {
			// Each field set here is set again in the English branch, so a later init call
			// replaces every value rather than mixing languages.
			confirmButtonText = "확인";
			closeButtonText = "닫기";
			code1000Message = "현재 참여할 수 있는 캠페인이 없습니다.";
			errorMessage = "일시적인 오류가 발생했습니다. 잠시 후 다시 시도해 주세요.";
			alreadyInstalledMessage = "이미 설치된 앱입니다.";
			// Rendered as HTML; the campaign's reward condition is appended after it.
			rewardToastMessage = "<b>참여가 접수되었습니다.</b><br/>";
			errorTitle = "오류";
			participateErrorTitle = "참여 실패";
			redirectErrorMessage = "페이지를 열 수 없습니다.";
			networkErrorTitle = "네트워크 오류";
			networkErrorMessage = "네트워크 연결을 확인한 후 다시 시도해 주세요.";
			participationStepTitle = "참여 방법";

			agreementTitle = "알림";
			agreementMessage = "이벤트 참여를 위해 참여 정보가 수집됩니다. 동의하시겠습니까?";
			agreementConfirm = "동의";
			agreementCancel = "취소";
			rankingTitle = "내 랭킹";
			copiedMessage = "복사되었습니다.";
			detailTitle = "이벤트";
			tabLeftText = "참여 현황";
			tabRightText = "이벤트 안내";
			badgeText = "NEW";
			rewardLabelType1 = "추천 리워드";
			rewardLabelType2 = "친구 리워드";
			pointLabelKind0 = "설치 시";
			pointLabelKind1 = "가입 시";
			pointLabelKind2 = "구매 시";
			pointLabelKind3 = "실행 시";
			participantPrefix = "참여한 친구 ";
			participantSuffix = "명";
			// One %d: the extra count
			extraCountFormat = "(+%d명)";
			totalPrefix = "지금까지";
			totalSuffix = "적립";
			codeButtonText = "복사";
			actionButtonTextType1 = "설치하기";
			actionButtonText = "참여하기";
			shareHeader = "공유하기";
			// One %s: the campaign title
			shareGuideFormat = "%s을(를) 친구에게 알려 주세요.";
			kindDescription0 = "설치하면";
			kindDescription1 = "가입하면";
			kindDescription2 = "구매하면";
			kindDescription3 = "실행하면";
			// Two %s: the title, then the kind description (English takes them the other way round)
			guideFormatType1 = "친구가 코드로 <b>%s</b>을(를) %s 리워드를 받습니다.";
			guideFormatType2 = "친구가 <b>%s</b>을(를) %s 나와 친구 모두 리워드를 받습니다.";
			installNotice = "앱을 설치하고 실행하면 리워드가 지급됩니다.";

			videoPlayErrorMessage = "동영상을 재생할 수 없습니다.";
			videoIoErrorMessage = "동영상을 불러오지 못했습니다. 네트워크를 확인해 주세요.";
			videoUnsupportedFormatMessage = "이 기기에서 지원하지 않는 동영상 형식입니다.";
			videoTimeoutMessage = "동영상 응답이 늦어지고 있습니다. 잠시 후 다시 시도해 주세요.";
		}

		// English
		else {
			// A field added to the Korean branch needs a line here too; otherwise a fresh English
			// instance leaves it null and a reload keeps the Korean text.
			confirmButtonText = "OK";
			closeButtonText = "Close";
			code1000Message = "No campaign is available right now.";
			errorMessage = "Something went wrong. Please try again later.";
			alreadyInstalledMessage = "This app is already installed.";
			// Same bold line and break as the Korean toast, so the appended text starts on its own
			// line.
			rewardToastMessage = "<b>Your participation was received.</b><br/>";
			errorTitle = "Error";
			participateErrorTitle = "Participation failed";
			redirectErrorMessage = "The page could not be opened.";
			networkErrorTitle = "Network error";
			networkErrorMessage = "Please check your network connection and try again.";
			participationStepTitle = "How to join";

			agreementTitle = "Notice";
			agreementMessage = "Your participation data is collected for this event. Do you agree?";
			agreementConfirm = "Agree";
			agreementCancel = "Cancel";
			rankingTitle = "My ranking";
			copiedMessage = "Copied.";
			detailTitle = "Event";
			tabLeftText = "My status";
			tabRightText = "Event";
			badgeText = "NEW";
			rewardLabelType1 = "Referral reward";
			rewardLabelType2 = "Friend reward";
			pointLabelKind0 = "Install";
			pointLabelKind1 = "Sign-up";
			pointLabelKind2 = "Purchase";
			pointLabelKind3 = "Run";
			participantPrefix = "Friends joined: ";
			// Empty, because the English prefix already carries the label, so nothing follows the
			// count.
			participantSuffix = "";
			// Same single %d as the Korean form: String.format with 3 gives (+3).
			extraCountFormat = "(+%d)";
			totalPrefix = "Earned so far";
			totalSuffix = "";
			codeButtonText = "Copy";
			actionButtonTextType1 = "Install";
			actionButtonText = "Join";
			shareHeader = "Share";
			// One %s, the campaign title: for a title X it reads Tell your friends about X.
			shareGuideFormat = "Tell your friends about %s.";
			kindDescription0 = "installs";
			kindDescription1 = "signs up for";
			kindDescription2 = "buys in";
			kindDescription3 = "runs";
			// With kindDescription3 and a title X this reads: When a friend runs <b>X</b> with
			// your code, you get the reward.
			guideFormatType1 = "When a friend %s <b>%s</b> with your code, you get the reward.";
			// With kindDescription2 and a title X this reads: When a friend buys in <b>X</b>, you
			// both get the reward.
			guideFormatType2 = "When a friend %s <b>%s</b>, you both get the reward.";
			installNotice = "Install and run the app to get the reward.";

			videoPlayErrorMessage = "The video cannot be played.";
			videoIoErrorMessage = "The video could not be loaded. Please check your network.";
			videoUnsupportedFormatMessage = "This device does not support the video's format.";
			videoTimeoutMessage = "The video is taking too long. Please try again later.";
		}
	}

	// dialogs and toasts
	public String confirmButtonText;
	public String closeButtonText;
	public String code1000Message;
	public String errorMessage;
	public String alreadyInstalledMessage;
	public String rewardToastMessage;
	public String errorTitle;
	public String participateErrorTitle;
	public String redirectErrorMessage;
	public String networkErrorTitle;
	public String networkErrorMessage;
	public String participationStepTitle;

	// promotion detail
	public String agreementTitle;
	public String agreementMessage;
	public String agreementConfirm;
	public String agreementCancel;
	public String rankingTitle;
	public String copiedMessage;
	public String detailTitle;
	public String tabLeftText;
	public String tabRightText;
	public String badgeText;
	public String rewardLabelType1;
	public String rewardLabelType2;
	public String pointLabelKind0;
	public String pointLabelKind1;
	public String pointLabelKind2;
	public String pointLabelKind3;
	public String participantPrefix;
	public String participantSuffix;
	public String extraCountFormat;
	public String totalPrefix;
	public String totalSuffix;
	public String codeButtonText;
	public String actionButtonTextType1;
	public String actionButtonText;
	public String shareHeader;
	public String shareGuideFormat;
	public String kindDescription0;
	public String kindDescription1;
	public String kindDescription2;
	public String kindDescription3;
	public String guideFormatType1;
	public String guideFormatType2;
	public String installNotice;

	// video player
	public String videoPlayErrorMessage;
	public String videoIoErrorMessage;
	public String videoUnsupportedFormatMessage;
	public String videoTimeoutMessage;
}
