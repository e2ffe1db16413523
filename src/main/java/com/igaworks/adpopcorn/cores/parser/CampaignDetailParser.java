/*
 * Turns a promotion answer body into a CampaignDetail in one static call. It reads Result and
 * ResultCode as required header keys. Only when Result is true and a Campaign key exists does it
 * parse the campaign text again and pass each present key to the matching setter. Any exception,
 * including a present key whose value cannot convert to the requested type, is caught and makes
 * the whole result null, so a caller gets either a finished detail or null.
 */
package com.igaworks.adpopcorn.cores.parser;

import com.igaworks.adpopcorn.cores.model.CampaignDetail;

import org.json.JSONObject;

/**
 * Parses the promotion answer (InhousePromotingOffersBEQ): Result and ResultCode, and, when
 * Result is true, the Campaign object. Every campaign key is optional; a missing one keeps the
 * model's default.
 */
public class CampaignDetailParser {

	/**
	 * Key names as spelled in the answer; the field tabEnabled is read from the key UseTab, not
	 * from a name matching the field.
	 */
	private static final String resultKey = "Result";
	private static final String resultCodeKey = "ResultCode";
	private static final String campaignKey = "Campaign";
	private static final String titleKey = "Title";
	private static final String imageUrlKey = "ImageURL";
	private static final String rewardPointKey = "RewardPoint";
	private static final String rewardUnitKey = "RewardUnit";
	private static final String descriptionKey = "Description";
	private static final String authKeyKey = "AuthKey";
	private static final String rewardTextKey = "RewardText";
	private static final String linkKey = "Link";
	private static final String rewardKindKey = "RewardKind";
	private static final String rewardNameKey = "RewardName";
	private static final String tagTextKey = "TagText";
	private static final String totalRewardKey = "TotalReward";
	private static final String codeTextKey = "CodeText";
	private static final String shareMessageKey = "ShareMessage";
	private static final String bannerImageUrlKey = "BannerImageURL";
	private static final String installUrlKey = "InstallURL";
	private static final String participantCountKey = "ParticipantCount";
	private static final String totalCountKey = "TotalCount";
	private static final String promotionTypeKey = "PromotionType";
	private static final String extraCountKey = "ExtraCount";
	private static final String tabEnabledKey = "UseTab";

	/**
	 * Returns null when the body is not JSON or a header key is missing, which callers treat as
	 * a failure.
	 */
	public static CampaignDetail parseCampaignDetail(String body) {
		try {
			JSONObject jsonObj = new JSONObject(body);
			CampaignDetail detail = new CampaignDetail();
			// getBoolean and getInt throw when the key is missing or cannot convert, which reaches
			// the catch and yields null; org.json getBoolean also accepts the strings "true" and
			// "false".
			detail.setResult(jsonObj.getBoolean(resultKey));
			detail.setResultCode(jsonObj.getInt(resultCodeKey));

			// A false Result returns a detail with only the header set; a true Result with no
			// Campaign key does the same.
			if (detail.getResult() && jsonObj.has(campaignKey)) {
				// Read as text and parsed again, so the campaign may come as an object or a string.
				jsonObj = new JSONObject(jsonObj.getString(campaignKey));

				if (jsonObj.has(titleKey)) {
					detail.setTitle(jsonObj.getString(titleKey));
				}

				if (jsonObj.has(imageUrlKey)) {
					detail.setImageUrl(jsonObj.getString(imageUrlKey));
				}

				if (jsonObj.has(rewardPointKey)) {
					detail.setRewardPoint(jsonObj.getString(rewardPointKey));
				}

				if (jsonObj.has(rewardUnitKey)) {
					detail.setRewardUnit(jsonObj.getString(rewardUnitKey));
				}

				if (jsonObj.has(descriptionKey)) {
					detail.setDescription(jsonObj.getString(descriptionKey));
				}

				if (jsonObj.has(authKeyKey)) {
					detail.setAuthKey(jsonObj.getString(authKeyKey));
				}

				if (jsonObj.has(rewardTextKey)) {
					detail.setRewardText(jsonObj.getString(rewardTextKey));
				}

				if (jsonObj.has(linkKey)) {
					detail.setLink(jsonObj.getString(linkKey));
				}

				// getInt converts numeric text, so "3" becomes 3, but a value like "abc" throws
				// and discards every field read so far.
				if (jsonObj.has(rewardKindKey)) {
					detail.setRewardKind(jsonObj.getInt(rewardKindKey));
				}

				if (jsonObj.has(rewardNameKey)) {
					detail.setRewardName(jsonObj.getString(rewardNameKey));
				}

				if (jsonObj.has(tagTextKey)) {
					detail.setTagText(jsonObj.getString(tagTextKey));
				}

				if (jsonObj.has(totalRewardKey)) {
					detail.setTotalReward(jsonObj.getString(totalRewardKey));
				}

				if (jsonObj.has(codeTextKey)) {
					detail.setCodeText(jsonObj.getString(codeTextKey));
				}

				if (jsonObj.has(shareMessageKey)) {
					detail.setShareMessage(jsonObj.getString(shareMessageKey));
				}

				if (jsonObj.has(bannerImageUrlKey)) {
					detail.setBannerImageUrl(jsonObj.getString(bannerImageUrlKey));
				}

				if (jsonObj.has(installUrlKey)) {
					detail.setInstallUrl(jsonObj.getString(installUrlKey));
				}

				if (jsonObj.has(participantCountKey)) {
					detail.setParticipantCount(jsonObj.getInt(participantCountKey));
				}

				if (jsonObj.has(totalCountKey)) {
					detail.setTotalCount(jsonObj.getInt(totalCountKey));
				}

				if (jsonObj.has(promotionTypeKey)) {
					detail.setPromotionType(jsonObj.getInt(promotionTypeKey));
				}

				if (jsonObj.has(extraCountKey)) {
					detail.setExtraCount(jsonObj.getInt(extraCountKey));
				}

				if (jsonObj.has(tabEnabledKey)) {
					// A UseTab value that is neither a boolean nor true/false text throws here and
					// fails the whole parse.
					detail.setTabEnabled(jsonObj.getBoolean(tabEnabledKey));
				}
			}
			return detail;

		} catch (Exception e) {
			// The stack trace is the only record of why parsing failed; the caller receives just
			// null.
			e.printStackTrace();
			return null;
		}
	}
}
