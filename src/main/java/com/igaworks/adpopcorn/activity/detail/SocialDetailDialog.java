/*
 * Builds, entirely in code, a dialog that shows one sharing campaign: a thumbnail and reward row,
 * participation counts, a code to copy, an editable share message and a row of share buttons.
 * onCreate runs initialize (theme colours, scale factors, drawables, locale), then initData, which
 * copies values either from a CampaignDetail (self mode) or from a CampaignSummary plus
 * SocialInfoSource. It then runs initSns and builds a header, a scrolling body and a footer. On
 * the first visit to a campaign an agreement dialog is shown, and its acceptance is stored in
 * shared preferences keyed by the campaign link. Afterwards the ranking button sends a network
 * request whose reply comes back through onNetResponseListener and is shown in a message dialog;
 * copy, install and ranking taps also send click reports through SettingsStore.
 */
package com.igaworks.adpopcorn.activity.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.pluslock.a.AssetImageLoader;
import com.igaworks.adpopcorn.cores.SettingsStore;
import com.igaworks.adpopcorn.cores.common.AdPopcornSettings;
import com.igaworks.adpopcorn.pluslock.cache.ImageCache;
import com.igaworks.adpopcorn.pluslock.util.Logger;
import com.igaworks.adpopcorn.cores.common.ScreenScale;
import com.igaworks.adpopcorn.cores.model.CampaignDetail;
import com.igaworks.adpopcorn.cores.model.CampaignSummary;
import com.igaworks.adpopcorn.cores.model.SocialInfoSource;
import com.igaworks.adpopcorn.cores.request.NetRequester;
import com.igaworks.adpopcorn.cores.request.NetResponse;
import com.igaworks.adpopcorn.interfaces.NetResponseListener;
import com.igaworks.adpopcorn.style.AdPOPcornStyler;
import com.igaworks.util.RecycleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class SocialDetailDialog extends Dialog implements NetResponseListener {

    // ===== Share buttons =====
    private static final int BUTTON_KAKAO_TALK = 1;
    private static final int BUTTON_KAKAO_STORY = 2;
    private static final int BUTTON_FACEBOOK = 3;
    private static final int BUTTON_TWITTER = 4;
    private static final int BUTTON_BAND = 5;
    private static final int BUTTON_LINE = 6;
    private static final int BUTTON_EMAIL = 7;
    private static final int BUTTON_GOOGLE_PLUS = 8;
    /**
     * BUTTON_TEXT and BUTTON_GENERAL need no installed app, so addShareButton always shows them;
     * the layout adds them after the app buttons, outside the four-slot limit that applies to
     * types 1 to 8.
     */
    private static final int BUTTON_TEXT = 9;
    private static final int BUTTON_GENERAL = 10;

    // ===== Data =====
    private int participantCount;
    /**
     * When total is below 1, the participant line shows only the count; otherwise it appends
     * "(count/total)".
     */
    private int total;
    /**
     * Only values 1 and 2 change the text: they pick the reward label in the campaign row and the
     * guide format in the share section, and any other value leaves both views without text.
     */
    private int promotionType;
    /**
     * Forced to 0 in self mode; outside self mode a negative value drops the separate extra-count
     * text and falls back to the single participant line.
     */
    private int extraCount;
    /**
     * Selects one of four point labels and one of four guide descriptions; any value outside 0 to
     * 3 falls back to the kind 0 texts.
     */
    private int rewardKind;
    /**
     * When true, the header gets two tabs and the banner overlay is built. leftTab, rightTab and
     * bannerLayout are created only in that case, so any use of them must first check this flag.
     */
    private boolean tabEnabled;

    // ===== Layout =====
    private TextView leftTab;
    private TextView rightTab;
    /**
     * Ranking button. It is visible only when tabs are enabled, and selectedTab hides it on the
     * first tab, so it is usable only on the second tab.
     */
    private TextView buttonOpen;
    private ScrollView scrollView;
    /**
     * The only child of scrollView; onSetContentView appends every body section to it in display
     * order.
     */
    private LinearLayout innerWrapper;
    private LinearLayout bannerLayout;
    private LinearLayout adsLayout;
    /**
     * Holds the share message. The message, app and system share buttons all read its current text
     * when tapped, so edits made by the user are what gets shared.
     */
    EditText editText;
    /**
     * Width and height scale factors from ScreenScale. Every pixel size in the layout is a design
     * value times one of these, e.g. a 26 * pw side margin is 39 px when pw is 1.5. They are set
     * in initialize, so no view may be built before it runs.
     */
    private double pw;
    private double ph;

    // ===== Runtime =====
    private String rankingUrl;
    private NetRequester netRequester;
    private LoadingDialog loadingDialog;
    /**
     * Candidate app share buttons in display priority; filled by initSns and walked in order by
     * onSetContentView.
     */
    private List<Integer> shareButtonTypes;
    /**
     * Theme colour as a "#" hex string so it can go through Color.parseColor; themeColorInt holds
     * the theme as an int for the inactive tab drawables.
     */
    private String statusColor;
    private String pointColor;
    private String titleColor;
    private String highlightColor;
    private int themeColorInt;
    /**
     * Kept in a field so the button listeners created with the dialog can dismiss it.
     */
    MessageDialog agreeDialog;
    /**
     * Replaced on each successful ranking reply; handleResponse dismisses the previous one first,
     * so only one is showing at a time.
     */
    MessageDialog rankingDialog;
    private Locale locale;

    private GradientDrawable btnEnabled;
    private GradientDrawable btnNuEnabled;
    private GradientDrawable btnEnabled_R1;
    private GradientDrawable btnEnabled_L1;
    private StateListDrawable stateButtonTrue;
    private StateListDrawable stateButtonFalse;
    private StateListDrawable stateButtonLFalse;
    private GradientDrawable active;
    private GradientDrawable noActive;
    private GradientDrawable rboxActive;
    private GradientDrawable rboxNoActive;
    private GradientDrawable btnEnabled_R2;
    private GradientDrawable texttag;
    private GradientDrawable inputRadius;

    /**
     * These start empty so every string field holds a value before initData replaces them with
     * whatever the model returns.
     */
    private String title = "";
    private String image = "";
    private String rewardPoint = "";
    private String description = "";
    private String rewardText = "";
    private String authKey = "";
    private String rewardName = "";
    private String tagText = "";
    String codeText = "";
    private String shareMessage = "";
    private String bannerImageUrl = "";
    private String totalReward = "";
    private String rewardUnit = "";
    private String installUrl = "";
    /**
     * Identifies the campaign: it is the suffix of the stored agreement key and the argument sent
     * with the copy and install click reports.
     */
    String link = "";

    // ===== Constants =====
    private final int TAB_COMPLETE = 0;
    private final int TAB_JOIN = 1;
    private String TAG = "APSocialDetailDialog";
    /**
     * True only for the CampaignDetail constructor. It changes initData's source, hides the copy
     * button and footer, widens the action button and switches its label for promotion type 1.
     */
    private boolean isSelfMode = false;
    /**
     * Preference file name; agreement flags are stored under PREF_KEY_AGREEMENT + link, e.g. link
     * "abc" gives the key "agreement_key_abc".
     */
    private final String PREF_KEY_PROMOTING = "ap_promoting";
    private final String PREF_KEY_AGREEMENT = "agreement_key_";
    /**
     * Filled in initialize from the default locale and checked with contains for "ko", "ja", "zh"
     * and "en" to pick text sizes and the argument order of the guide text.
     */
    private String language = "";

    Context context;
    /**
     * Read only in self mode; the other constructor leaves it null.
     */
    private CampaignDetail promotionInfo;
    AdPopcornSettings aps;
    /**
     * Read only outside self mode, together with socialInfoSource; the self-mode constructor
     * leaves both null.
     */
    private CampaignSummary socialInfo;
    private SocialInfoSource socialInfoSource;

    /**
     * Builds the dialog from a single campaign detail.
     */
    public SocialDetailDialog(final Context context, int theme, CampaignDetail promotion,
                              AdPopcornSettings aps) {
        super(context, theme);
        this.context = context;
        this.promotionInfo = promotion;
        this.aps = aps;
        // Makes initData read everything from promotionInfo, so promotion must not be null.
        isSelfMode = true;
    }

    /**
     * Builds the dialog from a campaign summary and its social info.
     */
    public SocialDetailDialog(Context context, int theme,
                              CampaignSummary socialInfo, SocialInfoSource socialInfoSource,
                              AdPopcornSettings aps) {
        super(context, theme);
        this.context = context;
        this.socialInfo = socialInfo;
        this.socialInfoSource = socialInfoSource;
        this.aps = aps;
        // initData dereferences both socialInfo and socialInfoSource in this mode, so neither may be
        // null.
        isSelfMode = false;
    }

    /**
     * Shows the non-cancelable agreement dialog, built from the aps texts. Confirming stores
     * agreement for the current link through saveAgreement, so neither onCreate nor the ranking
     * button will ask again; cancelling just closes it and leaves the flag unset. Any exception
     * while building or showing the dialog is swallowed, and then nothing appears.
     */
    final void showStartDialog() {
        String dialogTitle = aps.agreementTitle;
        String dialogMessage = aps.agreementMessage;
        String positiveBtnLabel = aps.agreementConfirm;
        String negativeBtnLabel = aps.agreementCancel;
        try {
            agreeDialog = new MessageDialog(context, DialogThemeHelper.getTheme(context)
                    , dialogTitle, dialogMessage, 0.4f, positiveBtnLabel, new View.OnClickListener() {
                public void onClick(View view) {
                    // link is read when the button is tapped, so the stored key always matches the
                    // campaign this dialog was built for.
                    saveAgreement(link);
                    agreeDialog.dismiss();
                }
            }, negativeBtnLabel, new View.OnClickListener() {
                public void onClick(View view) {
                    agreeDialog.dismiss();
                }
            }, false, null);
            agreeDialog.setCancelable(false);
            agreeDialog.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Switches the body between the participation panel and the banner overlay. TAB_COMPLETE gives
     * the left tab the white active look and shows adsLayout; TAB_JOIN makes the right tab active
     * and shows the ranking button and bannerLayout. Indices other than 0 and 1, and the layout
     * without tabs, change nothing, which keeps the tab-only views from being touched when they
     * were never created.
     */
    void selectedTab(int tabIndex) {
        if (tabEnabled) {
            if (tabIndex == TAB_COMPLETE) {
                leftTab.setTextColor(Color.parseColor(statusColor));
                leftTab.setBackgroundDrawable(active);
                rightTab.setTextColor(Color.WHITE);
                rightTab.setBackgroundDrawable(rboxNoActive);
                if (tabEnabled) {
                    adsLayout.setVisibility(View.VISIBLE);
                    buttonOpen.setVisibility(View.INVISIBLE);
                    // adsLayout and bannerLayout share one FrameLayout, so hiding one reveals the
                    // other in the same area.
                    bannerLayout.setVisibility(View.INVISIBLE);
                }
            } else if (tabIndex == TAB_JOIN) {
                leftTab.setTextColor(Color.WHITE);
                leftTab.setBackgroundDrawable(noActive);
                rightTab.setTextColor(Color.parseColor(statusColor));
                rightTab.setBackgroundDrawable(rboxActive);
                if (tabEnabled) {
                    adsLayout.setVisibility(View.INVISIBLE);
                    buttonOpen.setVisibility(View.VISIBLE);
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Applies text and styling in one call. textSize is a design size scaled by ph and set in raw
     * pixels (unit 0), e.g. 24 at ph 1.5 gives 36 px. A width of 0 means no maximum width, a null
     * typeface means Typeface.DEFAULT with the given style, a null ellipsize leaves the view's
     * setting unchanged, and fakeBold adds the fake-bold flag to the existing paint flags.
     */
    private void setTextTag(TextView textView, String tag, int textSize, int width, int color, Typeface typeface, int style, boolean singleLine, TextUtils.TruncateAt ellipsize, boolean fakeBold) {
        textView.setText(tag);
        // The cast to int truncates, so text sizes are whole pixels.
        textView.setTextSize(0, (int) (textSize * ph));
        if (width != 0) {
            textView.setMaxWidth(width);
        }
        textView.setTextColor(color);

        if (typeface == null) {
            textView.setTypeface(Typeface.DEFAULT, style);
        } else {
            textView.setTypeface(typeface, style);
        }
        textView.setSingleLine(singleLine);
        if (ellipsize != null) {
            textView.setEllipsize(ellipsize);
        }
        if (fakeBold) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }
    }

    /**
     * Handles the ranking reply; the loading dialog is closed first in every case. Only a reply
     * whose JSON has Result true leads to a new ranking dialog, which shows ResultMsg under
     * aps.rankingTitle. An error response, a null or empty reply, Result false, missing keys or
     * unparseable JSON each end in a long toast with aps.errorMessage.
     */
    private void handleResponse(NetResponse netResponse) {

        hideProgressDialog();

        if (netResponse != null && netResponse.hasError()) {
            Toast.makeText(context, aps.errorMessage, Toast.LENGTH_LONG).show();
        } else if (netResponse != null && netResponse.getResponseText().length() > 0) {
            try {
                Logger.log(context, TAG, "return string = " + netResponse.getResponseText(), 3);
                JSONObject callresult = new JSONObject(netResponse.getResponseText());
                // ResultMsg is read before Result is checked, so a reply without ResultMsg ends in
                // the catch and its error toast even when Result is true.
                String content = callresult.getString("ResultMsg");
                if (callresult.getBoolean("Result")) {
                    if (rankingDialog != null) {
                        rankingDialog.dismiss();
                    }

                    String dialogTitle = aps.rankingTitle;
                    String btnName = aps.confirmButtonText;

                    rankingDialog = new MessageDialog(context, DialogThemeHelper.getTheme(context)
                            , dialogTitle, content, 0.4f, btnName, new View.OnClickListener() {
                        public void onClick(View view) {
                            rankingDialog.dismiss();
                        }
                    }, false, null);

                    // Back cancels the ranking dialog, but a touch outside it does not.
                    rankingDialog.setCancelable(true);
                    rankingDialog.setCanceledOnTouchOutside(false);
                    rankingDialog.show();

                } else {
                    Toast.makeText(context, aps.errorMessage, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(context, aps.errorMessage, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, aps.errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when the package manager knows the package; a NameNotFoundException leaves the
     * result false.
     */
    private boolean appInstalledOrNot(Context myContext, String packageName) {
        boolean installed = false;
        PackageManager packageManager = myContext.getPackageManager();
        try {
            packageManager.getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {}
        return installed;
    }

    // Adds a share button when its target app is installed; returns whether it was shown
    private boolean addShareButton(LinearLayout buttonContainer, int buttonType) {
        // For app buttons this holds a package name that becomes the button's tag and is read back
        // in the click listener.
        String packageOrUrl = "";
        boolean isVisible = false;
        try {
            switch (buttonType) {
                case BUTTON_KAKAO_TALK:
                    packageOrUrl = "com.kakao.talk";
                    isVisible = appInstalledOrNot(context, packageOrUrl);
                    break;
                case BUTTON_KAKAO_STORY:
                    packageOrUrl = "com.kakao.story";
                    isVisible = appInstalledOrNot(context, packageOrUrl);
                    break;
                case BUTTON_FACEBOOK:
                    packageOrUrl = "com.facebook.katana";
                    isVisible = appInstalledOrNot(context, packageOrUrl);
                    break;
                case BUTTON_TWITTER:
                    packageOrUrl = "com.twitter.android";
                    isVisible = appInstalledOrNot(context, packageOrUrl);
                    break;
                case BUTTON_BAND:
                    packageOrUrl = "com.nhn.android.band";
                    isVisible = appInstalledOrNot(context, packageOrUrl);
                    break;
                case BUTTON_LINE:
                    packageOrUrl = "jp.naver.line.android";
                    isVisible = appInstalledOrNot(context, packageOrUrl);
                    break;
                case BUTTON_EMAIL:
                    packageOrUrl = "net.daum.android.air";
                    isVisible = appInstalledOrNot(context, packageOrUrl);
                    break;
                case BUTTON_GOOGLE_PLUS:
                    packageOrUrl = "com.google.android.apps.plus";
                    isVisible = appInstalledOrNot(context, packageOrUrl);
                    break;
                case BUTTON_TEXT:
                    packageOrUrl = "";
                    isVisible = true;
                    break;
                case BUTTON_GENERAL:
                    packageOrUrl = "";
                    isVisible = true;
                    break;
                default:
                    isVisible = false;
                    break;
            }

            // Unknown types and apps that are not installed add nothing, so the caller can count
            // only the buttons that actually appear.
            if (!isVisible) {
                return isVisible;
            }

            final ImageView imageButton = new ImageView(context);
            imageButton.setScaleType(ImageView.ScaleType.FIT_XY);
            // App buttons are 82 * pw square with a 20 * pw gap on the right, e.g. 82 px and 20 px
            // when pw is 1.0.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((int) (pw * 82.0), (int) (pw * 82.0));
            buttonParams.rightMargin = ((int) (20.0 * pw));
            imageButton.setLayoutParams(buttonParams);

            // The message and system share buttons use a smaller 78 * pw square and asset icons
            // instead of app icons.
            if (buttonType == BUTTON_TEXT) {
                buttonParams.width = ((int) (pw * 78.0));
                buttonParams.height = ((int) (pw * 78.0));
                imageButton.setLayoutParams(buttonParams);
                Bitmap sourceButtonTextIcon = AssetImageLoader.loadBitmap(context, "igaworks/adpopcorn/res/ic_message.png", 0, 0, false);
                if (sourceButtonTextIcon != null)
                    imageButton.setImageBitmap(sourceButtonTextIcon);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // "smsto:" with no recipient opens a messaging app with the body
                            // prefilled from the edited share message; any failure to start it is
                            // ignored.
                            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                            smsIntent.putExtra("sms_body", editText.getText().toString());
                            context.startActivity(smsIntent);
                        } catch (Exception ex) {
                        }
                    }
                });
            } else if (buttonType == BUTTON_GENERAL) {
                buttonParams.width = ((int) (pw * 78.0));
                buttonParams.height = ((int) (pw * 78.0));
                // The system share button is always added last, so it needs no right gap.
                buttonParams.rightMargin = 0;
                imageButton.setLayoutParams(buttonParams);
                Bitmap sourceButtonGeneralIcon = AssetImageLoader.loadBitmap(context, "igaworks/adpopcorn/res/ic_share.png", 0, 0, false);
                if (sourceButtonGeneralIcon != null)
                    imageButton.setImageBitmap(sourceButtonGeneralIcon);
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, editText.getText().toString());
                            // The campaign title is the heading of the system chooser.
                            context.startActivity(Intent.createChooser(intent, title));
                        } catch (Exception ex) {
                        }
                    }
                });
            } else {
                // The tag carries the package name into the click listener; the view id is set to
                // the button type.
                imageButton.setTag(packageOrUrl);
                imageButton.setId(buttonType);

                try {
                    // If the icon lookup fails, the button is still added, only without an image.
                    imageButton.setImageDrawable(context.getPackageManager().getApplicationIcon(packageOrUrl));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message is copied to the clipboard before the app starts, so the
                        // user can paste it there; copyText also shows a toast and sends a click
                        // report.
                        copyText(editText.getText().toString());
                        try {
                            String pkg = v.getTag().toString();
                            // Any exception from looking up or starting the launch intent is
                            // swallowed, so the tap then does nothing beyond the copy.
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
                            context.startActivity(intent);
                        } catch (Exception ex) {
                        }
                    }
                });
            }

            buttonContainer.addView(imageButton);
            return isVisible;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isVisible;
    }

    // Whether the user already agreed to the participation notice for this campaign
    private boolean checkPref(String key) {
        // A missing key or any exception reads as not agreed, so the agreement dialog is shown
        // again.
        boolean agreed = false;
        try {
            SharedPreferences preferences =
                    context.getSharedPreferences(PREF_KEY_PROMOTING, Context.MODE_PRIVATE);
            agreed = preferences.getBoolean(PREF_KEY_AGREEMENT + key, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return agreed;
    }

    /**
     * Resolves theme colours, caches the scale factors, builds every drawable the layout uses and
     * reads the locale. Each themeStyle colour falls back to a fixed default when it equals its
     * DEFAULT constant. It must run before initData and before any layout, since statusColor,
     * pointColor, pw and ph are read throughout, and it calls aps.init before any aps text is
     * read.
     */
    private void initialize() {
        if (AdPOPcornStyler.themeStyle.themeColor != AdPOPcornStyler.themeStyle.DEFAULT_THEME) {
            // Custom colours are turned into "#" plus hex digits so they go through
            // Color.parseColor like the string defaults.
            statusColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.themeColor);
            themeColorInt = AdPOPcornStyler.themeStyle.themeColor;
        } else {
            statusColor = "#ff59c079";
            themeColorInt = -10895239;
        }
        if (AdPOPcornStyler.themeStyle.rewardThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_REWARD_THEME) {
            pointColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.rewardThemeColor);
        } else {
            pointColor = "#ff6766";
        }
        if (AdPOPcornStyler.themeStyle.textThemeColor != AdPOPcornStyler.themeStyle.DEFAULT_TEXT_THEME) {
            titleColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
            highlightColor = "#" + Integer.toHexString(AdPOPcornStyler.themeStyle.textThemeColor);
            if (titleColor.contains("#ff")) {
                titleColor = titleColor.replace("#ff", "#00");
            }
            if (highlightColor.contains("#ff")) {
                highlightColor = highlightColor.replace("#ff", "#00");
            }
        } else {
            titleColor = "#262626";
            highlightColor = "#7bb833";
        }

        pw = ScreenScale.getWidthScale();
        ph = ScreenScale.getHeightScale();

        // Corner radius of 8 * pw for the buttons; each radii array lists x,y pairs for the
        // top-left, top-right, bottom-right and bottom-left corners.
        int defaultRadius = (int) (8.0 * pw);
        btnEnabled = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-16734591, -16734591});
        btnEnabled.setShape(GradientDrawable.RECTANGLE);
        btnEnabled.setCornerRadii(new float[]{(float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius});
        btnEnabled.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        btnEnabled.setStroke(1, Color.parseColor("#00a681"));
        btnNuEnabled = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-16741010, -16741010});
        btnNuEnabled.setShape(GradientDrawable.RECTANGLE);
        btnNuEnabled.setCornerRadii(new float[]{(float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius});
        btnNuEnabled.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        btnNuEnabled.setStroke(1, Color.parseColor("#008d6e"));
        btnEnabled_R1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-16734591, -16734591});
        btnEnabled_R1.setShape(GradientDrawable.RECTANGLE);
        btnEnabled_R1.setCornerRadii(new float[]{(float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius});
        btnEnabled_R1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        btnEnabled_R1.setStroke(1, Color.parseColor("#00a681"));
        btnEnabled_L1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-16741010, -16741010});
        btnEnabled_L1.setShape(GradientDrawable.RECTANGLE);
        btnEnabled_L1.setCornerRadii(new float[]{(float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius});
        btnEnabled_L1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        btnEnabled_L1.setStroke(1, Color.parseColor("#008d6e"));
        // The pressed state is added before WILD_CARD because a StateListDrawable uses the first
        // entry that matches; in the other order the pressed look would never show.
        stateButtonTrue = new StateListDrawable();
        stateButtonTrue.addState(new int[]{android.R.attr.state_pressed}, btnEnabled_L1);
        stateButtonTrue.addState(StateSet.WILD_CARD, btnEnabled_R1);
        stateButtonFalse = new StateListDrawable();
        stateButtonFalse.addState(new int[]{android.R.attr.state_pressed}, btnNuEnabled);
        stateButtonFalse.addState(StateSet.WILD_CARD, btnEnabled);
        stateButtonLFalse = new StateListDrawable();
        stateButtonLFalse.addState(new int[]{android.R.attr.state_pressed}, btnNuEnabled);
        stateButtonLFalse.addState(StateSet.WILD_CARD, btnEnabled);
        btnEnabled_R2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-11842222, -11842222});
        btnEnabled_R2.setShape(GradientDrawable.RECTANGLE);
        btnEnabled_R2.setCornerRadii(new float[]{(float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius});
        btnEnabled_R2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        active = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        active.setShape(GradientDrawable.RECTANGLE);
        // Only the left corners are rounded, making the left half of the two-part tab control;
        // rboxActive and rboxNoActive round only the right corners for the other half.
        active.setCornerRadii(new float[]{(float) defaultRadius, (float) defaultRadius, 0f, 0f, 0f, 0f, (float) defaultRadius, (float) defaultRadius});
        active.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        active.setStroke(2, Color.parseColor("#ffffff"));
        rboxActive = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        rboxActive.setShape(GradientDrawable.RECTANGLE);
        rboxActive.setCornerRadii(new float[]{0f, 0f, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, 0f, 0f});
        rboxActive.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rboxActive.setStroke(2, Color.parseColor("#ffffff"));
        // Inactive tabs are filled with the theme colour and active ones with white, both with a
        // white stroke; selectedTab gives the active tab statusColor text and the inactive one
        // white text.
        noActive = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{themeColorInt, themeColorInt});
        noActive.setShape(GradientDrawable.RECTANGLE);
        noActive.setCornerRadii(new float[]{(float) defaultRadius, (float) defaultRadius, 0f, 0f, 0f, 0f, (float) defaultRadius, (float) defaultRadius});
        noActive.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        noActive.setStroke(2, Color.parseColor("#ffffff"));
        rboxNoActive = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{themeColorInt, themeColorInt});
        rboxNoActive.setShape(GradientDrawable.RECTANGLE);
        rboxNoActive.setCornerRadii(new float[]{0f, 0f, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, (float) defaultRadius, 0f, 0f});
        rboxNoActive.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rboxNoActive.setStroke(2, Color.parseColor("#ffffff"));
        // A larger radius of 10 * pw is used for the tag label and the share message box.
        int radius = (int) (10.0 * pw);
        texttag = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        texttag.setShape(GradientDrawable.RECTANGLE);
        texttag.setCornerRadii(new float[]{(float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius, (float) radius});
        texttag.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        texttag.setStroke(2, Color.parseColor(pointColor));
        inputRadius =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        -1, -1});
        inputRadius.setShape(GradientDrawable.RECTANGLE);
        inputRadius.setCornerRadii(new float[]{(float) radius, (float) radius,
                (float) radius, (float) radius, (float) radius, (float) radius,
                (float) radius, (float) radius});
        inputRadius.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        inputRadius.setStroke(2, Color.parseColor("#4b79cd"));

        // Locale.getLanguage gives a lowercase language code such as "ko" or "en", which the
        // layout tests with contains.
        locale = Locale.getDefault();
        language = locale.getLanguage();

        if (aps != null) {
            aps.init();
        }
    }

    /**
     * Stores true under "agreement_key_" + key in the "ap_promoting" preferences with a
     * synchronous commit, so a checkPref right afterwards already sees it. On an exception the
     * trace is printed and the flag stays unsaved.
     */
    final void saveAgreement(String key) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(PREF_KEY_PROMOTING, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(PREF_KEY_AGREEMENT + key, true);
            editor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies every display value from the model chosen by the constructor. Self mode reads
     * everything from promotionInfo and sets extraCount to 0; the other mode takes the campaign
     * fields from socialInfo and the promotion fields from socialInfoSource. It runs after
     * initialize and before any view reads these fields.
     */
    private void initData() {
        if (isSelfMode) {
            title = promotionInfo.getTitle();
            image = promotionInfo.getImageUrl();
            // In self mode the reward unit is appended to the point value here, which also keeps
            // the unit in rewardUnit. The other mode uses getRewardPoint() as given.
            rewardPoint = promotionInfo.getRewardPoint() + promotionInfo.getRewardUnit();
            description = promotionInfo.getDescription();
            authKey = promotionInfo.getAuthKey();
            rewardText = promotionInfo.getRewardText();
            link = promotionInfo.getLink();
            rewardName = promotionInfo.getRewardName();
            tagText = promotionInfo.getTagText();
            participantCount = promotionInfo.getParticipantCount();
            total = promotionInfo.getTotalCount();
            totalReward = promotionInfo.getTotalReward();
            rewardUnit = promotionInfo.getRewardUnit();
            codeText = promotionInfo.getCodeText();
            shareMessage = promotionInfo.getShareMessage();
            promotionType = promotionInfo.getPromotionType();
            tabEnabled = promotionInfo.isTabEnabled();
            bannerImageUrl = promotionInfo.getBannerImageUrl();
            installUrl = promotionInfo.getInstallUrl();
            extraCount = 0;
            rewardKind = promotionInfo.getRewardKind();
        } else {
            title = socialInfo.getTitle();
            image = socialInfo.getImageUrl();
            rewardPoint = socialInfo.getRewardPoint();
            description = socialInfo.getDescription();
            authKey = socialInfo.getAuthKey();
            rewardText = socialInfo.getRewardText();
            link = socialInfo.getLink();
            rewardKind = socialInfo.getRewardKind();
            rewardName = socialInfoSource.getRewardName();
            tagText = socialInfoSource.getTagText();
            participantCount = socialInfoSource.getParticipantCount();
            total = socialInfoSource.getTotalCount();
            totalReward = socialInfoSource.getTotalReward();
            rewardUnit = socialInfoSource.getRewardUnit();
            codeText = socialInfoSource.getCodeText();
            shareMessage = socialInfoSource.getShareMessage();
            promotionType = socialInfoSource.getPromotionType();
            tabEnabled = socialInfoSource.isTabEnabled();
            bannerImageUrl = socialInfoSource.getBannerImageUrl();
            installUrl = socialInfoSource.getInstallUrl();
            extraCount = socialInfoSource.getExtraCount();
        }
    }

    /**
     * Puts text on the clipboard through the old text.ClipboardManager below Honeycomb and through
     * content.ClipboardManager otherwise; both are fetched with the same service name. It then
     * shows aps.copiedMessage and sends a "click_copy_btn" report with link. An exception at any
     * step silently skips the steps after it.
     */
    final void copyText(String text) {
        try {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null)
                    clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null)
                    clipboard.setText(text);
            }
            Toast.makeText(context, aps.copiedMessage, Toast.LENGTH_LONG).show();
            SettingsStore.getInstance(context).sendCompleteClientRewardRequest("click_copy_btn", link);
        } catch (Exception ex) {
        }
    }

    /**
     * Refills shareButtonTypes with the eight app buttons. An existing list is cleared first, so a
     * repeat call does not duplicate entries. The order here, not the constant values, decides
     * which installed apps take the four slots; BUTTON_LINE comes before BUTTON_BAND.
     */
    private void initSns() {
        if (shareButtonTypes == null) {
            shareButtonTypes = new ArrayList<Integer>();
        } else {
            shareButtonTypes.clear();
        }
        shareButtonTypes.add(BUTTON_KAKAO_TALK);
        shareButtonTypes.add(BUTTON_KAKAO_STORY);
        shareButtonTypes.add(BUTTON_FACEBOOK);
        shareButtonTypes.add(BUTTON_TWITTER);
        shareButtonTypes.add(BUTTON_LINE);
        shareButtonTypes.add(BUTTON_BAND);
        shareButtonTypes.add(BUTTON_EMAIL);
        shareButtonTypes.add(BUTTON_GOOGLE_PLUS);
    }

    /**
     * Builds the vertical root: the header, a scroll view that takes all the remaining height,
     * then the footer. The body is filled after innerWrapper is attached to the scroll view and
     * before the footer is added, so the three parts keep this top-to-bottom order.
     */
    private View onMainLayout() {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        scrollView = new ScrollView(context);
        // A height of 0 with weight 1 lets the scroll view take exactly the space left between the
        // header and the footer.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
        // Fill viewport stretches innerWrapper to at least the visible height, so short content
        // still has a white background to the footer.
        scrollView.setFillViewport(true);

        innerWrapper = new LinearLayout(context);
        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(-1, -1);
        innerWrapper.setOrientation(LinearLayout.VERTICAL);
        innerWrapper.setBackgroundColor(Color.parseColor("#ffffff"));
        innerWrapper.setLayoutParams(innerParams);
        scrollView.addView(innerWrapper);

        layout.addView(onHeaderView());
        layout.addView(scrollView);
        onSetContentView();
        layout.addView(onFooterView());
        return layout;
    }

    /**
     * Returns a 96 * ph themed bar with a back button that dismisses the dialog and a centred
     * title. With tabs enabled, that bar and a second 96 * ph row holding leftTab and rightTab,
     * each half the width through weight 1, are wrapped in a vertical layout. This is the only
     * place the two tab views are created.
     */
    private View onHeaderView() {
        RelativeLayout headerView = new RelativeLayout(context);
        headerView.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int) (96.0 * ph)));
        headerView.setBackgroundColor(Color.parseColor(statusColor));

        ImageView backBtn = new ImageView(context);
        Bitmap localBitmap = AssetImageLoader.loadBitmap(context, "igaworks/adpopcorn/res/ic_back.png", 0, 0, false);
        if (localBitmap != null)
            backBtn.setImageBitmap(localBitmap);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams((int) (56.0 * pw), (int) (56.0 * pw));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The back button is 56 * pw square, inset 26 * pw from the left like the body content.
        backParams.leftMargin = ((int) (pw * 26.0));
        backBtn.setLayoutParams(backParams);
        backBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView headerTitleView = new TextView(context);
        RelativeLayout.LayoutParams headerTitleViewParams = new RelativeLayout.LayoutParams(-2, -2);
        headerTitleViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerTitleViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerTitleView.setLayoutParams(headerTitleViewParams);
        headerTitleView.setTextSize(0, (int) (44.0 * ph));
        headerTitleView.setPaintFlags(headerTitleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        headerTitleView.setTextColor(Color.WHITE);
        headerTitleView.setText(aps.detailTitle);

        // The title is added before the back button, so the button is drawn above it and gets the
        // taps where the two overlap.
        headerView.addView(headerTitleView);
        headerView.addView(backBtn);

        ViewGroup header;
        if (tabEnabled) {
            // Header with the two tabs below it
            LinearLayout tabWrapper = new LinearLayout(context);
            header = tabWrapper;
            tabWrapper.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            tabWrapper.setOrientation(LinearLayout.VERTICAL);
            tabWrapper.setBackgroundColor(Color.parseColor(statusColor));

            LinearLayout tabLinearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(-1, (int) (96.0 * ph));
            // The tab row uses the same 26 * pw side inset as the header and body.
            tabParams.leftMargin = (int) (pw * 26.0);
            tabParams.rightMargin = (int) (pw * 26.0);
            tabLinearLayout.setLayoutParams(tabParams);
            tabLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            tabLinearLayout.setGravity(Gravity.CENTER);

            leftTab = new TextView(context);
            LinearLayout.LayoutParams leftTavParam = new LinearLayout.LayoutParams(0, (int) (58.0 * ph), 1.0f);
            leftTab.setLayoutParams(leftTavParam);
            leftTab.setText(aps.tabLeftText);
            leftTab.setGravity(Gravity.CENTER);
            leftTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTab(TAB_COMPLETE);
                }
            });

            rightTab = new TextView(context);
            LinearLayout.LayoutParams rightTavParam = new LinearLayout.LayoutParams(0, (int) (58.0 * ph), 1.0f);
            rightTab.setLayoutParams(rightTavParam);
            rightTab.setText(aps.tabRightText);
            rightTab.setGravity(Gravity.CENTER);
            rightTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedTab(TAB_JOIN);
                }
            });

            tabLinearLayout.addView(leftTab);
            tabLinearLayout.addView(rightTab);
            tabWrapper.addView(headerView);
            tabWrapper.addView(tabLinearLayout);
        } else {
            header = headerView;
        }
        return header;
    }

    /**
     * Fills innerWrapper with, in order: the campaign row, the reward and ranking row, a divider,
     * the participation panel, the code row, and the share section. It reads shareButtonTypes, so initSns must
     * already have run.
     */
    private void onSetContentView() {
        // Views are fetched by the ids set in onMainView: 0 row, 1 thumbnail, 4 title, 5
        // description, 6 reward label, 8 badge, 9 point. Changing an id in one method requires the
        // same change in the other.
        View mainView = onMainView();
        LinearLayout mainRow = (LinearLayout) mainView.findViewById(0);
        ImageView taThumbnail = (ImageView) mainView.findViewById(1);
        TextView taTitle = (TextView) mainView.findViewById(4);
        TextView taDescription = (TextView) mainView.findViewById(5);
        TextView taRewardName = (TextView) mainView.findViewById(6);
        TextView badgeView = (TextView) mainView.findViewById(8);
        TextView pointView = (TextView) mainView.findViewById(9);
        mainRow.setBackgroundColor(Color.WHITE);
        mainRow.setFocusable(true);
        mainRow.setFocusableInTouchMode(true);
        // The badge is hidden before it is styled, so its text and colours have no visible effect.
        badgeView.setVisibility(View.GONE);
        setTextTag(badgeView, aps.badgeText, 18, 0, Color.parseColor("#444848"), null, 0, false, TextUtils.TruncateAt.END, true);
        badgeView.setTextColor(Color.WHITE);
        setTextTag(taTitle, title, 32, 0, Color.parseColor("#262626"), null, 0, true, TextUtils.TruncateAt.END, true);
        setTextTag(taDescription, description, 24, 0, Color.parseColor("#5e656f"), null, 0, true, TextUtils.TruncateAt.END, false);
        // For promotion types 1 and 2, the reward label is rewardLabelType plus rewardText inside
        // an HTML font tag coloured titleColor; any other type leaves the label empty.
        if (promotionType == 1) {
            setTextTag(taRewardName, "", 24, 0, Color.parseColor(pointColor), null, 0, true, TextUtils.TruncateAt.END, false);
            taRewardName.setText(Html.fromHtml(aps.rewardLabelType1 + " " + "<font color=" + titleColor + ">" + rewardText + "</font>"));
        } else if (promotionType == 2) {
            setTextTag(taRewardName, "", 24, 0, Color.parseColor(pointColor), null, 0, true, TextUtils.TruncateAt.END, false);
            taRewardName.setText(Html.fromHtml(aps.rewardLabelType2 + " " + "<font color=" + titleColor + ">" + rewardText + "</font>"));
        }
        setTextTag(pointView, "", 24, 0, Color.parseColor(pointColor), null, 0, false, TextUtils.TruncateAt.END, true);
        // The point text is the label on one line and rewardPoint on the next, e.g. the kind-0
        // label, a newline, then "100P".
        if (rewardKind == 0) {
            pointView.setText(aps.pointLabelKind0 + "\n" + rewardPoint);
        } else if (rewardKind == 1) {
            pointView.setText(aps.pointLabelKind1 + "\n" + rewardPoint);
        } else if (rewardKind == 2) {
            pointView.setText(aps.pointLabelKind2 + "\n" + rewardPoint);
        } else if (rewardKind == 3) {
            pointView.setText(aps.pointLabelKind3 + "\n" + rewardPoint);
        } else {
            pointView.setText(aps.pointLabelKind0 + "\n" + rewardPoint);
        }
        // The thumbnail is requested at 128 * pw square, the same size as its view.
        ImageCache.loadImage(image, taThumbnail, (int) (128.0 * pw), (int) (128.0 * pw), null);
        innerWrapper.addView(mainView);

        // Reward name, tag and ranking button
        LinearLayout rewardRow = new LinearLayout(context);
        LinearLayout.LayoutParams rewardRowParams = new LinearLayout.LayoutParams(-1, -2);
        rewardRow.setMinimumHeight((int) (130.0 * ph));
        rewardRowParams.leftMargin = (int) (26.0 * pw);
        rewardRowParams.rightMargin = (int) (26.0 * pw);
        rewardRow.setLayoutParams(rewardRowParams);
        rewardRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView rewardNameView = new TextView(context);
        LinearLayout.LayoutParams rewardNameParams = new LinearLayout.LayoutParams(-1, -2);
        rewardNameParams.topMargin = (int) (10.0 * ph);
        rewardNameParams.bottomMargin = (int) (10.0 * ph);
        rewardNameView.setLayoutParams(rewardNameParams);
        setTextTag(rewardNameView, rewardName, 28, 0, Color.parseColor("#262626"), null, 0, true, TextUtils.TruncateAt.END, true);

        TextView tagView = new TextView(context);
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(-1, -2);
        tagParams.bottomMargin = (int) (10.0 * ph);
        tagView.setLayoutParams(tagParams);
        setTextTag(tagView, tagText, 24, 0, Color.parseColor(pointColor), null, 0, false, TextUtils.TruncateAt.END, false);
        tagView.setBackgroundDrawable(texttag);
        tagView.setPadding((int) (22.0 * pw), (int) (5.0 * ph), (int) (22.0 * pw), (int) (5.0 * ph));
        rewardRow.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout rewardTexts = new LinearLayout(context);
        rewardTexts.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
        rewardTexts.setOrientation(LinearLayout.VERTICAL);
        rewardTexts.addView(rewardNameView);
        rewardTexts.addView(tagView);

        buttonOpen = new TextView(context);
        LinearLayout.LayoutParams buttonOpenParams = new LinearLayout.LayoutParams((int) (142.0 * pw), (int) (54.0 * ph));
        buttonOpenParams.leftMargin = (int) (10.0 * pw);
        buttonOpen.setLayoutParams(buttonOpenParams);
        buttonOpen.setGravity(Gravity.CENTER);
        // stateButtonTrue gives the ranking button a darker look while pressed.
        buttonOpen.setBackgroundDrawable(stateButtonTrue);
        buttonOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap without a stored agreement only shows the agreement dialog; the
                // user must tap again after agreeing to send the ranking request.
                if (!checkPref(link)) {
                    showStartDialog();
                } else {
                    requestRanking();
                }
            }
        });
        setTextTag(buttonOpen, aps.rankingTitle, 26, 0, Color.parseColor("#ffffff"), null, 0, false, TextUtils.TruncateAt.END, false);
        rewardRow.addView(rewardTexts);
        rewardRow.addView(buttonOpen);
        // Without tabs the ranking button is GONE, so the ranking cannot be requested from this
        // layout.
        if (tabEnabled) {
            buttonOpen.setVisibility(View.VISIBLE);
        } else {
            buttonOpen.setVisibility(View.GONE);
        }
        innerWrapper.addView(rewardRow);

        ImageView divider = new ImageView(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
        divider.setBackgroundColor(Color.parseColor(statusColor));
        innerWrapper.addView(divider);

        // Participation status
        adsLayout = new LinearLayout(context);
        adsLayout.setBackgroundColor(Color.parseColor("#e5e5e5"));
        adsLayout.setGravity(Gravity.CENTER_VERTICAL);
        adsLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout participantRow = new LinearLayout(context);
        participantRow.setBackgroundColor(Color.parseColor("#e5e5e5"));
        participantRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams participantRowParams = new LinearLayout.LayoutParams(-1, -2);
        participantRowParams.bottomMargin = (int) (10.0 * ph);
        participantRow.setLayoutParams(participantRowParams);
        participantRow.setOrientation(LinearLayout.HORIZONTAL);

        // The two-view participant row is used only outside self mode and when extraCount is not
        // negative; otherwise a single full-width line at size 32 is shown.
        if (!isSelfMode && extraCount >= 0) {
            TextView participantView = new TextView(context);
            participantView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
            // Languages other than ko/ja/zh get smaller text
            boolean isLongLanguage = !language.contains("ko") && !language.contains("ja") && !language.contains("zh");
            // With total below 1 the "(count/total)" suffix is dropped and the size is 28 or 32;
            // with a total, the longer text gets 24 or 28. E.g. count 5 and total 20 give prefix +
            // "5 " + suffix + "(5/20)".
            if (total < 1) {
                if (isLongLanguage) {
                    setTextTag(participantView, aps.participantPrefix + participantCount + " " + aps.participantSuffix, 28,
                            0, Color.parseColor("#444848"), null, 0, true, TextUtils.TruncateAt.END, true);
                } else {
                    setTextTag(participantView, aps.participantPrefix + participantCount + " " + aps.participantSuffix, 32,
                            0, Color.parseColor("#444848"), null, 0, true, TextUtils.TruncateAt.END, true);
                }
            } else if (isLongLanguage) {
                setTextTag(participantView,
                        aps.participantPrefix + participantCount + " " + aps.participantSuffix + "(" + participantCount
                                + "/" + total + ")", 24, 0, Color.parseColor("#444848"), null, 0,
                        true, TextUtils.TruncateAt.END, true);
            } else {
                setTextTag(participantView,
                        aps.participantPrefix + participantCount + " " + aps.participantSuffix + "(" + participantCount
                                + "/" + total + ")", 28, 0, Color.parseColor("#444848"), null, 0,
                        true, TextUtils.TruncateAt.END, true);
            }
            TextView extraCountView = new TextView(context);
            LinearLayout.LayoutParams extraCountParams = new LinearLayout.LayoutParams(-2, -2);
            extraCountParams.leftMargin = (int) (5.0 * pw);
            extraCountView.setLayoutParams(extraCountParams);
            // extraCountFormat receives one Integer argument; a format that cannot take it throws
            // here, and nothing in onCreate catches it.
            String extraCountText = String.format(aps.extraCountFormat, Integer.valueOf(extraCount));
            if (total < 1) {
                if (isLongLanguage) {
                    setTextTag(extraCountView, extraCountText, 28, 0, Color.parseColor("#4b79cd"), null, 0, true, TextUtils.TruncateAt.END, true);
                } else {
                    setTextTag(extraCountView, extraCountText, 32, 0, Color.parseColor("#4b79cd"), null, 0, true, TextUtils.TruncateAt.END, true);
                }
            } else if (isLongLanguage) {
                setTextTag(extraCountView, extraCountText, 24, 0, Color.parseColor("#4b79cd"), null, 0, true, TextUtils.TruncateAt.END, true);
            } else {
                setTextTag(extraCountView, extraCountText, 28, 0, Color.parseColor("#4b79cd"), null, 0, true, TextUtils.TruncateAt.END, true);
            }
            participantRow.addView(participantView);
            participantRow.addView(extraCountView);
        } else {
            TextView participantView = new TextView(context);
            participantView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            if (total < 1) {
                setTextTag(participantView, aps.participantPrefix + participantCount + " " + aps.participantSuffix, 32, 0,
                        Color.parseColor("#444848"), null, 0, true, TextUtils.TruncateAt.END, true);
            } else {
                setTextTag(participantView,
                        aps.participantPrefix + participantCount + " " + aps.participantSuffix + "(" + participantCount
                                + "/" + total + ")", 32, 0, Color.parseColor("#444848"), null, 0,
                        true, TextUtils.TruncateAt.END, true);
            }
            participantRow.addView(participantView);
        }

        // The total line is a 90 * ph bar under the participant row, padded 16 * pw on the right.
        TextView totalView = new TextView(context);
        totalView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (90.0 * ph)));
        totalView.setBackgroundDrawable(btnEnabled_R2);
        totalView.setGravity(21);
        setTextTag(totalView, "", 32, 0, Color.parseColor("#ffffff"), null, 0, false, TextUtils.TruncateAt.END, true);
        // Built as HTML: the prefix, totalReward in a fixed font colour, the reward unit and the
        // suffix.
        totalView.setText(Html.fromHtml(aps.totalPrefix + " " + "<font color=#8cd0f5>"
                + totalReward + "</font>" + " " + rewardUnit + " " + aps.totalSuffix));
        totalView.setPadding(0, 0, (int) (16.0 * pw), 0);

        // With tabs, bannerLayout and adsLayout are stacked in a 176 * ph FrameLayout, the banner
        // first so adsLayout draws above it, and selectedTab toggles them. Without tabs, adsLayout
        // is added directly and bannerLayout stays null.
        if (tabEnabled) {
            // Banner image under the status panel, switched by the tabs
            FrameLayout adsFrame = new FrameLayout(context);
            adsFrame.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (176.0 * ph)));
            adsFrame.setBackgroundColor(Color.parseColor("#e5e5e5"));
            FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(-1, (int) (176.0 * ph));
            adsLayout.setPadding((int) (26.0 * pw), 0, (int) (26.0 * pw), 0);
            adsLayout.setLayoutParams(adsParams);
            adsLayout.addView(participantRow);
            adsLayout.addView(totalView);
            bannerLayout = new LinearLayout(context);
            bannerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            bannerLayout.setBackgroundColor(Color.BLACK);
            ImageView bannerView = new ImageView(context);
            bannerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            bannerView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageCache.loadImage(bannerImageUrl, bannerView, 0, 0, null);
            bannerLayout.addView(bannerView);
            adsFrame.addView(bannerLayout);
            adsFrame.addView(adsLayout);
            innerWrapper.addView(adsFrame);
        } else {
            LinearLayout.LayoutParams adsParams = new LinearLayout.LayoutParams(-1, (int) (176.0 * ph));
            adsLayout.setLayoutParams(adsParams);
            adsLayout.setPadding((int) (26.0 * pw), 0, (int) (26.0 * pw), 0);
            adsLayout.addView(participantRow);
            adsLayout.addView(totalView);
            innerWrapper.addView(adsLayout);
        }

        // Code text with its copy and action buttons
        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (80.0 * ph)));
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        codeRow.setPadding((int) (26.0 * pw), 0, (int) (26.0 * pw), 0);
        codeRow.setBackgroundColor(Color.parseColor("#444848"));

        TextView codeView = new TextView(context);
        codeView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
        // The code text shrinks as it gets longer: up to 24 characters uses 32, up to 30 uses 28,
        // up to 34 uses 24 and anything longer uses 22. E.g. a 27-character code gets 28.
        int codeTextSize = codeText.length() <= 24 ? 32 : codeText.length() <= 30 ? 28 : codeText.length() <= 34 ? 24 : 22;
        setTextTag(codeView, codeText, codeTextSize, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
        codeRow.addView(codeView);

        TextView copyButton = new TextView(context);
        copyButton.setLayoutParams(new LinearLayout.LayoutParams((int) (104.0 * pw), (int) (54.0 * ph)));
        copyButton.setGravity(Gravity.CENTER);
        copyButton.setBackgroundDrawable(stateButtonFalse);
        // The copy label uses 16 instead of 26 when the language contains "ja".
        if (language.contains("ja")) {
            setTextTag(copyButton, aps.codeButtonText, 16, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
        } else {
            setTextTag(copyButton, aps.codeButtonText, 26, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
        }
        codeRow.addView(copyButton);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy button copies the campaign code, while the app share buttons copy the
                // edited share message.
                copyText(codeText);
            }
        });
        // In self mode the copy button is gone and the action button below is widened from 104 *
        // pw to 142 * pw to fill its space.
        if (isSelfMode) {
            copyButton.setVisibility(View.GONE);
        }

        TextView actionButton = new TextView(context);
        LinearLayout.LayoutParams actionParams;
        if (isSelfMode) {
            actionParams = new LinearLayout.LayoutParams((int) (142.0 * pw), (int) (54.0 * ph));
        } else {
            actionParams = new LinearLayout.LayoutParams((int) (104.0 * pw), (int) (54.0 * ph));
        }
        actionParams.leftMargin = (int) (10.0 * pw);
        actionButton.setLayoutParams(actionParams);
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setBackgroundDrawable(stateButtonLFalse);
        // Only self mode with promotion type 1 uses the alternate action label.
        if (isSelfMode && promotionType == 1) {
            setTextTag(actionButton, aps.actionButtonTextType1, 26, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
        } else {
            setTextTag(actionButton, aps.actionButtonText, 26, 0, Color.parseColor("#ffffff"), null, 0, true, TextUtils.TruncateAt.END, true);
        }
        codeRow.addView(actionButton);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openInstallUrl also sends the install click report and shows the install notice
                // after the browser or store opens.
                openInstallUrl();
            }
        });
        innerWrapper.addView(codeRow);

        // Share message and share buttons
        LinearLayout shareLayout = new LinearLayout(context);
        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(-1, -2);
        shareParams.topMargin = (int) (20.0 * ph);
        shareParams.leftMargin = (int) (26.0 * pw);
        shareParams.rightMargin = (int) (26.0 * pw);
        shareLayout.setLayoutParams(shareParams);
        shareLayout.setOrientation(LinearLayout.VERTICAL);

        TextView shareHeaderView = new TextView(context);
        setTextTag(shareHeaderView, aps.shareHeader, 24, 0, Color.parseColor("#4b79cd"), null, 0, true, null, true);
        TextView shareGuideView = new TextView(context);
        // shareGuideFormat takes the campaign title as its single argument.
        setTextTag(shareGuideView, String.format(aps.shareGuideFormat, title), 24, 0, Color.parseColor("#444848"), null, 0, false, null, false);

        editText = new EditText(context);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(-1, -2);
        editParams.topMargin = (int) (20.0 * ph);
        editText.setLayoutParams(editParams);
        editText.setMinimumHeight((int) (154.0 * ph));
        editText.setPadding((int) (22.0 * pw), (int) (10.0 * ph), (int) (22.0 * pw), (int) (10.0 * ph));
        setTextTag(editText, shareMessage, 24, 0, Color.parseColor("#4b79cd"), null, 0, false, TextUtils.TruncateAt.END, false);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // The message box uses inputRadius, whose stroke colour matches the message text colour
        // set just above.
        editText.setBackgroundDrawable(inputRadius);
        shareLayout.addView(shareHeaderView);
        shareLayout.addView(shareGuideView);
        shareLayout.addView(editText);

        LinearLayout snsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams snsParams = new LinearLayout.LayoutParams(-1, (int) (80.0 * ph));
        snsParams.topMargin = (int) (12.0 * ph);
        snsLayout.setLayoutParams(snsParams);
        snsLayout.setOrientation(LinearLayout.HORIZONTAL);
        snsLayout.setGravity(Gravity.CENTER);
        snsLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // At most four installed apps, then the message and share buttons
        int addedCount = 0;
        // addShareButton returns true only for buttons it added, so apps that are missing do not
        // use up slots; e.g. if only the 2nd, 5th and 7th apps are installed, three app buttons
        // appear.
        for (int index = 0; index < shareButtonTypes.size() && addedCount < 4; index++) {
            if (addShareButton(snsLayout, shareButtonTypes.get(index))) {
                addedCount++;
            }
        }
        // These two are added after the loop whatever the count, giving at most six buttons in the
        // row.
        addShareButton(snsLayout, BUTTON_TEXT);
        addShareButton(snsLayout, BUTTON_GENERAL);
        shareLayout.addView(snsLayout);

        LinearLayout guideLayout = new LinearLayout(context);
        LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(-1, -2);
        guideLayout.setMinimumHeight((int) (80.0 * ph));
        guideParams.topMargin = (int) (10.0 * ph);
        guideParams.bottomMargin = (int) (10.0 * ph);
        guideLayout.setLayoutParams(guideParams);
        guideLayout.setOrientation(LinearLayout.VERTICAL);

        TextView guideView = new TextView(context);
        String kindDescription;
        // Unknown reward kinds fall back to the kind 0 description, as the point label does.
        if (rewardKind == 0) {
            kindDescription = aps.kindDescription0;
        } else if (rewardKind == 1) {
            kindDescription = aps.kindDescription1;
        } else if (rewardKind == 2) {
            kindDescription = aps.kindDescription2;
        } else if (rewardKind == 3) {
            kindDescription = aps.kindDescription3;
        } else {
            kindDescription = aps.kindDescription0;
        }
        // English puts the arguments in the opposite order
        if (promotionType == 1) {
            // Each format receives two arguments, the kind description and the title, in an order
            // that depends on the language; the result is parsed as HTML.
            if (language.contains("en")) {
                String guideText = String.format(aps.guideFormatType1, kindDescription, title);
                setTextTag(guideView, "", 24, 0, Color.parseColor("#444848"), null, 0, false, null, false);
                guideView.setText(Html.fromHtml(guideText));
            } else {
                String guideText = String.format(aps.guideFormatType1, title, kindDescription);
                setTextTag(guideView, "", 24, 0, Color.parseColor("#444848"), null, 0, false, null, false);
                guideView.setText(Html.fromHtml(guideText));
            }
        } else if (promotionType == 2) {
            if (language.contains("en")) {
                String guideText = String.format(aps.guideFormatType2, kindDescription, title);
                setTextTag(guideView, "", 24, 0, Color.parseColor("#444848"), null, 0, false, null, false);
                guideView.setText(Html.fromHtml(guideText));
            } else {
                String guideText = String.format(aps.guideFormatType2, title, kindDescription);
                setTextTag(guideView, "", 24, 0, Color.parseColor("#444848"), null, 0, false, null, false);
                guideView.setText(Html.fromHtml(guideText));
            }
        }
        // For promotion types other than 1 and 2 the guide view is added without text or styling.
        guideLayout.addView(guideView);
        shareLayout.addView(guideLayout);
        innerWrapper.addView(shareLayout);
    }

    /**
     * Builds the 86 * ph dark footer with a point icon and aps.installNotice, sized 20 when the
     * language contains "ja" and 24 otherwise. In self mode it is still built but set to GONE, so
     * it takes no space.
     */
    private View onFooterView() {
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) (86.0 * ph));
        layout.setBackgroundColor(Color.parseColor("#414141"));
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding((int) (pw * 26.0), 0, (int) (pw * 26.0), 0);

        ImageView pointIcon = new ImageView(context);
        // FrameLayout params are given to a view inside a LinearLayout; only the width and height
        // are taken from them.
        pointIcon.setLayoutParams(new FrameLayout.LayoutParams((int) (54.0 * pw), (int) (46.0 * ph)));
        Bitmap localBitmap = AssetImageLoader.loadBitmap(context, "igaworks/adpopcorn/res/ic_point.png", 0, 0, false);
        if (localBitmap != null)
            pointIcon.setImageBitmap(localBitmap);

        TextView noticeView = new TextView(context);
        LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(-1, -1);
        noticeParams.leftMargin = (int) (20.0 * pw);
        noticeView.setLayoutParams(noticeParams);
        if (language.contains("ja")) {
            setTextTag(noticeView, aps.installNotice, 20, 0, Color.parseColor("#ffffff"), null, 0, false, TextUtils.TruncateAt.END, false);
        } else {
            setTextTag(noticeView, aps.installNotice, 24, 0, Color.parseColor("#ffffff"), null, 0, false, TextUtils.TruncateAt.END, false);
        }
        noticeView.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(pointIcon);
        layout.addView(noticeView);
        if (isSelfMode) {
            layout.setVisibility(View.GONE);
        }
        return layout;
    }

    // Campaign row; child views are looked up by the numeric ids set here
    private View onMainView() {
        // The outer column holds the campaign row followed by two 2 px dividers, one in the theme
        // colour and one white.
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (160.0 * ph)));
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout mainRow = new LinearLayout(context);
        mainRow.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (158.0 * ph)));
        mainRow.setOrientation(LinearLayout.HORIZONTAL);
        mainRow.setGravity(Gravity.CENTER_VERTICAL);
        // Numeric ids here are the lookup keys onSetContentView uses to find these views.
        mainRow.setId(0);
        mainRow.setPadding((int) (26.0 * pw), 0, (int) (26.0 * pw), 0);

        ImageView taThumbnail = new ImageView(context);
        LinearLayout.LayoutParams thumbnailParams = new LinearLayout.LayoutParams((int) (128.0 * pw), (int) (128.0 * pw));
        thumbnailParams.rightMargin = (int) (12.0 * pw);
        taThumbnail.setLayoutParams(thumbnailParams);
        taThumbnail.setId(1);
        mainRow.addView(taThumbnail);

        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setGravity(Gravity.CENTER_VERTICAL);
        textColumn.setId(3);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView taTitle = new TextView(context);
        taTitle.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
        taTitle.setId(4);
        // A text scale of 0.9 narrows the glyphs, so more of the single-line title fits before it
        // is cut off.
        taTitle.setTextScaleX(0.9F);
        taTitle.setSingleLine();
        titleRow.addView(taTitle);

        TextView badgeView = new TextView(context);
        badgeView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        badgeView.setId(8);
        badgeView.setPadding((int) (8.0 * pw), (int) (4.0 * ph), (int) (8.0 * pw), (int) (4.0 * ph));
        badgeView.setGravity(Gravity.RIGHT);
        titleRow.addView(badgeView);
        textColumn.addView(titleRow);

        LinearLayout detailRow = new LinearLayout(context);
        detailRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        detailRow.setOrientation(LinearLayout.HORIZONTAL);
        detailRow.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout detailTexts = new LinearLayout(context);
        detailTexts.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
        detailTexts.setOrientation(LinearLayout.VERTICAL);
        detailTexts.setGravity(Gravity.CENTER_VERTICAL);

        TextView taDescription = new TextView(context);
        taDescription.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        taDescription.setId(5);
        taDescription.setSingleLine();
        taDescription.setTextScaleX(0.9F);
        detailTexts.addView(taDescription);

        TextView taRewardName = new TextView(context);
        taRewardName.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        taRewardName.setId(6);
        taRewardName.setSingleLine();
        detailTexts.addView(taRewardName);
        detailRow.addView(detailTexts);

        LinearLayout pointColumn = new LinearLayout(context);
        LinearLayout.LayoutParams pointColumnParams = new LinearLayout.LayoutParams(-2, -2);
        pointColumnParams.leftMargin = (int) (12.0 * pw);
        pointColumn.setLayoutParams(pointColumnParams);
        pointColumn.setOrientation(LinearLayout.VERTICAL);
        pointColumn.setGravity(21);
        pointColumn.setId(7);

        TextView pointView = new TextView(context);
        pointView.setLayoutParams(new LinearLayout.LayoutParams(-2, (int) (64.0 * ph)));
        pointView.setId(9);
        pointView.setGravity(Gravity.RIGHT);
        pointColumn.addView(pointView);
        detailRow.addView(pointColumn);
        textColumn.addView(detailRow);
        mainRow.addView(textColumn);
        layout.addView(mainRow);

        ImageView themeDivider = new ImageView(context);
        themeDivider.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
        themeDivider.setBackgroundColor(Color.parseColor(statusColor));
        ImageView whiteDivider = new ImageView(context);
        whiteDivider.setLayoutParams(new LinearLayout.LayoutParams(-1, 2));
        whiteDivider.setBackgroundColor(Color.parseColor("#ffffff"));
        layout.addView(themeDivider);
        layout.addView(whiteDivider);
        return layout;
    }

    /**
     * Opens installUrl with ACTION_VIEW, then sends a "click_install_btn" report with link and
     * shows the install notice. If starting the activity throws, the report and the toast are
     * skipped.
     */
    final void openInstallUrl() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(installUrl));
            context.startActivity(intent);
            SettingsStore.getInstance(context).sendCompleteClientRewardRequest("click_install_btn", link);
            Toast.makeText(context, aps.installNotice, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
        }
    }

    /**
     * Shows a non-cancelable loading dialog unless the activity is finishing. The cast requires
     * context to be an Activity; any exception, a failed cast included, is swallowed and no
     * loading dialog appears.
     */
    private void showProgressDialog() {
        try {
            if (((Activity) context).isFinishing() == false) {
                loadingDialog = new LoadingDialog(context, DialogThemeHelper.getTheme(context));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The field is cleared after dismissing, so a second call does nothing; handleResponse relies
     * on this because it always calls it first.
     */
    private void hideProgressDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the staging or live endpoint from SettingsStore.stagingMode, creates netRequester
     * once and reuses it, shows the loading dialog and sends request tag 14 with authKey, with
     * this dialog as listener. The reply comes back to onNetResponseListener with the same tag, so
     * both places must keep 14. The "click_show_my_ranking" report is sent right after sending,
     * without waiting for the reply.
     */
    final void requestRanking() {
        try {
            if (SettingsStore.stagingMode) {
                rankingUrl = "https://staging.service.example/adpopcorn/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
            } else {
                rankingUrl = "https://live.service.example/adpopcorn/2/Api/Media/MediaService.svc/GetPromotingCampaignRankingInfo?authkey=";
            }
            if (netRequester == null) {
                netRequester = new NetRequester(context);
            }
            showProgressDialog();
            netRequester.sendRequest(14, rankingUrl, authKey, this);
            SettingsStore.getInstance(context).sendCompleteClientRewardRequest("click_show_my_ranking", "");
        } catch (Exception ex) {
            // If sending throws, the loading dialog is removed so it does not stay on screen with
            // no reply coming.
            hideProgressDialog();
        }
    }

    /**
     * The order matters. initialize sets the scales and colors and initData loads the values;
     * initSns fills shareButtonTypes before the layout reads it; selectedTab runs after the tab views exist.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new LayoutParams replaces the window attributes and dims what is behind the dialog by
        // half.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.5f;

        getWindow().setAttributes(lpWindow);
        initialize();
        initData();
        initSns();
        setContentView(onMainLayout());
        // Starts on the participation tab; without tabs this call changes nothing.
        selectedTab(TAB_COMPLETE);

        // Ask for agreement once per campaign
        if (!checkPref(link)) {
            // Posting to the scroll view's queue shows the agreement dialog only after onCreate
            // has finished building and setting the content.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    showStartDialog();
                }
            });
        }
    }

    @Override
    public void onNetResponseListener(int callbackTag, NetResponse response) {
        // Only tag 14, used by requestRanking, is handled; any other tag is ignored.
        switch (callbackTag) {

            case 14:
                handleResponse(response);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After the dialog stops, its whole decor view tree is passed to
        // RecycleUtils.recursiveRecycle.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
    }
}
