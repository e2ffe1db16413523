/*
 * Builds one shared set of user-facing text for a lock-screen reward screen. It picks Korean,
 * Japanese, Simplified Chinese, Traditional Chinese or English from the JVM default Locale.
 * getInstance creates the single instance on first use, and the private constructor fills it by
 * calling loadStrings. loadStrings first assigns the values that do not depend on language, then
 * runs exactly one language branch, chosen by the language code and, for Chinese, also by the
 * country code. The static instance and its public, reassignable String fields are the only state,
 * and every caller of getInstance shares them.
 */
package com.igaworks.adpopcorn.pluslock.util;

import android.content.Context;

import java.util.Locale;

/**
 * Every field is public and non-final, so any holder of the singleton can overwrite a string and
 * all other holders see the change at once. Running loadStrings again reassigns the fields it sets
 * from the current default locale.
 */
public class LocalizedStrings {
	   
	/**
	 * Holds the PlusLock UI strings, translated for the default locale
	 * (Korean, Japanese, Simplified/Traditional Chinese, otherwise English).
	 */

	// singleton data and methods so only one instance of this is created through out the application
	private static LocalizedStrings instance;
	
	/**
	 * The constructor loads every string, so a fresh instance never exposes null fields.
	 */
	private LocalizedStrings(Context context)
	{
		loadStrings();
	}
	
	/**
	 * Creates the instance on the first call and returns the cached one afterwards, so the
	 * language is fixed by the default locale at that first call. After the first call the context
	 * argument has no effect. A locale change made later shows up only if loadStrings is called
	 * again on the returned instance.
	 */
	public static LocalizedStrings getInstance(Context context)
	{
		// Nothing in this class sets instance back to null, so it is null only before the first
		// successful call.
		if(instance == null)
			instance = new LocalizedStrings(context);
		
		return	instance;
	}
	
	/**
	 * Public and re-runnable: each call reads Locale.getDefault() afresh and overwrites the fields
	 * of this instance. The language-independent values are assigned before the language test, so
	 * they are set whichever branch runs.
	 */
	public void loadStrings() {
		
		Locale locale = Locale.getDefault();
		// The language code is tested with contains rather than equals, in the order ko, ja, zh,
		// and the first match wins. For example, Locale.KOREA gives "ko" and the Korean branch,
		// while "fr" or an empty language matches none and falls through to English.
		String language = locale.getLanguage();		// language
		// The country is used only by the Chinese branch. For a language-only locale such as
		// Locale.CHINESE it is an empty string.
		String country = locale.getCountry();			// country		
		
		// The same value is used in every language and is kept apart from the translated text.
		// Inside a String.format pattern, a literal percent sign would have to be written as %%.
		percentSign = "%";
		
		// These three labels and appName are not translated. They are assigned before the language
		// test, so they hold the same text in every locale.
		naverLabel = "Naver";
		daumLabel = "Daum";
		googleLabel = "Google";
		appName = "PLUS LOCK";
		
		// Korean
		if (language.contains("ko")) {
			// Korean set, reached when the language code contains "ko". Strings containing \n are
			// split across lines where they are displayed.
			rewardPrompt = "리워드가 모자라신다구요?\n플러스락을 ON 해주세요!";
			rewardHint = "(리워드 받고 싶은 앱에서 ON 하셔야 해당 리워드로 받으실 수 있어요!!)";
			startButtonText = "플러스락 시작하기";
			freeLabel = "FREE";
			videoAdLoadError = "비디오 광고 정보 로드에 실패하였습니다. 다시 시도해 주세요.";
			unknownError = "알수 없는 오류가 발생하였습니다. 잠시 후 다시 시도해 주세요.";
			serverBusyError = "서버로부터 응답이 늦어지고 있습니다. 잠시 후 다시 시도해 주세요.";
			networkError = "네트워크 연결에 실패하였습니다. 네트워크 상태 확인 후, 다시 시도해 주세요.";
			unsupportedVideoFormat = "해당 디바이스에서 지원하지 않는 비디오 타입입니다.";
			freeDownloadButton = "무료 다운로드";
			learnMoreButton = "더 알아보기";
			noticeTitle = "알림";
			cancelButton = "취소";
			closeButton = "닫기";
			exitVideoWarning = "지금 동영상 시청을 종료하시면 리워드가 지급되지 않습니다.\n종료하시겠습니까?";
			yesButton = "예";
			noButton = "아니오";
			rewardDeliveryError = "리워드 지급 처리에 실패하였습니다. '다시 확인하기'버튼을 눌러주세요.";
			retryButton = "다시 확인하기";
			participationGuideTitle = "참여 방법";
			participateButton = "참여하기";
			// Ends with two HTML line-break tags, as it does in every branch. If it is shown as
			// plain text, the tags appear literally.
			rewardConditionHeader = "적립 조건<br/><br/>";
			unknownErrorOccurred = "알수 없는 오류가 발생하였습니다. 잠시 후 다시 시도해주세요.";
			alreadyParticipated = "이미 참여 하셨습니다.";
			dailyCapReached = "금일 물량이 달성되었거나 종료된 캠페인 입니다.";
			// currentlySavingLabel takes one %s and savingProgressFormat takes two. For example,
			// String.format(savingProgressFormat, "A", "B") here gives "'A'의 'B' 적립중...".
			currentlySavingLabel = "현재 %s 적립중입니다";
			rewardNotReceived = "리워드가 적립되지 않았습니다.";
			savingProgressFormat = "'%s'의 '%s' 적립중...";
			
			
			// The \n splits this header into two lines; the version in each of the other branches
			// has the same single break.
			totalRewardHeader = "지금까지 애드팝콘으로\n적립한 리워드";
			searchKeywordPrompt = "검색어를 입력해주세요";
			slideToUnlock = "밀어서 잠금해제";
			dragToInstall = "당겨서 설치하기";
			dragToSeeMore = "당겨서 더보기";
			dragToParticipate = "당겨서 참여하기";
			dragToWatch = "당겨서 시청하기";
			removeShortcutConfirm = "앱 바로가기를 삭제 하시겠습니까?";
			removeButton = "제거";
			shortcutAddedMessage = "바로가기가 등록되었습니다.";
			shortcutAlreadyAddedMessage = "이미 바로가기가 추가 되어 있습니다.";
			featuredAppsTitle = "Featured Apps";
			searchButton = "Search";
			callNotSupportedError = "통화 기능이 지원되지 않는 폰입니다.";
			browserLaunchError = "인터넷 브라우저 실행에 실패하였습니다.";
			cameraLaunchError = "카메라 앱 실행에 실패하였습니다.";
			phoneLaunchError = "전화 앱 실행에 실패하였습니다.";
			watchVideoRewardHint = "동영상 시청 완료시\n리워드 바로 지급!";
			videoAlreadyWatchedMessage = "이미 동영상 광고 시청을\n완료하셨습니다.";
			pointHistoryAndVideoSetting = "적립내역 및 동영상 설정";
			pointHistoryTitle = "애드팝콘 적립내역";
			videoAutoPlaySetting = "동영상 자동 재생 설정";
			autoDownloadEnabledLabel = "동영상 자동 다운로드";
			connectionTypeNote = "(3G/LTE 및 WI-FI연결 시)";
			autoDownloadDisabledLabel = "동영상 자동 다운로드 사용안함";
			wifiOnlyDownloadLabel = "WI-FI에서만 동영상 자동 다운로드";
			updateScheduledNote = "(업데이트 예정)";
			// Two \n breaks make this a three-line message in this branch; the English version has
			// only one break.
			autoPlayOffConfirm = "동영상 자동 재생 설정을 ON으로 하시면,\n더욱 빠르고 손쉽게 리워드 적립이 가능합니다.\n이대로 OFF 설정을 진행 하시겠습니까?";
			replayButton = "다시보기";
			downloadButton = "다운로드";
			appDetailsButton = "바로가기";
			notSupportedLabel = "(지원안함)";
			// Takes one %s placed before the product name. String.format(appTitleFormat, "X")
			// gives "X 플러스락" here and "X PlusLock" in the other branches.
			appTitleFormat = "%s 플러스락";
			lockScreenRunningMessage = "플러스락 잠금화면이 실행 중입니다.";
			watchVideoButton = "동영상 시청";
			seeMoreButton = "더보기";
			installAppButton = "앱 설치";
			joinEventButton = "참여하기";
			unlockButton = "잠금 해제";
			replyEmailLabel = "회신 받을 이메일";
			inquiryContentLabel = "문의 내용";
			submitButton = "보내기";
			invalidEmailError = "메일 형식이 잘 못 되었습니다. 다시 입력해 주세요";	
			enterMessageError = "문의 내용을 입력해 주세요";
			inquiryReceivedMessage = "문의가 정상적으로 접수 되었습니다.";
			errorTitle = "오류 발생";
			emailAddressLabel = "이메일을 입력해 주세요.";	
			campaignNameNotice = "미지급 관련 문의시에는 참여한 광고명을 기재하셔야 합니다.";
			privacyNotice = "수집된 개인정보(이메일주소)는 CS처리 및 문제 해결을 위해 사용되며, 일정기간 보관 후 삭제됩니다.";
			inquiryButton = "문의하기";
			inquiryTitle = "플러스락 관련 문의사항";
			rewardAfterWatchingNote = "본 동영상 시청 완료시 리워드를 바로 지급해 드립니다.";
			repeatPlayNote = "*여러번 동영상을 시청하더라도 리워드는 한번만 적립됩니다.";
			dataFeeNote = "*3G/4G 환경에서는 데이터 통화료가 발생 할 수 있습니다.";
			// Contains HTML font tags with a hex colour, so the highlighted parts only show as
			// intended when the text is rendered as HTML. Each branch's version uses the same
			// colour value.
			wifiDownloadHtmlNote = "(잠금화면의 동영상 설정페이지에서, <font color='#3bf0bf'>WI-FI에서만 동영상 자동다운로드</font>를 선택해주시면 <font color='#3bf0bf'>데이터 통화료 발생을 막을 수 있습니다.</font>)";
			pointHistoryRetentionNote = "(적립내역은 최근 1년까지 저장됩니다.)";
			nextPageNote = "동영상 시청 완료 후 이동 가능합니다.";
			
		}	
		
		// Japanese
		else if (language.contains("ja")) {
			// Japanese set, reached when the code contains "ja" but not "ko"; for example,
			// Locale.JAPAN gives "ja". The country is not consulted, so every Japanese region gets
			// this same set.
			rewardPrompt = "リワードが足りないですか？\nプラスロックをONしてください。";
			rewardHint = "(リワードをもらいたいアプリからONするとアプリのアイテムをもらうことが出来ます。)";
			startButtonText = "プラスロックを始める";
			freeLabel = "FREE";
			videoAdLoadError = "広告情報の読み込みに失敗しました。もう一度やり直してください。";
			unknownError = "不明なエラーが発生しました。もう一度やり直してください。";
			serverBusyError = "サーバへのアクセスが集中しています。しばらくしてから、もう一度お試しください。";
			networkError = "ネットワーク接続に問題が発生しました。接続状況をご確認下さい。";
			unsupportedVideoFormat = "この端末では再生できないファイル形式の動画です。";
			freeDownloadButton = "無料ダウンロード";
			learnMoreButton = "アプリの詳細";
			noticeTitle = "お知らせ";
			cancelButton = "閉じる";
			closeButton = "閉じる";
			exitVideoWarning = "動画視聴を終了すると報酬が付与されません。\n終了しますか？";
			yesButton = "はい";
			noButton = "いいえ";
			rewardDeliveryError = "ポイント付与に失敗しました。「もう一度確認する」をタップしてください。";
			retryButton = "もう一度確認する";
			participationGuideTitle = "参加方法";
			participateButton = "参加する";
			rewardConditionHeader = "成果条件<br/><br/>";
			unknownErrorOccurred = "エラーが発生しました。しばらくしてから再度お試しください。";
			alreadyParticipated = "既に参加した[イベント]です。";
			dailyCapReached = "本日のイベント参加者数が既にオーバーしているか、イベント自体が既に終了しています。";
			currentlySavingLabel = "只今、%sを積立中です。";
			rewardNotReceived = "ポイントが積立されませんでした。";
			savingProgressFormat = "'%s'の'%s'を積立中です";
			
			
			totalRewardHeader = "今までadPOPcornで\n集めた報酬 ";
			slideToUnlock = "スライドしてロック解除";
			searchKeywordPrompt = "検索語を入力してください。";
			dragToInstall = "スライドしてインストール";
			dragToSeeMore = "スライドして詳細を見る";
			dragToParticipate = "スライドして参加";
			dragToWatch = "スライドして視聴";
			removeShortcutConfirm = "アプリショートカットを削除しますか?";
			removeButton = "削除";
			shortcutAddedMessage = "ショートカットを登録しました。";
			shortcutAlreadyAddedMessage = "既にショートカットが登録されています。";
			featuredAppsTitle = "話題のアプリ";
			searchButton = "検索";
			callNotSupportedError = "通話機能がないスマートフォンです。";
			browserLaunchError = "インターネットブラウザの起動に失敗しました。";
			cameraLaunchError = "カメラアプリの起動に失敗しました。";
			phoneLaunchError = "通話アプリの起動に失敗しました。";
			watchVideoRewardHint = "只今動画広告を視聴して\nポイントが貯められる！";
			videoAlreadyWatchedMessage = "すでに視聴完了した\n動画です。";
			pointHistoryAndVideoSetting = "積立履歴＆動画設定";
			pointHistoryTitle = "adPOPcorn積立履歴";
			videoAutoPlaySetting = "動画自動設定";
			autoDownloadEnabledLabel = "動画を自動にダウンロード";
			connectionTypeNote = "（データ及びwi-fi環境時）";
			autoDownloadDisabledLabel = "動画の自動ダウンロードをオフにする";
			wifiOnlyDownloadLabel = "wi-fi環境でのみ動画を自動ダウンロードする";
			updateScheduledNote = "（アップデート予定）";
			autoPlayOffConfirm = "動画を自動再生にすると、\nより簡単にポイントを貯めることができます。\n設定をオフにしますか？";
			replayButton = "もう一度見る";
			downloadButton = "ダウンロード";
			appDetailsButton = "アプリの詳細";
			notSupportedLabel = "（未対応）";
			appTitleFormat = "%s PlusLock";
			lockScreenRunningMessage = "プラスロックが起動されています。";
			watchVideoButton = "動画視聴";
			seeMoreButton = "サイトに移動";
			installAppButton = "アプリインストール";
			joinEventButton = "イベントに参加する";
			unlockButton = "ロック解除";
			replyEmailLabel = "返信先メールアドレス";
			inquiryContentLabel = "お問合せ内容";
			submitButton = "送信する";
			invalidEmailError = "メールアドレスが正しくありません。";
			enterMessageError = "お問合せ内容を入力してください。";
			inquiryReceivedMessage = "お問合せを受け付けました。";
			errorTitle = "エラーが発生しました。";
			emailAddressLabel = "返信先メールアドレス";
			campaignNameNotice = "報酬付与に関するお問い合わせの際には、参加されたキャンペーン名を記入してください。";
			privacyNotice = "取得した個人情報（メールアドレス）は、お客様とのご連絡及び問題解決の目的で使用し、一定期間保管した後に削除されます。";
			inquiryButton = "お問合せ";
			inquiryTitle = "プラスロックに関するお問い合わせ";
			rewardAfterWatchingNote = "この動画を視聴完了すると報酬を付与します。";
			repeatPlayNote = "＊２回以上同じ動画を視聴した場合でも、報酬は最初１回のみ付与されます。";
			dataFeeNote = "＊3G/4G環境の場合、通信料金が発生する場合があります。";
			wifiDownloadHtmlNote = "(ロック画面の動画自動設定から<font color='#3bf0bf'>WI-FI環境でのみ動画を自動ダウンロードする </font>を選択すると <font color='#3bf0bf'>通信料金の発生を防げます。</font>)";
			pointHistoryRetentionNote = "(貯めた報酬は1年まで保存されます。)";
			nextPageNote = "動画視聴を完了してください。";
			
		}

		
		// Chinese - Simplified/ Traditional
		else if (language.contains("zh")) {
			
			// The checks below compare against lower-case "tw", "hk" and "mo", while Locale
			// normally reports upper-case codes such as "TW". Lowercasing first lets them match.
			country = country.toLowerCase();
			
			// Simplified
			if (!country.equals("tw") && !country.equals("hk") && !country.equals("mo")) {
				// This is Simplified Chinese, for any country but tw, hk and mo, and for none.
				rewardPrompt = "还在为奖励不足而当有吗？\n现在立即开启锁屏吧！";
				// Example: zh_CN gives country "cn", which is none of the three excluded codes, so
				// this Simplified set is used; zh_SG lands here the same way.
				rewardHint = "(在应用中开启锁屏功能，即可获取该应用奖励！！)";
				startButtonText = "启动锁屏";
				freeLabel = "FREE";
				videoAdLoadError = "视频广告信息加载失败，请再次尝试。";
				unknownError = "发生未知错误。请稍后再次尝试。";
				serverBusyError = "伺服器反应缓慢。请稍候再次确认。";
				networkError = "网络连接的过程发生问题。请再次确认网路状态。";
				unsupportedVideoFormat = "此设备不支持当前视频格式。";
				freeDownloadButton = "免费下载";
				learnMoreButton = "了解更多";
				noticeTitle = "通知";
				cancelButton = "关闭";
				closeButton = "关闭";
				exitVideoWarning = "现在关闭收看的视频将无法获得奖励，\n确定要关闭吗？";
				yesButton = "是";
				noButton = "否";
				rewardDeliveryError = "奖励支付处理失败，请点击“再次确认”按钮。";
				retryButton = "请再次确认!";
				participationGuideTitle = "参与办法";
				participateButton = "参与";
				rewardConditionHeader = "累积条件<br/><br/>";
				unknownErrorOccurred = "发生了未知错误。请再次尝试。";
				alreadyParticipated = "已参与过此活动";
				dailyCapReached = "此活动已达到今日参加量或已结束。";
				currentlySavingLabel = "现累积%s";
				rewardNotReceived = "未积累奖励";
				savingProgressFormat = "正在积累'%s'的'%s'";
				
				totalRewardHeader = "通过 adPOPcorn\n积累的奖励。";
				slideToUnlock = "滑屏解锁";
				searchKeywordPrompt = "请输入搜索的关键词";
				dragToInstall = "滑动屏幕进行安装";
				dragToSeeMore = "滑动查看更多内容";
				dragToParticipate = "滑动屏幕参与广告";
				dragToWatch = "滑动屏幕进行观看";
				removeShortcutConfirm = "确定要删除应用快捷方式吗？";
				removeButton = "删除";
				shortcutAddedMessage = "成功创建快捷方式。";
				shortcutAlreadyAddedMessage = "已经创建了快捷方式。";
				featuredAppsTitle = "推荐应用";
				searchButton = "搜索";
				callNotSupportedError = "此设备不支持通话功能。";
				browserLaunchError = "浏览器运行失败。";
				cameraLaunchError = "相机功能运行失败。";
				phoneLaunchError = "电话应用启动失败。";
				watchVideoRewardHint = "看完视频广告时，\n立即支付奖励！";
				videoAlreadyWatchedMessage = "已经观看完该视频。";
				pointHistoryAndVideoSetting = "积分明细和视频设置";
				pointHistoryTitle = "adPOPcorn 积分明细。";
				videoAutoPlaySetting = "自动播放视频设置";
				autoDownloadEnabledLabel = "自动下载视频";
				connectionTypeNote = "(3G/LTE和WI-FI环境)";
				autoDownloadDisabledLabel = "不自动下载视频";
				wifiOnlyDownloadLabel = "仅在WI-FI环境下自动下载视频";
				updateScheduledNote = "(稍后更新)";
				autoPlayOffConfirm = "自动播放设置为ON时，\n可以更快捷地积累奖励。\n确定设置为OFF吗？";
				replayButton = "重播";
				downloadButton = "下载";
				appDetailsButton = "了解更多";
				notSupportedLabel = "(不支持)";
				appTitleFormat = "%s PlusLock";
				lockScreenRunningMessage = "正在启动 PlusLock锁屏画面。";
				watchVideoButton = "收看视频";
				seeMoreButton = "更多";
				installAppButton = "安装应用";
				joinEventButton = "参加活动";
				unlockButton = "解除锁屏";
				replyEmailLabel = "接收回复的邮箱";
				inquiryContentLabel = "咨询内容";
				submitButton = "咨询";
				invalidEmailError = "邮箱格式不正确,请重新输入。";
				enterMessageError = "请输入咨询内容。";
				inquiryReceivedMessage = "成功提交咨询内容。";
				errorTitle = "发生错误";
				emailAddressLabel = "电子邮件";
				campaignNameNotice = "发生未收到奖励的情况，咨询时请填写广告名称。";
				privacyNotice = "收集的个人信息(邮箱)是被用于CS处理和问题解决，储存一段时间后将被删除。";
				inquiryButton = "咨询";
				inquiryTitle = "PlusLock 相关咨询。";
				rewardAfterWatchingNote = "收看完视频时，立即支付奖励。";
				repeatPlayNote = "*多次收看视频也只能支付一次奖励。";
				dataFeeNote = "*在3G/4G网络环境上会发生移动数据费用。";
				wifiDownloadHtmlNote = "(] 在锁屏画面的视频设置页面上，<font color='#3bf0bf'>只能在WI-FI环境上自动下载视频。选择</font>时，<font color='#3bf0bf'>可以防止产生移动数据费用。</font>)";
				pointHistoryRetentionNote = "(积分明细仅保存一年。)";
				nextPageNote = "视频播放完后，可以跳转。";
				
			}
				
				  
			  // Traditional
				else {

					// This is Traditional Chinese, for the countries tw, hk and mo.
					rewardPrompt = "還在為獎勵不足而當有嗎？\n現在立即開啟鎖屏吧！";
					// Example: Locale.TRADITIONAL_CHINESE is zh_TW. Its country "TW" becomes "tw"
					// and fails the Simplified test, so this set is used; zh_HK and zh_MO behave
					// the same.
					rewardHint = "(在應用中開啟鎖屏功能，即可獲取該應用獎勵！！)";
					startButtonText = "啟動鎖屏";
					freeLabel = "FREE";
					videoAdLoadError = "視頻廣告信息加載失敗，請再次嘗試。";
					unknownError = "發生未知錯誤。請稍後再次嘗試。";
					serverBusyError = "伺服器反應緩慢。請稍候再次確認。";
					networkError = "網絡連接的過程發生問題。請再次確認網路狀態。";
					unsupportedVideoFormat = "此設備不支持當前視頻格式。";
					freeDownloadButton = "免費下載";
					learnMoreButton = "了解更多";
					noticeTitle = "通知";
					cancelButton = "關閉";
					closeButton = "關閉";
					exitVideoWarning = "現在關閉收看的視頻將無法獲得獎勵，\n確定要關閉嗎？";
					yesButton = "是";
					noButton = "否";
					rewardDeliveryError = "獎勵支付處理失敗，請點擊“再次確認”按鈕。";
					retryButton = "請再次確認";
					participationGuideTitle = "參與辦法";
					participateButton = "參與";
					rewardConditionHeader = "累積條件<br/><br/>";
					unknownErrorOccurred = "發生了未知錯誤。請再次嘗試。";
					alreadyParticipated = "已參與過此活動";
					dailyCapReached = "此活动已达到今日参加量或已结束。";
					currentlySavingLabel = "現累積%s";
					rewardNotReceived = "未積累獎勵";
					savingProgressFormat = "正在積累'%s'的'%s'";
					
					totalRewardHeader = "通過 adPOPcorn\n積累的獎勵。";
					slideToUnlock = "滑屏解鎖";
					searchKeywordPrompt = "請輸入搜索的關鍵詞";
					dragToInstall = "滑動屏幕進行安裝";
					dragToSeeMore = "滑動查看更多內容";
					dragToParticipate = "滑動屏幕參與廣告";
					dragToWatch = "滑動屏幕進行觀看";
					removeShortcutConfirm = "確定要刪除應用快捷方式嗎？";
					removeButton = "刪除";
					shortcutAddedMessage = "成功創建快捷方式。";
					shortcutAlreadyAddedMessage = "已經創建了快捷方式。";
					featuredAppsTitle = "推薦應用";
					searchButton = "搜索";
					callNotSupportedError = "此設備不支持通話功能。";
					browserLaunchError = "瀏覽器運行失敗。";
					cameraLaunchError = "相機功能運行失敗。";
					phoneLaunchError = "電話應用啟動失敗。";
					watchVideoRewardHint = "看完視頻廣告時，\n立即支付獎勵！";
					videoAlreadyWatchedMessage = "已經觀看完該視頻。";
					pointHistoryAndVideoSetting = "積分明細和視頻設置";
					pointHistoryTitle = "adPOPcorn 積分明細。";
					videoAutoPlaySetting = "自動播放視頻設置";
					autoDownloadEnabledLabel = "自動下載視頻";
					connectionTypeNote = "(3G/LTE和WI-FI環境)";
					autoDownloadDisabledLabel = "不自動下載視頻";
					wifiOnlyDownloadLabel = "僅在WI-FI環境下自動下載視頻";
					updateScheduledNote = "(稍後更新)";
					autoPlayOffConfirm = "自動播放設置為ON時，\n可以更快捷地積累獎勵。\n確定設置為OFF嗎？";
					replayButton = "重播";
					downloadButton = "下載";
					appDetailsButton = "了解更多";
					notSupportedLabel = "(不支持)";
					appTitleFormat = "%s PlusLock";
					lockScreenRunningMessage = "正在啟動 PlusLock鎖屏畫面。";
					watchVideoButton = "收看視頻";
					seeMoreButton = "更多";
					installAppButton = "安裝應用";
					joinEventButton = "參加活動";
					unlockButton = "解除瑣屏";
					replyEmailLabel = "接收回复的郵箱";
					inquiryContentLabel = "諮詢內容";
					submitButton = "諮詢";
					invalidEmailError = "郵箱格式不正確,請重新輸入。";
					enterMessageError = "請輸入諮詢內容。";
					inquiryReceivedMessage = "成功提交諮詢內容。";
					errorTitle = "發生錯誤";
					emailAddressLabel = "電子郵件";
					campaignNameNotice = "發生未收到獎勵的情況，咨詢時請填寫廣告名稱。";
					privacyNotice = "收集的個人信息(邮箱)是被用於CS處理和問題解決，儲存一段時間後將被刪除。";
					inquiryButton = "諮詢";
					inquiryTitle = "PlusLock 相關咨詢。";
					rewardAfterWatchingNote = "收看完視頻時，立即支付獎勵。";
					repeatPlayNote = "*多次收看視頻也只能支付壹次獎勵。";
					dataFeeNote = "*在3G/4G網絡環境上會發生移動數據費用。";
					wifiDownloadHtmlNote = "(在鎖屏畫面的視頻設置頁面上，<font color='#3bf0bf'>只能在WI-FI環境上自動下載視頻。選擇</font>時，<font color='#3bf0bf'>可以防止產生移動數據費用。</font>)";
					pointHistoryRetentionNote = "(] 積分明細僅保存壹年)";
					nextPageNote = "視頻播放完後，可以跳轉。";
				
			}
		}
		
		// English
		else {
			// Fallback for any language code that contains none of "ko", "ja" or "zh", such as
			// "en", "de" or an empty code. No country check is made here.
			rewardPrompt = "Need more reward?\nTurn ON Plus Lock!";
			rewardHint = "(Make sure 'ON' in your desired app to get reward!!)";
			startButtonText = "Get Started Now";
			freeLabel = "FREE";
			videoAdLoadError = "Failed to load video ad properly. Please try again.";
			unknownError = "An unknown error occurred. Please try again in a few minutes";
			serverBusyError = "Server is busy. Please try again.";
			networkError = "Network error occurred. Please check your network connection.";
			unsupportedVideoFormat = "This video format is not supported on this device.";
			freeDownloadButton = "Free Download";
			learnMoreButton = "Learn More";
			noticeTitle = "Notice";
			cancelButton = "Cancel";
			closeButton = "Close";
			exitVideoWarning = "If you stop watching the video now, you will not recieve the reward. \nAre you sure you want to stop?";
			yesButton = "Yes";
			noButton = "No";
			rewardDeliveryError = "Falied to deliver the reward. Please tap 'Try again' button.";
			retryButton = "Try again!";
			participationGuideTitle = "Reward Instruction";
			participateButton = "Participate";
			rewardConditionHeader = "Reward Condition<br/><br/>";
			unknownErrorOccurred = "Unknown error has occurred. \nPlease try again.";
			alreadyParticipated = "You have already participated in this campaign.";
			dailyCapReached = "Daily Cap has been reached or the offer is no longer valid.";
			// Example: String.format(currentlySavingLabel, "100 P") gives "Currently, Saving 100
			// P".
			currentlySavingLabel = "Currently, Saving %s";
			rewardNotReceived = "Reward hasn't been received.";
			// Arguments are positional: String.format(savingProgressFormat, "A", "B") gives
			// "Saving the 'A' of 'B'". The same two arguments fill both placeholders in each
			// branch, in the order the branch's text places them.
			savingProgressFormat = "Saving the '%s' of '%s'";
			
			totalRewardHeader = "Total Reward received\nfrom adPOPcorn";
			slideToUnlock = "Slide to unlock";
			searchKeywordPrompt = "Please enter a keyword ";
			dragToInstall = "Drag to install";
			dragToSeeMore = "Drag to see more";
			dragToParticipate = "Drag to participate";
			dragToWatch = "Drag to watch ";
			removeShortcutConfirm = "Would you remove the shortcut?";
			removeButton = "Remove";
			shortcutAddedMessage = "You’ve successfully added a shortcut. ";
			shortcutAlreadyAddedMessage = "You’ve already added a shortcut.";
			featuredAppsTitle = "Featured Apps";
			searchButton = "Search";
			callNotSupportedError = "Calling function is not supproted on this device.";
			browserLaunchError = "Failed to open Internet browser.";
			cameraLaunchError = "Failed to run Camera App.";
			phoneLaunchError = "Failed to run Phone App.";
			watchVideoRewardHint = "Once Play the video\nRewards is given!";
			videoAlreadyWatchedMessage = "You already watched\nthis video.";
			pointHistoryAndVideoSetting = "Point History & Video Setting";
			pointHistoryTitle = "adPOPcorn Point History";
			videoAutoPlaySetting = "Video Auto Play Setting";
			autoDownloadEnabledLabel = "Able to Auto Download Video";
			connectionTypeNote = "(with 3G/LTE or Wi-Fi connection)";
			autoDownloadDisabledLabel = "Unable to Download Video";
			wifiOnlyDownloadLabel = "Able to Download Video only with Wi-Fi connection";
			updateScheduledNote = "(will be updated)";
			autoPlayOffConfirm = "Please switch ON for Video Auto Play to earn reward faster and easier. \nDo you really want to turn off Video Auto Play Setting?";
			replayButton = "Replay";
			downloadButton = "Download";
			appDetailsButton = "Learn More";
			notSupportedLabel = "(not supported)";
			appTitleFormat = "%s PlusLock";
			lockScreenRunningMessage = "PlusLock is running now.";
			watchVideoButton = "Watch Video";
			seeMoreButton = "See more";
			installAppButton = "Download App";
			joinEventButton = "Participation";
			unlockButton = "Unlock";
			replyEmailLabel = "Your email";
			inquiryContentLabel = "Your question";
			submitButton = "Submit";
			invalidEmailError = "Invalid email. Please enter again.";
			enterMessageError = "Please enter your message.";
			inquiryReceivedMessage = "Your inqury is received";
			errorTitle = "Error";
			emailAddressLabel = "email address";
			campaignNameNotice = "Please specify the campaign name you participated in campaign related inquiry.";
			privacyNotice = "Your e-mail address is stored and used for CS and troubleshooting purposes. The information will be deleted according to our privacy policy";
			inquiryButton = "Inquiry";
			inquiryTitle = "PlusLock Inquiry";
			rewardAfterWatchingNote = "Reward will be given right after watching this video.";
			repeatPlayNote = "*Reward will be given only for initial play. Multiple play will not be counted. ";
			dataFeeNote = "*In 3G/4G network connection, additional data fee will be charged according to your data plan. ";
			wifiDownloadHtmlNote = "(Please go to Lockscreen Video Setting page and select <font color='#3bf0bf'>Auto Video Download in Wi-Fi connection </font>to prevent <font color='#3bf0bf'>additional data fee charged.</font>)";
			pointHistoryRetentionNote = "(Point History will be saved up to a year.)";
			nextPageNote = "You can move to next page after watching the video.";		
		}		
	}
	
	
	// shared variables
	public String naverLabel;
	/**
	 * Group of fixed labels; like appName, they are assigned outside the language branches.
	 */
	public String daumLabel;
	public String googleLabel;
	public String appName;
	
	/**
	 * Lock-screen texts shown around the slide and drag controls. Several of them hold \n line
	 * breaks.
	 */
	public String totalRewardHeader;
	public String searchKeywordPrompt;
	public String slideToUnlock;
	public String dragToInstall;
	public String dragToSeeMore;
	public String dragToParticipate;
	public String dragToWatch;
	public String removeShortcutConfirm;
	public String removeButton;
	
	public String featuredAppsTitle;
	public String shortcutAddedMessage;
	public String shortcutAlreadyAddedMessage;
	public String searchButton;
	
	// errors
	public String callNotSupportedError;
	public String browserLaunchError;
	public String cameraLaunchError;
	public String phoneLaunchError;
	
	// general
	public String watchVideoRewardHint;
	public String videoAlreadyWatchedMessage;
	
	// Video ad related strings
	public String rewardPrompt;
	public String rewardHint;
	public String startButtonText;
	public String freeLabel;
	/**
	 * Assigned once per loadStrings call, before the branch, so it never varies with the locale.
	 */
	public String percentSign;
	
	public String videoAdLoadError;
	public String unknownError;
	public String serverBusyError;
	public String networkError;
	public String unsupportedVideoFormat;
	public String freeDownloadButton;
	public String learnMoreButton;
	public String exitVideoWarning;
	public String noticeTitle;
	public String cancelButton;
	public String closeButton;
	public String yesButton;
	public String noButton;
	
	public String rewardDeliveryError;
	public String retryButton;
	public String participationGuideTitle;
	public String participateButton;
	/**
	 * Holds HTML line breaks in every branch; see how it is assigned in loadStrings.
	 */
	public String rewardConditionHeader;
	public String unknownErrorOccurred;
	public String alreadyParticipated;
	public String dailyCapReached;
	
	/**
	 * savingProgressFormat expects two String.format arguments and currentlySavingLabel expects
	 * one. Passing fewer makes String.format throw MissingFormatArgumentException, while extra
	 * arguments are ignored.
	 */
	public String savingProgressFormat;
	public String currentlySavingLabel;
	public String rewardNotReceived;
	
	// inquiry
	public String errorTitle;
	public String emailAddressLabel;
	public String campaignNameNotice;
	public String privacyNotice;
	public String inquiryButton;
	public String inquiryTitle;
		
	// video setting
	public String rewardAfterWatchingNote;
	public String repeatPlayNote;
	public String dataFeeNote;
	/**
	 * The only field besides rewardConditionHeader whose text carries HTML tags.
	 */
	public String wifiDownloadHtmlNote;
	public String pointHistoryRetentionNote;
	public String nextPageNote;
	
	public String pointHistoryAndVideoSetting;
	public String pointHistoryTitle;
	public String videoAutoPlaySetting;
	public String autoDownloadEnabledLabel;
	public String connectionTypeNote;
	public String autoDownloadDisabledLabel;
	public String wifiOnlyDownloadLabel;
	public String updateScheduledNote;
	
	public String autoPlayOffConfirm;
	public String notSupportedLabel;
	public String replayButton;
	public String downloadButton;
	public String appDetailsButton;
	/**
	 * A one-argument format string; calling String.format with no argument throws
	 * MissingFormatArgumentException.
	 */
	public String appTitleFormat;
	public String lockScreenRunningMessage;
	
	public String watchVideoButton;
	public String seeMoreButton;
	public String installAppButton;
	public String joinEventButton;
	public String unlockButton;

	/**
	 * Inquiry form labels and result messages. This class only holds their text and performs no
	 * email or input checking itself.
	 */
	public String replyEmailLabel;
	public String inquiryContentLabel;
	public String submitButton;
	public String invalidEmailError;
	public String enterMessageError;
	public String inquiryReceivedMessage;

}
