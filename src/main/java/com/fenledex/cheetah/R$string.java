/*
 * Maps string resource names to fixed integer ids, so code can ask the Android resource system for
 * text by id rather than by name. Every member is a public static final int holding a literal, and
 * every literal shares the same top two bytes, 0x7f and 0x11, while the low sixteen bits rise down
 * the file. No field is written at run time and no method touches shared state, so any thread may
 * read these ids in any order. The class cannot be instantiated, so callers reach the values only
 * through the class name.
 */
package com.fenledex.cheetah;

/**
 * Holds only constants, so a caller passes a field such as about straight to a lookup like
 * Context.getString or Resources.getString and gets the text for the current configuration. Each
 * field is a compile-time constant, so javac copies the literal into every class that reads it. If
 * a value here changes and those classes are not recompiled, they keep the old id, which can then
 * resolve to a different string or fail to resolve.
 */
public final class R$string {
  /**
   * Each id packs three parts into one int: the top byte is the package, the next byte is the
   * resource type, and the low sixteen bits are the entry index. For this first field, 0x7f110000
   * splits into 0x7f, 0x11 and entry 0x0000. The top byte is below 0x80, so the sign bit stays
   * clear and every id in the file is a positive int. That keeps each one apart from 0, which
   * Android treats as no resource.
   */
  public static final int abc_action_bar_home_description=0x7f110000;

  /**
   * Neighbouring ids differ only in the low bits; this one is 0x7f110001, exactly one past the
   * field above. Ids are plain ints, so code compares them with == and can use them as switch case
   * labels. A match only means something against ids from this same table, because an id with
   * another package or type byte never equals any value here.
   */
  public static final int abc_action_bar_up_description=0x7f110001;

  public static final int abc_action_menu_overflow_description=0x7f110002;

  public static final int abc_action_mode_done=0x7f110003;

  public static final int abc_activity_chooser_view_see_all=0x7f110004;

  public static final int abc_activitychooserview_choose_application=0x7f110005;

  /**
   * The off and on labels sit at adjacent entries 0x06 and 0x07, but they are two separate
   * resources. Code that needs one should name it directly, not add a flag value to the other's
   * id.
   */
  public static final int abc_capital_off=0x7f110006;

  public static final int abc_capital_on=0x7f110007;

  /**
   * The menu shortcut labels from here through abc_menu_sym_shortcut_label run without a break
   * from entry 0x08 to 0x10, nine ids in field order. That run comes from how the current names
   * sort, not from any grouping in the ids. Code should therefore list the fields it wants rather
   * than loop over a numeric range and expect only these labels.
   */
  public static final int abc_menu_alt_shortcut_label=0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label=0x7f110009;

  public static final int abc_menu_delete_shortcut_label=0x7f11000a;

  public static final int abc_menu_enter_shortcut_label=0x7f11000b;

  public static final int abc_menu_function_shortcut_label=0x7f11000c;

  public static final int abc_menu_meta_shortcut_label=0x7f11000d;

  public static final int abc_menu_shift_shortcut_label=0x7f11000e;

  public static final int abc_menu_space_shortcut_label=0x7f11000f;

  public static final int abc_menu_sym_shortcut_label=0x7f110010;

  public static final int abc_prepend_shortcut_label=0x7f110011;

  public static final int abc_search_hint=0x7f110012;

  public static final int abc_searchview_description_clear=0x7f110013;

  public static final int abc_searchview_description_query=0x7f110014;

  public static final int abc_searchview_description_search=0x7f110015;

  public static final int abc_searchview_description_submit=0x7f110016;

  public static final int abc_searchview_description_voice=0x7f110017;

  public static final int abc_shareactionprovider_share_with=0x7f110018;

  public static final int abc_shareactionprovider_share_with_application=0x7f110019;

  public static final int abc_toolbar_collapse_description=0x7f11001a;

  /**
   * Worked example of the index: 0x7f11001b keeps the common 0x7f11 prefix and carries entry
   * 0x001b, which is 27 in decimal, so the whole int is 2131820571. Fields follow name order, so
   * about comes right after the last abc_ entry at 0x1a.
   */
  public static final int about=0x7f11001b;

  public static final int about_title=0x7f11001c;

  public static final int acl_rule_online_config=0x7f11001d;

  public static final int acl_rule_templates_domain=0x7f11001e;

  public static final int acl_rule_templates_generic=0x7f11001f;

  public static final int action_add_rule=0x7f110020;

  public static final int action_apply_all=0x7f110021;

  public static final int action_connect=0x7f110022;

  public static final int action_disconnect=0x7f110023;

  public static final int action_export=0x7f110024;

  public static final int action_export_err=0x7f110025;

  public static final int action_export_file=0x7f110026;

  public static final int action_export_more=0x7f110027;

  public static final int action_export_msg=0x7f110028;

  public static final int action_import=0x7f110029;

  public static final int action_import_err=0x7f11002a;

  public static final int action_import_file=0x7f11002b;

  public static final int action_import_msg=0x7f11002c;

  public static final int action_replace_file=0x7f11002d;

  public static final int add_profile=0x7f11002e;

  public static final int add_profile_dialog=0x7f11002f;

  public static final int add_profile_methods_manual_settings=0x7f110030;

  public static final int add_profile_methods_scan_qr_code=0x7f110031;

  public static final int add_profile_scanner_permission_required=0x7f110032;

  public static final int add_subscription=0x7f110033;

  /**
   * add_subscription is 0x7f110033 and this field is 0x7f110035; no field here holds 0x7f110034.
   * Entry indexes are therefore not dense, and a lookup must use the named field rather than
   * compute an id by adding an offset to a neighbour.
   */
  public static final int android_share=0x7f110035;

  public static final int app_desc=0x7f110036;

  public static final int app_name=0x7f110037;

  public static final int appbar_scrolling_view_behavior=0x7f110038;

  public static final int apply=0x7f110039;

  public static final int auto_connect=0x7f11003a;

  public static final int auto_connect_summary=0x7f11003b;

  /**
   * Another step of two: auto_connect_summary is entry 0x3b and this field is 0x3d, with no field
   * at 0x3c. A range of ids cannot be assumed to be complete just because its ends are known.
   */
  public static final int auto_select_desc=0x7f11003d;

  public static final int bottom_sheet_behavior=0x7f11003e;

  public static final int bottomsheet_action_expand_halfway=0x7f11003f;

  /**
   * The btn_ labels fill entries 0x40 through 0x5b in name order, from btn_cancel to
   * btn_visitor_login, with no gap. Subtracting 0x7f110040 gives 0 to 27 for this run only, and
   * that offset holds for no other prefix in the table.
   */
  public static final int btn_cancel=0x7f110040;

  public static final int btn_change_group=0x7f110041;

  public static final int btn_confirm=0x7f110042;

  public static final int btn_copy=0x7f110043;

  public static final int btn_exchange=0x7f110044;

  public static final int btn_exit=0x7f110045;

  public static final int btn_get_code=0x7f110046;

  public static final int btn_install=0x7f110047;

  public static final int btn_login=0x7f110048;

  public static final int btn_open_vip=0x7f110049;

  public static final int btn_pay=0x7f11004a;

  public static final int btn_pay_fail=0x7f11004b;

  public static final int btn_pay_success=0x7f11004c;

  public static final int btn_perfect_info=0x7f11004d;

  public static final int btn_refresh=0x7f11004e;

  public static final int btn_register=0x7f11004f;

  public static final int btn_renewal=0x7f110050;

  public static final int btn_retrieve_password=0x7f110051;

  public static final int btn_reward=0x7f110052;

  public static final int btn_save_qrcode=0x7f110053;

  public static final int btn_scan=0x7f110054;

  public static final int btn_send=0x7f110055;

  public static final int btn_send_code=0x7f110056;

  public static final int btn_share=0x7f110057;

  public static final int btn_skip=0x7f110058;

  public static final int btn_sure=0x7f110059;

  public static final int btn_update=0x7f11005a;

  public static final int btn_visitor_login=0x7f11005b;

  public static final int button_ok=0x7f11005c;

  public static final int bypass_apps=0x7f11005d;

  public static final int bypass_apps_summary=0x7f11005e;

  public static final int change_line=0x7f11005f;

  public static final int character_counter_content_description=0x7f110060;

  public static final int character_counter_overflowed_content_description=0x7f110061;

  public static final int character_counter_pattern=0x7f110062;

  public static final int chip_text=0x7f110063;

  public static final int choose_pay_titile=0x7f110064;

  public static final int clear_text_end_icon_content_description=0x7f110065;

  public static final int cleartext_http_warning=0x7f110066;

  public static final int close_light=0x7f110067;

  public static final int confirm_switch_language=0x7f110068;

  public static final int connect=0x7f110069;

  public static final int connecting=0x7f11006a;

  /**
   * The connection_test_ entries run from 0x6b to 0x70: six ids, for available, error, error with
   * status code, fail, pending and testing. Code that shows one of these picks it by name. Because
   * the values are constants, they can serve as case labels or as map keys.
   */
  public static final int connection_test_available=0x7f11006b;

  public static final int connection_test_error=0x7f11006c;

  public static final int connection_test_error_status_code=0x7f11006d;

  public static final int connection_test_fail=0x7f11006e;

  public static final int connection_test_pending=0x7f11006f;

  public static final int connection_test_testing=0x7f110070;

  public static final int copy=0x7f110071;

  public static final int copy_success=0x7f110072;

  public static final int current_line=0x7f110073;

  public static final int custom_rules=0x7f110074;

  public static final int decode_fail=0x7f110075;

  public static final int delete=0x7f110076;

  public static final int delete_confirm_prompt=0x7f110077;

  public static final int direct_boot_aware=0x7f110078;

  public static final int direct_boot_aware_summary=0x7f110079;

  public static final int download_link=0x7f11007a;

  public static final int edit=0x7f11007b;

  public static final int edit_rule=0x7f11007c;

  public static final int edit_subscription=0x7f11007d;

  public static final int enc_method=0x7f11007e;

  public static final int error_access=0x7f11007f;

  public static final int error_data_format=0x7f110080;

  public static final int error_icon_content_description=0x7f110081;

  public static final int error_no_access_key=0x7f110082;

  public static final int error_no_available_server_domain=0x7f110083;

  public static final int error_no_login=0x7f110084;

  public static final int exit_app=0x7f110085;

  public static final int expand_button_title=0x7f110086;

  public static final int exposed_dropdown_menu_content_description=0x7f110087;

  public static final int fab_transformation_scrim_behavior=0x7f110088;

  public static final int fab_transformation_sheet_behavior=0x7f110089;

  public static final int faq=0x7f11008a;

  public static final int faq_url=0x7f11008b;

  public static final int feature_cat=0x7f11008c;

  /**
   * feature_cat is entry 0x8c and this field is 0x8e, so 0x8d has no field here. As elsewhere, ids
   * are read from fields and never worked out from a neighbour.
   */
  public static final int find_new_version=0x7f11008e;

  public static final int finish_order_status=0x7f11008f;

  public static final int finish_order_title=0x7f110090;

  public static final int forward_success=0x7f110091;

  public static final int get_buy_fail=0x7f110092;

  public static final int get_reward=0x7f110093;

  public static final int global_model=0x7f110094;

  public static final int global_model_desc=0x7f110095;

  public static final int global_model_desc_turn=0x7f110096;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f110097;

  /**
   * The hint_ fields cover 0x98 to 0xa7, sixteen ids in one run. Each is a separate resource even
   * where names differ only slightly, such as hint_input_password and hint_input_login_password,
   * so swapping one for another changes which text appears.
   */
  public static final int hint_confirm_password=0x7f110098;

  public static final int hint_feedback=0x7f110099;

  public static final int hint_input_account=0x7f11009a;

  public static final int hint_input_code=0x7f11009b;

  public static final int hint_input_exchange_code=0x7f11009c;

  public static final int hint_input_invitation_code=0x7f11009d;

  public static final int hint_input_login_password=0x7f11009e;

  public static final int hint_input_mail=0x7f11009f;

  public static final int hint_input_mail_mobile=0x7f1100a0;

  public static final int hint_input_mobile=0x7f1100a1;

  public static final int hint_input_new_mail=0x7f1100a2;

  public static final int hint_input_new_password=0x7f1100a3;

  public static final int hint_input_old_password=0x7f1100a4;

  public static final int hint_input_password=0x7f1100a5;

  public static final int hint_input_user_name=0x7f1100a6;

  public static final int hint_set_password=0x7f1100a7;

  public static final int i_know=0x7f1100a8;

  public static final int icon_content_description=0x7f1100a9;

  public static final int input_exchang_code=0x7f1100aa;

  public static final int input_my_invitation_code=0x7f1100ab;

  public static final int install_browser_tip=0x7f1100ac;

  public static final int intelligent_model=0x7f1100ad;

  public static final int intelligent_model_desc=0x7f1100ae;

  public static final int intelligent_model_desc_turn=0x7f1100af;

  public static final int invalid_server=0x7f1100b0;

  public static final int ios_share=0x7f1100b1;

  public static final int ipv6=0x7f1100b2;

  public static final int ipv6_summary=0x7f1100b3;

  public static final int is_sign_in=0x7f1100b4;

  /**
   * The four item_language_ ids are contiguous at 0xb5 to 0xb8 and sorted by name: chinese_simple,
   * chinese_traditional, english, system. That order is alphabetical only and says nothing about
   * the order in which a list shows them.
   */
  public static final int item_language_chinese_simple=0x7f1100b5;

  public static final int item_language_chinese_traditional=0x7f1100b6;

  public static final int item_language_english=0x7f1100b7;

  public static final int item_language_system=0x7f1100b8;

  public static final int item_view_role_description=0x7f1100b9;

  /**
   * Every kefu_ field lies between 0xba and 0xd8, one unbroken run of thirty-one ids. Names with a
   * digit after the prefix, such as kefu_0_login, lead the group because digits sort before
   * letters.
   */
  public static final int kefu_0_login=0x7f1100ba;

  public static final int kefu_1_login=0x7f1100bb;

  public static final int kefu_audio_recorder_normal=0x7f1100bc;

  public static final int kefu_audio_recorder_recording=0x7f1100bd;

  public static final int kefu_audio_recorder_want_cancel=0x7f1100be;

  public static final int kefu_camera=0x7f1100bf;

  public static final int kefu_config_error=0x7f1100c0;

  public static final int kefu_end=0x7f1100c1;

  public static final int kefu_init_failed=0x7f1100c2;

  public static final int kefu_init_ing=0x7f1100c3;

  public static final int kefu_init_retry=0x7f1100c4;

  public static final int kefu_input_hint=0x7f1100c5;

  public static final int kefu_ok=0x7f1100c6;

  public static final int kefu_permission_request=0x7f1100c7;

  public static final int kefu_photo=0x7f1100c8;

  public static final int kefu_rating=0x7f1100c9;

  public static final int kefu_rating_a=0x7f1100ca;

  public static final int kefu_rating_b=0x7f1100cb;

  public static final int kefu_rating_true=0x7f1100cc;

  public static final int kefu_read=0x7f1100cd;

  public static final int kefu_send=0x7f1100ce;

  public static final int kefu_send_message_failed=0x7f1100cf;

  public static final int kefu_send_message_ing=0x7f1100d0;

  public static final int kefu_skill_picker=0x7f1100d1;

  public static final int kefu_stop=0x7f1100d2;

  public static final int kefu_submit=0x7f1100d3;

  public static final int kefu_switch_customer=0x7f1100d4;

  public static final int kefu_title=0x7f1100d5;

  public static final int kefu_unread=0x7f1100d6;

  public static final int kefu_waiting=0x7f1100d7;

  public static final int kefu_waiting_leave=0x7f1100d8;

  /**
   * The nine library_android_database_sqlcipher_ ids run from 0xd9 to 0xe1. Sorting puts
   * authorWebsite directly after author because a name sorts before any longer name it begins. It
   * then puts isOpenSource after both, since i follows a.
   */
  public static final int library_android_database_sqlcipher_author=0x7f1100d9;

  public static final int library_android_database_sqlcipher_authorWebsite=0x7f1100da;

  public static final int library_android_database_sqlcipher_isOpenSource=0x7f1100db;

  public static final int library_android_database_sqlcipher_libraryDescription=0x7f1100dc;

  public static final int library_android_database_sqlcipher_libraryName=0x7f1100dd;

  public static final int library_android_database_sqlcipher_libraryVersion=0x7f1100de;

  public static final int library_android_database_sqlcipher_libraryWebsite=0x7f1100df;

  public static final int library_android_database_sqlcipher_licenseLink=0x7f1100e0;

  public static final int library_android_database_sqlcipher_repositoryLink=0x7f1100e1;

  /**
   * The line_ fields span 0xe2 to 0x107, thirty-eight ids with no gap. Here line_agreement
   * precedes line_agreement_desc for the same prefix reason, and line_vip_type precedes
   * line_vip_type_after.
   */
  public static final int line_agreement=0x7f1100e2;

  public static final int line_agreement_desc=0x7f1100e3;

  public static final int line_and=0x7f1100e4;

  public static final int line_change_group_desc=0x7f1100e5;

  public static final int line_change_mail_desc=0x7f1100e6;

  public static final int line_change_password_desc=0x7f1100e7;

  public static final int line_connect_count_desc=0x7f1100e8;

  public static final int line_contact_desc=0x7f1100e9;

  public static final int line_current_vip_type=0x7f1100ea;

  public static final int line_end_time_desc=0x7f1100eb;

  public static final int line_exchange_code=0x7f1100ec;

  public static final int line_exchange_type=0x7f1100ed;

  public static final int line_exchange_vip=0x7f1100ee;

  public static final int line_feedback_desc=0x7f1100ef;

  public static final int line_full=0x7f1100f0;

  public static final int line_group_name_desc=0x7f1100f1;

  public static final int line_i_read=0x7f1100f2;

  public static final int line_invitation_desc=0x7f1100f3;

  public static final int line_invitation_reward_desc=0x7f1100f4;

  public static final int line_language_desc=0x7f1100f5;

  public static final int line_mail_desc=0x7f1100f6;

  public static final int line_my_info_desc=0x7f1100f7;

  public static final int line_my_order_desc=0x7f1100f8;

  public static final int line_over_time=0x7f1100f9;

  public static final int line_perfect_info_desc=0x7f1100fa;

  public static final int line_price=0x7f1100fb;

  public static final int line_privacy=0x7f1100fc;

  public static final int line_recharge=0x7f1100fd;

  public static final int line_select_title=0x7f1100fe;

  public static final int line_sign_in_desc=0x7f1100ff;

  public static final int line_switch_account_desc=0x7f110100;

  public static final int line_times=0x7f110101;

  public static final int line_to_share=0x7f110102;

  public static final int line_user_id_desc=0x7f110103;

  public static final int line_user_name_desc=0x7f110104;

  public static final int line_vip_desc=0x7f110105;

  public static final int line_vip_type=0x7f110106;

  public static final int line_vip_type_after=0x7f110107;

  public static final int load_data_fail=0x7f110108;

  public static final int loading=0x7f110109;

  public static final int login_guest=0x7f11010a;

  public static final int login_kefu=0x7f11010b;

  /**
   * The material_ entries, 0x10c to 0x11f, and the mtrl_ entries after them carry the same 0x7f11
   * top half as the rest of the file. Nothing in an id shows which part of the program reads it,
   * only its name does.
   */
  public static final int material_clock_display_divider=0x7f11010c;

  public static final int material_clock_toggle_content_description=0x7f11010d;

  public static final int material_hour_selection=0x7f11010e;

  public static final int material_hour_suffix=0x7f11010f;

  public static final int material_minute_selection=0x7f110110;

  public static final int material_minute_suffix=0x7f110111;

  public static final int material_motion_easing_accelerated=0x7f110112;

  public static final int material_motion_easing_decelerated=0x7f110113;

  public static final int material_motion_easing_emphasized=0x7f110114;

  public static final int material_motion_easing_linear=0x7f110115;

  public static final int material_motion_easing_standard=0x7f110116;

  public static final int material_slider_range_end=0x7f110117;

  public static final int material_slider_range_start=0x7f110118;

  public static final int material_timepicker_am=0x7f110119;

  public static final int material_timepicker_clock_mode_description=0x7f11011a;

  public static final int material_timepicker_hour=0x7f11011b;

  public static final int material_timepicker_minute=0x7f11011c;

  public static final int material_timepicker_pm=0x7f11011d;

  public static final int material_timepicker_select_time=0x7f11011e;

  public static final int material_timepicker_text_input_mode_description=0x7f11011f;

  public static final int message_title=0x7f110120;

  public static final int metered=0x7f110121;

  public static final int metered_summary=0x7f110122;

  public static final int msg_camera_framework_bug=0x7f110123;

  /**
   * The mtrl_ ids run from 0x124 to 0x146 in one stretch. The picker names among them are separate
   * resources, and each is reached only through its own field.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f110124;

  public static final int mtrl_chip_close_icon_content_description=0x7f110125;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f110126;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f110127;

  public static final int mtrl_picker_a11y_next_month=0x7f110128;

  public static final int mtrl_picker_a11y_prev_month=0x7f110129;

  public static final int mtrl_picker_announce_current_selection=0x7f11012a;

  public static final int mtrl_picker_cancel=0x7f11012b;

  public static final int mtrl_picker_confirm=0x7f11012c;

  public static final int mtrl_picker_date_header_selected=0x7f11012d;

  public static final int mtrl_picker_date_header_title=0x7f11012e;

  public static final int mtrl_picker_date_header_unselected=0x7f11012f;

  public static final int mtrl_picker_day_of_week_column_header=0x7f110130;

  public static final int mtrl_picker_invalid_format=0x7f110131;

  public static final int mtrl_picker_invalid_format_example=0x7f110132;

  public static final int mtrl_picker_invalid_format_use=0x7f110133;

  public static final int mtrl_picker_invalid_range=0x7f110134;

  public static final int mtrl_picker_navigate_to_year_description=0x7f110135;

  public static final int mtrl_picker_out_of_range=0x7f110136;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f110137;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f110138;

  public static final int mtrl_picker_range_header_selected=0x7f110139;

  public static final int mtrl_picker_range_header_title=0x7f11013a;

  public static final int mtrl_picker_range_header_unselected=0x7f11013b;

  public static final int mtrl_picker_save=0x7f11013c;

  public static final int mtrl_picker_text_input_date_hint=0x7f11013d;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f11013e;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f11013f;

  public static final int mtrl_picker_text_input_day_abbr=0x7f110140;

  public static final int mtrl_picker_text_input_month_abbr=0x7f110141;

  public static final int mtrl_picker_text_input_year_abbr=0x7f110142;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f110143;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f110144;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f110145;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f110146;

  public static final int network_not_available=0x7f110147;

  /**
   * network_not_available is entry 0x147 and this field is 0x14d, a step of six and the widest
   * between neighbouring fields in the file. Entries 0x148 to 0x14c have no field here, so code
   * must never scan ids between two known fields.
   */
  public static final int no=0x7f11014d;

  public static final int no_find_sd_card=0x7f11014e;

  public static final int not_connected=0x7f11014f;

  public static final int not_set=0x7f110150;

  public static final int off=0x7f110151;

  public static final int offline_success=0x7f110152;

  public static final int on=0x7f110153;

  public static final int open_camera_permission=0x7f110154;

  public static final int open_light=0x7f110155;

  public static final int open_photo=0x7f110156;

  public static final int open_use_default_browser=0x7f110157;

  public static final int password_toggle_content_description=0x7f110158;

  public static final int path_password_eye=0x7f110159;

  public static final int path_password_eye_mask_strike_through=0x7f11015a;

  public static final int path_password_eye_mask_visible=0x7f11015b;

  public static final int path_password_strike_through=0x7f11015c;

  public static final int pay_fail=0x7f11015d;

  public static final int pay_qrcode_title=0x7f11015e;

  public static final int pay_success_tip=0x7f11015f;

  public static final int pay_title=0x7f110160;

  public static final int pc_share=0x7f110161;

  public static final int perfect_immediately=0x7f110162;

  public static final int please_perfect_info=0x7f110163;

  public static final int plugin=0x7f110164;

  public static final int plugin_auto_connect_unlock_only=0x7f110165;

  public static final int plugin_configure=0x7f110166;

  public static final int plugin_disabled=0x7f110167;

  /**
   * The plugin_ fields, 0x164 to 0x169, sort so that plugin itself comes first, ahead of every
   * longer plugin_ name, again because a name sorts before the names it begins.
   */
  public static final int plugin_unknown=0x7f110168;

  public static final int plugin_untrusted=0x7f110169;

  /**
   * The three port_ ids, local_dns, proxy and transproxy, sit at 0x16a to 0x16c. They are string
   * resource ids, not port numbers, so they must be resolved through the resource system before
   * their text can be used.
   */
  public static final int port_local_dns=0x7f11016a;

  public static final int port_proxy=0x7f11016b;

  public static final int port_transproxy=0x7f11016c;

  public static final int preference_copied=0x7f11016d;

  public static final int profile_config=0x7f11016e;

  public static final int profile_default=0x7f11016f;

  public static final int profile_empty=0x7f110170;

  public static final int profile_invalid_input=0x7f110171;

  public static final int profile_name=0x7f110172;

  public static final int profile_plugin=0x7f110173;

  public static final int profiles=0x7f110174;

  public static final int prompt_invitation_code=0x7f110175;

  public static final int proxied_apps=0x7f110176;

  public static final int proxied_apps_mode=0x7f110177;

  public static final int proxied_apps_summary=0x7f110178;

  public static final int proxy=0x7f110179;

  public static final int proxy_cat=0x7f11017a;

  public static final int proxy_empty=0x7f11017b;

  public static final int proxy_model=0x7f11017c;

  public static final int proxy_model_title=0x7f11017d;

  public static final int quick_toggle=0x7f11017e;

  public static final int reboot_required=0x7f11017f;

  /**
   * reboot_required is 0x17f and this field is 0x181, which leaves 0x180 without a field. This is
   * one more break in the run, so the table cannot be indexed from a base value.
   */
  public static final int remember_password=0x7f110181;

  public static final int remote_dns=0x7f110182;

  public static final int remote_port=0x7f110183;

  /**
   * The six route_entry_ ids run from 0x184 to 0x189. route_entry_bypass_lan comes before
   * route_entry_bypass_lan_chn because the shorter name is a prefix of the longer one.
   */
  public static final int route_entry_all=0x7f110184;

  public static final int route_entry_bypass_chn=0x7f110185;

  public static final int route_entry_bypass_lan=0x7f110186;

  public static final int route_entry_bypass_lan_chn=0x7f110187;

  public static final int route_entry_chinalist=0x7f110188;

  public static final int route_entry_gfwlist=0x7f110189;

  public static final int route_list=0x7f11018a;

  public static final int save_qrcode_help=0x7f11018b;

  public static final int save_tip=0x7f11018c;

  public static final int save_zero=0x7f11018d;

  public static final int search_menu_title=0x7f11018e;

  public static final int select_line=0x7f11018f;

  public static final int send_email=0x7f110190;

  /**
   * send_email is 0x190 and this field is 0x192, so no field holds 0x191; that is the last break
   * before the table ends.
   */
  public static final int service_failed=0x7f110192;

  public static final int service_mode=0x7f110193;

  public static final int service_mode_proxy=0x7f110194;

  public static final int service_mode_transproxy=0x7f110195;

  /**
   * The service_mode_ ids for proxy, transproxy and vpn sit at 0x194 to 0x196. They are separate
   * from service_proxy, service_transproxy and service_vpn further down, even though the names
   * share words.
   */
  public static final int service_mode_vpn=0x7f110196;

  public static final int service_proxy=0x7f110197;

  public static final int service_subscription=0x7f110198;

  public static final int service_subscription_finishing=0x7f110199;

  public static final int service_subscription_working=0x7f11019a;

  public static final int service_transproxy=0x7f11019b;

  public static final int service_vpn=0x7f11019c;

  public static final int settings=0x7f11019d;

  public static final int share=0x7f11019e;

  public static final int share_over_lan=0x7f11019f;

  public static final int share_qr_nfc=0x7f1101a0;

  public static final int sign_in_success=0x7f1101a1;

  public static final int sitekey=0x7f1101a2;

  public static final int speed=0x7f1101a3;

  public static final int start_service=0x7f1101a4;

  public static final int start_service_default=0x7f1101a5;

  public static final int stat_summary=0x7f1101a6;

  public static final int status_bar_notification_info_overflow=0x7f1101a7;

  /**
   * The status_ ids, 0x1a8 through 0x1ad, are six constant expressions. They can be case labels in
   * one switch because no two share a value, and strictly rising values rule out duplicates.
   */
  public static final int status_connected=0x7f1101a8;

  public static final int status_connecting=0x7f1101a9;

  public static final int status_disabled=0x7f1101aa;

  public static final int status_disconnected=0x7f1101ab;

  public static final int status_disconnecting=0x7f1101ac;

  public static final int status_error=0x7f1101ad;

  public static final int stop=0x7f1101ae;

  public static final int stop_service=0x7f1101af;

  public static final int stopping=0x7f1101b0;

  /**
   * subscriptions at 0x1b1 is a different resource from service_subscription at 0x198 and
   * update_subscription at 0x1c6. Similar names anywhere in the table never imply related ids.
   */
  public static final int subscriptions=0x7f1101b1;

  public static final int summary_collapsed_preference_list=0x7f1101b2;

  public static final int sweet_tip=0x7f1101b3;

  public static final int switch_continue=0x7f1101b4;

  public static final int switch_user_tip=0x7f1101b5;

  public static final int tcp_fastopen_failure=0x7f1101b6;

  public static final int tcp_fastopen_summary=0x7f1101b7;

  public static final int tcp_fastopen_summary_unsupported=0x7f1101b8;

  public static final int title_scan=0x7f1101b9;

  public static final int to_pay=0x7f1101ba;

  public static final int to_reward=0x7f1101bb;

  public static final int toggle_service_state=0x7f1101bc;

  public static final int traffic=0x7f1101bd;

  public static final int trial_is_over_time=0x7f1101be;

  public static final int udp_dns=0x7f1101bf;

  public static final int udp_dns_summary=0x7f1101c0;

  public static final int udp_fallback=0x7f1101c1;

  public static final int undo=0x7f1101c2;

  public static final int unfinished_order_status=0x7f1101c3;

  public static final int unfinished_order_title=0x7f1101c4;

  public static final int unsaved_changes_prompt=0x7f1101c5;

  public static final int update_subscription=0x7f1101c6;

  public static final int update_tip=0x7f1101c7;

  /**
   * off sorts before on, so off gets 0x1c8 and on gets 0x1c9, the same order as abc_capital_off
   * and abc_capital_on. The id alone never shows which state a label names.
   */
  public static final int v7_preference_off=0x7f1101c8;

  public static final int v7_preference_on=0x7f1101c9;

  public static final int viewfinderview_status_text1=0x7f1101ca;

  public static final int viewfinderview_status_text2=0x7f1101cb;

  public static final int vip_is_over_time=0x7f1101cc;

  public static final int vip_type_turn_after=0x7f1101cd;

  public static final int vip_type_turn_pre=0x7f1101ce;

  public static final int vpn_connected=0x7f1101cf;

  public static final int vpn_error=0x7f1101d0;

  public static final int vpn_permission_denied=0x7f1101d1;

  public static final int warm_password_different=0x7f1101d2;

  public static final int website_download=0x7f1101d3;

  /**
   * yes closes the table at entry 0x1d4, which is 468 in decimal and the highest value here, or
   * 0x7f1101d4 (2131821012) as an int. The low sixteen bits allow indexes up to 0xffff, so the
   * entry part is far from spilling into the type byte.
   */
  public static final int yes=0x7f1101d4;

  /**
   * The private constructor stops code outside the class from creating an instance. Because the
   * class is final, no subclass can expose one either, so callers use the static fields through
   * the class name alone.
   */
  private R$string(){}
}
