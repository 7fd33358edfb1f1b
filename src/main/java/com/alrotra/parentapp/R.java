package com.alrotra.parentapp;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int pull_in_right = 2130772016;
        public static int push_out_left = 2130772017;
    }

    public static final class color {
        private color() {}

        public static int black = 2131034145;
        public static int dark_blue = 2131034175;
        public static int light_blue = 2131034224;
        public static int orange = 2131034882;
        public static int purple_200 = 2131034891;
        public static int purple_500 = 2131034892;
        public static int purple_700 = 2131034893;
        public static int teal_200 = 2131034906;
        public static int teal_700 = 2131034907;
        public static int transparent = 2131034910;
        public static int white = 2131034911;
    }

    public static final class drawable {
        private drawable() {}

        public static int arrow_down = 2131165304;
        public static int arrow_left_24 = 2131165305;
        public static int arrow_right = 2131165306;
        public static int arrow_up = 2131165307;
        public static int background = 2131165310;
        public static int backtbn = 2131165311;
        public static int bg_country_margin15 = 2131165312;
        public static int block_btn_background = 2131165313;
        public static int card_block = 2131165323;
        public static int dashboard_background = 2131165344;
        public static int emptyimage = 2131165350;
        public static int ic_baseline_home_24 = 2131165354;
        public static int ic_baseline_lock_24 = 2131165355;
        public static int ic_baseline_notifications_24 = 2131165356;
        public static int ic_baseline_settings_24 = 2131165357;
        public static int ic_launcher_background = 2131165367;
        public static int ic_launcher_foreground = 2131165368;
        public static int img = 2131165378;
        public static int login_btn_background = 2131165380;
        public static int logo = 2131165381;
        public static int logobanyantree = 2131165382;
        public static int logooo = 2131165383;
        public static int logooodps = 2131165384;
        public static int logout_icon = 2131165385;
        public static int maglogo = 2131165397;
        public static int management_of_power_use = 2131165398;
        public static int nopicture = 2131165447;
        public static int notificationalert = 2131165460;
        public static int parentimg = 2131165462;
        public static int parentloginimg = 2131165463;
        public static int person_img = 2131165464;
        public static int powered = 2131165465;
        public static int progress_bar_background = 2131165466;
        public static int ripple_background = 2131165467;
        public static int stage_progress_background = 2131165469;
        public static int student_image = 2131165470;
        public static int success = 2131165471;
    }

    public static final class id {
        private id() {}

        public static int app_image_view = 2131230804;
        public static int app_name = 2131230805;
        public static int appbar = 2131230806;
        public static int arrow_up = 2131230808;
        public static int atten_card = 2131230811;
        public static int atten_toolbar = 2131230812;
        public static int attendance_txt = 2131230813;
        public static int block_card = 2131230829;
        public static int card_login = 2131230849;
        public static int card_notification = 2131230850;
        public static int card_student = 2131230852;
        public static int card_verifyotp = 2131230853;
        public static int contact_card = 2131230877;
        public static int d_close = 2131230891;
        public static int d_ok = 2131230892;
        public static int down_arrow = 2131230914;
        public static int drawer_layout = 2131230923;
        public static int edt_otp = 2131230932;
        public static int empty_image = 2131230935;
        public static int father_card = 2131230946;
        public static int frame_layout = 2131230961;
        public static int from_date = 2131230962;
        public static int home_page = 2131230980;
        public static int imgNotification = 2131230994;
        public static int img_back = 2131230995;
        public static int img_bback_btn = 2131230996;
        public static int img_blockcardimage = 2131230997;
        public static int img_locatestudent = 2131230998;
        public static int img_ndback = 2131230999;
        public static int img_ntback = 2131231000;
        public static int img_school = 2131231001;
        public static int kids_img = 2131231012;
        public static int layout_otp = 2131231015;
        public static int ll_alrotra = 2131231025;
        public static int ll_otp = 2131231026;
        public static int llcard_block = 2131231027;
        public static int lock_image = 2131231029;
        public static int logout = 2131231030;
        public static int map = 2131231034;
        public static int nav_view = 2131231101;
        public static int numbers = 2131231120;
        public static int parent_img = 2131231146;
        public static int parent_img2 = 2131231147;
        public static int person_image = 2131231154;
        public static int profile_pic = 2131231160;
        public static int rcv_notificationList = 2131231165;
        public static int recy_attendance = 2131231167;
        public static int recyclerview_cardlist = 2131231168;
        public static int recyclerview_student = 2131231169;
        public static int relative_layout = 2131231170;
        public static int rl_attendance = 2131231179;
        public static int rl_login = 2131231180;
        public static int rlstudent_dash = 2131231181;
        public static int schoolcode = 2131231190;
        public static int spinner_studentList = 2131231231;
        public static int std_class = 2131231249;
        public static int std_name = 2131231250;
        public static int stdprofile_pic = 2131231251;
        public static int title = 2131231289;
        public static int to_date = 2131231292;
        public static int tokentxt = 2131231294;
        public static int toolbar = 2131231295;
        public static int txt_block = 2131231310;
        public static int txt_blockcardname = 2131231311;
        public static int txt_contact = 2131231312;
        public static int txt_date = 2131231313;
        public static int txt_day = 2131231314;
        public static int txt_fathername = 2131231315;
        public static int txt_kids = 2131231316;
        public static int txt_notification = 2131231317;
        public static int txt_notification_count = 2131231318;
        public static int txt_notificationdetail = 2131231319;
        public static int txt_otpis = 2131231320;
        public static int txt_schoolcode = 2131231321;
        public static int txt_status = 2131231322;
        public static int txt_stdName = 2131231323;
        public static int txt_temperturedegi = 2131231324;
        public static int txt_viewmore = 2131231325;
        public static int txt_welcome = 2131231326;
        public static int versionnamee = 2131231332;
        public static int view_line = 2131231334;
    }

    public static final class layout {
        private layout() {}

        public static int activity_attendancelist = 2131427356;
        public static int activity_bstudentlist = 2131427357;
        public static int activity_dashboard = 2131427358;
        public static int activity_home_page = 2131427359;
        public static int activity_login = 2131427360;
        public static int activity_main = 2131427361;
        public static int activity_navigation = 2131427362;
        public static int activity_notification = 2131427363;
        public static int activity_notificationdetail = 2131427364;
        public static int activity_splash = 2131427365;
        public static int app_bar_navigation = 2131427366;
        public static int calendarattendance = 2131427370;
        public static int fram_layout = 2131427390;
        public static int layout_attendacelist = 2131427394;
        public static int layout_list_cardblock = 2131427395;
        public static int layout_notification = 2131427396;
        public static int layout_studentlist = 2131427397;
        public static int layoutdialog = 2131427398;
        public static int nav_heder_navigation = 2131427452;
        public static int versiontag = 2131427472;
    }

    public static final class menu {
        private menu() {}

        public static int navigation_menu = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
    }

    public static final class raw {
        private raw() {}

        public static int parent = 2131755009;
    }

    public static final class string {
        private string() {}

        public static int api_key = 2131820572;
        public static int api_url = 2131820573;
        public static int app_name = 2131820574;
        public static int gcm_defaultSenderId = 2131820618;
        public static int google_api_key = 2131820619;
        public static int google_app_id = 2131820620;
        public static int google_crash_reporting_api_key = 2131820621;
        public static int google_storage_bucket = 2131820622;
        public static int nav_close = 2131820730;
        public static int nav_open = 2131820731;
        public static int project_id = 2131820737;
        public static int sub_items = 2131820745;
    }

    public static final class style {
        private style() {}

        public static int AppTheme_PopupOverlay = 2131886091;
        public static int AppTheme_TestPushNotification = 2131886092;
        public static int Base_Theme_TestPushNotification = 2131886202;
        public static int NegativeButtonStyle = 2131886409;
        public static int PositiveButtonStyle = 2131886424;
        public static int Theme_TestPushNotification = 2131886734;
        public static int alertDialog = 2131887233;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
    }
}
