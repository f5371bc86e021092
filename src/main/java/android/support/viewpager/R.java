package android.support.viewpager;

public final class R 
{
	public static final class attr 
	{
		public static final int ttcIndex = 2130837813;
		public static final int fontProviderAuthority = 2130837627;
		public static final int fontProviderCerts = 2130837628;
		public static final int fontProviderFetchStrategy = 2130837629;
		public static final int fontProviderFetchTimeout = 2130837630;
		public static final int fontProviderPackage = 2130837631;
		public static final int fontProviderQuery = 2130837632;
		public static final int fontStyle = 2130837633;
		public static final int fontVariationSettings = 2130837634;
		public static final int fontWeight = 2130837635;
		public static final int font = 2130837625;
    }
	public static final class bool 
	{
		public static final int abc_action_bar_embed_tabs = 2130903040;
	}
	public static final class color 
	{
		public static final int notification_action_color_filter = 2130968682;
		public static final int notification_icon_bg_color = 2130968683;
		public static final int ripple_material_light = 2130968698;
		public static final int secondary_text_default_material_light = 2130968700;
	}
	public static final class dimen 
	{
		public static final int compat_button_inset_horizontal_material = 2131034190;
		public static final int compat_button_inset_vertical_material = 2131034191;
		public static final int compat_button_padding_horizontal_material = 2131034192;
		public static final int compat_button_padding_vertical_material = 2131034193;
		public static final int compat_control_corner_material = 2131034194;
		public static final int notification_action_icon_size = 2131034204;
		public static final int notification_action_text_size = 2131034205;
		public static final int notification_big_circle_margin = 2131034206;
		public static final int notification_content_margin_start = 2131034207;
		public static final int notification_large_icon_height = 2131034208;
		public static final int notification_large_icon_width = 2131034209;
		public static final int notification_main_column_padding_top = 2131034210;
		public static final int notification_media_narrow_margin = 2131034211;
		public static final int notification_right_icon_size = 2131034212;
		public static final int notification_right_side_padding_top = 2131034213;
		public static final int notification_small_icon_background_padding = 2131034214;
		public static final int notification_small_icon_size_as_large = 2131034215;
		public static final int notification_subtext_size = 2131034216;
		public static final int notification_top_pad = 2131034217;
		public static final int notification_top_pad_large_text = 2131034218;
	}
	public static final class drawable 
	{
		public static final int notification_action_background = 2131099812;
		public static final int notification_bg = 2131099813;
		public static final int notification_bg_low = 2131099814;
		public static final int notification_bg_low_normal = 2131099815;
		public static final int notification_bg_low_pressed = 2131099816;
		public static final int notification_bg_normal = 2131099817;
		public static final int notification_bg_normal_pressed = 2131099818;
		public static final int notification_icon_background = 2131099819;
		public static final int notification_template_icon_bg = 2131099820;
		public static final int notification_template_icon_low_bg = 2131099821;
		public static final int notification_tile_bg = 2131099822;
		public static final int notify_panel_notification_icon_bg = 2131099823;
	}
	public static final class id 
	{
		public static final int action_container = 2131165200;
		public static final int action_divider = 2131165202;
		public static final int action_image = 2131165203;
		public static final int action_text = 2131165209;
		public static final int actions = 2131165210;
		public static final int async = 2131165337;
		public static final int blocking = 2131165345;
		public static final int chronometer = 2131165358;
		public static final int forever = 2131165387;
		public static final int icon = 2131165391;
		public static final int icon_group = 2131165392;
		public static final int info = 2131165510;
		public static final int italic = 2131165511;
		public static final int line1 = 2131165665;
		public static final int line3 = 2131165666;
		public static final int normal = 2131165969;
		public static final int notification_background = 2131165970;
		public static final int notification_main_column = 2131165971;
		public static final int notification_main_column_container = 2131165972;
		public static final int right_icon = 2131165996;
		public static final int right_side = 2131165997;
		public static final int tag_transition_group = 2131166147;
		public static final int text = 2131166148;
		public static final int text2 = 2131166149;
		public static final int time = 2131166280;
		public static final int title = 2131166281;
	}
	public static final class integer 
	{
		public static final int status_bar_notification_info_maxnum = 2131230725;
	}
	public static final class layout 
	{
		public static final int notification_action = 2131296293;
		public static final int notification_action_tombstone = 2131296294;
		public static final int notification_template_custom_big = 2131296301;
		public static final int notification_template_icon_group = 2131296302;
		public static final int notification_template_part_chronometer = 2131296306;
		public static final int notification_template_part_time = 2131296307;
	}
	public static final class string 
	{
		public static final int status_bar_notification_info_overflow = 2131492937;
	}
	public static final class style 
	{
		public static final int TextAppearance_Compat_Notification_Info = 2131558638;
		public static final int TextAppearance_Compat_Notification = 2131558637;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131558640;
		public static final int TextAppearance_Compat_Notification_Time = 2131558643;
		public static final int TextAppearance_Compat_Notification_Title = 2131558645;
		public static final int Widget_Compat_NotificationActionContainer = 2131558751;
		public static final int Widget_Compat_NotificationActionText = 2131558752;
	}
	
	public static final class styleable 
	{
		public static final int FontFamilyFont_ttcIndex = 9;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int[] FontFamily = {
		  2130837627, 2130837628, 2130837629, 2130837630, 2130837631,
		  2130837632};
		public static final int[] FontFamilyFont = {
		  16844082, 16844083, 16844095, 16844143, 16844144,
		  2130837625, 2130837633, 2130837634, 2130837635, 2130837813,
		};
	}
}
