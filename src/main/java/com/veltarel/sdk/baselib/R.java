package com.veltarel.sdk.baselib;

public final class R {
    private R() {}

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130837606;
        public static final int font = 2130837626;
        public static final int fontProviderAuthority = 2130837628;
        public static final int fontProviderCerts = 2130837629;
        public static final int fontProviderFetchStrategy = 2130837630;
        public static final int fontProviderFetchTimeout = 2130837631;
        public static final int fontProviderPackage = 2130837632;
        public static final int fontProviderQuery = 2130837633;
        public static final int fontStyle = 2130837634;
        public static final int fontWeight = 2130837635;
        public static final int keylines = 2130837660;
        public static final int layout_anchor = 2130837662;
        public static final int layout_anchorGravity = 2130837663;
        public static final int layout_behavior = 2130837664;
        public static final int layout_dodgeInsetEdges = 2130837706;
        public static final int layout_insetEdge = 2130837715;
        public static final int layout_keyline = 2130837716;
        public static final int statusBarBackground = 2130837779;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968655;
        public static final int notification_icon_bg_color = 2130968656;
        public static final int notification_material_background_media_default_color = 2130968657;
        public static final int primary_text_default_material_dark = 2130968662;
        public static final int ripple_material_light = 2130968667;
        public static final int secondary_text_default_material_dark = 2130968668;
        public static final int secondary_text_default_material_light = 2130968669;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034187;
        public static final int compat_button_inset_vertical_material = 2131034188;
        public static final int compat_button_padding_horizontal_material = 2131034189;
        public static final int compat_button_padding_vertical_material = 2131034190;
        public static final int compat_control_corner_material = 2131034191;
        public static final int notification_action_icon_size = 2131034215;
        public static final int notification_action_text_size = 2131034216;
        public static final int notification_big_circle_margin = 2131034217;
        public static final int notification_content_margin_start = 2131034218;
        public static final int notification_large_icon_height = 2131034219;
        public static final int notification_large_icon_width = 2131034220;
        public static final int notification_main_column_padding_top = 2131034221;
        public static final int notification_media_narrow_margin = 2131034222;
        public static final int notification_right_icon_size = 2131034223;
        public static final int notification_right_side_padding_top = 2131034224;
        public static final int notification_small_icon_background_padding = 2131034225;
        public static final int notification_small_icon_size_as_large = 2131034226;
        public static final int notification_subtext_size = 2131034227;
        public static final int notification_top_pad = 2131034228;
        public static final int notification_top_pad_large_text = 2131034229;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131099734;
        public static final int notification_bg = 2131099735;
        public static final int notification_bg_low = 2131099736;
        public static final int notification_bg_low_normal = 2131099737;
        public static final int notification_bg_low_pressed = 2131099738;
        public static final int notification_bg_normal = 2131099739;
        public static final int notification_bg_normal_pressed = 2131099740;
        public static final int notification_icon_background = 2131099741;
        public static final int notification_template_icon_bg = 2131099742;
        public static final int notification_template_icon_low_bg = 2131099743;
        public static final int notification_tile_bg = 2131099744;
        public static final int notify_panel_notification_icon_bg = 2131099745;
        public static final int toast_bg = 2131099746;
        public static final int union_yssdk_bg_auth_btn = 2131099767;
        public static final int union_yssdk_bg_auth_txt = 2131099768;
        public static final int union_yssdk_btn_color_blue = 2131099769;
        public static final int union_yssdk_btn_color_org = 2131099770;
        public static final int union_yssdk_commonsdk_dialog_bg = 2131099771;
        public static final int union_yssdk_commonsdk_dialog_close = 2131099772;
        public static final int union_yssdk_commonsdk_dialog_tip = 2131099773;
        public static final int union_yssdk_dialog_permision_bg = 2131099774;
        public static final int union_yssdk_shape_bg_white = 2131099775;

        private drawable() {}
    }

    public static final class id {
        public static final int Fusion_common_sv_content = 2131165187;
        public static final int action0 = 2131165191;
        public static final int action_container = 2131165199;
        public static final int action_divider = 2131165201;
        public static final int action_image = 2131165202;
        public static final int action_text = 2131165208;
        public static final int actions = 2131165209;
        public static final int async = 2131165218;
        public static final int blocking = 2131165222;
        public static final int bottom = 2131165223;
        public static final int cancel_action = 2131165232;
        public static final int chronometer = 2131165238;
        public static final int confi = 2131165242;
        public static final int end = 2131165253;
        public static final int end_padder = 2131165254;
        public static final int forever = 2131165266;
        public static final int fusion_commonsdk_dialog_re = 2131165267;
        public static final int fusion_commonsdk_line = 2131165268;
        public static final int fusion_commonsdk_re_button = 2131165269;
        public static final int fusion_commonsdk_tv_cancel = 2131165270;
        public static final int fusion_commonsdk_tv_comfi = 2131165271;
        public static final int fusion_commonsdk_tv_content = 2131165272;
        public static final int fusion_commonsdk_tv_title = 2131165273;
        public static final int fusion_img_btn_close = 2131165274;
        public static final int icon = 2131165279;
        public static final int icon_group = 2131165280;
        public static final int img = 2131165283;
        public static final int info = 2131165285;
        public static final int italic = 2131165287;
        public static final int left = 2131165289;
        public static final int line1 = 2131165291;
        public static final int line3 = 2131165292;
        public static final int ll = 2131165295;
        public static final int llPolicy = 2131165296;
        public static final int llPolicyUpdate = 2131165297;
        public static final int llPolicy_lsdl = 2131165298;
        public static final int llPolicy_lxzc = 2131165299;
        public static final int media_actions = 2131165306;
        public static final int none = 2131165313;
        public static final int normal = 2131165314;
        public static final int notification_background = 2131165315;
        public static final int notification_main_column = 2131165316;
        public static final int notification_main_column_container = 2131165317;
        public static final int right = 2131165423;
        public static final int right_icon = 2131165424;
        public static final int right_side = 2131165425;
        public static final int rl_confrim = 2131165426;
        public static final int rl_container = 2131165427;
        public static final int root = 2131165428;
        public static final int sdk_ys_webview = 2131165434;
        public static final int start = 2131165458;
        public static final int status_bar_latest_event_content = 2131165459;
        public static final int tag_transition_group = 2131165467;
        public static final int text = 2131165468;
        public static final int text2 = 2131165469;
        public static final int time = 2131165473;
        public static final int title = 2131165474;
        public static final int top = 2131165477;
        public static final int tvProtol = 2131165480;
        public static final int tvProtolUpdate = 2131165481;
        public static final int tvProtol_lsdl = 2131165482;
        public static final int tvProtol_lxzc = 2131165483;
        public static final int tv_cancel = 2131165486;
        public static final int tv_msg = 2131165490;
        public static final int tv_ok = 2131165491;
        public static final int tv_title = 2131165500;
        public static final int union_sdk_anno_close = 2131165502;
        public static final int union_sdk_anno_webView = 2131165503;

        private id() {}
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230722;
        public static final int status_bar_notification_info_maxnum = 2131230724;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131296286;
        public static final int notification_action_tombstone = 2131296287;
        public static final int notification_media_action = 2131296288;
        public static final int notification_media_cancel_action = 2131296289;
        public static final int notification_template_big_media = 2131296290;
        public static final int notification_template_big_media_custom = 2131296291;
        public static final int notification_template_big_media_narrow = 2131296292;
        public static final int notification_template_big_media_narrow_custom = 2131296293;
        public static final int notification_template_custom_big = 2131296294;
        public static final int notification_template_icon_group = 2131296295;
        public static final int notification_template_lines_media = 2131296296;
        public static final int notification_template_media = 2131296297;
        public static final int notification_template_media_custom = 2131296298;
        public static final int notification_template_part_chronometer = 2131296299;
        public static final int notification_template_part_time = 2131296300;
        public static final int toast_with_title_layout = 2131296305;
        public static final int union_yssdk_anno = 2131296306;
        public static final int union_yssdk_auth_permission = 2131296307;
        public static final int union_yssdk_auth_preview = 2131296308;
        public static final int union_yssdk_auth_tips = 2131296309;
        public static final int union_yssdk_commonsdk_cut = 2131296310;
        public static final int union_yssdk_commonsdk_ndialog = 2131296311;
        public static final int union_yssdk_commonsdk_pdialog = 2131296312;
        public static final int union_yssdk_commonsdk_wdialog = 2131296313;
        public static final int union_yssdk_permission_preview_land = 2131296314;
        public static final int union_yssdk_permission_preview_port = 2131296315;

        private layout() {}
    }

    public static final class string {
        public static final int permission_btn_next = 2131492898;
        public static final int permission_camera = 2131492899;
        public static final int permission_cancel = 2131492900;
        public static final int permission_denied = 2131492901;
        public static final int permission_denied_with_naac = 2131492902;
        public static final int permission_dialog_msg = 2131492903;
        public static final int permission_dialog_title = 2131492904;
        public static final int permission_ensure = 2131492905;
        public static final int permission_go_to_setting = 2131492906;
        public static final int permission_location = 2131492907;
        public static final int permission_reject = 2131492908;
        public static final int permission_storage = 2131492909;
        public static final int permission_title = 2131492910;
        public static final int status_bar_notification_info_overflow = 2131492912;
        public static final int tips_user_info_policy = 2131492913;
        public static final int tips_user_info_title = 2131492914;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131558631;
        public static final int TextAppearance_Compat_Notification_Info = 2131558632;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131558633;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131558634;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558635;
        public static final int TextAppearance_Compat_Notification_Media = 2131558636;
        public static final int TextAppearance_Compat_Notification_Time = 2131558637;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131558638;
        public static final int TextAppearance_Compat_Notification_Title = 2131558639;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131558640;
        public static final int Widget_Compat_NotificationActionContainer = 2131558744;
        public static final int Widget_Compat_NotificationActionText = 2131558745;
        public static final int Widget_Support_CoordinatorLayout = 2131558746;
        public static final int union_sdk_customDialog = 2131558749;
        public static final int union_sdk_updata_dialog = 2131558750;

        private style() {}
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = { 2130837660, 2130837779 };
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = { 16842931, 2130837662, 2130837663,
                2130837664, 2130837706, 2130837715, 2130837716 };
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = { 2130837628, 2130837629, 2130837630, 2130837631, 2130837632, 2130837633 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130837626, 2130837634, 2130837635 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;

        private styleable() {}
    }
}
