/*
 * Maps twenty numbered constants to id resources from the app's generated R.id class, so each
 * value follows whatever number the resource build assigns rather than a copied literal. Code can
 * refer to these fields in place of the longer R.id names.
 */
package app.ids;

import mobi.freeapp.internet.speed.test.R;

// R.id。
public final class ResIdsG
{
	/**
	 * resId01 points at an id outside the app_common prefix shared by the other nineteen fields.
	 */
	public static final int resId01 = R.id.hl_main_system_tv		;	
	public static final int resId02 = R.id.app_common_allsetting_custom_seekbar		;	
	public static final int resId03 = R.id.app_common_allsetting_linear		;	
	public static final int resId04 = R.id.app_common_allsetting_mian_layout		;	
	public static final int resId05 = R.id.app_common_allsetting_seekbar_layout		;	
	public static final int resId06 = R.id.app_common_horizontal_seekbar		;	
	public static final int resId07 = R.id.app_common_horizontal_seekbar_layout		;	
	public static final int resId08 = R.id.app_common_left_tv		;	
	public static final int resId09 = R.id.app_common_light_ing_layout		;	
	public static final int resId10 = R.id.app_common_play_pause		;	
	public static final int resId11 = R.id.app_common_recyclerview		;	
	public static final int resId12 = R.id.app_common_right_tv		;	
	public static final int resId13 = R.id.app_common_setting_third_setting_ing		;	
	public static final int resId14 = R.id.app_common_setting_third_setting_ing_time_sentence		;	
	public static final int resId15 = R.id.app_common_setting_third_setting_tts_change		;	
	public static final int resId16 = R.id.app_common_setting_third_setting_tts_change_choice_ttsname		;	
	public static final int resId17 = R.id.app_common_setting_third_setting_tts_change_using		;	
	public static final int resId18 = R.id.app_common_setting_third_setting_tts_choice		;	
	public static final int resId19 = R.id.app_common_setting_third_setting_tts_choice_ttsname		;	
	public static final int resId20 = R.id.app_common_setting_third_setting_tts_control		;	

}
