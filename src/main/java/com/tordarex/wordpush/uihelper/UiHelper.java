/*
 * Builds two Android dialogs for a MainActivity host and maps dictionary codes to labels. The skin
 * popup fills a GridView from the parallel name and drawable arrays. A tap passes the chosen
 * drawable id to setBackgroundImage and closes the popup. The settings dialog first stores the
 * current read offset under the active dictionary's preference key. On OK it writes the chosen
 * dictionary code to PrefCurrentUsedDict, then calls changeDictionary. Both dialogs cast the given
 * Activity to MainActivity when they act on it, so callers must pass a MainActivity.
 */
package com.tordarex.wordpush.uihelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import com.tordarex.wordpush.AppConfig;
import com.tordarex.wordpush.MainActivity;
import com.tordarex.wordpush.R;
import com.tordarex.wordpush.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UiHelper {

	/**
	 * Display labels for the skin grid; index i labels bgimages[i].
	 */
	private static final String[] bgnames = new String[] { "可爱卡通", "梦幻城堡",
			"七彩圆圈", "蒲公英", "想像无限", "七彩阳光", "清新绿叶", "清爽柠檬", "红粉多情", "朴实大地",
			"春意盎然", "绝世美景", "水中海星", "神秘紫色", "海边黄昏", };

	/**
	 * Must match bgnames in length and order. createSkinAdapter pairs the two arrays by index, and
	 * a click maps the grid position straight to this array.
	 */
	private static final int[] bgimages = new int[] { R.drawable.cartoon,
			R.drawable.castle, R.drawable.circle, R.drawable.dandelion,
			R.drawable.dream, R.drawable.dreamgreen, R.drawable.leaf,
			R.drawable.lemon, R.drawable.lightred, R.drawable.mud,
			R.drawable.rapeflower, R.drawable.scene, R.drawable.starfish,
			R.drawable.summer, R.drawable.sunset };

	/**
	 * Static fields hold the views from the latest showSelectSkinDialog call; each call replaces
	 * them, and the item listener dismisses whatever popupWindow refers to then.
	 */
	private static GridView gv;
	private static PopupWindow popupWindow;
	private static View parent;
	private static View popView;

	/**
	 * The popup spans the full width, sizes to its content and is anchored at the bottom of the
	 * activity's decor view.
	 */
	public static void showSelectSkinDialog(final Activity activity) {
		parent = activity.getWindow().getDecorView();
		popView = activity.getLayoutInflater().inflate(R.layout.popupwindow,
				null);
		popupWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// The background is set alongside outside-touchable so that touches outside the popup
		// close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		gv = (GridView) popView.findViewById(R.id.gv);
		gv.setAdapter(createSkinAdapter(activity));
		// The grid position indexes bgimages directly, so position 3 yields R.drawable.dandelion.
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				((MainActivity) activity).setBackgroundImage(bgimages[position]);
				popupWindow.dismiss();
			}
		});
		popupWindow.setAnimationStyle(R.style.popWindow_animation);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Each row binds "names" to R.id.title and the "images" resource id to R.id.img. Row 0, for
	 * example, pairs bgnames[0] with R.drawable.cartoon.
	 */
	private static ListAdapter createSkinAdapter(Activity activity) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < bgnames.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("names", bgnames[i]);
			map.put("images", bgimages[i]);
			list.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(activity, list,
				R.layout.pop_item, new String[] { "names", "images" },
				new int[] { R.id.title, R.id.img });
		return simpleAdapter;
	}

	/**
	 * The dialog is shown before its window content is replaced with the settings layout. Touches
	 * outside do not close it; only OK or Cancel do.
	 */
	public static void showSettingsDialog(Activity activity, int dict, int readoffset) {
		final AlertDialog settingsDlg = new AlertDialog.Builder(activity).create();
		settingsDlg.setCanceledOnTouchOutside(false);
		settingsDlg.show();

		final Window win = settingsDlg.getWindow();
		if (win != null) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.settings, null);
			win.setContentView(view);
			final RadioGroup group = (RadioGroup) view
					.findViewById(R.id.settingsGroup);
			// Save the read offset of the current dictionary and preselect it
			switch (dict) {
			// For example, with dict equal to DictUsedIsIlets, the current offset is stored under
			// PrefIletsOffsetKey and radioIelts is preselected. An unknown code stores nothing and
			// checks no button.
			case AppConfig.DictUsedIsPets:
				PreferenceUtil.put(activity, AppConfig.PrefPetsOffsetKey,
						((MainActivity) activity).getReadOffset());
				group.check(R.id.radioPets);
				break;
			case AppConfig.DictUsedIsIlets:
				group.check(R.id.radioIelts);
				PreferenceUtil.put(activity, AppConfig.PrefIletsOffsetKey,
						((MainActivity) activity).getReadOffset());
				break;
			case AppConfig.DictUsedIsTofel:
				group.check(R.id.radioToefl);
				PreferenceUtil.put(activity, AppConfig.PrefTofelOffsetKey,
						((MainActivity) activity).getReadOffset());
				break;
			case AppConfig.DictUsedIsCet6:
				group.check(R.id.radioCet6);
				PreferenceUtil.put(activity, AppConfig.PrefCet6OffsetKey,
						((MainActivity) activity).getReadOffset());
				break;
			default:
				break;
			}
			win.findViewById(R.id.settingsOk).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// With no button checked this is -1, so PrefCurrentUsedDict keeps its
							// old value, yet changeDictionary still runs.
							int id = group.getCheckedRadioButtonId();
							switch (id) {
							case R.id.radioPets:
								PreferenceUtil
										.put(activity,
												AppConfig.PrefCurrentUsedDict,
												AppConfig.DictUsedIsPets);
								break;
							case R.id.radioIelts:
								PreferenceUtil.put(activity,
										AppConfig.PrefCurrentUsedDict,
										AppConfig.DictUsedIsIlets);
								break;
							case R.id.radioToefl:
								PreferenceUtil.put(activity,
										AppConfig.PrefCurrentUsedDict,
										AppConfig.DictUsedIsTofel);
								break;
							case R.id.radioCet6:
								PreferenceUtil.put(activity,
										AppConfig.PrefCurrentUsedDict,
										AppConfig.DictUsedIsCet6);
								break;
							default:
								break;
							}
							// changeDictionary runs after the new code is stored, so anything it
							// reads from PrefCurrentUsedDict sees the new choice.
							settingsDlg.dismiss();
							((MainActivity)activity).changeDictionary();
						}
					});

			// Cancel only closes the dialog; the offset saved when it opened stays stored.
			win.findViewById(R.id.settingsCancel).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							settingsDlg.dismiss();
						}
					});
		}
	}

	/**
	 * Uses the same DictUsedIs ids as PrefCurrentUsedDict. Any other code yields an empty string.
	 */
	public static String getDictInfo(int dictIndex) {
		// Starts empty so the default branch returns an empty string.
		String info = "";
		switch(dictIndex){
		case AppConfig.DictUsedIsPets:
			info = "公共英语";
			break;
		case AppConfig.DictUsedIsIlets:
			info = "雅思";
			break;
		case AppConfig.DictUsedIsTofel:
			info = "托福";
			break;
		case AppConfig.DictUsedIsCet6:
			info = "大英六级";
			break;
		default:
			break;
		}
		return info;
	}
}
