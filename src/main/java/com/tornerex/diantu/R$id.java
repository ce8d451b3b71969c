/*
 * Declares the integer identifiers that the Android application package com.tornerex.diantu uses
 * for its views and layout elements: one public static final int per name, held in a final class
 * that cannot be instantiated. Every value here has the form 0x7f09xxxx. The values rise as the
 * names go in character-code order. Each field is a compile-time constant, so a class that reads
 * one gets the literal value copied into its own bytecode. No state is shared and no call order
 * applies, because the class carries only values.
 */
package com.tornerex.diantu;

/**
 * Final, with every member static and a private constructor at the end, so the type exists only as
 * a namespace for the constants. Since javac inlines static final int fields that have constant
 * initializers, a value changed here reaches the classes that use it only after those classes are
 * recompiled.
 */
public final class R$id {

  /**
   * As a worked number, 0x7f09005c is 0x7f090000 (2131296256) plus 0x5c (92), which is 2131296348.
   * That is below Integer.MAX_VALUE (2147483647), so the value is positive as a signed int and
   * compares without sign surprises.
   */
  public static final int alphaSlideBar = 0x7f09005c;

  /**
   * The values are not contiguous. alphaSlideBar is 0x7f09005c and this one is 0x7f090060, a step
   * of 4. One identifier therefore cannot be derived from another by adding an offset, and each
   * name has to be referenced directly.
   */
  public static final int anchor_top = 0x7f090060;

  public static final int animation_view = 0x7f090063;

  public static final int appBarLayout = 0x7f090066;

  public static final int back = 0x7f09006f;

  /**
   * barrier through barrier_tip_username hold eight consecutive values, 0x7f090070 to 0x7f090077.
   * The run ends where the next name in sort order, bl_ad, jumps to 0x7f09007d.
   */
  public static final int barrier = 0x7f090070;

  public static final int barrier_avatar = 0x7f090071;

  public static final int barrier_choose = 0x7f090072;

  public static final int barrier_color = 0x7f090073;

  public static final int barrier_hit = 0x7f090074;

  public static final int barrier_right = 0x7f090075;

  public static final int barrier_tip_phone = 0x7f090076;

  public static final int barrier_tip_username = 0x7f090077;

  /**
   * After barrier_tip_username at 0x7f090077 this value skips to 0x7f09007d. Subtracting two
   * identifiers here tells nothing about how many names lie between them.
   */
  public static final int bl_ad = 0x7f09007d;

  public static final int bottom_container = 0x7f090082;

  public static final int bottom_progress = 0x7f090088;

  public static final int brightnessSlideBar = 0x7f090090;

  public static final int btn_take_photo = 0x7f090094;

  public static final int camera_view = 0x7f090099;

  /**
   * cb_1 through cb_8 take the consecutive values 0x7f09009e to 0x7f0900a5. cb_ai_emoji continues
   * directly at 0x7f0900a6, so the end of the run follows name order rather than any count tied to
   * the digits.
   */
  public static final int cb_1 = 0x7f09009e;

  public static final int cb_2 = 0x7f09009f;

  public static final int cb_3 = 0x7f0900a0;

  public static final int cb_4 = 0x7f0900a1;

  public static final int cb_5 = 0x7f0900a2;

  public static final int cb_6 = 0x7f0900a3;

  public static final int cb_7 = 0x7f0900a4;

  public static final int cb_8 = 0x7f0900a5;

  public static final int cb_ai_emoji = 0x7f0900a6;

  /**
   * The bare word all sorts after ai_emoji ('l' comes after 'i'), which is why cb_all gets
   * 0x7f0900a7, one past cb_ai_emoji.
   */
  public static final int cb_all = 0x7f0900a7;

  public static final int cb_color_gradient = 0x7f0900a8;

  public static final int cb_color_monochrome = 0x7f0900a9;

  public static final int cb_copy = 0x7f0900aa;

  public static final int cb_copy_last = 0x7f0900ab;

  public static final int cb_default = 0x7f0900ac;

  public static final int cb_delete = 0x7f0900ad;

  /**
   * The spelling visiable is part of the identifier and must be written exactly this way wherever
   * the field is referenced. The nearby names built the same way, at 0x7f0900ba, 0x7f0900c0,
   * 0x7f0900c1 and 0x7f0900c2, are separate constants with their own values.
   */
  public static final int cb_device_password_visiable = 0x7f0900ae;

  public static final int cb_eyedropper = 0x7f0900af;

  public static final int cb_figure1 = 0x7f0900b0;

  public static final int cb_figure2 = 0x7f0900b1;

  public static final int cb_figure3 = 0x7f0900b2;

  public static final int cb_figure4 = 0x7f0900b3;

  public static final int cb_figure5 = 0x7f0900b4;

  public static final int cb_isdefault = 0x7f0900b5;

  public static final int cb_mirror1 = 0x7f0900b6;

  public static final int cb_mirror2 = 0x7f0900b7;

  public static final int cb_mirror3 = 0x7f0900b8;

  public static final int cb_move = 0x7f0900b9;

  public static final int cb_new_password_visiable = 0x7f0900ba;

  public static final int cb_notification = 0x7f0900bb;

  public static final int cb_pansize1 = 0x7f0900bc;

  public static final int cb_pansize2 = 0x7f0900bd;

  public static final int cb_pansize3 = 0x7f0900be;

  public static final int cb_pansize4 = 0x7f0900bf;

  /**
   * cb_password_again_visiable (0x7f0900c0) and cb_password_visiablea_again (0x7f0900c2) differ
   * only in word order and one letter. They are distinct identifiers, so choosing the wrong one
   * compiles but refers to a different value.
   */
  public static final int cb_password_again_visiable = 0x7f0900c0;

  public static final int cb_password_visiable = 0x7f0900c1;

  public static final int cb_password_visiablea_again = 0x7f0900c2;

  public static final int cb_permission = 0x7f0900c3;

  public static final int cb_remember = 0x7f0900c4;

  public static final int cb_rule = 0x7f0900c5;

  /**
   * A bare name sorts ahead of its numbered forms, so cb_size is 0x7f0900c6 and cb_size1 follows
   * at 0x7f0900c7, up to cb_size9 at 0x7f0900cf.
   */
  public static final int cb_size = 0x7f0900c6;

  public static final int cb_size1 = 0x7f0900c7;

  public static final int cb_size2 = 0x7f0900c8;

  public static final int cb_size3 = 0x7f0900c9;

  public static final int cb_size4 = 0x7f0900ca;

  public static final int cb_size5 = 0x7f0900cb;

  public static final int cb_size6 = 0x7f0900cc;

  public static final int cb_size7 = 0x7f0900cd;

  public static final int cb_size8 = 0x7f0900ce;

  public static final int cb_size9 = 0x7f0900cf;

  public static final int cb_sound = 0x7f0900d0;

  public static final int cb_telephone_delete = 0x7f0900d1;

  /**
   * The digits sort as text, not as numbers. cb_text_direction1 is 0x7f0900d2, cb_text_direction10
   * is 0x7f0900d3, cb_text_direction11 is 0x7f0900d4 and cb_text_direction2 is 0x7f0900d5. Mapping
   * a direction number to its identifier therefore needs an explicit table, not arithmetic on the
   * suffix.
   */
  public static final int cb_text_direction1 = 0x7f0900d2;

  public static final int cb_text_direction10 = 0x7f0900d3;

  public static final int cb_text_direction11 = 0x7f0900d4;

  public static final int cb_text_direction2 = 0x7f0900d5;

  public static final int cb_text_direction3 = 0x7f0900d6;

  public static final int cb_text_direction4 = 0x7f0900d7;

  public static final int cb_text_direction5 = 0x7f0900d8;

  public static final int cb_text_direction6 = 0x7f0900d9;

  public static final int cb_text_direction7 = 0x7f0900da;

  public static final int cb_text_direction8 = 0x7f0900db;

  public static final int cb_text_direction9 = 0x7f0900dc;

  /**
   * cb_text_size1 to cb_text_size4 (0x7f0900dd to 0x7f0900e0) and cb_textsize1 to cb_textsize3
   * (0x7f0900e4 to 0x7f0900e6) are separate sets of constants. Dropping or adding the underscore
   * selects a different identifier.
   */
  public static final int cb_text_size1 = 0x7f0900dd;

  public static final int cb_text_size2 = 0x7f0900de;

  public static final int cb_text_size3 = 0x7f0900df;

  public static final int cb_text_size4 = 0x7f0900e0;

  public static final int cb_text_type2 = 0x7f0900e1;

  public static final int cb_text_type3 = 0x7f0900e2;

  public static final int cb_text_type4 = 0x7f0900e3;

  public static final int cb_textsize1 = 0x7f0900e4;

  public static final int cb_textsize2 = 0x7f0900e5;

  public static final int cb_textsize3 = 0x7f0900e6;

  public static final int cb_username_delete = 0x7f0900e7;

  public static final int center = 0x7f0900e8;

  public static final int checked = 0x7f0900f0;

  public static final int cl_bg = 0x7f0900f9;

  public static final int cl_bottom = 0x7f0900fa;

  public static final int cl_bottom_comment = 0x7f0900fb;

  /**
   * The spelling tempalte appears in several names here, such as cl_bottom_tempalte, et_tempalte,
   * tv_send_tempalte and v_tempalte_bottom_bg, alongside others spelled template. A text search
   * for one spelling misses the other.
   */
  public static final int cl_bottom_tempalte = 0x7f0900fc;

  public static final int cl_btn_bg = 0x7f0900fd;

  public static final int cl_connect = 0x7f0900fe;

  public static final int cl_creator = 0x7f0900ff;

  public static final int cl_device = 0x7f090100;

  public static final int cl_device_firmware = 0x7f090101;

  public static final int cl_device_info = 0x7f090102;

  public static final int cl_edit_duration = 0x7f090103;

  public static final int cl_edit_duration_next = 0x7f090104;

  public static final int cl_empty = 0x7f090105;

  public static final int cl_filter = 0x7f090106;

  public static final int cl_first_tips = 0x7f090107;

  public static final int cl_frame = 0x7f090108;

  public static final int cl_guide = 0x7f090109;

  public static final int cl_input_bg = 0x7f09010a;

  public static final int cl_layer_size = 0x7f09010b;

  public static final int cl_paint_gradient = 0x7f09010c;

  public static final int cl_parent = 0x7f09010d;

  public static final int cl_photo = 0x7f09010e;

  public static final int cl_picture_parent = 0x7f09010f;

  public static final int cl_playlist = 0x7f090110;

  public static final int cl_protection_tips = 0x7f090111;

  public static final int cl_reward = 0x7f090112;

  /**
   * cl_scrawl_name (0x7f090113) and et_scawl_name (0x7f09019e) spell the shared word differently.
   * Each must be referenced with its own exact spelling.
   */
  public static final int cl_scrawl_name = 0x7f090113;

  public static final int cl_share = 0x7f090114;

  public static final int cl_start_position = 0x7f090115;

  public static final int cl_stickers = 0x7f090116;

  public static final int cl_stickers_add = 0x7f090117;

  public static final int cl_stickers_parent = 0x7f090118;

  public static final int cl_stickers_title = 0x7f090119;

  public static final int cl_stl = 0x7f09011a;

  public static final int cl_template = 0x7f09011b;

  public static final int cl_text_colors = 0x7f09011c;

  public static final int cl_text_template = 0x7f09011d;

  public static final int cl_text_template_add = 0x7f09011e;

  public static final int cl_text_template_parent = 0x7f09011f;

  public static final int cl_text_template_title = 0x7f090120;

  public static final int cl_top = 0x7f090121;

  public static final int cl_topic = 0x7f090122;

  public static final int cl_unlock_bottom = 0x7f090123;

  public static final int collapsingToolbarLayout = 0x7f09012a;

  public static final int colorPickerView = 0x7f09012b;

  public static final int complete_container = 0x7f090130;

  public static final int container = 0x7f090134;

  public static final int coordinator = 0x7f090139;

  /**
   * cpv_color_selector, cpv_selector and cpv_text_color_selector hold the consecutive values
   * 0x7f09013d to 0x7f09013f. Letter case and underscores take part in the ordering, so the c of
   * color sorts before the s of selector.
   */
  public static final int cpv_color_selector = 0x7f09013d;

  public static final int cpv_selector = 0x7f09013e;

  public static final int cpv_text_color_selector = 0x7f09013f;

  public static final int curr_time = 0x7f090142;

  public static final int cv_ad = 0x7f090148;

  public static final int cv_current_color = 0x7f090149;

  public static final int cv_current_text_color = 0x7f09014a;

  public static final int cv_gif = 0x7f09014b;

  public static final int cv_history = 0x7f09014c;

  public static final int cv_more = 0x7f09014d;

  public static final int cv_parent = 0x7f09014e;

  public static final int cv_picture = 0x7f09014f;

  public static final int dialog = 0x7f09015d;

  public static final int dialog_wrapper = 0x7f09015f;

  public static final int download_button = 0x7f090168;

  /**
   * The et_ names begin at 0x7f090183 and run up to et_wake at 0x7f0901a9 with no gaps between
   * them. A gap appears only after the last one.
   */
  public static final int et_account = 0x7f090183;

  public static final int et_address = 0x7f090184;

  public static final int et_advice = 0x7f090185;

  public static final int et_area = 0x7f090186;

  public static final int et_comment = 0x7f090187;

  public static final int et_content = 0x7f090188;

  public static final int et_contract = 0x7f090189;

  public static final int et_describe = 0x7f09018a;

  public static final int et_device_password = 0x7f09018b;

  public static final int et_device_pwd = 0x7f09018c;

  public static final int et_email = 0x7f09018d;

  public static final int et_model = 0x7f09018e;

  public static final int et_name = 0x7f09018f;

  public static final int et_new = 0x7f090190;

  public static final int et_new_pwd = 0x7f090191;

  public static final int et_nickname = 0x7f090192;

  public static final int et_ocr = 0x7f090193;

  public static final int et_old = 0x7f090194;

  public static final int et_old_pwd = 0x7f090195;

  public static final int et_password = 0x7f090196;

  /**
   * et_password_agagin (0x7f090197) and et_password_again (0x7f090198) are two separate constants
   * one value apart. Code must name exactly the one it means, because both compile.
   */
  public static final int et_password_agagin = 0x7f090197;

  public static final int et_password_again = 0x7f090198;

  public static final int et_phone = 0x7f090199;

  public static final int et_profile = 0x7f09019a;

  public static final int et_remark = 0x7f09019b;

  public static final int et_result = 0x7f09019c;

  public static final int et_reward = 0x7f09019d;

  public static final int et_scawl_name = 0x7f09019e;

  public static final int et_search = 0x7f09019f;

  public static final int et_search_top = 0x7f0901a0;

  public static final int et_telephone = 0x7f0901a1;

  public static final int et_tempalte = 0x7f0901a2;

  public static final int et_text = 0x7f0901a3;

  public static final int et_text_template = 0x7f0901a4;

  public static final int et_title = 0x7f0901a5;

  public static final int et_topic_search = 0x7f0901a6;

  public static final int et_username = 0x7f0901a7;

  public static final int et_verification_code = 0x7f0901a8;

  public static final int et_wake = 0x7f0901a9;

  /**
   * fl_parent is 0x7f0901bb, while the preceding et_wake is 0x7f0901a9, a jump of 18. This is
   * another sign that neighbouring names do not imply neighbouring values.
   */
  public static final int fl_parent = 0x7f0901bb;

  public static final int fullscreen = 0x7f0901c5;

  /**
   * graffiti_view, graffiti_view_cant_click and graffiti_view_preview are consecutive (0x7f0901ca
   * to 0x7f0901cc) because each longer name starts with the shorter one and therefore sorts right
   * after it.
   */
  public static final int graffiti_view = 0x7f0901ca;

  public static final int graffiti_view_cant_click = 0x7f0901cb;

  public static final int graffiti_view_preview = 0x7f0901cc;

  /**
   * The group_ names start at 0x7f0901d2. They are not one unbroken run, as the note at
   * group_empty shows.
   */
  public static final int group_address = 0x7f0901d2;

  public static final int group_alpha = 0x7f0901d3;

  public static final int group_bottom = 0x7f0901d4;

  public static final int group_cb_tips = 0x7f0901d5;

  public static final int group_color_gradient = 0x7f0901d6;

  public static final int group_color_gradient_direction_2 = 0x7f0901d7;

  public static final int group_color_monochrome = 0x7f0901d8;

  public static final int group_comment = 0x7f0901d9;

  public static final int group_comment_title = 0x7f0901da;

  public static final int group_create_topic = 0x7f0901db;

  public static final int group_custom = 0x7f0901dc;

  public static final int group_delete_anim = 0x7f0901dd;

  public static final int group_delete_anim_finish = 0x7f0901de;

  public static final int group_dialog_bg = 0x7f0901df;

  public static final int group_dialog_success = 0x7f0901e0;

  /**
   * group_distribution is 0x7f0901e1 but the next name, group_empty, is 0x7f0901e3. Counting
   * group_ entries by subtracting the first value from the last would overcount by one.
   */
  public static final int group_distribution = 0x7f0901e1;

  public static final int group_empty = 0x7f0901e3;

  public static final int group_eyedropper = 0x7f0901e4;

  public static final int group_filter = 0x7f0901e5;

  public static final int group_first = 0x7f0901e6;

  public static final int group_float = 0x7f0901e7;

  public static final int group_frame = 0x7f0901e8;

  public static final int group_guide = 0x7f0901e9;

  public static final int group_history = 0x7f0901ea;

  public static final int group_isframe1 = 0x7f0901eb;

  public static final int group_layer_size = 0x7f0901ec;

  public static final int group_my_carcircle = 0x7f0901ed;

  public static final int group_nonetwork = 0x7f0901ee;

  public static final int group_operation = 0x7f0901ef;

  public static final int group_outside = 0x7f0901f0;

  public static final int group_preview = 0x7f0901f1;

  public static final int group_second = 0x7f0901f2;

  public static final int group_stroke = 0x7f0901f3;

  public static final int group_text_edit = 0x7f0901f4;

  public static final int group_toolbar_user = 0x7f0901f5;

  public static final int group_topic = 0x7f0901f6;

  public static final int group_unlock_works = 0x7f0901f7;

  public static final int group_unlock_works_tips = 0x7f0901f8;

  public static final int group_user = 0x7f0901f9;

  public static final int group_vary = 0x7f0901fa;

  public static final int group_warning = 0x7f0901fb;

  public static final int header = 0x7f090200;

  public static final int horizontal = 0x7f090206;

  /**
   * ib_guide_play_chinese and ib_guide_play_english are 0x7f090208 and 0x7f090209. Their tv_
   * counterparts with the same suffix sit far away, at 0x7f09061e and 0x7f09061f, because the
   * prefix decides the sort.
   */
  public static final int ib_guide_play_chinese = 0x7f090208;

  public static final int ib_guide_play_english = 0x7f090209;

  public static final int id_paint_gradient_title = 0x7f09020c;

  public static final int id_paint_title = 0x7f09020d;

  public static final int img = 0x7f090216;

  public static final int include_layout_graffiti_stickers = 0x7f090218;

  public static final int include_layout_graffiti_text_template = 0x7f090219;

  /**
   * In character-code order 'F' (70) comes before '_' (95). That is why ivFollow gets 0x7f090222,
   * just ahead of iv_add at 0x7f090223, even though it is written in mixed case.
   */
  public static final int ivFollow = 0x7f090222;

  public static final int iv_add = 0x7f090223;

  public static final int iv_add_animation = 0x7f090224;

  public static final int iv_add_carcircle = 0x7f090225;

  public static final int iv_add_color = 0x7f090226;

  public static final int iv_add_layer = 0x7f090227;

  public static final int iv_add_picture = 0x7f090228;

  public static final int iv_apply = 0x7f090229;

  public static final int iv_arrow_account = 0x7f09022a;

  public static final int iv_arrow_avatar = 0x7f09022b;

  public static final int iv_arrow_bg = 0x7f09022c;

  public static final int iv_arrow_nickname = 0x7f09022d;

  public static final int iv_arrow_profile = 0x7f09022e;

  public static final int iv_arrow_sex = 0x7f09022f;

  public static final int iv_arrow_up = 0x7f090230;

  public static final int iv_auditing = 0x7f090231;

  /**
   * iv_avatar is 0x7f090232, and iv_avatar1 to iv_avatar6 follow at 0x7f090233 to 0x7f090238.
   * iv_avatar_reward then takes 0x7f090239 because '_' sorts after the digits.
   */
  public static final int iv_avatar = 0x7f090232;

  public static final int iv_avatar1 = 0x7f090233;

  public static final int iv_avatar2 = 0x7f090234;

  public static final int iv_avatar3 = 0x7f090235;

  public static final int iv_avatar4 = 0x7f090236;

  public static final int iv_avatar5 = 0x7f090237;

  public static final int iv_avatar6 = 0x7f090238;

  public static final int iv_avatar_reward = 0x7f090239;

  public static final int iv_back = 0x7f09023a;

  public static final int iv_back_empty = 0x7f09023b;

  public static final int iv_back_tcp = 0x7f09023c;

  public static final int iv_back_top = 0x7f09023d;

  /**
   * iv_bg is 0x7f09023f, while iv_back_top before it is 0x7f09023d, so the value 0x7f09023e does
   * not belong to any field here.
   */
  public static final int iv_bg = 0x7f09023f;

  public static final int iv_bind_email = 0x7f090240;

  public static final int iv_bind_phone = 0x7f090241;

  public static final int iv_black_anim = 0x7f090242;

  public static final int iv_blueteeth = 0x7f090243;

  public static final int iv_brightness_1 = 0x7f090244;

  public static final int iv_brightness_2 = 0x7f090245;

  public static final int iv_brightness_3 = 0x7f090246;

  public static final int iv_cancel = 0x7f090247;

  public static final int iv_cancel_input = 0x7f090248;

  public static final int iv_change = 0x7f090249;

  public static final int iv_change_bg = 0x7f09024a;

  public static final int iv_checked = 0x7f09024b;

  public static final int iv_checked_update = 0x7f09024c;

  public static final int iv_chinese = 0x7f09024d;

  public static final int iv_clear = 0x7f09024e;

  public static final int iv_close = 0x7f09024f;

  public static final int iv_close_frame = 0x7f090250;

  public static final int iv_close_history = 0x7f090251;

  public static final int iv_close_pgv_text = 0x7f090252;

  public static final int iv_color_end_color = 0x7f090253;

  public static final int iv_color_gradient_color = 0x7f090254;

  public static final int iv_color_paint_current_color = 0x7f090255;

  public static final int iv_color_sb_arrow_left = 0x7f090256;

  public static final int iv_color_sb_arrow_right = 0x7f090257;

  public static final int iv_color_start_color = 0x7f090258;

  public static final int iv_commit_frame = 0x7f090259;

  public static final int iv_connect = 0x7f09025a;

  public static final int iv_connect_tips = 0x7f09025b;

  public static final int iv_continue = 0x7f09025c;

  public static final int iv_current_color = 0x7f09025d;

  public static final int iv_current_text_color = 0x7f09025e;

  public static final int iv_custom_avatar = 0x7f09025f;

  public static final int iv_custom_image = 0x7f090260;

  public static final int iv_custom_service = 0x7f090261;

  public static final int iv_default = 0x7f090262;

  public static final int iv_delete = 0x7f090263;

  public static final int iv_delete_history = 0x7f090264;

  public static final int iv_delete_top = 0x7f090265;

  public static final int iv_device = 0x7f090266;

  public static final int iv_device_info = 0x7f090267;

  public static final int iv_download = 0x7f090268;

  public static final int iv_edit = 0x7f090269;

  public static final int iv_edit_title = 0x7f09026a;

  public static final int iv_empty = 0x7f09026b;

  public static final int iv_empty_logo = 0x7f09026c;

  public static final int iv_empty_top = 0x7f09026d;

  public static final int iv_end_color = 0x7f09026e;

  public static final int iv_english = 0x7f09026f;

  public static final int iv_eraser = 0x7f090270;

  public static final int iv_exp_item = 0x7f090271;

  public static final int iv_false = 0x7f090272;

  public static final int iv_figure = 0x7f090273;

  public static final int iv_filter_down = 0x7f090274;

  public static final int iv_filter_up = 0x7f090275;

  public static final int iv_finish = 0x7f090276;

  public static final int iv_firmware_update_arrow = 0x7f090277;

  public static final int iv_float_car = 0x7f090278;

  public static final int iv_float_graffiti = 0x7f090279;

  public static final int iv_forward = 0x7f09027a;

  public static final int iv_gif = 0x7f09027b;

  public static final int iv_gradient_color = 0x7f09027c;

  /**
   * Twelve iv_gradient_direction values run from 0x7f09027d to 0x7f090288 in text order 1, 10, 11,
   * 12, 2, …, 9. For example iv_gradient_direction2 is 0x7f090281, not the second value of the
   * run.
   */
  public static final int iv_gradient_direction1 = 0x7f09027d;

  public static final int iv_gradient_direction10 = 0x7f09027e;

  public static final int iv_gradient_direction11 = 0x7f09027f;

  public static final int iv_gradient_direction12 = 0x7f090280;

  public static final int iv_gradient_direction2 = 0x7f090281;

  public static final int iv_gradient_direction3 = 0x7f090282;

  public static final int iv_gradient_direction4 = 0x7f090283;

  public static final int iv_gradient_direction5 = 0x7f090284;

  public static final int iv_gradient_direction6 = 0x7f090285;

  public static final int iv_gradient_direction7 = 0x7f090286;

  public static final int iv_gradient_direction8 = 0x7f090287;

  public static final int iv_gradient_direction9 = 0x7f090288;

  public static final int iv_graffiti = 0x7f090289;

  public static final int iv_guide_arrow = 0x7f09028a;

  public static final int iv_guide_bg = 0x7f09028b;

  public static final int iv_guide_robot = 0x7f09028c;

  public static final int iv_help = 0x7f09028d;

  /**
   * iv_icon is 0x7f09028e and iv_import is 0x7f090290. As elsewhere, the next name need not hold
   * the next integer.
   */
  public static final int iv_icon = 0x7f09028e;

  public static final int iv_import = 0x7f090290;

  public static final int iv_is_connect = 0x7f090291;

  public static final int iv_isselecting = 0x7f090292;

  public static final int iv_japanese = 0x7f090293;

  public static final int iv_laction = 0x7f090294;

  public static final int iv_last = 0x7f090295;

  public static final int iv_last_frame = 0x7f090296;

  public static final int iv_level = 0x7f090297;

  public static final int iv_light = 0x7f090298;

  public static final int iv_light_up = 0x7f090299;

  public static final int iv_liked = 0x7f09029a;

  public static final int iv_list = 0x7f09029b;

  public static final int iv_location = 0x7f09029c;

  public static final int iv_logo = 0x7f09029d;

  public static final int iv_material = 0x7f09029e;

  public static final int iv_minus = 0x7f09029f;

  public static final int iv_mirror = 0x7f0902a0;

  public static final int iv_more = 0x7f0902a1;

  public static final int iv_more_close = 0x7f0902a2;

  public static final int iv_more_top = 0x7f0902a3;

  public static final int iv_music_grove = 0x7f0902a4;

  public static final int iv_network_type = 0x7f0902a5;

  public static final int iv_new_comment = 0x7f0902a6;

  public static final int iv_new_version = 0x7f0902a7;

  public static final int iv_next = 0x7f0902a8;

  public static final int iv_next_frame = 0x7f0902a9;

  public static final int iv_nonetwork = 0x7f0902aa;

  public static final int iv_not_apply = 0x7f0902ab;

  public static final int iv_not_empty = 0x7f0902ac;

  public static final int iv_notice = 0x7f0902ad;

  public static final int iv_notification = 0x7f0902ae;

  public static final int iv_notification_top = 0x7f0902af;

  public static final int iv_notify = 0x7f0902b0;

  public static final int iv_open = 0x7f0902b1;

  public static final int iv_operation = 0x7f0902b2;

  public static final int iv_operation_check = 0x7f0902b3;

  public static final int iv_operation_close = 0x7f0902b4;

  public static final int iv_order = 0x7f0902b5;

  public static final int iv_order_top = 0x7f0902b6;

  public static final int iv_paint = 0x7f0902b7;

  public static final int iv_paint_current_color = 0x7f0902b8;

  public static final int iv_pan = 0x7f0902b9;

  public static final int iv_photo = 0x7f0902ba;

  public static final int iv_picture = 0x7f0902bb;

  public static final int iv_picture_final = 0x7f0902bc;

  public static final int iv_picture_second = 0x7f0902bd;

  public static final int iv_play = 0x7f0902be;

  public static final int iv_play_mode = 0x7f0902bf;

  public static final int iv_playing = 0x7f0902c0;

  public static final int iv_playlist_delete = 0x7f0902c1;

  public static final int iv_plus = 0x7f0902c2;

  public static final int iv_point = 0x7f0902c3;

  public static final int iv_point_uncheck = 0x7f0902c4;

  public static final int iv_preview = 0x7f0902c5;

  /**
   * iv_preview11, iv_preview21, iv_preview31, iv_preview41 and iv_preview61 are consecutive at
   * 0x7f0902c6 to 0x7f0902ca. Their suffixes are only parts of the names and do not enter into the
   * values.
   */
  public static final int iv_preview11 = 0x7f0902c6;

  public static final int iv_preview21 = 0x7f0902c7;

  public static final int iv_preview31 = 0x7f0902c8;

  public static final int iv_preview41 = 0x7f0902c9;

  public static final int iv_preview61 = 0x7f0902ca;

  public static final int iv_private = 0x7f0902cb;

  public static final int iv_product = 0x7f0902cc;

  public static final int iv_profile = 0x7f0902cd;

  public static final int iv_public = 0x7f0902ce;

  public static final int iv_refresh = 0x7f0902cf;

  public static final int iv_release = 0x7f0902d0;

  public static final int iv_release_bg = 0x7f0902d1;

  public static final int iv_replay = 0x7f0902d2;

  public static final int iv_resend = 0x7f0902d3;

  public static final int iv_reset = 0x7f0902d4;

  public static final int iv_revoke = 0x7f0902d5;

  public static final int iv_reward = 0x7f0902d6;

  public static final int iv_robot = 0x7f0902d7;

  public static final int iv_rules = 0x7f0902d8;

  public static final int iv_rules_carcircle = 0x7f0902d9;

  public static final int iv_rules_top = 0x7f0902da;

  public static final int iv_save = 0x7f0902db;

  public static final int iv_sb_arrow_left = 0x7f0902dc;

  public static final int iv_sb_arrow_right = 0x7f0902dd;

  public static final int iv_search_delete = 0x7f0902de;

  public static final int iv_send = 0x7f0902df;

  public static final int iv_send2device = 0x7f0902e0;

  public static final int iv_send_anim = 0x7f0902e1;

  public static final int iv_setting = 0x7f0902e2;

  public static final int iv_settings_top = 0x7f0902e3;

  public static final int iv_sex = 0x7f0902e4;

  public static final int iv_share = 0x7f0902e5;

  public static final int iv_share_close = 0x7f0902e6;

  public static final int iv_share_top = 0x7f0902e7;

  public static final int iv_show_template_edit = 0x7f0902e8;

  public static final int iv_show_text_edit = 0x7f0902e9;

  public static final int iv_single_picture = 0x7f0902ea;

  public static final int iv_start_color = 0x7f0902eb;

  public static final int iv_stickers = 0x7f0902ec;

  public static final int iv_stickers_back = 0x7f0902ed;

  public static final int iv_success = 0x7f0902ee;

  /**
   * iv_task_type is 0x7f0902f0 after iv_success at 0x7f0902ee, skipping one value.
   */
  public static final int iv_task_type = 0x7f0902f0;

  public static final int iv_template = 0x7f0902f1;

  public static final int iv_template_commit = 0x7f0902f2;

  public static final int iv_template_preview = 0x7f0902f3;

  public static final int iv_test_gif = 0x7f0902f4;

  public static final int iv_text = 0x7f0902f5;

  /**
   * iv_text_direction1 (0x7f0902f6) and iv_text_direction_1 (0x7f0902fa) differ by one underscore
   * and are separate identifiers. The same holds for iv_text_direction2 and iv_text_direction_2.
   */
  public static final int iv_text_direction1 = 0x7f0902f6;

  public static final int iv_text_direction10 = 0x7f0902f7;

  public static final int iv_text_direction11 = 0x7f0902f8;

  public static final int iv_text_direction2 = 0x7f0902f9;

  public static final int iv_text_direction_1 = 0x7f0902fa;

  public static final int iv_text_direction_2 = 0x7f0902fb;

  public static final int iv_text_edit_back = 0x7f0902fc;

  public static final int iv_text_send2device = 0x7f0902fd;

  public static final int iv_text_template_back = 0x7f0902fe;

  public static final int iv_tip = 0x7f0902ff;

  public static final int iv_tips = 0x7f090300;

  public static final int iv_tips_type = 0x7f090301;

  public static final int iv_title = 0x7f090302;

  public static final int iv_top_bg = 0x7f090303;

  public static final int iv_top_src = 0x7f090304;

  public static final int iv_true = 0x7f090305;

  public static final int iv_unlock_pic = 0x7f090306;

  public static final int iv_unlock_works_tips = 0x7f090307;

  public static final int iv_unlock_works_tips_arrow = 0x7f090308;

  public static final int iv_user_avatar = 0x7f090309;

  public static final int iv_user_image = 0x7f09030a;

  public static final int iv_vary = 0x7f09030b;

  public static final int iv_vary_step_back = 0x7f09030c;

  public static final int iv_vary_step_next = 0x7f09030d;

  public static final int iv_video_logo = 0x7f09030e;

  public static final int iv_video_play = 0x7f09030f;

  public static final int iv_visiable = 0x7f090310;

  public static final int iv_visiable_off = 0x7f090311;

  public static final int iv_visiable_off_bg = 0x7f090312;

  public static final int iv_wechat = 0x7f090313;

  /**
   * Plain words such as left, right, center, horizontal and vertical share the same identifier
   * space as the prefixed names. Each still has its own distinct value, for instance left is
   * 0x7f090319.
   */
  public static final int left = 0x7f090319;

  public static final int letter_view = 0x7f09031c;

  /**
   * The ll_ names start here at 0x7f090323 and continue to ll_user_content at 0x7f090350, with one
   * skipped value at ll_template_text_add_bottom.
   */
  public static final int ll_black_tips = 0x7f090323;

  public static final int ll_bottom = 0x7f090324;

  public static final int ll_close = 0x7f090325;

  public static final int ll_color = 0x7f090326;

  public static final int ll_comment = 0x7f090327;

  public static final int ll_custom_content = 0x7f090328;

  public static final int ll_device_list = 0x7f090329;

  public static final int ll_download = 0x7f09032a;

  public static final int ll_eraser = 0x7f09032b;

  public static final int ll_figure = 0x7f09032c;

  public static final int ll_gradient1 = 0x7f09032d;

  public static final int ll_gradient2 = 0x7f09032e;

  public static final int ll_gradient3 = 0x7f09032f;

  public static final int ll_gradient_direction = 0x7f090330;

  public static final int ll_gradient_direction_1_4 = 0x7f090331;

  public static final int ll_gradient_direction_line1 = 0x7f090332;

  public static final int ll_gradient_direction_line2 = 0x7f090333;

  public static final int ll_gradient_type = 0x7f090334;

  public static final int ll_import = 0x7f090335;

  public static final int ll_isframe2 = 0x7f090336;

  public static final int ll_location = 0x7f090337;

  public static final int ll_mirror = 0x7f090338;

  public static final int ll_more = 0x7f090339;

  public static final int ll_more_me = 0x7f09033a;

  public static final int ll_new = 0x7f09033b;

  public static final int ll_old = 0x7f09033c;

  public static final int ll_operation_bg = 0x7f09033d;

  public static final int ll_paint = 0x7f09033e;

  public static final int ll_pan = 0x7f09033f;

  public static final int ll_parent = 0x7f090340;

  public static final int ll_preview = 0x7f090341;

  public static final int ll_release = 0x7f090342;

  public static final int ll_sex = 0x7f090343;

  public static final int ll_size = 0x7f090344;

  public static final int ll_speed = 0x7f090345;

  public static final int ll_stickers_add_bottom = 0x7f090346;

  /**
   * ll_tab is 0x7f090347 and ll_template_text_add_bottom is 0x7f090349, so one value is skipped
   * inside the ll_ run.
   */
  public static final int ll_tab = 0x7f090347;

  public static final int ll_template_text_add_bottom = 0x7f090349;

  public static final int ll_text = 0x7f09034a;

  public static final int ll_text_size = 0x7f09034b;

  public static final int ll_text_speed = 0x7f09034c;

  public static final int ll_text_type = 0x7f09034d;

  public static final int ll_times = 0x7f09034e;

  public static final int ll_unlock = 0x7f09034f;

  public static final int ll_user_content = 0x7f090350;

  /**
   * load_more_load_complete_view, load_more_load_end_view, load_more_load_fail_view and
   * load_more_loading_view are consecutive, 0x7f090351 to 0x7f090354. They are followed directly
   * by loading, loading_progress and loading_text up to 0x7f090357.
   */
  public static final int load_more_load_complete_view = 0x7f090351;

  public static final int load_more_load_end_view = 0x7f090352;

  public static final int load_more_load_fail_view = 0x7f090353;

  public static final int load_more_loading_view = 0x7f090354;

  public static final int loading = 0x7f090355;

  public static final int loading_progress = 0x7f090356;

  public static final int loading_text = 0x7f090357;

  /**
   * pgv_11 is 0x7f0903e7, while loading_text just before it is 0x7f090357, a jump of 0x90 (144)
   * values. This is the widest gap between neighbouring names in this part of the class.
   */
  public static final int pgv_11 = 0x7f0903e7;

  public static final int pgv_21 = 0x7f0903e8;

  public static final int pgv_31 = 0x7f0903e9;

  public static final int pgv_item = 0x7f0903ea;

  public static final int pgv_preview = 0x7f0903eb;

  public static final int pgv_text = 0x7f0903ec;

  public static final int player = 0x7f0903ef;

  public static final int pointLayout = 0x7f0903f0;

  public static final int position = 0x7f0903f2;

  public static final int preview = 0x7f0903f6;

  public static final int preview_view = 0x7f0903f7;

  /**
   * Being constant expressions, these fields can serve as case labels in a switch on an int. A
   * switch compiles only while every label in it has a different value, and distinct names here
   * carry distinct values.
   */
  public static final int rb_all = 0x7f090400;

  public static final int rb_area = 0x7f090401;

  public static final int rb_car_life = 0x7f090402;

  public static final int rb_color = 0x7f090403;

  public static final int rb_color_paint = 0x7f090404;

  public static final int rb_copy = 0x7f090405;

  public static final int rb_divider = 0x7f090406;

  public static final int rb_dynamic = 0x7f090407;

  /**
   * rb_eraser1 to rb_eraser4 (0x7f090408 to 0x7f09040b) are separate from rg_eraser (0x7f09043c).
   * The two letters after the leading r mark different identifiers, not variants of one.
   */
  public static final int rb_eraser1 = 0x7f090408;

  public static final int rb_eraser2 = 0x7f090409;

  public static final int rb_eraser3 = 0x7f09040a;

  public static final int rb_eraser4 = 0x7f09040b;

  public static final int rb_figure1 = 0x7f09040c;

  public static final int rb_figure2 = 0x7f09040d;

  public static final int rb_figure3 = 0x7f09040e;

  public static final int rb_figure4 = 0x7f09040f;

  public static final int rb_figure5 = 0x7f090410;

  public static final int rb_full_screen = 0x7f090411;

  public static final int rb_gradient_paint = 0x7f090412;

  public static final int rb_horizontal = 0x7f090413;

  public static final int rb_hot = 0x7f090414;

  public static final int rb_layer = 0x7f090415;

  public static final int rb_mirror1 = 0x7f090416;

  public static final int rb_mirror2 = 0x7f090417;

  public static final int rb_mirror3 = 0x7f090418;

  public static final int rb_move = 0x7f090419;

  public static final int rb_new = 0x7f09041a;

  public static final int rb_oblique = 0x7f09041b;

  public static final int rb_pan1 = 0x7f09041c;

  public static final int rb_pan2 = 0x7f09041d;

  public static final int rb_pan3 = 0x7f09041e;

  public static final int rb_pan4 = 0x7f09041f;

  public static final int rb_revolve = 0x7f090420;

  public static final int rb_reward1 = 0x7f090421;

  public static final int rb_reward2 = 0x7f090422;

  public static final int rb_reward3 = 0x7f090423;

  public static final int rb_reward4 = 0x7f090424;

  public static final int rb_scrawl = 0x7f090425;

  public static final int rb_size = 0x7f090426;

  public static final int rb_speed = 0x7f090427;

  public static final int rb_synchronous_display = 0x7f090428;

  public static final int rb_text_color = 0x7f090429;

  public static final int rb_text_size = 0x7f09042a;

  public static final int rb_text_speed = 0x7f09042b;

  public static final int rb_text_type = 0x7f09042c;

  public static final int rb_tool = 0x7f09042d;

  public static final int rb_transformation = 0x7f09042e;

  public static final int rb_type1 = 0x7f09042f;

  public static final int rb_type2 = 0x7f090430;

  public static final int rb_type3 = 0x7f090431;

  public static final int rb_vertical = 0x7f090432;

  public static final int rb_whole = 0x7f090433;

  public static final int recyclerview = 0x7f090437;

  /**
   * The rg_ names run consecutively from 0x7f09043b to rg_vary_operation at 0x7f090449, and right
   * follows at 0x7f09044a.
   */
  public static final int rg_comment = 0x7f09043b;

  public static final int rg_eraser = 0x7f09043c;

  public static final int rg_figure = 0x7f09043d;

  public static final int rg_filter = 0x7f09043e;

  public static final int rg_founds = 0x7f09043f;

  public static final int rg_mirror = 0x7f090440;

  public static final int rg_operation = 0x7f090441;

  public static final int rg_paint = 0x7f090442;

  public static final int rg_pan = 0x7f090443;

  public static final int rg_reward = 0x7f090444;

  public static final int rg_text = 0x7f090445;

  public static final int rg_topic = 0x7f090446;

  public static final int rg_type = 0x7f090447;

  public static final int rg_vary = 0x7f090448;

  public static final int rg_vary_operation = 0x7f090449;

  public static final int right = 0x7f09044a;

  /**
   * rv_address is 0x7f090456, while right just before it is 0x7f09044a. The rv_ names then run
   * without gaps up to rv_users at 0x7f09049c.
   */
  public static final int rv_address = 0x7f090456;

  public static final int rv_all_frame = 0x7f090457;

  public static final int rv_animation = 0x7f090458;

  public static final int rv_apply = 0x7f090459;

  public static final int rv_blacklist = 0x7f09045a;

  public static final int rv_bound = 0x7f09045b;

  public static final int rv_car = 0x7f09045c;

  public static final int rv_car_circle = 0x7f09045d;

  public static final int rv_carlife_group = 0x7f09045e;

  public static final int rv_classify = 0x7f09045f;

  public static final int rv_colors = 0x7f090460;

  public static final int rv_command = 0x7f090461;

  public static final int rv_comment = 0x7f090462;

  public static final int rv_connect = 0x7f090463;

  public static final int rv_created = 0x7f090464;

  public static final int rv_dayly_new = 0x7f090465;

  public static final int rv_dayly_task = 0x7f090466;

  public static final int rv_detail = 0x7f090467;

  public static final int rv_device = 0x7f090468;

  public static final int rv_device_connecting = 0x7f090469;

  public static final int rv_dynamic = 0x7f09046a;

  public static final int rv_experience = 0x7f09046b;

  public static final int rv_follow = 0x7f09046c;

  public static final int rv_font_type = 0x7f09046d;

  public static final int rv_frame = 0x7f09046e;

  public static final int rv_graffiti_view_preview = 0x7f09046f;

  public static final int rv_group = 0x7f090470;

  public static final int rv_guess = 0x7f090471;

  public static final int rv_history = 0x7f090472;

  public static final int rv_joined = 0x7f090473;

  public static final int rv_layer_size = 0x7f090474;

  public static final int rv_level = 0x7f090475;

  public static final int rv_liked = 0x7f090476;

  public static final int rv_likes = 0x7f090477;

  public static final int rv_list = 0x7f090478;

  /**
   * rv_manage (0x7f090479) and rv_manager (0x7f09047a) are adjacent but distinct. Because the
   * shorter name is a prefix of the longer, it sorts first.
   */
  public static final int rv_manage = 0x7f090479;

  public static final int rv_manager = 0x7f09047a;

  public static final int rv_member = 0x7f09047b;

  public static final int rv_message = 0x7f09047c;

  public static final int rv_model = 0x7f09047d;

  public static final int rv_my_color = 0x7f09047e;

  public static final int rv_my_connect = 0x7f09047f;

  public static final int rv_new_fans = 0x7f090480;

  public static final int rv_notice = 0x7f090481;

  public static final int rv_order = 0x7f090482;

  public static final int rv_picture = 0x7f090483;

  public static final int rv_playlist = 0x7f090484;

  public static final int rv_playlist_delete = 0x7f090485;

  public static final int rv_reward = 0x7f090486;

  public static final int rv_score = 0x7f090487;

  public static final int rv_scrawl = 0x7f090488;

  public static final int rv_search = 0x7f090489;

  public static final int rv_second_comment = 0x7f09048a;

  public static final int rv_service_data = 0x7f09048b;

  public static final int rv_shop = 0x7f09048c;

  public static final int rv_size = 0x7f09048d;

  public static final int rv_start_position_frame = 0x7f09048e;

  public static final int rv_stickers = 0x7f09048f;

  public static final int rv_stickers_edit = 0x7f090490;

  public static final int rv_tag = 0x7f090491;

  public static final int rv_template = 0x7f090492;

  public static final int rv_template_text = 0x7f090493;

  public static final int rv_template_text_edit = 0x7f090494;

  public static final int rv_text_colors = 0x7f090495;

  public static final int rv_text_colors_gradient = 0x7f090496;

  public static final int rv_topic = 0x7f090497;

  public static final int rv_topic_choose = 0x7f090498;

  public static final int rv_topic_search = 0x7f090499;

  public static final int rv_topic_user = 0x7f09049a;

  public static final int rv_user = 0x7f09049b;

  public static final int rv_users = 0x7f09049c;

  /**
   * sb_alpha, sb_brightness and sb_speed hold 0x7f0904a0 to 0x7f0904a2. The unrelated seekBar
   * follows much later at 0x7f0904b4.
   */
  public static final int sb_alpha = 0x7f0904a0;

  public static final int sb_brightness = 0x7f0904a1;

  public static final int sb_speed = 0x7f0904a2;

  public static final int seekBar = 0x7f0904b4;

  public static final int sl_content = 0x7f0904c2;

  public static final int sl_refresh = 0x7f0904c3;

  public static final int sl_root = 0x7f0904c4;

  /**
   * stl_bottom, stl_carlife and stl_scrawl are consecutive at 0x7f0904e6 to 0x7f0904e8, after a
   * jump from sl_root at 0x7f0904c4.
   */
  public static final int stl_bottom = 0x7f0904e6;

  public static final int stl_carlife = 0x7f0904e7;

  public static final int stl_scrawl = 0x7f0904e8;

  public static final int stop_fullscreen = 0x7f0904ea;

  public static final int sv_content = 0x7f0904ef;

  public static final int sv_input = 0x7f0904f0;

  public static final int sv_text = 0x7f0904f1;

  public static final int switch_connect = 0x7f0904f2;

  public static final int tablayout = 0x7f0904f5;

  public static final int title_container = 0x7f090524;

  public static final int toolbar = 0x7f090527;

  public static final int toolbar_avatar = 0x7f090528;

  public static final int toolbar_follow = 0x7f090529;

  public static final int toolbar_nickname = 0x7f09052a;

  public static final int toolbar_title = 0x7f09052b;

  public static final int total_time = 0x7f090530;

  /**
   * tv1 to tv9 take 0x7f09053a to 0x7f090542. A digit sorts before '_', so they precede tv_a at
   * 0x7f090543.
   */
  public static final int tv1 = 0x7f09053a;

  public static final int tv2 = 0x7f09053b;

  public static final int tv3 = 0x7f09053c;

  public static final int tv4 = 0x7f09053d;

  public static final int tv5 = 0x7f09053e;

  public static final int tv6 = 0x7f09053f;

  public static final int tv7 = 0x7f090540;

  public static final int tv8 = 0x7f090541;

  public static final int tv9 = 0x7f090542;

  /**
   * tv_a and tv_a_value are adjacent (0x7f090543, 0x7f090544). tv_b with tv_b_value, tv_g with
   * tv_g_value and tv_r with tv_r_value are laid out the same way, each name directly followed by
   * its _value partner.
   */
  public static final int tv_a = 0x7f090543;

  public static final int tv_a_value = 0x7f090544;

  public static final int tv_about = 0x7f090545;

  public static final int tv_account = 0x7f090546;

  public static final int tv_account_cancellation = 0x7f090547;

  public static final int tv_account_content = 0x7f090548;

  public static final int tv_account_safety = 0x7f090549;

  public static final int tv_add = 0x7f09054a;

  public static final int tv_add_blacklist = 0x7f09054b;

  public static final int tv_add_device_tips = 0x7f09054c;

  public static final int tv_address = 0x7f09054d;

  public static final int tv_address_title = 0x7f09054e;

  public static final int tv_admin_tag = 0x7f09054f;

  public static final int tv_admin_title = 0x7f090550;

  public static final int tv_advice = 0x7f090551;

  public static final int tv_agree = 0x7f090552;

  public static final int tv_agree_all = 0x7f090553;

  public static final int tv_ai_emoji = 0x7f090554;

  public static final int tv_alert = 0x7f090555;

  public static final int tv_all = 0x7f090556;

  public static final int tv_alpha = 0x7f090557;

  public static final int tv_alpha_commit = 0x7f090558;

  public static final int tv_app_filings = 0x7f090559;

  public static final int tv_apply_status = 0x7f09055a;

  public static final int tv_area = 0x7f09055b;

  public static final int tv_area_title = 0x7f09055c;

  public static final int tv_audit = 0x7f09055d;

  public static final int tv_avatar = 0x7f09055e;

  public static final int tv_avatar_title = 0x7f09055f;

  public static final int tv_b = 0x7f090560;

  public static final int tv_b_value = 0x7f090561;

  public static final int tv_bg = 0x7f090562;

  public static final int tv_bg_content = 0x7f090563;

  public static final int tv_bind_time = 0x7f090564;

  public static final int tv_bind_time_title = 0x7f090565;

  public static final int tv_black = 0x7f090566;

  public static final int tv_blacklist = 0x7f090567;

  public static final int tv_blacklist_tips = 0x7f090568;

  public static final int tv_blueteeth = 0x7f090569;

  public static final int tv_brand_name = 0x7f09056a;

  public static final int tv_brightness = 0x7f09056b;

  public static final int tv_brightness1 = 0x7f09056c;

  public static final int tv_brightness2 = 0x7f09056d;

  public static final int tv_brightness3 = 0x7f09056e;

  public static final int tv_brightness_adjustment = 0x7f09056f;

  public static final int tv_brightness_title = 0x7f090570;

  public static final int tv_buy_again = 0x7f090571;

  /**
   * tv_cancel is 0x7f090573, while tv_buy_again is 0x7f090571, so one value is skipped between
   * them.
   */
  public static final int tv_cancel = 0x7f090573;

  public static final int tv_cancel_import = 0x7f090574;

  public static final int tv_car = 0x7f090575;

  public static final int tv_carcircle_title = 0x7f090576;

  public static final int tv_change = 0x7f090577;

  public static final int tv_change_address = 0x7f090578;

  public static final int tv_change_pwd = 0x7f090579;

  public static final int tv_change_pwd_title = 0x7f09057a;

  public static final int tv_change_verify = 0x7f09057b;

  public static final int tv_chargeIntegral = 0x7f09057c;

  public static final int tv_chargeIntegral_unit = 0x7f09057d;

  public static final int tv_chinese = 0x7f09057e;

  public static final int tv_choose = 0x7f09057f;

  public static final int tv_city = 0x7f090580;

  public static final int tv_city_location = 0x7f090581;

  public static final int tv_classify = 0x7f090582;

  public static final int tv_clear = 0x7f090583;

  public static final int tv_clear_size = 0x7f090584;

  public static final int tv_code = 0x7f090585;

  public static final int tv_color_gradient_direction = 0x7f090586;

  public static final int tv_color_gradient_direction_2 = 0x7f090587;

  public static final int tv_comment = 0x7f090588;

  public static final int tv_comment_cancel = 0x7f090589;

  public static final int tv_comment_content = 0x7f09058a;

  public static final int tv_comment_copy = 0x7f09058b;

  public static final int tv_comment_delete = 0x7f09058c;

  public static final int tv_comment_first = 0x7f09058d;

  public static final int tv_comment_reply = 0x7f09058e;

  public static final int tv_comment_report = 0x7f09058f;

  public static final int tv_comment_title = 0x7f090590;

  public static final int tv_comment_unread = 0x7f090591;

  public static final int tv_commit = 0x7f090592;

  public static final int tv_complaint = 0x7f090593;

  public static final int tv_complete = 0x7f090594;

  public static final int tv_connect = 0x7f090595;

  public static final int tv_connect_device = 0x7f090596;

  public static final int tv_connect_mode = 0x7f090597;

  public static final int tv_connect_mode_title = 0x7f090598;

  public static final int tv_connect_num = 0x7f090599;

  /**
   * tv_connect_tip0 to tv_connect_tip5 are six consecutive values, 0x7f09059a to 0x7f09059f,
   * starting from the digit 0.
   */
  public static final int tv_connect_tip0 = 0x7f09059a;

  public static final int tv_connect_tip1 = 0x7f09059b;

  public static final int tv_connect_tip2 = 0x7f09059c;

  public static final int tv_connect_tip3 = 0x7f09059d;

  public static final int tv_connect_tip4 = 0x7f09059e;

  public static final int tv_connect_tip5 = 0x7f09059f;

  public static final int tv_contact = 0x7f0905a0;

  public static final int tv_content = 0x7f0905a1;

  public static final int tv_content1 = 0x7f0905a2;

  public static final int tv_content2 = 0x7f0905a3;

  public static final int tv_content3 = 0x7f0905a4;

  public static final int tv_content4 = 0x7f0905a5;

  public static final int tv_content5 = 0x7f0905a6;

  public static final int tv_content6 = 0x7f0905a7;

  public static final int tv_content_costum = 0x7f0905a8;

  public static final int tv_content_title = 0x7f0905a9;

  public static final int tv_contract = 0x7f0905aa;

  public static final int tv_contract_title = 0x7f0905ab;

  public static final int tv_copy = 0x7f0905ac;

  public static final int tv_copy2frame = 0x7f0905ad;

  public static final int tv_count = 0x7f0905ae;

  public static final int tv_count_unit = 0x7f0905af;

  public static final int tv_create = 0x7f0905b0;

  public static final int tv_create_new_topic = 0x7f0905b1;

  public static final int tv_creater_title = 0x7f0905b2;

  public static final int tv_current_device = 0x7f0905b3;

  public static final int tv_current_frame = 0x7f0905b4;

  public static final int tv_custom_content = 0x7f0905b5;

  public static final int tv_custom_nickname = 0x7f0905b6;

  public static final int tv_customer_service = 0x7f0905b7;

  public static final int tv_data = 0x7f0905b8;

  public static final int tv_default_title = 0x7f0905b9;

  public static final int tv_delete = 0x7f0905ba;

  public static final int tv_delete_anim = 0x7f0905bb;

  public static final int tv_delete_device = 0x7f0905bc;

  public static final int tv_detail = 0x7f0905bd;

  public static final int tv_detail_title = 0x7f0905be;

  public static final int tv_device = 0x7f0905bf;

  public static final int tv_device_baseinfo = 0x7f0905c0;

  public static final int tv_device_firmware = 0x7f0905c1;

  public static final int tv_device_id = 0x7f0905c2;

  public static final int tv_device_info = 0x7f0905c3;

  public static final int tv_device_name = 0x7f0905c4;

  public static final int tv_device_name_title = 0x7f0905c5;

  public static final int tv_device_password = 0x7f0905c6;

  public static final int tv_device_pwd_error = 0x7f0905c7;

  public static final int tv_dialog_content = 0x7f0905c8;

  public static final int tv_disagree = 0x7f0905c9;

  public static final int tv_dissolution = 0x7f0905ca;

  public static final int tv_distribution = 0x7f0905cb;

  public static final int tv_distribution_content = 0x7f0905cc;

  public static final int tv_distribution_copy = 0x7f0905cd;

  public static final int tv_distribution_no = 0x7f0905ce;

  public static final int tv_distribution_title = 0x7f0905cf;

  public static final int tv_download = 0x7f0905d0;

  public static final int tv_download_album = 0x7f0905d1;

  public static final int tv_download_cancel = 0x7f0905d2;

  public static final int tv_download_local = 0x7f0905d3;

  public static final int tv_dynamic_content = 0x7f0905d4;

  public static final int tv_dynamic_content_second = 0x7f0905d5;

  public static final int tv_dynamic_username = 0x7f0905d6;

  public static final int tv_dynamic_username_second = 0x7f0905d7;

  public static final int tv_edit = 0x7f0905d8;

  public static final int tv_edit1 = 0x7f0905d9;

  public static final int tv_edit2 = 0x7f0905da;

  public static final int tv_edit_finish = 0x7f0905db;

  public static final int tv_edit_next = 0x7f0905dc;

  public static final int tv_edit_now = 0x7f0905dd;

  /**
   * The word srawl in tv_edit_srawl is spelled exactly so and must be used that way, apart from
   * the scrawl and scawl spellings in other names.
   */
  public static final int tv_edit_srawl = 0x7f0905de;

  public static final int tv_edit_text = 0x7f0905df;

  public static final int tv_edit_title = 0x7f0905e0;

  public static final int tv_email = 0x7f0905e1;

  public static final int tv_email_content = 0x7f0905e2;

  public static final int tv_empty = 0x7f0905e3;

  public static final int tv_empty_address = 0x7f0905e4;

  public static final int tv_empty_bottom = 0x7f0905e5;

  public static final int tv_empty_middle = 0x7f0905e6;

  public static final int tv_empty_position = 0x7f0905e7;

  public static final int tv_empty_refresh = 0x7f0905e8;

  public static final int tv_english = 0x7f0905e9;

  public static final int tv_equal_image = 0x7f0905ea;

  public static final int tv_exit = 0x7f0905eb;

  public static final int tv_exit_line = 0x7f0905ec;

  public static final int tv_exp = 0x7f0905ed;

  public static final int tv_exp_progress = 0x7f0905ee;

  public static final int tv_eyedropper_finish = 0x7f0905ef;

  public static final int tv_eyedropper_title = 0x7f0905f0;

  public static final int tv_fans = 0x7f0905f1;

  public static final int tv_fans_title = 0x7f0905f2;

  public static final int tv_fans_unread = 0x7f0905f3;

  public static final int tv_filter_cancel = 0x7f0905f4;

  public static final int tv_filter_commit = 0x7f0905f5;

  public static final int tv_filter_up = 0x7f0905f6;

  public static final int tv_find_password = 0x7f0905f7;

  public static final int tv_finish = 0x7f0905f8;

  public static final int tv_firmware_update = 0x7f0905f9;

  public static final int tv_firmware_version = 0x7f0905fa;

  public static final int tv_firmware_version_title = 0x7f0905fb;

  public static final int tv_float_car = 0x7f0905fc;

  public static final int tv_float_graffiti = 0x7f0905fd;

  public static final int tv_follow = 0x7f0905fe;

  public static final int tv_follow_title = 0x7f0905ff;

  public static final int tv_forgot_device_pwd = 0x7f090600;

  public static final int tv_frame = 0x7f090601;

  public static final int tv_frame_delay = 0x7f090602;

  public static final int tv_frame_position = 0x7f090603;

  public static final int tv_frame_title = 0x7f090604;

  public static final int tv_g = 0x7f090605;

  public static final int tv_g_value = 0x7f090606;

  public static final int tv_gif_edit = 0x7f090607;

  public static final int tv_goods_status = 0x7f090608;

  public static final int tv_goods_title = 0x7f090609;

  public static final int tv_goodsize_content = 0x7f09060a;

  public static final int tv_goodsize_title = 0x7f09060b;

  public static final int tv_goto_login = 0x7f09060c;

  public static final int tv_gradient1 = 0x7f09060d;

  public static final int tv_gradient2 = 0x7f09060e;

  public static final int tv_gradient_cancel = 0x7f09060f;

  public static final int tv_gradient_commit = 0x7f090610;

  public static final int tv_gradient_direction = 0x7f090611;

  public static final int tv_gradient_direction_2 = 0x7f090612;

  public static final int tv_gradient_direction_up = 0x7f090613;

  public static final int tv_gradient_type = 0x7f090614;

  public static final int tv_gradient_type0 = 0x7f090615;

  public static final int tv_gradient_type1 = 0x7f090616;

  public static final int tv_gradient_type2 = 0x7f090617;

  public static final int tv_gradient_type3 = 0x7f090618;

  public static final int tv_gradient_type_up = 0x7f090619;

  public static final int tv_guess_title = 0x7f09061a;

  public static final int tv_guide_commit = 0x7f09061b;

  public static final int tv_guide_content = 0x7f09061c;

  public static final int tv_guide_not_again = 0x7f09061d;

  public static final int tv_guide_play_chinese = 0x7f09061e;

  public static final int tv_guide_play_english = 0x7f09061f;

  public static final int tv_guide_skip = 0x7f090620;

  public static final int tv_guide_tips = 0x7f090621;

  public static final int tv_guide_title = 0x7f090622;

  public static final int tv_high = 0x7f090623;

  public static final int tv_history_title = 0x7f090624;

  public static final int tv_homepage = 0x7f090625;

  public static final int tv_horizontal_flip = 0x7f090626;

  public static final int tv_import = 0x7f090627;

  public static final int tv_introduce = 0x7f090628;

  public static final int tv_ip = 0x7f090629;

  public static final int tv_ip_address = 0x7f09062a;

  public static final int tv_ipbelong = 0x7f09062b;

  public static final int tv_japanese = 0x7f09062c;

  public static final int tv_jion_apply = 0x7f09062d;

  public static final int tv_jion_apply_title = 0x7f09062e;

  public static final int tv_join = 0x7f09062f;

  public static final int tv_language = 0x7f090630;

  public static final int tv_layer_size_cancel = 0x7f090631;

  public static final int tv_layer_size_commit = 0x7f090632;

  public static final int tv_layer_size_title = 0x7f090633;

  public static final int tv_level = 0x7f090634;

  public static final int tv_level1 = 0x7f090635;

  public static final int tv_level2 = 0x7f090636;

  public static final int tv_level3 = 0x7f090637;

  public static final int tv_level4 = 0x7f090638;

  public static final int tv_light = 0x7f090639;

  public static final int tv_like = 0x7f09063a;

  public static final int tv_like_num = 0x7f09063b;

  /**
   * tv_liked is followed by tv_liked_count, tv_liked_num, tv_liked_title and tv_liked_unread at
   * 0x7f09063c to 0x7f090640. tv_like_num (0x7f09063b) is a different name from tv_liked_num
   * (0x7f09063e).
   */
  public static final int tv_liked = 0x7f09063c;

  public static final int tv_liked_count = 0x7f09063d;

  public static final int tv_liked_num = 0x7f09063e;

  public static final int tv_liked_title = 0x7f09063f;

  public static final int tv_liked_unread = 0x7f090640;

  public static final int tv_list = 0x7f090641;

  public static final int tv_location_cancel = 0x7f090642;

  public static final int tv_login = 0x7f090643;

  public static final int tv_logout = 0x7f090644;

  public static final int tv_low = 0x7f090645;

  public static final int tv_manager_num = 0x7f090646;

  public static final int tv_manager_title = 0x7f090647;

  public static final int tv_member_title = 0x7f090648;

  public static final int tv_merge_last = 0x7f090649;

  public static final int tv_merge_next = 0x7f09064a;

  public static final int tv_message = 0x7f09064b;

  public static final int tv_model = 0x7f09064c;

  public static final int tv_more = 0x7f09064d;

  public static final int tv_more_cancel = 0x7f09064e;

  public static final int tv_more_delete = 0x7f09064f;

  public static final int tv_more_report = 0x7f090650;

  public static final int tv_more_second = 0x7f090651;

  public static final int tv_more_visiable = 0x7f090652;

  public static final int tv_move_last = 0x7f090653;

  public static final int tv_move_next = 0x7f090654;

  public static final int tv_my_chargeIntegral = 0x7f090655;

  public static final int tv_my_color = 0x7f090656;

  public static final int tv_my_comment = 0x7f090657;

  public static final int tv_my_create = 0x7f090658;

  public static final int tv_my_device = 0x7f090659;

  public static final int tv_my_manage = 0x7f09065a;

  public static final int tv_name = 0x7f09065b;

  public static final int tv_name_title = 0x7f09065c;

  public static final int tv_network_status = 0x7f09065d;

  public static final int tv_new = 0x7f09065e;

  public static final int tv_new_pwd_again_tips = 0x7f09065f;

  public static final int tv_new_pwd_tips = 0x7f090660;

  public static final int tv_new_topic = 0x7f090661;

  public static final int tv_next = 0x7f090662;

  public static final int tv_nickname = 0x7f090663;

  public static final int tv_nickname_content = 0x7f090664;

  /**
   * tv_nikename (0x7f090665) and tv_nickname (0x7f090663) are separate constants. A reference with
   * the other spelling still compiles but selects the other identifier.
   */
  public static final int tv_nikename = 0x7f090665;

  public static final int tv_nikename_reward = 0x7f090666;

  public static final int tv_no_location = 0x7f090667;

  public static final int tv_no_topic = 0x7f090668;

  public static final int tv_nonetwork_refresh = 0x7f090669;

  public static final int tv_nonetwork_tips = 0x7f09066a;

  public static final int tv_not_empty = 0x7f09066b;

  public static final int tv_not_red = 0x7f09066c;

  public static final int tv_not_save = 0x7f09066d;

  public static final int tv_notification = 0x7f09066e;

  public static final int tv_notify = 0x7f09066f;

  public static final int tv_notify_title = 0x7f090670;

  public static final int tv_number = 0x7f090671;

  public static final int tv_ocr_title = 0x7f090672;

  public static final int tv_ok = 0x7f090673;

  public static final int tv_open = 0x7f090674;

  public static final int tv_open_ap_tips = 0x7f090675;

  public static final int tv_order_status = 0x7f090676;

  public static final int tv_orderno = 0x7f090677;

  public static final int tv_orderno_copy = 0x7f090678;

  public static final int tv_other_login = 0x7f090679;

  public static final int tv_others_title = 0x7f09067a;

  public static final int tv_paintmode1 = 0x7f09067b;

  public static final int tv_paintmode2 = 0x7f09067c;

  public static final int tv_pay = 0x7f09067d;

  public static final int tv_pay_type = 0x7f09067e;

  /**
   * tv_permission is 0x7f090680 after tv_pay_type at 0x7f09067e, one value skipped.
   */
  public static final int tv_permission = 0x7f090680;

  public static final int tv_permission_title = 0x7f090681;

  public static final int tv_phone = 0x7f090682;

  public static final int tv_phone_content = 0x7f090683;

  public static final int tv_phone_title = 0x7f090684;

  public static final int tv_play_mode = 0x7f090685;

  public static final int tv_play_times = 0x7f090686;

  public static final int tv_play_times_title = 0x7f090687;

  public static final int tv_playlist_mode = 0x7f090688;

  public static final int tv_playlist_title = 0x7f090689;

  public static final int tv_position = 0x7f09068a;

  public static final int tv_preview = 0x7f09068b;

  public static final int tv_price_tag1 = 0x7f09068c;

  public static final int tv_price_tag2 = 0x7f09068d;

  public static final int tv_price_tag3 = 0x7f09068e;

  public static final int tv_privacy_policy = 0x7f09068f;

  public static final int tv_private1 = 0x7f090690;

  public static final int tv_private2 = 0x7f090691;

  public static final int tv_profile = 0x7f090692;

  public static final int tv_profile_content = 0x7f090693;

  public static final int tv_profile_content_invis = 0x7f090694;

  public static final int tv_profile_reward = 0x7f090695;

  public static final int tv_profile_title = 0x7f090696;

  public static final int tv_profiler = 0x7f090697;

  public static final int tv_progress_1 = 0x7f090698;

  public static final int tv_progress_2 = 0x7f090699;

  public static final int tv_prompt = 0x7f09069a;

  public static final int tv_prompt_tone = 0x7f09069b;

  public static final int tv_public1 = 0x7f09069c;

  public static final int tv_public2 = 0x7f09069d;

  public static final int tv_r = 0x7f09069e;

  public static final int tv_r_value = 0x7f09069f;

  public static final int tv_read = 0x7f0906a0;

  public static final int tv_read_count = 0x7f0906a1;

  public static final int tv_read_more_point = 0x7f0906a2;

  public static final int tv_recently = 0x7f0906a3;

  public static final int tv_record = 0x7f0906a4;

  public static final int tv_refresh = 0x7f0906a5;

  public static final int tv_register = 0x7f0906a6;

  public static final int tv_register_email = 0x7f0906a7;

  public static final int tv_register_phone = 0x7f0906a8;

  public static final int tv_release = 0x7f0906a9;

  public static final int tv_release_template = 0x7f0906aa;

  public static final int tv_remark_title = 0x7f0906ab;

  public static final int tv_remove_user = 0x7f0906ac;

  public static final int tv_reply = 0x7f0906ad;

  public static final int tv_report = 0x7f0906ae;

  public static final int tv_revoke = 0x7f0906af;

  public static final int tv_reward = 0x7f0906b0;

  public static final int tv_reward_cancel = 0x7f0906b1;

  public static final int tv_reward_commit = 0x7f0906b2;

  public static final int tv_reward_count = 0x7f0906b3;

  public static final int tv_reward_reward = 0x7f0906b4;

  public static final int tv_reward_tips = 0x7f0906b5;

  public static final int tv_reward_tips_reward = 0x7f0906b6;

  /**
   * tv_rssi is 0x7f0906b8, two steps after tv_reward_tips_reward at 0x7f0906b6.
   */
  public static final int tv_rssi = 0x7f0906b8;

  public static final int tv_rule1 = 0x7f0906b9;

  public static final int tv_rule2 = 0x7f0906ba;

  public static final int tv_rules = 0x7f0906bb;

  public static final int tv_save = 0x7f0906bc;

  public static final int tv_save1 = 0x7f0906bd;

  public static final int tv_save2 = 0x7f0906be;

  public static final int tv_save_and_exit = 0x7f0906bf;

  public static final int tv_save_gallery = 0x7f0906c0;

  public static final int tv_save_local = 0x7f0906c1;

  public static final int tv_save_local_and_gallery = 0x7f0906c2;

  public static final int tv_scan_status = 0x7f0906c3;

  public static final int tv_scawl_name_title = 0x7f0906c4;

  public static final int tv_score = 0x7f0906c5;

  public static final int tv_score_change = 0x7f0906c6;

  public static final int tv_score_reward = 0x7f0906c7;

  public static final int tv_score_single = 0x7f0906c8;

  public static final int tv_score_title = 0x7f0906c9;

  public static final int tv_score_unit = 0x7f0906ca;

  public static final int tv_score_unread = 0x7f0906cb;

  public static final int tv_scrawl_count = 0x7f0906cc;

  public static final int tv_scrawl_name_cancel = 0x7f0906cd;

  public static final int tv_scrawl_name_commit = 0x7f0906ce;

  public static final int tv_screen_height = 0x7f0906cf;

  public static final int tv_screen_height_title = 0x7f0906d0;

  public static final int tv_screen_width = 0x7f0906d1;

  public static final int tv_screen_width_title = 0x7f0906d2;

  public static final int tv_search = 0x7f0906d3;

  public static final int tv_send = 0x7f0906d4;

  public static final int tv_send_device = 0x7f0906d5;

  public static final int tv_send_tempalte = 0x7f0906d6;

  public static final int tv_send_verification_code = 0x7f0906d7;

  public static final int tv_serial_number = 0x7f0906d8;

  public static final int tv_serial_number_title = 0x7f0906d9;

  public static final int tv_service_data = 0x7f0906da;

  public static final int tv_service_info = 0x7f0906db;

  public static final int tv_service_status = 0x7f0906dc;

  public static final int tv_set_start_position = 0x7f0906dd;

  public static final int tv_set_start_return = 0x7f0906de;

  public static final int tv_sex = 0x7f0906df;

  public static final int tv_sex_cancel = 0x7f0906e0;

  public static final int tv_sex_content = 0x7f0906e1;

  public static final int tv_sex_man = 0x7f0906e2;

  public static final int tv_sex_women = 0x7f0906e3;

  public static final int tv_share = 0x7f0906e4;

  public static final int tv_share_count = 0x7f0906e5;

  public static final int tv_size = 0x7f0906e6;

  public static final int tv_size_title = 0x7f0906e7;

  public static final int tv_speed = 0x7f0906e8;

  public static final int tv_start = 0x7f0906e9;

  public static final int tv_start_position_commit = 0x7f0906ea;

  public static final int tv_status = 0x7f0906eb;

  public static final int tv_stickers_add = 0x7f0906ec;

  public static final int tv_stickers_delete = 0x7f0906ed;

  public static final int tv_stickers_edit_duration = 0x7f0906ee;

  public static final int tv_stickers_finish = 0x7f0906ef;

  public static final int tv_stickers_title = 0x7f0906f0;

  public static final int tv_stickers_top = 0x7f0906f1;

  public static final int tv_stickers_top_add = 0x7f0906f2;

  public static final int tv_stretch_image = 0x7f0906f3;

  public static final int tv_style = 0x7f0906f4;

  public static final int tv_switch = 0x7f0906f5;

  public static final int tv_sync = 0x7f0906f6;

  /**
   * tv_take_picture is 0x7f0906f8 after tv_sync at 0x7f0906f6, again one value skipped.
   */
  public static final int tv_take_picture = 0x7f0906f8;

  public static final int tv_task = 0x7f0906f9;

  public static final int tv_task_name = 0x7f0906fa;

  public static final int tv_template_delete = 0x7f0906fb;

  public static final int tv_template_edit_text = 0x7f0906fc;

  public static final int tv_template_finish = 0x7f0906fd;

  public static final int tv_template_save = 0x7f0906fe;

  public static final int tv_template_send = 0x7f0906ff;

  public static final int tv_template_start_position = 0x7f090700;

  public static final int tv_template_title = 0x7f090701;

  public static final int tv_test = 0x7f090702;

  public static final int tv_test1 = 0x7f090703;

  public static final int tv_test2 = 0x7f090704;

  public static final int tv_test3 = 0x7f090705;

  public static final int tv_test4 = 0x7f090706;

  public static final int tv_test_title = 0x7f090707;

  public static final int tv_text = 0x7f090708;

  public static final int tv_text_color_title = 0x7f090709;

  public static final int tv_text_direction_title = 0x7f09070a;

  public static final int tv_text_edit_title = 0x7f09070b;

  public static final int tv_text_finish = 0x7f09070c;

  public static final int tv_text_size_title = 0x7f09070d;

  public static final int tv_text_speed_title = 0x7f09070e;

  public static final int tv_text_template_add = 0x7f09070f;

  public static final int tv_text_template_title = 0x7f090710;

  public static final int tv_text_template_top = 0x7f090711;

  public static final int tv_text_template_top_add = 0x7f090712;

  public static final int tv_text_type = 0x7f090713;

  public static final int tv_text_type1 = 0x7f090714;

  public static final int tv_text_type2 = 0x7f090715;

  public static final int tv_text_type3 = 0x7f090716;

  public static final int tv_text_type4 = 0x7f090717;

  public static final int tv_text_type_title = 0x7f090718;

  public static final int tv_tile_image = 0x7f090719;

  public static final int tv_time = 0x7f09071a;

  public static final int tv_times = 0x7f09071b;

  public static final int tv_times_title = 0x7f09071c;

  public static final int tv_tip = 0x7f09071d;

  public static final int tv_tip1 = 0x7f09071e;

  public static final int tv_tip2 = 0x7f09071f;

  public static final int tv_tip3 = 0x7f090720;

  public static final int tv_tip_password_false = 0x7f090721;

  public static final int tv_tip_phone_false = 0x7f090722;

  public static final int tv_tip_phone_true = 0x7f090723;

  public static final int tv_tip_username_false = 0x7f090724;

  public static final int tv_tip_username_true = 0x7f090725;

  public static final int tv_tip_verification_false = 0x7f090726;

  public static final int tv_tips = 0x7f090727;

  public static final int tv_tips1 = 0x7f090728;

  public static final int tv_tips2 = 0x7f090729;

  public static final int tv_tips3 = 0x7f09072a;

  public static final int tv_tips_commit = 0x7f09072b;

  public static final int tv_tips_content = 0x7f09072c;

  public static final int tv_title = 0x7f09072d;

  public static final int tv_title1 = 0x7f09072e;

  public static final int tv_title2 = 0x7f09072f;

  public static final int tv_title3 = 0x7f090730;

  public static final int tv_title_release = 0x7f090731;

  public static final int tv_title_tcp = 0x7f090732;

  public static final int tv_title_text_top = 0x7f090733;

  public static final int tv_title_tips = 0x7f090734;

  public static final int tv_title_toolbar = 0x7f090735;

  public static final int tv_todo = 0x7f090736;

  public static final int tv_topic = 0x7f090737;

  public static final int tv_topic_cancel = 0x7f090738;

  public static final int tv_topic_choose = 0x7f090739;

  public static final int tv_topic_commit = 0x7f09073a;

  public static final int tv_topic_count = 0x7f09073b;

  public static final int tv_topic_empty = 0x7f09073c;

  public static final int tv_topic_hit_title = 0x7f09073d;

  public static final int tv_topic_name = 0x7f09073e;

  public static final int tv_topic_title = 0x7f09073f;

  public static final int tv_total = 0x7f090740;

  public static final int tv_total_bottom = 0x7f090741;

  public static final int tv_total_bottom_unit = 0x7f090742;

  public static final int tv_total_title = 0x7f090743;

  public static final int tv_total_unit = 0x7f090744;

  /**
   * tv_total_unit (0x7f090744) and tv_totol_unit (0x7f090745) are adjacent, separate constants.
   * Code must name whichever it actually means.
   */
  public static final int tv_totol_unit = 0x7f090745;

  public static final int tv_turn_left = 0x7f090746;

  public static final int tv_turn_right = 0x7f090747;

  public static final int tv_type1 = 0x7f090748;

  public static final int tv_type2 = 0x7f090749;

  public static final int tv_type3 = 0x7f09074a;

  public static final int tv_unlock = 0x7f09074b;

  public static final int tv_unlock_chargeIntegral = 0x7f09074c;

  public static final int tv_unlock_name = 0x7f09074d;

  public static final int tv_unlock_now = 0x7f09074e;

  public static final int tv_unlock_title = 0x7f09074f;

  public static final int tv_unlock_title_tips = 0x7f090750;

  public static final int tv_unlock_works = 0x7f090751;

  public static final int tv_unlock_works_tips = 0x7f090752;

  public static final int tv_unlock_works_title = 0x7f090753;

  public static final int tv_update = 0x7f090754;

  public static final int tv_user_agreement = 0x7f090755;

  public static final int tv_user_content = 0x7f090756;

  public static final int tv_user_count = 0x7f090757;

  public static final int tv_user_nickname = 0x7f090758;

  public static final int tv_users = 0x7f090759;

  public static final int tv_vary = 0x7f09075a;

  public static final int tv_vary_cancel = 0x7f09075b;

  public static final int tv_vertical_flip = 0x7f09075c;

  /**
   * tv_visiable (0x7f09075d) and tv_visible (0x7f09075f) are distinct identifiers, with
   * tv_visiable_title between them.
   */
  public static final int tv_visiable = 0x7f09075d;

  public static final int tv_visiable_title = 0x7f09075e;

  public static final int tv_visible = 0x7f09075f;

  public static final int tv_warning = 0x7f090760;

  public static final int tv_wechat_friends = 0x7f090761;

  public static final int tv_wechat_moments = 0x7f090762;

  public static final int tv_welcome = 0x7f090763;

  public static final int tv_wv_cancel = 0x7f090764;

  public static final int tv_wv_commit = 0x7f090765;

  /**
   * v_1 to v_4 hold 0x7f090773 to 0x7f090776. The v_ names then continue to v_window_vary_click at
   * 0x7f090806.
   */
  public static final int v_1 = 0x7f090773;

  public static final int v_2 = 0x7f090774;

  public static final int v_3 = 0x7f090775;

  public static final int v_4 = 0x7f090776;

  public static final int v_add_bg = 0x7f090777;

  public static final int v_alpha = 0x7f090778;

  public static final int v_alpha_line = 0x7f090779;

  public static final int v_area_check = 0x7f09077a;

  public static final int v_bg = 0x7f09077b;

  public static final int v_bg_1 = 0x7f09077c;

  public static final int v_bg_2 = 0x7f09077d;

  public static final int v_bg_dynamic = 0x7f09077e;

  public static final int v_bg_dynamic_first = 0x7f09077f;

  public static final int v_bg_dynamic_second = 0x7f090780;

  public static final int v_bg_top = 0x7f090781;

  public static final int v_black = 0x7f090782;

  public static final int v_bottom = 0x7f090783;

  public static final int v_checked = 0x7f090784;

  public static final int v_checked2 = 0x7f090785;

  public static final int v_cl_stl = 0x7f090786;

  public static final int v_clear_line = 0x7f090787;

  public static final int v_color = 0x7f090788;

  public static final int v_color_bg = 0x7f090789;

  public static final int v_color_division = 0x7f09078a;

  public static final int v_color_end_checked = 0x7f09078b;

  public static final int v_color_end_checked2 = 0x7f09078c;

  public static final int v_color_gradient_direction_2 = 0x7f09078d;

  public static final int v_color_gradient_direction_bg = 0x7f09078e;

  public static final int v_color_sb_bg = 0x7f09078f;

  public static final int v_color_start_checked = 0x7f090790;

  public static final int v_color_start_checked2 = 0x7f090791;

  public static final int v_color_white_bg = 0x7f090792;

  public static final int v_comment_bottom_bg = 0x7f090793;

  public static final int v_comment_line = 0x7f090794;

  public static final int v_comment_shadow = 0x7f090795;

  public static final int v_comment_title = 0x7f090796;

  public static final int v_comment_tv_bg = 0x7f090797;

  public static final int v_copy2frame_line = 0x7f090798;

  public static final int v_copy_line = 0x7f090799;

  public static final int v_delete_anim = 0x7f09079a;

  public static final int v_delete_line = 0x7f09079b;

  public static final int v_dialog_bg = 0x7f09079c;

  public static final int v_dialog_bg1 = 0x7f09079d;

  public static final int v_dialog_success_bg1 = 0x7f09079e;

  public static final int v_dialog_success_bg2 = 0x7f09079f;

  public static final int v_dialog_success_bg3 = 0x7f0907a0;

  public static final int v_division = 0x7f0907a1;

  public static final int v_edit = 0x7f0907a2;

  public static final int v_email = 0x7f0907a3;

  public static final int v_end_checked = 0x7f0907a4;

  public static final int v_end_checked2 = 0x7f0907a5;

  public static final int v_first_tips_bg = 0x7f0907a6;

  public static final int v_first_tips_top = 0x7f0907a7;

  public static final int v_float = 0x7f0907a8;

  public static final int v_frame = 0x7f0907a9;

  public static final int v_frame_list = 0x7f0907aa;

  public static final int v_gradient_shadow = 0x7f0907ab;

  public static final int v_gray = 0x7f0907ac;

  public static final int v_gray_bg = 0x7f0907ad;

  public static final int v_guide_bg = 0x7f0907ae;

  public static final int v_guide_bg1 = 0x7f0907af;

  public static final int v_guide_bg2 = 0x7f0907b0;

  public static final int v_guide_bg3 = 0x7f0907b1;

  public static final int v_guide_bg4 = 0x7f0907b2;

  public static final int v_guide_bg5 = 0x7f0907b3;

  public static final int v_guide_circle = 0x7f0907b4;

  public static final int v_guide_dialog_bg = 0x7f0907b5;

  public static final int v_guide_top = 0x7f0907b6;

  public static final int v_horizontal_flip_line = 0x7f0907b7;

  public static final int v_layer_size = 0x7f0907b8;

  public static final int v_left = 0x7f0907b9;

  public static final int v_letter_bottom = 0x7f0907ba;

  public static final int v_light_bg = 0x7f0907bb;

  public static final int v_line = 0x7f0907bc;

  /**
   * v_line1 to v_line7 (0x7f0907bd to 0x7f0907c3) and v_line_1 to v_line_5 (0x7f0907c4 to
   * 0x7f0907c8) are two independent sets. A digit sorts before '_', so the set without the
   * underscore comes first.
   */
  public static final int v_line1 = 0x7f0907bd;

  public static final int v_line2 = 0x7f0907be;

  public static final int v_line3 = 0x7f0907bf;

  public static final int v_line4 = 0x7f0907c0;

  public static final int v_line5 = 0x7f0907c1;

  public static final int v_line6 = 0x7f0907c2;

  public static final int v_line7 = 0x7f0907c3;

  public static final int v_line_1 = 0x7f0907c4;

  public static final int v_line_2 = 0x7f0907c5;

  public static final int v_line_3 = 0x7f0907c6;

  public static final int v_line_4 = 0x7f0907c7;

  public static final int v_line_5 = 0x7f0907c8;

  public static final int v_line_bottom = 0x7f0907c9;

  public static final int v_line_city = 0x7f0907ca;

  public static final int v_line_delete = 0x7f0907cb;

  public static final int v_line_gradient_direction_2 = 0x7f0907cc;

  public static final int v_line_more1 = 0x7f0907cd;

  public static final int v_line_more2 = 0x7f0907ce;

  public static final int v_line_more3 = 0x7f0907cf;

  public static final int v_line_more4 = 0x7f0907d0;

  public static final int v_line_report = 0x7f0907d1;

  public static final int v_line_status = 0x7f0907d2;

  public static final int v_line_top = 0x7f0907d3;

  public static final int v_line_unlock = 0x7f0907d4;

  /**
   * v_mergelast_line is 0x7f0907d7 while v_line_unlock is 0x7f0907d4, so two values are skipped
   * between them.
   */
  public static final int v_mergelast_line = 0x7f0907d7;

  public static final int v_movelast_line = 0x7f0907d8;

  public static final int v_movenext_line = 0x7f0907d9;

  public static final int v_nonetworkr_bg = 0x7f0907da;

  public static final int v_not_connect = 0x7f0907db;

  public static final int v_operation = 0x7f0907dc;

  public static final int v_phone = 0x7f0907dd;

  public static final int v_picture = 0x7f0907de;

  public static final int v_playlist_shadow = 0x7f0907df;

  public static final int v_preview = 0x7f0907e0;

  public static final int v_private = 0x7f0907e1;

  public static final int v_progress_bg = 0x7f0907e2;

  public static final int v_progress_current = 0x7f0907e3;

  public static final int v_public = 0x7f0907e4;

  public static final int v_right = 0x7f0907e5;

  public static final int v_rule = 0x7f0907e6;

  public static final int v_save = 0x7f0907e7;

  public static final int v_sb_bg = 0x7f0907e8;

  public static final int v_score_bg = 0x7f0907e9;

  public static final int v_seekbar_bg = 0x7f0907ea;

  /**
   * v_shadow is 0x7f0907ec, while v_seekbar_bg is 0x7f0907ea.
   */
  public static final int v_shadow = 0x7f0907ec;

  public static final int v_shadow_preview = 0x7f0907ed;

  public static final int v_share_shadow = 0x7f0907ee;

  public static final int v_start_checked = 0x7f0907ef;

  public static final int v_start_checked2 = 0x7f0907f0;

  public static final int v_tempalte_bottom_bg = 0x7f0907f1;

  public static final int v_template_top = 0x7f0907f2;

  public static final int v_text_color_division = 0x7f0907f3;

  public static final int v_top = 0x7f0907f4;

  public static final int v_top_bg = 0x7f0907f5;

  public static final int v_under_commit = 0x7f0907f6;

  public static final int v_unlock_works_tips = 0x7f0907f7;

  public static final int v_unread = 0x7f0907f8;

  public static final int v_vary_division = 0x7f0907f9;

  public static final int v_vertical_flip_line = 0x7f0907fa;

  public static final int v_visible_line = 0x7f0907fb;

  public static final int v_warning = 0x7f0907fc;

  public static final int v_whole_check = 0x7f0907fd;

  /**
   * Several v_window_ names come in pairs, such as v_window_color with v_window_color_click, and
   * each pair holds adjacent values (here 0x7f0907fe and 0x7f0907ff).
   */
  public static final int v_window_color = 0x7f0907fe;

  public static final int v_window_color_click = 0x7f0907ff;

  public static final int v_window_layer = 0x7f090800;

  public static final int v_window_layer_click = 0x7f090801;

  public static final int v_window_operation = 0x7f090802;

  public static final int v_window_revolve = 0x7f090803;

  public static final int v_window_revolve_click = 0x7f090804;

  public static final int v_window_vary = 0x7f090805;

  public static final int v_window_vary_click = 0x7f090806;

  public static final int vertical = 0x7f090807;

  /**
   * viewPager (0x7f09080b) and viewpager (0x7f090812) differ only in letter case and are separate
   * identifiers. 'P' (80) sorts before 'p' (112), which decides their order.
   */
  public static final int viewPager = 0x7f09080b;

  public static final int viewpager = 0x7f090812;

  public static final int vp_carlife = 0x7f090815;

  public static final int vp_founds = 0x7f090816;

  public static final int vp_guide = 0x7f090817;

  public static final int vp_homepage = 0x7f090818;

  public static final int vp_scrawl = 0x7f090819;

  public static final int web_root = 0x7f09081a;

  public static final int webview = 0x7f09081b;

  /**
   * The last and largest value, 0x7f090824, is 2131296256 plus 0x824 (2084), which is 2131298340.
   * That is still below Integer.MAX_VALUE, so every constant here is a positive int.
   */
  public static final int wv_times = 0x7f090824;

  /**
   * Private and empty, so nothing outside this class can create an instance. All members are
   * static, so none is ever needed.
   */
  private R$id() {
  }
}
