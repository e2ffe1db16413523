/*
 * A lock-screen panel that stacks a header image, a search box, a 4-column shortcut grid and a row
 * of up to four featured apps, and launches whatever the user taps. The grid's first three cells
 * are call, browser and camera, followed by favorite apps, an add cell and filler dots. Favorites
 * are package names kept as keys of a JSON object in PlusLockPrefs. loadFavorites prunes them at
 * build time, the app picker adds to them, and selection mode (entered by long press) removes them
 * after a confirm dialog. AppListLoader and IconLoader do package-manager work on worker threads
 * and hand results to the main looper.
 */
package com.igaworks.adpopcorn.pluslock.contentcard;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igaworks.adpopcorn.pluslock.a.AssetImageLoader;
import com.igaworks.adpopcorn.pluslock.a.AssetImageLoader.BitmapAsset;
import com.igaworks.adpopcorn.pluslock.a.PlusLockPrefs;
import com.igaworks.adpopcorn.pluslock.dialog.PlusLockDialogs;
import com.igaworks.adpopcorn.pluslock.cache.BitmapCallback;
import com.igaworks.adpopcorn.pluslock.cache.ImageCache;
import com.igaworks.adpopcorn.pluslock.model.AdItemModel;
import com.igaworks.adpopcorn.pluslock.model.LauncherAppModel;
import com.igaworks.adpopcorn.pluslock.util.BitmapUtils;
import com.igaworks.adpopcorn.pluslock.util.LocalizedStrings;
import com.igaworks.adpopcorn.pluslock.widget.RoundedImageView;
import com.igaworks.util.RecycleUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class FavoritesView extends LinearLayout
{
	/**
	 * Favorite package names in JSON key order; favorite i sits at grid position i+3. The adapter
	 * is built with this same list object, so adding or removing here shows up after a notify
	 * call.
	 */
	private List favoritePackages;
	private Context context;
	/**
	 * Width multiplier from BitmapUtils; every design-pixel size in this class is multiplied by
	 * it, e.g. an 88-pixel icon with scale 1.5 becomes (int)(132.0) = 132.
	 */
	private double scale;
	/**
	 * Height multiplier from BitmapUtils, used for vertical margins, text sizes and some heights.
	 */
	private double verticalScale;
	private LocalizedStrings strings;
	private GradientDrawable searchBoxBackground;
	/**
	 * True while remove badges are shown; grid taps then ask to remove a favorite instead of
	 * launching it.
	 */
	private boolean selectionMode=false;
	private PlusLockDialogs.ConfirmDialog confirmDialog;
	/**
	 * Favorite index picked for removal; the confirm dialog's listener reads it later, after the
	 * tap handler has returned.
	 */
	private int pendingIndex=0;
	/**
	 * Set to false by loadFavorites when 8 or more favorites are stored; the add cell checks it
	 * before starting AppListLoader.
	 */
	private boolean canAddMore=true;
	private AppGridAdapter gridAdapter;
	private PlusLockDialogs.AppListDialog appPickerDialog;
	/**
	 * Launchable, non-system apps found by the latest AppListLoader run; picker positions index
	 * into this list.
	 */
	private ArrayList launchableApps;
	/**
	 * AdItemModel entries; only indexes 0 to 3 are ever shown.
	 */
	private ArrayList featuredApps;
	/**
	 * Package name to icon bitmap, with weak keys, filled by IconLoader threads and emptied by
	 * recycle.
	 */
	private Map iconCache = Collections.synchronizedMap(new WeakHashMap());
	/**
	 * Weak references to views returned by getView, one per call, so a rebound view appears more
	 * than once; recycle walks them.
	 */
	private List recycledViews = new ArrayList();
	/**
	 * 0 selects the slide-up header image; any other value selects the quick-menu image with a top
	 * margin.
	 */
	private int mode = 0;
	private EditText searchField;
	
	/**
	 * The context must be an Activity: it is cast for BitmapUtils.init here and for finish() in
	 * the click handlers. The scales and strings are set before buildLayout because every size and
	 * label in the layout depends on them.
	 */
	public FavoritesView(Context ctx, ArrayList featuredApps, int mode)
	{
		super(ctx);
		this.context=ctx;
		this.featuredApps = featuredApps;
		this.mode = mode;
		BitmapUtils.init((Activity)ctx);
		scale=BitmapUtils.getWidthRatio();
		verticalScale=BitmapUtils.getHeightRatio();
		this.setOrientation(VERTICAL);
		// Two identical white stops give a solid white fill; with the corner radius this becomes
		// the search box's rounded background.
		searchBoxBackground=new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.WHITE,Color.WHITE});
		searchBoxBackground.setShape(GradientDrawable.RECTANGLE);
		searchBoxBackground.setCornerRadius((int)(8*scale));
		searchBoxBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.selectionMode=false;
		this.strings=LocalizedStrings.getInstance(ctx);
		strings.loadStrings();
		buildLayout();
	}
	/**
	 * Builds one featured-app cell of 160x242 scaled pixels. A position with no item returns an
	 * empty cell of the same size so the four-slot row keeps its spacing; e.g. with two items,
	 * positions 2 and 3 come back blank.
	 */
	private View createItemView(final int positionIndex) {
		LinearLayout item = new LinearLayout(context);
		LinearLayout.LayoutParams item_prm = new LinearLayout.LayoutParams((int) (160 * scale), (int) (242 * scale));
		item_prm.gravity = Gravity.CENTER;
		item.setLayoutParams(item_prm);
		item.setGravity(Gravity.CENTER);
		item.setOrientation(LinearLayout.VERTICAL);
		
		if(featuredApps == null || positionIndex >= featuredApps.size())
		{
			return item;
		}
		
		FrameLayout icon_area = new FrameLayout(context);
		LinearLayout.LayoutParams icon_area_prm = new LinearLayout.LayoutParams((int) (124 * scale), (int) (112 * scale));
		icon_area_prm.gravity = Gravity.CENTER;
		icon_area.setLayoutParams(icon_area_prm);
		
		final RoundedImageView image = new RoundedImageView(context, (float) (4 * scale));
		FrameLayout.LayoutParams image_prm = new FrameLayout.LayoutParams((int) (88 * scale), (int) (88 * scale));
		image_prm.gravity = Gravity.CENTER;
		image.setLayoutParams(image_prm);
		
		// The image loads asynchronously through ImageCache; the callback only replaces the image
		// when a bitmap arrives.
		ImageCache.loadImage(((AdItemModel)featuredApps.get(positionIndex)).getImageUrl(), image, (int) (88 * scale), (int) (88 * scale), new BitmapCallback()
		{
			@Override
			public void onBitmapLoaded(Bitmap bm)
			{
				if(bm != null)
				image.setImageBitmap(bm);
			}
		});
		
		icon_area.addView(image);
		
		ImageView downloadBadge = new ImageView(context);
		FrameLayout.LayoutParams downloadBadge_prm = new FrameLayout.LayoutParams((int) (48 * scale), (int) (48 * scale));
		downloadBadge_prm.gravity = Gravity.RIGHT | Gravity.TOP;
		downloadBadge.setLayoutParams(downloadBadge_prm);
		Bitmap downloadIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.appIconDownload, (int) (48 * scale), (int) (48 * scale), false);
		if(downloadIcon != null)
		{
			downloadBadge.setImageBitmap(downloadIcon);
		}
		icon_area.addView(downloadBadge);
		item.addView(icon_area);
		
		TextView app_text = new TextView(context);
		LinearLayout.LayoutParams app_text_prm = new LinearLayout.LayoutParams((int) (160 * scale), (int) (110 * scale));
		app_text_prm.topMargin = (int) (20 * verticalScale);
		app_text.setLayoutParams(app_text_prm);
		app_text.setLines(3);
		app_text.setText(((AdItemModel) featuredApps.get(positionIndex)).getTitle());
		app_text.setGravity(Gravity.CENTER_HORIZONTAL);
		app_text.setTextColor(Color.parseColor("#ffffff"));
		app_text.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		
		// The link URL is stored as the view tag, and the click handler reads it back from the
		// clicked view.
		item.setTag(((AdItemModel) featuredApps.get(positionIndex)).getLinkUrl());
		item.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{
					// While the keyguard is locked, the URL is only saved under
					// "pluslock_featured_app_url" instead of being opened. The finally block
					// finishes the Activity in both cases, even when parsing or starting the
					// intent throws.
					if(isKeyguardLocked())
					{
						PlusLockPrefs.saveStringData(context, "pluslock_featured_app_url", (String)v.getTag());
					}
					else
					{
						Intent sendIntent = new Intent(Intent.ACTION_VIEW);
						sendIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
						sendIntent.setData(Uri.parse((String)v.getTag()));
						context.startActivity(sendIntent);
					}
				}
				catch(Exception e)
				{
				}
				finally
				{
					try
					{
						((Activity)context).finish();
					}
					catch(Exception ex)
					{}
				}
			}
		});
		item.addView(app_text);
		
		return item;
	}
	/**
	 * True when the FLAG_SYSTEM bit is set in the resolved activity's application flags.
	 */
	private boolean isSystemApp(ResolveInfo ri)
	{
        boolean isSys = false;
        if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
          isSys = true;
        }
        return isSys;
    }
	/**
	 * getPackageInfo throws for an unknown package; any exception is treated as not installed.
	 */
	private boolean isPackageInstalled(String packageName)
	{
		try
		{
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	/**
	 * Adds the header panel first and then the weighted main panel, which takes the remaining
	 * height. loadFavorites must run before the adapter is created, because the adapter keeps a
	 * reference to the list it is given.
	 */
	private void buildLayout()
	{
		LinearLayout headerPanel=new LinearLayout(context);
		LinearLayout.LayoutParams headerPanel_prm=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerPanel.setLayoutParams(headerPanel_prm);
		headerPanel.setBackgroundColor(Color.parseColor("#00000000"));
		headerPanel.setId(21);
		headerPanel.setOrientation(LinearLayout.VERTICAL);
		
		ImageView headerImage=new ImageView(context);
		LinearLayout.LayoutParams img_prm=null;
		Bitmap img = null;
		if(mode == 0)
		{
			// mode 0 sizes the image 112x22 inside a 160x90 box; the other branch uses the same
			// 185x31 size for both bitmap and box.
			img = AssetImageLoader.loadBitmap(context, BitmapAsset.slideUp, (int)(112*scale), (int)(22*verticalScale), false);
			img_prm=new LinearLayout.LayoutParams((int)(160*scale), (int)(90*verticalScale));
		}
		else
		{
			img = AssetImageLoader.loadBitmap(context, "igaworks/pluslock/res/quick_menu_btn.png", (int)(185*scale), (int)(31*verticalScale), false);
			img_prm=new LinearLayout.LayoutParams((int)(185*scale), (int)(31*verticalScale));
			img_prm.topMargin = (int)(40*verticalScale);
		}
		if(img != null)
		headerImage.setImageBitmap(img);
		img_prm.gravity=Gravity.CENTER;
		headerImage.setLayoutParams(img_prm);
		headerImage.setId(5);
		headerPanel.addView(headerImage);
		
		addView(headerPanel);
		
		LinearLayout mainPanel=new LinearLayout(context);
		// Zero height with weight 1 makes the main panel fill whatever height the header leaves.
		LinearLayout.LayoutParams mainPanel_prm=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		mainPanel.setLayoutParams(mainPanel_prm);
		mainPanel.setId(20);
		mainPanel.setOrientation(LinearLayout.VERTICAL);
		
		
		mainPanel.setPadding((int)(40*scale), 0, (int)(40*scale), 0);
		
		LinearLayout searchBox=new LinearLayout(context);
		LinearLayout.LayoutParams searchBoxPrm=new LinearLayout.LayoutParams((int)(640*scale), (int)(92*verticalScale));
		searchBoxPrm.gravity=Gravity.CENTER;
		searchBoxPrm.topMargin=(int)(64*verticalScale);
		searchBoxPrm.bottomMargin=(int)(38*verticalScale);
		searchBox.setBackgroundDrawable(searchBoxBackground);
		searchBox.setLayoutParams(searchBoxPrm);
		searchBox.setOrientation(LinearLayout.HORIZONTAL);
		searchBox.setPadding((int)(26*scale), 0, (int)(26*scale), 0);
		searchBox.setId(6);
		searchBox.setFocusableInTouchMode(true);
		searchBox.setFocusable(true);
		
		ImageView s_icon=new ImageView(context);
		LinearLayout.LayoutParams s_icon_prm=new LinearLayout.LayoutParams((int)(56*scale), (int)(56*scale));
		s_icon_prm.gravity=Gravity.CENTER_VERTICAL;
		s_icon.setLayoutParams(s_icon_prm);
		
		s_icon.setId(7);
		
		Bitmap searchIcon = null;
		// The engine choice is stored as a long and cast to int. Values 0, 1 and 2 pick one of
		// three icons; any other value leaves the icon view empty.
		int searchEngine = (int) PlusLockPrefs.loadLongData(context, "pluslock_search_web_type", 0L);
		if(searchEngine == 0)
		{
			searchIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.searchNaver, (int)(56*scale), (int)(56*scale), false);
		}
		else if(searchEngine == 1)
		{
			searchIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.searchDaum, (int)(56*scale), (int)(56*scale), false);
		}
		else if(searchEngine == 2)
		{
			searchIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.searchGoogle, (int)(56*scale), (int)(56*scale), false);
		}
		
		if(searchIcon != null)
		s_icon.setImageBitmap(searchIcon);
		searchBox.addView(s_icon);
		
		ImageView btn_arrowDown=new ImageView(context);
		LinearLayout.LayoutParams btn_arrowDown_prm=new LinearLayout.LayoutParams((int)(10*scale), (int)(12*verticalScale));
		btn_arrowDown_prm.gravity=Gravity.CENTER_VERTICAL;
		btn_arrowDown_prm.leftMargin=(int)(6*scale);
		btn_arrowDown_prm.rightMargin=(int)(24*scale);
		btn_arrowDown.setLayoutParams(btn_arrowDown_prm);
		Bitmap down = AssetImageLoader.loadBitmap(context, BitmapAsset.arrowDown, (int)(10*scale), (int)(12*verticalScale), false);
		if(down != null)
		{
			btn_arrowDown.setImageBitmap(down);
		}
		searchBox.addView(btn_arrowDown);
		
		searchField=new EditText(context);
		// Zero width with weight 1 lets the field take the width left between the engine icon, the
		// arrow and the enter button.
		LinearLayout.LayoutParams searchField_prm=new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		searchField.setLayoutParams(searchField_prm);
		searchField.setId(8);
		searchField.setGravity(Gravity.CENTER_VERTICAL);
		searchField.setBackgroundColor(Color.parseColor("#ffffff"));
		searchField.setHint(strings.searchKeywordPrompt);
		searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(26*verticalScale));
		searchField.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
		searchField.setTextColor(Color.parseColor("#282828"));
		searchField.setHintTextColor(Color.parseColor("#282828"));
		searchField.setPadding(0, 0, (int)(26*scale), 0);
		searchField.setCursorVisible(false);
		searchField.setSingleLine();
		searchField.setImeOptions(EditorInfo.IME_ACTION_GO);
		searchBox.addView(searchField);
		
		ImageView searchBtn=new ImageView(context);
		LinearLayout.LayoutParams searchBtn_prm=new LinearLayout.LayoutParams((int)(28*scale), (int)(26*verticalScale));
		searchBtn_prm.leftMargin=(int)(20*scale);
		searchBtn_prm.gravity=Gravity.CENTER;
		searchBtn.setLayoutParams(searchBtn_prm);
		searchBtn.setId(9);
		Bitmap enterIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.searchEnter, (int)(28*scale), (int)(26*verticalScale), false);
		if(enterIcon != null)
		{
			searchBtn.setImageBitmap(enterIcon);
		}
		searchBox.addView(searchBtn);
		
		mainPanel.addView(searchBox);
		
		loadFavorites();
		
		GridView favGrid=new GridView(context);
		// Three rows of 160*scale-pixel cells; with 4 columns this fits exactly the 12 cells the
		// adapter reports.
		LinearLayout.LayoutParams favGrid_prm=new LinearLayout.LayoutParams((int)(640*scale), (int)(160*scale)*3);
		favGrid_prm.bottomMargin=(int)(50*verticalScale);
		favGrid_prm.gravity=Gravity.CENTER;
		favGrid.setNumColumns(4);
		favGrid.setPadding(0, 0, 0, 0);
		// An empty StateListDrawable as selector means no pressed or focused highlight is drawn on
		// cells.
		favGrid.setSelector(new StateListDrawable());
		favGrid.setLayoutParams(favGrid_prm);
		gridAdapter=new AppGridAdapter(context, 0, favoritePackages, (int)(160*scale), (int)(160*scale));
		favGrid.setAdapter(gridAdapter);
		favGrid.setVerticalScrollBarEnabled(false);
		
		// Forwards the grid's down, move and up events to LockerLayout.instance, setting
		// topDragging on down and move. Returning false leaves the events to the grid, so clicks
		// and scrolling still work.
		favGrid.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        LockerLayout.topDragging = true;
                        if (LockerLayout.instance != null)
                            LockerLayout.instance.onTouchEvent(event);
                    } break;

                    case MotionEvent.ACTION_MOVE: {
                        LockerLayout.topDragging = true;
                        if (LockerLayout.instance != null)
                            LockerLayout.instance.onTouchEvent(event);
                    } break;

                    case MotionEvent.ACTION_UP: {
                        if (LockerLayout.instance != null)
                            LockerLayout.instance.onTouchEvent(event);
                    } break;
                }
                return false;
            }
        });

        // Positions 0, 1 and 2 are call, browser and camera; from 3 on, index = position-3 selects
        // a favorite. index == size is the add cell, and index > size is a dot cell that does
        // nothing.
        favGrid.setOnItemClickListener(
			new AdapterView.OnItemClickListener()
        		{	
					@Override
					public void onItemClick(AdapterView parent, View view, int position, long id)
					{
						if(selectionMode==false)
						{
							final Activity myAct=((Activity)context);
							if(position==0)
							{
								try
								{
									setKeyboardVisible(false);
									
									TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
								    // Devices with no phone radio get a toast and the Activity
								    // stays open. Otherwise the dialer is started and the finally
								    // block finishes the Activity even if the start fails.
								    if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
								    {
								    	Toast.makeText(context, strings.callNotSupportedError, Toast.LENGTH_LONG).show();
								    }
								    else
								    {
								    	try
								    	{
									    	Intent dial = new Intent(Intent.ACTION_DIAL);
									    	dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									    	context.startActivity(dial);
								    	}
								    	catch(Exception e)
								    	{
								    		
								    	}
								    	finally
								    	{
								    		myAct.finish();
								    	}
								    }
								}
								catch(Exception e)
								{
									Toast.makeText(context, strings.phoneLaunchError, Toast.LENGTH_LONG).show();
								}
							}
							else if(position==1)
							{
								try
								{
									setKeyboardVisible(false);
									// While locked, a boolean pref is saved and the screen closes
									// instead of opening a browser. Otherwise three browser
									// packages are tried in turn, each later one only after the
									// previous launch throws; the toast appears only when all
									// three fail.
									if(isKeyguardLocked())
									{
										PlusLockPrefs.saveBooleanData(context, "pluslock_default_browser", true);
										myAct.finish();
									}
									else
									{
										Intent intent=context.getPackageManager().getLaunchIntentForPackage("com.android.browser");
										myAct.startActivity(intent);
										myAct.finish();
									}
								}
								catch(Exception ex)
								{
									try
									{
										Intent intent=context.getPackageManager().getLaunchIntentForPackage("com.sec.android.app.sbrowser");
										myAct.startActivity(intent);
										myAct.finish();
									}
									catch(Exception ey)
									{
										try
										{
											Intent intent=context.getPackageManager().getLaunchIntentForPackage("com.android.chrome");
											myAct.startActivity(intent);
											myAct.finish();
										}
										catch(Exception es)
										{
											ey.printStackTrace();
											Toast.makeText(context, strings.browserLaunchError, Toast.LENGTH_LONG).show();
										}
									}
								}
								// Runs after every browser path, including after the failure
								// toast.
								myAct.finish();
							}
							else if(position==2)
							{
								try
								{
									setKeyboardVisible(false);
									// Camera capture is started as a new task; a failure prints
									// the trace and shows a toast, and the Activity finishes
									// either way.
									Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(i);
								}
								catch(Exception e)
								{
									e.printStackTrace();
									Toast.makeText(context, strings.cameraLaunchError, Toast.LENGTH_LONG).show();
								}
								myAct.finish();
							}
							else
							{
								if(favoritePackages==null)
								{}
								else
								{
									if((favoritePackages.size()-(position-3))==0)
									{
										// canAddMore is false once 8 favorites were loaded, so
										// the add cell then does nothing; favorites added through
										// the picker in this session do not recheck the limit.
										if(canAddMore==true)
										new AppListLoader().start();
									}
									else if((favoritePackages.size()-(position-3))>0)
									{
										try
										{
											setKeyboardVisible(false);
											Intent intent=context.getPackageManager().getLaunchIntentForPackage((String)favoritePackages.get((position-3)));
											myAct.startActivity(intent);
											myAct.finish();
										}
										catch(Exception e)
										{}
									}
								}
							}
						}
						else
						{
							// In selection mode only a favorite cell opens the remove dialog. Any
							// other cell leaves selection mode instead; e.g. with 2 favorites,
							// position 5 gives realIndex 2, 2-2 = 0 is not > 0, so the badges are
							// hidden.
							int realIndex=(position-3);
							pendingIndex=realIndex;
							if(realIndex>=0&&(favoritePackages.size()-realIndex)>0)
							{
								confirmDialog=new PlusLockDialogs.ConfirmDialog(context, 0.3f, android.R.style.Theme_Translucent_NoTitleBar, true, strings.noticeTitle, strings.removeShortcutConfirm, strings.removeButton, new OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											try
											{
												// Removal deletes the key from the stored JSON,
												// saves it, then removes the same index from the
												// list and invalidates the grid so later favorites
												// shift left. With no stored JSON nothing is
												// removed, but the dialog still closes.
												String fav_json= PlusLockPrefs.loadStringData(context, "pluslock_favorite_app_info_list", "");
												if(fav_json==null||fav_json.length()<=0)
												{}
												else
												{
													JSONObject fav=new JSONObject(fav_json);
													if(fav==null)
													{}
													else
													{
														fav.remove(((String)favoritePackages.get(pendingIndex)));
														PlusLockPrefs.saveStringData(context, "pluslock_favorite_app_info_list", fav.toString());
														favoritePackages.remove(pendingIndex);
														gridAdapter.notifyDataSetInvalidated();
													}
												}
											}
											catch(Exception e)
											{}
											// Runs after both success and a swallowed exception,
											// so the dialog never stays open.
											confirmDialog.dismiss();
										}},
										strings.cancelButton,new OnClickListener()
									{
										@Override
										public void onClick(View v)
										{
											confirmDialog.dismiss();
										}},
										false
								);
								confirmDialog.show();
							}
							else
							{
								selectionMode=false;
								gridAdapter.notifyDataSetInvalidated();
							}
						}
					}
					
        		}
        	);
		
		// Only a long press on a favorite cell enters selection mode; the fixed shortcuts, the add
		// cell and dots are ignored. Returning true consumes the long press so no item click
		// follows it.
		favGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
			{
				if(position>2) 
				{
					int realIndex=(position-3);
					try
					{
						if(selectionMode==true)
						{}
						else
						{
							// e.g. with 3 favorites, a long press at position 6 gives realIndex 3,
							// and 3-3 = 0, so this is the add cell and nothing changes.
							if((favoritePackages.size()-realIndex)>0)
							{
								selectionMode=true;
								gridAdapter.notifyDataSetInvalidated();
							}
						}
					}
					catch(Exception e)
					{}
				}
				return true;
			}});
		mainPanel.addView(favGrid);
		
		
		TextView recommendTitle=new TextView(context);
		recommendTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		recommendTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(24*verticalScale));
		recommendTitle.setTextColor(Color.parseColor("#ffffff"));
		recommendTitle.setText(strings.featuredAppsTitle);
		recommendTitle.setTypeface(Typeface.SANS_SERIF);
		mainPanel.addView(recommendTitle);
		
		ImageView moreLine=new ImageView(context);
		LinearLayout.LayoutParams moreLine_prm=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		moreLine_prm.topMargin=(int)(5*verticalScale);
		moreLine_prm.bottomMargin=(int)(50*verticalScale);
		moreLine.setLayoutParams(moreLine_prm);
		moreLine.setBackgroundColor(Color.parseColor("#ffffff"));
		
		mainPanel.addView(moreLine);
		
		LinearLayout list = new LinearLayout(context);
		LinearLayout.LayoutParams list_prm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(242 * scale));
		list_prm.gravity = Gravity.CENTER;
		list.setLayoutParams(list_prm);
		list.setOrientation(LinearLayout.HORIZONTAL);
		list.setGravity(Gravity.CENTER);
		// Four featured slots are always created; createItemView blanks those without data.
		int list_span = 4;

		
		for (int i = 0; i < list_span; i++)
		{
			list.addView(createItemView(i));
		}
		mainPanel.addView(list);
		
		LinearLayout placeHolder=new LinearLayout(context);
		// The weighted empty layout takes the leftover height so the content above stays at the
		// top.
		placeHolder.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mainPanel.addView(placeHolder);
		
		
		
		addView(mainPanel);
	}
	/**
	 * Rebuilds favoritePackages from the stored JSON, keeping only installed packages. Uninstalled
	 * keys are collected during iteration and removed afterwards, then the JSON is written back
	 * even when nothing was removed. Empty or malformed JSON leaves the new list empty, because
	 * the list is created before the try block.
	 */
	private void loadFavorites()
	{
		ArrayList unavailables = new ArrayList();
		// Reset first so each rebuild starts from the current count.
		canAddMore=true;
		
		if(favoritePackages!=null)
		{
			favoritePackages.clear();
		}
		favoritePackages=new ArrayList();
		try
		{
			String fav_json= PlusLockPrefs.loadStringData(context,"pluslock_favorite_app_info_list", "");
			if(fav_json==null||fav_json.length()<=0)
			{}
			else
			{
				JSONObject fav=new JSONObject(fav_json);
				if(fav!=null)
				{
					Iterator<String> it=fav.keys();
					while(it.hasNext())
					{
						String key=it.next();
						if(this.isPackageInstalled(key))
						{
							favoritePackages.add(key);
						}
						else
						{
							unavailables.add(key);
						}
					}
					
					for(int i=0; i < unavailables.size(); i++)
					{
						fav.remove((String)unavailables.get(i));
					}
					PlusLockPrefs.saveStringData(context,"pluslock_favorite_app_info_list", fav.toString());
				}
			}
		}
		catch(Exception e)
		{
    		e.printStackTrace();
		}
		
		if(favoritePackages==null)
		{}
		else
		{
			// 8 stored favorites disable adding; with 12 grid cells, 3 fixed and one add cell, 8
			// favorites fill the rest.
			if(favoritePackages.size()>=8)
			{
				canAddMore=false;
			}
		}
	}
	/**
	 * Called from AppListLoader's worker thread; the dialog is built and shown on the main looper.
	 * A pick with no stored JSON starts a new object. A pick that is already stored only shows a
	 * toast. Otherwise the package is added to both the JSON (as key and value) and the list, and
	 * the grid is told about the change. Every path ends by dismissing the picker.
	 */
	private void showAppPicker()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				appPickerDialog=new PlusLockDialogs.AppListDialog(context, android.R.style.Theme_Translucent_NoTitleBar, "Select", launchableApps, false, new AdapterView.OnItemClickListener()
					{
					@Override
					public void onItemClick(AdapterView adapter, View view, int position, long id)
					{
						try
						{
							String fav_json= PlusLockPrefs.loadStringData(context,"pluslock_favorite_app_info_list", "");
							if(fav_json==null||fav_json.length()<=0)
							{
								String selectedPackage=((LauncherAppModel)launchableApps.get(position)).getPackageName();
								JSONObject fav=new JSONObject();
								fav.put(selectedPackage, selectedPackage);
								PlusLockPrefs.saveStringData(context,"pluslock_favorite_app_info_list", fav.toString());
								favoritePackages.add(selectedPackage);
								gridAdapter.notifyDataSetChanged();
							}
							else
							{
								JSONObject fav=new JSONObject(fav_json);
								if(fav==null)
								{}
								else
								{
									String selectedPackage=((LauncherAppModel)launchableApps.get(position)).getPackageName();
									
									if(fav.has(selectedPackage))
									{
										Toast.makeText(context, strings.shortcutAlreadyAddedMessage, Toast.LENGTH_LONG).show();
									}
									else
									{
										fav.put(selectedPackage, selectedPackage);
										PlusLockPrefs.saveStringData(context,"pluslock_favorite_app_info_list", fav.toString());
										favoritePackages.add(selectedPackage);
										gridAdapter.notifyDataSetChanged();
										Toast.makeText(context, strings.shortcutAddedMessage, Toast.LENGTH_LONG).show();
									}
								}
							}
						}
						catch(Exception e)
						{}
						appPickerDialog.dismiss();
					}},true);
				appPickerDialog.show();
			}
		});
	}
	/**
	 * Created and started from the add cell's click handler. The constructor runs on that thread
	 * and shows a loading dialog, while run() does the package query on the new thread.
	 */
	public class AppListLoader extends Thread
	{
		private PlusLockDialogs.LoadingDialog progressDialog;
		public AppListLoader()
		{
			try
			{
				if(progressDialog!=null)
				{
					progressDialog.dismiss();
				}
				int theme=android.R.style.Theme_Translucent_NoTitleBar;
				try
				{
					// If getDialogTheme throws, the translucent no-title theme set just above is
					// kept.
					theme=PlusLockDialogs.getDialogTheme(context);
				}
				catch(Exception e)
				{}
				progressDialog = new PlusLockDialogs.LoadingDialog(context, theme, true);
				progressDialog.show();
			}
			catch(Exception e)
			{}
		}
		/**
		 * Queries all MAIN/LAUNCHER activities and skips system apps. Only entries with a
		 * non-empty label, package and activity name and a non-null icon are kept. launchableApps
		 * is replaced with a new list on each run. The loading dialog is dismissed in finally,
		 * whether or not the query succeeded.
		 */
		public void run()
		{
			super.run();
			try
			{
				Intent mainIntent=new Intent(Intent.ACTION_MAIN); 
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);   
	            PackageManager pm = context.getPackageManager();    
	            List<ResolveInfo> rList = pm.queryIntentActivities(mainIntent, PackageManager.GET_META_DATA);
	            launchableApps = new ArrayList();
	            for(Iterator iter = rList.iterator(); iter.hasNext();)
	    	  	{
	            	ResolveInfo ri = (ResolveInfo)iter.next();
	            	if(FavoritesView.this.isSystemApp(ri))
	            	{
	            		
	            	}
	            	else
	            	{
	            		String pkg = ri.activityInfo.packageName;
		                String act = ri.activityInfo.name;
		                CharSequence label = ri.loadLabel(pm);
		                Drawable icon = ri.loadIcon(pm);
		                if(label != null&&label.length() > 0&&pkg != null&&pkg.length() > 0&&act != null&&act.length() > 0&&icon != null)
	              		{
		                	launchableApps.add(new LauncherAppModel(label.toString(), icon, pkg, act));
	              		}
	            	}
	            }
	            
				// Only posts work to the main looper, so the loading dialog is dismissed right
				// after the post rather than after the picker appears.
				showAppPicker();
			}
			catch(Exception e)
			{
			}
			finally
			{
				if(progressDialog != null)
				{
					progressDialog.dismiss();
				}
			}
		}
	}
	/**
	 * Uses inKeyguardRestrictedInputMode, which reports true while the keyguard is showing or
	 * input is restricted.
	 */
	private boolean isKeyguardLocked()
	{
        KeyguardManager kgMgr = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return kgMgr.inKeyguardRestrictedInputMode();
    }
	
	/**
	 * Always reports 12 cells whatever the list size, and derives each cell's content from its
	 * position alone. favoriteList is the same list object as favoritePackages, so changes made
	 * through either name are seen by both.
	 */
	public class AppGridAdapter extends ArrayAdapter
	{
		private List favoriteList;
		private Context context;
		private int cellWidth;
		private int cellHeight;
		
		public class ViewHolder
		{
			LinearLayout label;
			ImageView icon;
			ImageView removeBadge;
		}
		
		public AppGridAdapter(Context context, int textViewResourceId, List objects, int wid, int hei)
		{
			super(context, textViewResourceId, objects);
			
			favoriteList=objects;
			this.context=context;
			cellWidth = wid;
			cellHeight = hei;
		}

		/**
		 * Builds a FrameLayout cell: a centered column (id 10) holding the 88-pixel icon (id 11),
		 * with the remove badge (id 12) overlaid at the top right. getView finds these children by
		 * the same ids.
		 */
		public View createCell(int position)
		{
			FrameLayout itemLayout = new FrameLayout(context);
			itemLayout.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
			
			LinearLayout labelLayout = new LinearLayout(context);
			labelLayout.setLayoutParams(new FrameLayout.LayoutParams(cellWidth, cellHeight));
			labelLayout.setGravity(Gravity.CENTER);
			labelLayout.setId(10);
			labelLayout.setOrientation(LinearLayout.VERTICAL);
			
			ImageView iconView = new ImageView(context);
			LinearLayout.LayoutParams iconView_prm = new LinearLayout.LayoutParams((int)(88*scale), (int)(88*scale));
			iconView_prm.gravity = Gravity.CENTER;
			iconView.setId(11);
			iconView.setLayoutParams(iconView_prm);
			labelLayout.addView(iconView);
			
			ImageView badgeView = new ImageView(context);
			FrameLayout.LayoutParams badgeView_prm = new FrameLayout.LayoutParams((int)(48*scale), (int)(48*scale));
			badgeView_prm.rightMargin = (int)(18*scale);
			badgeView_prm.topMargin = (int)(18*verticalScale);
			badgeView_prm.gravity = Gravity.RIGHT | Gravity.TOP;
			badgeView.setId(12);
			badgeView.setLayoutParams(badgeView_prm);
			
			itemLayout.addView(labelLayout);
			itemLayout.addView(badgeView);
			return itemLayout;
		}
		
		@Override
		public int getCount()
		{
			// 4 columns times 3 rows, matching the grid height set in buildLayout.
			return 12;
		}

		@Override
		public View getView(int position, View aConvertView, ViewGroup parent)
		{
			ViewHolder holder;
			
			// Reuses a convert view only when it carries a ViewHolder tag; cells built here always
			// get one.
			if (aConvertView == null || aConvertView.getTag() == null)
			{
				aConvertView = createCell(position);

				holder = new ViewHolder();

				holder.label = (LinearLayout) aConvertView.findViewById(10);
				holder.icon = (ImageView) aConvertView.findViewById(11);
				holder.removeBadge = (ImageView) aConvertView.findViewById(12);
				
				aConvertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) aConvertView.getTag();
			}
			// The icon's tag names the package whose loader may still set it; other cells clear it.
			holder.icon.setTag(null);
			
			if(position==0)
			{
				Bitmap callIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.shortcutCall, (int)(88*scale), (int)(88*scale), false);
				if(callIcon != null)
					holder.icon.setImageBitmap(callIcon);
			}
			else if(position==1)
			{
				Bitmap browser = AssetImageLoader.loadBitmap(context, BitmapAsset.shortcutBrowser, (int)(88*scale), (int)(88*scale), false);
				if(browser != null)
					holder.icon.setImageBitmap(browser);
			}
			else if(position==2)
			{
				Bitmap camera = AssetImageLoader.loadBitmap(context, BitmapAsset.shortcutCamera, (int)(88*scale), (int)(88*scale), false);
				if(camera != null)
					holder.icon.setImageBitmap(camera);
			}
			else
			{
				// The badge starts hidden; only a favorite cell turns it back on, and only in
				// selection mode.
				holder.removeBadge.setVisibility(View.GONE);
				position-=3;
				// e.g. with 2 favorites: positions 3 and 4 show favorites 0 and 1, position 5
				// shows the add icon, and positions 6 to 11 show dots.
				if((favoriteList.size()-position)==0)
				{
					Bitmap add = AssetImageLoader.loadBitmap(context, BitmapAsset.shortcutAdd, (int)(88*scale), (int)(88*scale), false);
					if(add != null)
						holder.icon.setImageBitmap(add);
				}
				else if((favoriteList.size()-position)>0)
				{
					// 비동기
					holder.icon.setTag(favoriteList.get(position));
					// A new thread is started on every bind of a favorite cell; the shared
					// iconCache spares repeated package-manager lookups for packages already
					// loaded.
					IconLoader loader=new IconLoader((String)favoriteList.get(position), holder.icon);
					loader.start();
					Bitmap remove = AssetImageLoader.loadBitmap(context, BitmapAsset.appIconRemove, (int)(48*scale), (int)(48*scale), false);
					holder.removeBadge.setImageBitmap(remove);
					if(selectionMode==true)
					{
						holder.removeBadge.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.removeBadge.setVisibility(View.GONE);
					}
				}
				else
				{
					Bitmap emptyIcon = AssetImageLoader.loadBitmap(context, BitmapAsset.shortcutDot, (int)(88*scale), (int)(88*scale), false);
					if(emptyIcon != null)
						holder.icon.setImageBitmap(emptyIcon);
				}
			}
			// Every call adds a reference, including rebinds of the same view, so recycle may
			// reach a view more than once.
			recycledViews.add(new WeakReference<View>(aConvertView));
			return aConvertView;
		}

	}
	/**
	 * Loads an app icon off the main thread, reusing iconCache by package name, and sets it on the
	 * target view through the main looper if the view is still bound to that package.
	 */
	public class IconLoader extends Thread
	{

		private String packageName;
		private ImageView target;
		/**
		 * Written on the loader thread and read in the runnable posted to the main looper.
		 */
		private Bitmap bitmap;
		
		public IconLoader(String pkgName, ImageView iv)
		{
			packageName = pkgName;
			target = iv;
		}
		
		public void run()
		{
			super.run();
			// Recreates the map if the field is null.
			if(iconCache == null)
				iconCache = Collections.synchronizedMap(new WeakHashMap());
			
			try
			{
				// iconCache is a weak map shared by all loader threads, so it is synchronized.
				if(iconCache.containsKey(packageName))
				{
					bitmap = (Bitmap)iconCache.get(packageName);
				}
				else
				{
					// getApplicationIcon throws NameNotFoundException for a package that is no
					// longer installed. Nothing is posted then, so the view keeps whatever image
					// it had.
					Drawable icon = context.getPackageManager().getApplicationIcon(packageName); 
					bitmap = BitmapUtils.drawableToBitmap(icon);
					// A null bitmap is not cached, so the next bind retries the lookup.
					if(bitmap != null)
						iconCache.put(packageName, bitmap);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					public void run()
					{
						// A loader from an earlier bind of this reused view leaves it alone.
						if(bitmap != null && packageName.equals(target.getTag()))
							target.setImageBitmap(bitmap);
					}
				});
			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Leaving selection mode takes priority: a resume while badges are shown only hides them, and
	 * LockerLayout is expanded only when selection mode was already off.
	 */
	public void onResume()
	{
		if(selectionMode==true)
		{
			selectionMode=false;
			if(gridAdapter!=null)
			{
				gridAdapter.notifyDataSetInvalidated();
			}
		}
		else
		{
			if(LockerLayout.instance!=null)
			{
				LockerLayout.instance.setExpanded(true);
			}
		}
	}
	/**
	 * Showing requests focus first so the input method attaches to searchField; hiding uses the
	 * field's window token. Exceptions are only printed.
	 */
	public void setKeyboardVisible(boolean isVisible)
	{
		try
		{
			if(isVisible)
			{
				searchField.requestFocus();
				InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(searchField, InputMethodManager.SHOW_FORCED);
			}
			else
			{
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Only clears selection mode and redraws the grid.
	 */
	public void onPause()
	{
		if(selectionMode==true)
		{
			selectionMode=false;
			if(gridAdapter!=null)
			{
				gridAdapter.notifyDataSetInvalidated();
			}
		}
	}
	
	/**
	 * Clears selection mode, hides the keyboard and collapses LockerLayout; any exception is
	 * swallowed.
	 */
	public void onClose()
	{
		try
		{
			selectionMode=false;
			if(gridAdapter!=null)
			{
				gridAdapter.notifyDataSetInvalidated();
			}
			setKeyboardVisible(false);
			if(LockerLayout.instance!=null)
			{
				LockerLayout.instance.setExpanded(false);
			}
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Recursively recycles each view still referenced, then clears the list and sets recycledViews
	 * to null. It then removes every cached icon with a bitmap and clears iconCache, which is left
	 * empty rather than null. Each of the two steps swallows its own exceptions, so a failure in
	 * the first does not stop the second.
	 */
	public void recycle()
	{
		try
		{
			if(recycledViews != null)
			{
				Iterator i = recycledViews.iterator(); 
				WeakReference ref;
		    	
				while(i.hasNext()){
					ref = (WeakReference) i.next();
					RecycleUtils.recursiveRecycle(((View)ref.get()));
				}
				recycledViews.clear();
				recycledViews = null;
			}
		}
		catch (Exception e)
		{
			
		}
		
		try
		{
			if(iconCache != null)
			{
				Object[] keys = iconCache.keySet().toArray();
				String key;
				Bitmap bitmap;
				for(int i=0;i < keys.length;i++){
					key = (String) keys[i];
					bitmap = (Bitmap) iconCache.get(key);
					if(bitmap!=null)
					{
						iconCache.remove(key);
					}
				}
				iconCache.clear();
			}
		}
		catch (Exception e)
		{
			if(iconCache!=null){
				iconCache.clear();
			}
		}
	}
}
