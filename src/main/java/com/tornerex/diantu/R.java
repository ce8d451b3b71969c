package com.tornerex.diantu;

public final class R {

    private R() {
    }

    public static final class layout {
        public static final int activity_about = 0x7f0c001c;
        public static final int activity_account = 0x7f0c001d;
        public static final int activity_account_cancellation = 0x7f0c001e;
        public static final int activity_account_safety = 0x7f0c001f;
        public static final int activity_ad_webview = 0x7f0c0020;
        public static final int activity_add_animations = 0x7f0c0021;
        public static final int activity_address_list = 0x7f0c0022;
        public static final int activity_advice = 0x7f0c0023;
        public static final int activity_animation = 0x7f0c0024;
        public static final int activity_bind_email = 0x7f0c0025;
        public static final int activity_bind_phone = 0x7f0c0026;
        public static final int activity_blacklist = 0x7f0c0027;
        public static final int activity_cancellation_verify = 0x7f0c0028;
        public static final int activity_carcircle = 0x7f0c0029;
        public static final int activity_carcircle_admin = 0x7f0c002a;
        public static final int activity_carcircle_detail = 0x7f0c002b;
        public static final int activity_carcircle_edit = 0x7f0c002c;
        public static final int activity_carcircle_join_apply = 0x7f0c002d;
        public static final int activity_carcircle_notice = 0x7f0c002e;
        public static final int activity_carcircle_rules = 0x7f0c002f;
        public static final int activity_carcircle_search = 0x7f0c0030;
        public static final int activity_carcircle_settings = 0x7f0c0031;
        public static final int activity_carcircle_users = 0x7f0c0032;
        public static final int activity_carcircle_users_manager = 0x7f0c0033;
        public static final int activity_carmodel = 0x7f0c0034;
        public static final int activity_carmodel_list = 0x7f0c0035;
        public static final int activity_changepwd = 0x7f0c0036;
        public static final int activity_colorpicker = 0x7f0c0037;
        public static final int activity_comment = 0x7f0c0038;
        public static final int activity_complain = 0x7f0c0039;
        public static final int activity_connect = 0x7f0c003a;
        public static final int activity_connect_settings = 0x7f0c003b;
        public static final int activity_connect_tcp = 0x7f0c003c;
        public static final int activity_connect_test = 0x7f0c003d;
        public static final int activity_connect_tips = 0x7f0c003e;
        public static final int activity_create_carcircle = 0x7f0c003f;
        public static final int activity_create_carcircle_success = 0x7f0c0040;
        public static final int activity_custom_service = 0x7f0c0041;
        public static final int activity_device = 0x7f0c0042;
        public static final int activity_device_changepwd = 0x7f0c0043;
        public static final int activity_device_connect = 0x7f0c0044;
        public static final int activity_device_detail = 0x7f0c0045;
        public static final int activity_device_info = 0x7f0c0046;
        public static final int activity_device_list = 0x7f0c0047;
        public static final int activity_dynamic_detail = 0x7f0c0048;
        public static final int activity_dynamic_take_photo = 0x7f0c0049;
        public static final int activity_dynamic_topic = 0x7f0c004a;
        public static final int activity_edit_and_save = 0x7f0c004b;
        public static final int activity_exp_rules = 0x7f0c004c;
        public static final int activity_experience = 0x7f0c004d;
        public static final int activity_find_password = 0x7f0c004e;
        public static final int activity_follow = 0x7f0c004f;
        public static final int activity_goods_detail = 0x7f0c0050;
        public static final int activity_graffiti = 0x7f0c0051;
        public static final int activity_homepage = 0x7f0c0052;
        public static final int activity_language = 0x7f0c0053;
        public static final int activity_likes = 0x7f0c0054;
        public static final int activity_local_playlist = 0x7f0c0055;
        public static final int activity_login = 0x7f0c0056;
        public static final int activity_message = 0x7f0c0058;
        public static final int activity_message_detail = 0x7f0c0059;
        public static final int activity_my_carcircle = 0x7f0c005a;
        public static final int activity_new_address = 0x7f0c005b;
        public static final int activity_new_fans = 0x7f0c005c;
        public static final int activity_nickname = 0x7f0c005d;
        public static final int activity_notification = 0x7f0c005e;
        public static final int activity_order_detail = 0x7f0c005f;
        public static final int activity_order_list = 0x7f0c0060;
        public static final int activity_order_write = 0x7f0c0061;
        public static final int activity_play_list = 0x7f0c0062;
        public static final int activity_preview_photo = 0x7f0c0063;
        public static final int activity_preview_video = 0x7f0c0064;
        public static final int activity_profile = 0x7f0c0065;
        public static final int activity_register = 0x7f0c0066;
        public static final int activity_release = 0x7f0c0067;
        public static final int activity_release_dynamic = 0x7f0c0068;
        public static final int activity_score = 0x7f0c0069;
        public static final int activity_scrawl_detail = 0x7f0c006a;
        public static final int activity_scrawl_others = 0x7f0c006b;
        public static final int activity_scrawl_search = 0x7f0c006c;
        public static final int activity_search = 0x7f0c006d;
        public static final int activity_set_password = 0x7f0c006e;
        public static final int activity_set_password_success = 0x7f0c006f;
        public static final int activity_settings = 0x7f0c0070;
        public static final int activity_share = 0x7f0c0071;
        public static final int activity_speech_interactive = 0x7f0c0072;
        public static final int activity_splash = 0x7f0c0073;
        public static final int activity_take_photo = 0x7f0c0074;
        public static final int activity_task_center = 0x7f0c0075;
        public static final int activity_template = 0x7f0c0076;
        public static final int activity_topic = 0x7f0c0077;
        public static final int activity_topic_user = 0x7f0c0078;
        public static final int activity_visiable = 0x7f0c0079;
        public static final int activity_visualizer = 0x7f0c007a;
        public static final int activity_wx_bind_email = 0x7f0c007b;
        public static final int activity_wx_bind_phone = 0x7f0c007c;
        public static final int activity_wx_bind_phone_pwd = 0x7f0c007d;
        public static final int banner_view_pager = 0x7f0c007e;
        public static final int dialog_background_photo = 0x7f0c0093;
        public static final int dialog_connect = 0x7f0c0095;
        public static final int dialog_connect_only_pwd = 0x7f0c0096;
        public static final int dialog_figure_mode = 0x7f0c0097;
        public static final int dialog_layer_operation = 0x7f0c0098;
        public static final int dialog_layer_size = 0x7f0c0099;
        public static final int dialog_local = 0x7f0c009b;
        public static final int dialog_mirror_mode = 0x7f0c009c;
        public static final int dialog_paint_gradient = 0x7f0c009d;
        public static final int dialog_paint_mode = 0x7f0c009e;
        public static final int dialog_pan_size = 0x7f0c009f;
        public static final int dialog_purchased = 0x7f0c00a0;
        public static final int dialog_release_operation = 0x7f0c00a1;
        public static final int dialog_release_tips = 0x7f0c00a2;
        public static final int dialog_root_top = 0x7f0c00a3;
        public static final int dialog_rules_tips = 0x7f0c00a4;
        public static final int dialog_speech_add_wake = 0x7f0c00a5;
        public static final int dialog_speech_frame = 0x7f0c00a6;
        public static final int dialog_speech_list = 0x7f0c00a7;
        public static final int dialog_speech_text = 0x7f0c00a8;
        public static final int dialog_text_color = 0x7f0c00a9;
        public static final int dialog_text_direction = 0x7f0c00aa;
        public static final int dialog_text_size = 0x7f0c00ab;
        public static final int dialog_text_speed = 0x7f0c00ac;
        public static final int dialog_text_type = 0x7f0c00ad;
        public static final int dialog_update = 0x7f0c00ae;
        public static final int dialog_update_tips = 0x7f0c00af;
        public static final int footer_carcircle = 0x7f0c00b9;
        public static final int fragment_add_animations = 0x7f0c00ba;
        public static final int fragment_carcircle_join_apply = 0x7f0c00bb;
        public static final int fragment_carlife = 0x7f0c00bc;
        public static final int fragment_carlife_group = 0x7f0c00bd;
        public static final int fragment_dynamic_comment = 0x7f0c00be;
        public static final int fragment_dynamic_liked = 0x7f0c00bf;
        public static final int fragment_dynamic_reward = 0x7f0c00c0;
        public static final int fragment_exp_details = 0x7f0c00c1;
        public static final int fragment_exp_rules = 0x7f0c00c2;
        public static final int fragment_follow = 0x7f0c00c3;
        public static final int fragment_founds = 0x7f0c00c4;
        public static final int fragment_gallery = 0x7f0c00c5;
        public static final int fragment_graffiti = 0x7f0c00c6;
        public static final int fragment_guide = 0x7f0c00c7;
        public static final int fragment_me = 0x7f0c00c8;
        public static final int fragment_message = 0x7f0c00c9;
        public static final int fragment_order_list = 0x7f0c00ca;
        public static final int fragment_posts = 0x7f0c00cb;
        public static final int fragment_score = 0x7f0c00cc;
        public static final int fragment_scrawl = 0x7f0c00cd;
        public static final int fragment_scrawl_group = 0x7f0c00ce;
        public static final int fragment_search_result_user = 0x7f0c00cf;
        public static final int fragment_shop = 0x7f0c00d0;
        public static final int guide_animation_add = 0x7f0c00d1;
        public static final int guide_animation_editgif = 0x7f0c00d2;
        public static final int guide_animation_editnow = 0x7f0c00d3;
        public static final int guide_animation_gotograffiti = 0x7f0c00d4;
        public static final int guide_first_time_operation = 0x7f0c00d5;
        public static final int header_search_reuslt_user = 0x7f0c00d6;
        public static final int include_graffiti_material = 0x7f0c00de;
        public static final int include_graffiti_text_template = 0x7f0c00df;
        public static final int item_address = 0x7f0c00e0;
        public static final int item_advice_photo = 0x7f0c00e1;
        public static final int item_animation = 0x7f0c00e2;
        public static final int item_blacklist = 0x7f0c00e3;
        public static final int item_car_circle = 0x7f0c00e4;
        public static final int item_car_model = 0x7f0c00e5;
        public static final int item_car_model_list = 0x7f0c00e6;
        public static final int item_carcircle_command = 0x7f0c00e7;
        public static final int item_carcircle_join_apply = 0x7f0c00e8;
        public static final int item_carcircle_notice = 0x7f0c00e9;
        public static final int item_carcircle_settings_user = 0x7f0c00ea;
        public static final int item_carcircle_users = 0x7f0c00eb;
        public static final int item_carcircle_users_manage = 0x7f0c00ec;
        public static final int item_carmodel_brand = 0x7f0c00ed;
        public static final int item_carmodel_brand_title = 0x7f0c00ee;
        public static final int item_change_device_pwd = 0x7f0c00ef;
        public static final int item_color = 0x7f0c00f0;
        public static final int item_color_horizontal = 0x7f0c00f1;
        public static final int item_color_picker_horizontal = 0x7f0c00f2;
        public static final int item_comment = 0x7f0c00f3;
        public static final int item_connect = 0x7f0c00f4;
        public static final int item_connect_history = 0x7f0c00f5;
        public static final int item_connect_product = 0x7f0c00f6;
        public static final int item_connect_test = 0x7f0c00f7;
        public static final int item_custom_service = 0x7f0c00f8;
        public static final int item_device = 0x7f0c00f9;
        public static final int item_device_connecting = 0x7f0c00fa;
        public static final int item_device_list = 0x7f0c00fb;
        public static final int item_dynamic = 0x7f0c00fc;
        public static final int item_dynamic_first_comment = 0x7f0c00fd;
        public static final int item_dynamic_liked = 0x7f0c00fe;
        public static final int item_dynamic_reward = 0x7f0c00ff;
        public static final int item_dynamic_second_comment = 0x7f0c0100;
        public static final int item_dynamic_topic = 0x7f0c0101;
        public static final int item_dynamic_topic_choose = 0x7f0c0102;
        public static final int item_dynamic_topic_search = 0x7f0c0103;
        public static final int item_exp_details = 0x7f0c0105;
        public static final int item_follow = 0x7f0c0106;
        public static final int item_graffiti_frame = 0x7f0c0107;
        public static final int item_graffiti_text_template = 0x7f0c0108;
        public static final int item_graffiti_text_template_selector = 0x7f0c0109;
        public static final int item_graffiti_text_template_start_position = 0x7f0c010a;
        public static final int item_group = 0x7f0c010b;
        public static final int item_layer_copy = 0x7f0c010c;
        public static final int item_layser_size = 0x7f0c010d;
        public static final int item_level = 0x7f0c010e;
        public static final int item_likes = 0x7f0c010f;
        public static final int item_local = 0x7f0c0110;
        public static final int item_message = 0x7f0c0111;
        public static final int item_message_classification = 0x7f0c0112;
        public static final int item_order_list = 0x7f0c0113;
        public static final int item_picture = 0x7f0c0114;
        public static final int item_playlist = 0x7f0c0115;
        public static final int item_playlist_delete = 0x7f0c0116;
        public static final int item_preview = 0x7f0c0117;
        public static final int item_release_dynamic = 0x7f0c0118;
        public static final int item_score_expenditure = 0x7f0c0119;
        public static final int item_score_income = 0x7f0c011a;
        public static final int item_scrawl = 0x7f0c011b;
        public static final int item_scrawl_detail = 0x7f0c011c;
        public static final int item_scrawl_search_guess = 0x7f0c011d;
        public static final int item_scrawl_search_history = 0x7f0c011e;
        public static final int item_scrawl_size = 0x7f0c011f;
        public static final int item_scrawl_topic = 0x7f0c0120;
        public static final int item_search_result_user = 0x7f0c0121;
        public static final int item_shop_goods = 0x7f0c0122;
        public static final int item_size_rb = 0x7f0c0123;
        public static final int item_speech_color_horizontal = 0x7f0c0124;
        public static final int item_speech_frame = 0x7f0c0125;
        public static final int item_speech_list = 0x7f0c0126;
        public static final int item_stickers = 0x7f0c0127;
        public static final int item_stickers_start_position = 0x7f0c0128;
        public static final int item_task = 0x7f0c0129;
        public static final int item_template_text = 0x7f0c012a;
        public static final int item_text_type = 0x7f0c012b;
        public static final int item_topic = 0x7f0c012c;
        public static final int item_topic_avatar = 0x7f0c012d;
        public static final int item_vosializer_banner = 0x7f0c012e;
        public static final int view_complete_screen_rotate = 0x7f0c019b;
        public static final int view_controll_screen_rotate = 0x7f0c019c;
        public static final int view_controll_title_screen_rotate = 0x7f0c019d;
        public static final int view_device_empty = 0x7f0c019e;
        public static final int view_empty = 0x7f0c019f;
        public static final int view_load_more = 0x7f0c01a0;
        public static final int view_nodata = 0x7f0c01a1;
        public static final int view_nodata_item = 0x7f0c01a2;
        public static final int widget_controll_screen_rotate = 0x7f0c01a3;

        private layout() {
        }
    }

    public static final class raw {
        public static final int bdspeech_recognition_cancel = 0x7f0f0000;
        public static final int bdspeech_recognition_error = 0x7f0f0001;
        public static final int bdspeech_recognition_start = 0x7f0f0002;
        public static final int bdspeech_recognition_success = 0x7f0f0003;
        public static final int bdspeech_speech_end = 0x7f0f0004;
        public static final int speech_guide0_en = 0x7f0f0005;
        public static final int speech_guide0_ja = 0x7f0f0006;
        public static final int speech_guide0_zh = 0x7f0f0007;
        public static final int speech_guide2 = 0x7f0f0008;
        public static final int speech_guide2_en = 0x7f0f0009;
        public static final int speech_guide2_ja = 0x7f0f000a;
        public static final int speech_guide3 = 0x7f0f000b;
        public static final int speech_guide3_en = 0x7f0f000c;
        public static final int speech_guide3_ja = 0x7f0f000d;

        private raw() {
        }
    }

    public static final class style {
        public static final int BoldRadioButton = 0x7f110112;
        public static final int NormalRadioButton = 0x7f11012f;
        public static final int Theme_Diantu = 0x7f110203;
        public static final int dailogTheme = 0x7f11040a;

        private style() {
        }
    }

    public static final class styleable {
        public static final int BannerLayout_bannerDelaySecond = 0;
        public static final int BannerLayout_bannerPointDrawableSelected = 1;
        public static final int BannerLayout_bannerPointDrawableUnselected = 2;
        public static final int BannerLayout_bannerPointGravity = 3;
        public static final int BannerLayout_bannerPointSize = 4;
        public static final int BothEndsBothEndsAlignTextView_alignOnlyOneLine = 0;
        public static final int BothEndsBothEndsAlignTextView_android_textColor = 1;
        public static final int ColorPickerView_actionMode = 0;
        public static final int ColorPickerView_debounceDuration = 1;
        public static final int ColorPickerView_flag_alpha = 2;
        public static final int ColorPickerView_flag_isFlipAble = 3;
        public static final int ColorPickerView_indicatorColor = 4;
        public static final int ColorPickerView_indicatorEnable = 5;
        public static final int ColorPickerView_initialColor = 6;
        public static final int ColorPickerView_orientation = 7;
        public static final int ColorPickerView_palette = 8;
        public static final int ColorPickerView_preferenceName = 9;
        public static final int ColorPickerView_selector = 10;
        public static final int ColorPickerView_selector_alpha = 11;
        public static final int ColorPickerView_selector_size = 12;
        public static final int LetterSideBarView_backgroundColor = 0;
        public static final int LetterSideBarView_barPadding = 1;
        public static final int LetterSideBarView_barWidth = 2;
        public static final int LetterSideBarView_contentPadding = 3;
        public static final int LetterSideBarView_hintCircleColor = 4;
        public static final int LetterSideBarView_hintCircleRadius = 5;
        public static final int LetterSideBarView_hintTextColor = 6;
        public static final int LetterSideBarView_hintTextSize = 7;
        public static final int LetterSideBarView_selectTextColor = 8;
        public static final int LetterSideBarView_selectTextSize = 9;
        public static final int LetterSideBarView_strokeColor = 10;
        public static final int LetterSideBarView_textColor = 11;
        public static final int LetterSideBarView_textSize = 12;
        public static final int LetterSideBarView_waveColor = 13;
        public static final int LetterSideBarView_waveRadius = 14;
        public static final int SpreadView_spread_center_color = 0;
        public static final int SpreadView_spread_delay_milliseconds = 1;
        public static final int SpreadView_spread_distance = 2;
        public static final int SpreadView_spread_max_radius = 3;
        public static final int SpreadView_spread_radius = 4;
        public static final int SpreadView_spread_spread_color = 5;
        public static final int[] BannerLayout = {0x7f040056, 0x7f040057, 0x7f040058, 0x7f040059, 0x7f04005a};
        public static final int[] BothEndsBothEndsAlignTextView = {0x7f04002e, 0x7f040033};
        public static final int[] ColorPickerView = {0x7f040012, 0x7f040157, 0x7f0401bb, 0x7f0401bc, 0x7f04022b, 0x7f04022e, 0x7f040232, 0x7f040357, 0x7f040362, 0x7f040393, 0x7f0403c6, 0x7f0403ca, 0x7f0403cb};
        public static final int[] LetterSideBarView = {0x7f040046, 0x7f04005c, 0x7f04005d, 0x7f04012a, 0x7f040209, 0x7f04020a, 0x7f04020d, 0x7f04020e, 0x7f0403c1, 0x7f0403c2, 0x7f040408, 0x7f040469, 0x7f04047b, 0x7f040506, 0x7f04050b};
        public static final int[] SpreadView = {0x7f0403ec, 0x7f0403ed, 0x7f0403ee, 0x7f0403ef, 0x7f0403f0, 0x7f0403f1};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f130001;
        public static final int data_extraction_rules = 0x7f130002;
        public static final int file_paths = 0x7f130003;
        public static final int network_security_config = 0x7f130004;

        private xml() {
        }
    }
}
