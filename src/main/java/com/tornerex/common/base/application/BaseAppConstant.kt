/*
 * Gathers the app's shared constants in one object: two port numbers, four integer view codes, and
 * string keys grouped by the existing section comments. Each string value is distinct within the
 * object, and nearly each is the lowercase form of its name. Every member is const val, so it is
 * inlined into callers at compile time, and a changed value takes effect only where callers are
 * rebuilt.
 */
package com.tornerex.common.base.application

/**
 * Holds no state or behaviour; reading a const member does not need the object to be initialized.
 */
object BaseAppConstant {
    //---------- app相关
    const val CONNECT_DEVICE_SEVER_PORT = 8087
    /**
     * The two port constants differ by one; if both are bound on one host, a change to either must
     * keep them apart.
     */
    const val DEVICE_SEVER_PORT = 8086
    /**
     * The four view codes that follow are distinct hex Ints between 0x10000111 and 0x10000555; a
     * new code placed beside them should not reuse any of these values if they are compared with
     * one another.
     */
    const val FOOTER_VIEW = 0x10000333
    const val HEADER_VIEW = 0x10000111
    const val EMPTY_VIEW = 0x10000555
    const val LOAD_MORE_VIEW = 0x10000222


    //-------------sp的key
    const val USER_ID = "user_id"
    /**
     * Like USER_ID above, these are used as plain strings; where one serves as a stored key,
     * changing its text leaves data saved under the old text unread.
     */
    const val TOKEN = "token"
    const val WECHAT_OPENID = "wechat_openid"
    const val NICKNAME = "nickname"

    //-------------连接账号AP相关
    const val CONNECT_AP_NAME = "connect_ap_name"
    const val CONNECT_AP_PWD = "connect_ap_pwd"
    const val CONNECT_AP_DEVICE_PWD = "connect_ap_device_pwd"
    const val CONNECT_AP_REMEMBER = "connect_ap_remember"

    //------------------全局蓝牙和设备的连接状态
    const val DISCONNECT_BLE_DEVICE = "disconnect_ble_device"
    /**
     * This value is contained in both DISCONNECT_BLE_DEVICE and CONNECT_BLE_DEVICE_OVERTIME, so
     * matching by substring instead of equality would confuse them.
     */
    const val CONNECT_BLE_DEVICE = "connect_ble_device"

    const val BLE_CONNECTING = "ble_connecting"
    const val TCP_DISCONNECT_SUCCESS = "tcp_disconnect_success"

    const val TCP_CONNECT_SUCCESS = "tcp_connect_success"

    /**
     * Unlike the other strings, GOT200 and GOT220 keep an uppercase value identical to the name.
     */
    const val GOT200 = "GOT200"
    const val GOT220 = "GOT220"
    const val DEVICE_CONNECT_ERROR_MSG = "device_connect_error_msg"
    const val DEVICE_ERROR_MSG = "device_error_msg"

    const val DEVICE_STORAGE_OVERSIZE = "device_storage_oversize"
    const val DEVICE_PASSWORD_ERROR = "device_password_error"
    const val DEVICE_PASSWORD_ERROR_BLE = "device_password_error_ble"
    const val DEVICE_PASSWORD_CHANGE_ERROR = "device_password_change_error"
    const val DEVICE_PWD_CHANGE_SUCCESS = "device_pwd_change_success"
    const val DEVICE_SCREEN_CHANGE_SUCCESS = "device_screen_change_success"
    const val GET_DEVICE_CODE_SUCCESS = "get_device_code_success"
    /**
     * Differs from GET_DEVICE_CODE_SUCCESS only by the trailing 2, so the two are separate keys.
     */
    const val GET_DEVICE_CODE_SUCCESS2 = "get_device_code_success2"

    const val CONNECT_BLE_DEVICE_OVERTIME = "connect_ble_device_overtime"
    const val OVERSIZE_LOADING_DIALOG = "oversize_loading_dialog"
    const val CLEAR_DEVICE_SAVE_SUCCESS = "clear_device_save_success"

    const val GET_DEVICE_PLAYING_SRLNUM = "get_device_playing_srlnum"
    const val GET_DEVICE_PLAYLIST_SUCCESS = "get_device_playlist_success"
    const val SEND_TO_DEVICE_PLAY_BY_NUM = "send_to_device_play_by_num"//播放某一个图片
    const val SEND_TO_SINGLE_DEVICE_ORDER = "send_to_single_device_order"

    const val SHOW_UPGRADE_DIALOG = "show_upgrade_dialog"

    const val PRODUCT_LIST = "product_list"


    /**
     * The value spells detail, unlike the name, so lookups by the raw string must use
     * scrawl_detail_data.
     */
    const val SCRAWL_DETIAL_DATA = "scrawl_detail_data"

    const val SCRAWL_BUY_SEND = "scrawl_buy_send"
    const val SCRAWL_BUY_REMOVE = "scrawl_buy_remove"
    const val SCRAWL_BUY_DOWNLOAD = "scrawl_buy_download"

    const val GET_ADTYPE_SUCCESS = "get_adtype_success"

    const val CAR_MODEL_COMMIT = "car_model_commit"

    const val DELETE_SCRAWL_SUCCESS = "delete_scrawl_success"

    const val FIRST_CONNECT_GUIDE = "first_connect_guide"
    const val FIRST_CONNECT_GUIDE_ME = "first_connect_guide_me"

    const val FIRST_TIME_INSTALL = "first_time_install"

    const val GUIDE_ANIMATION = "guide_animation"

    const val GUIDE_EXCHANGE = "guide_exchange"

    const val GUIDE_COPY = "guide_copy"

    const val GUIDE_GRAFFITI = "guide_graffiti"

    /**
     * These three values share a prefix and differ only in the last word, one per outcome.
     */
    const val DEVICE_DELETE_PLAYLIST_SUCCESS = "device_delete_playlist_success"
    const val DEVICE_DELETE_PLAYLIST_TIMEOUT = "device_delete_playlist_timeout"
    const val DEVICE_DELETE_PLAYLIST_ERROR = "device_delete_playlist_error"


    const val SEND_TO_DEVICE_UPGRADE_FILE = "send_to_device_upgrade_file"
    const val SEND_TO_DEVICE_SINGLE_FILE = "send_to_device_single_file"
    const val SEND_TO_DEVICE_TEST = "send_to_device_test"
    const val SEND_TO_DEVICE_LIST_FILE = "send_to_device_list_file"
    const val SEND_TO_DEVICE_TIMES = "send_to_device_times"
    const val SEND_TO_DEVICE_CHANGE_PWD = "send_to_device_change_pwd"
    const val SEND_TO_DEVICE_START_EDIT_MODE = "send_to_device_start_edit_mode"
    const val SEND_TO_DEVICE_FINISH_EDIT_MODE = "send_to_device_finish_edit_mode"
    const val SEND_TO_DEVICE_PAINT = "send_to_device_paint"
    /**
     * The name starts with SNED but the value with send, matching the SEND_TO_DEVICE_ group above.
     */
    const val SNED_TO_DEVICE_DELETE_PLAYLIST = "send_to_device_delete_playlist"

    const val SOCKET_SUCCESS = "socket_success"
    const val SOCKET_DATA_SUCCESS = "socket_data_success"
    const val NEED_TO_RESTART_DEVICE_SERVICE = "need_to_restart_device_service"
    const val NEED_TO_SHOW_SPEECH_GUIDE = "need_to_show_speech_guide"
    const val USER_INFO = "user_info"
    const val EDIT_SCRAWL_ID = "edit_scrawl_id"
    const val BLACKLIST_CHANGE = "blacklist_change"
    const val DELETE_ACCOUNT = "delete_account"
    const val ORDER_SEARCH_CHANGED = "order_search_changed"
    const val SCRAWL_SEARCH_CHANGED = "scrawl_search_changed"


    const val APPLY_ALL = "apply_all"
    const val REFRESH_APPLY_LIST = "refresh_apply_list"
    const val REFRESH_ME_SCRAWL = "refresh_me_scrawl"


    const val HIDE_LOADING_DIALOG = "hide_loading_dialog"
    const val SHOW_LOADING_DIALOG = "show_loading_dialog"
    const val SHOW_SYNCING_DIALOG = "show_syncing_dialog"
    const val LOGIN_OVERTIME = "login_overtime"
    const val LOGIN_CHANGED = "login_changed"

    const val REFRESH_COLOR = "refresh_color"

    const val SPEECH_SOUND = "speech_sound"

    const val SPEECH_EMOJI = "speech_emoji"

    const val TIMER_LOADING_OBSERVER = "timer_loading_observer"

    const val SWITCH_LANGUAGE = "switch_language"

    const val UPDATE_FRAGMENT_FINISH = "update_fragment_finish"

    const val VISUALIZER_OPEN_SUCCESS = "visualizer_open_success"
    const val VISUALIZER_CLOSE_SUCCESS = "visualizer_close_success"

    /**
     * The REFRESH_SINGLE_ values sit beside list-level ones such as REFRESH_DYNAMIC and
     * REFRESH_LIST_FOLLOW; each is its own exact string, so listening for one does not catch the
     * other.
     */
    const val REFRESH_SINGLE_SCRAWL = "refresh_single_scrawl"
    const val REFRESH_SINGLE_DYNAMIC = "refresh_single_dynamic"
    const val REFRESH_DYNAMIC = "refresh_dynamic"
    const val REFRESH_MY_DYNAMIC = "refresh_my_dynamic"
    const val REFRESH_SINGLE_FOLLOW = "refresh_single_follow"
    const val REFRESH_SINGLE_CARCIRCLE = "refresh_single_carcircle"
    const val REFRESH_LIST_FOLLOW = "refresh_list_follow"


    const val SHOW_USE_TEMPLATE_VIEW = "show_use_template_view"

    /**
     * The three upgrade values share the ank_upgrade_ prefix and differ only in their final word.
     */
    const val ANK_UPGRADE_RECEIVE = "ank_upgrade_receive"
    const val ANK_UPGRADE_SUCCESS = "ank_upgrade_success"
    const val ANK_UPGRADE_ERROR = "ank_upgrade_error"

    const val DIALOG_TOAST = "dialog_toast"

    const val EXIT_PREVIEW_IMAGE = "exit_preview_image"


    const val REFRESH_NETWORK = "refresh_network"
    const val REFRESH_LOCAL = "refresh_local"

    //------------分享短信和邮箱发送验证码时间
    const val REGISTER_SEND_CODE_TIME = "register_send_code_time"
    const val BIND_PHONE_SEND_CODE_TIME = "bind_phone_send_code_time"
    const val BIND_EMAIL_SEND_CODE_TIME = "bind_email_send_code_time"
    const val FIND_SEND_CODE_TIME = "find_send_code_time"


    //--------分享到Qq或微信的回调
    const val SHARE_RESPONSE = "share_response"

    //--------涂鸦相关
    const val REWARD_NUM_ADD = "reward_num_add"
    /**
     * EDIT_NUM's value is a prefix of EDIT_NUM_ADD's, so only an exact comparison separates them.
     */
    const val EDIT_NUM_ADD = "edit_num_add"
    const val EDIT_NUM = "edit_num"

    const val GRAFFITI_BG_COLOR = "graffiti_bg_color"
    const val SCRAWL_SIZE_CHANGED = "scrawl_size_changed"
    const val DYNAMIC_REMOVE = "dynamic_remove"
    const val DYNAMIC_DETAIL = "dynamic_detail"
    const val DYNAMIC_EVERYONE_SEE = "dynamic_everyone_see"

    const val PUSH_SWITCH = "push_switch"
    const val UNLOCK_SUCCESS = "unlock_success"

    /**
     * The name reads SAVEING while the value reads saving, so code matching the raw string needs
     * the value's spelling.
     */
    const val SHOW_SAVEING_PROGRESS = "show_saving_progress"
    const val SHOW_DELETING = "show_deleting"
    /********************************涂鸦的颜色相关******************************************************************/

    const val SHOW_RB_COLOR = "show_rb_color"
    /**
     * These five values share the show_rb_ prefix and differ only in the last word.
     */
    const val SHOW_RB_TOOL = "show_rb_tool"
    const val SHOW_RB_LAYER = "show_rb_layer"
    const val SHOW_RB_DIVIDER = "show_rb_divider"
    const val SHOW_RB_SYNCHRONOUS = "show_rb_synchronous"
    /********************************涂鸦的颜色相关******************************************************************/
    const val PAN_TIPED = "pan_tiped"
    /**
     * These tip keys all end in _tiped, spelled as in PAN_TIPED above.
     */
    const val LAYER_TIPED = "layer_tiped"
    const val EYEDROPPER_TIPED = "eyedropper_tiped"
    const val ERASER_TIPED = "eraser_tiped"
}
