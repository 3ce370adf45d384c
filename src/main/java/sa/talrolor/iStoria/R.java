package sa.talrolor.iStoria;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int la_accent_yellow = 2131099869;
        public static int la_background_dark = 2131099870;
        public static int la_primary_blue = 2131099871;
        public static int la_progress_track = 2131099872;
        public static int la_remaining_grey = 2131099873;
        public static int la_text_primary = 2131099874;
        public static int la_text_secondary = 2131099875;
        public static int notification_color = 2131099962;
        public static int splash_color = 2131099981;
    }

    public static final class drawable {
        private drawable() {}
        public static int appwidget_preview = 2131230812;
        public static int background = 2131230822;
        public static int bg_button_primary = 2131230823;
        public static int bg_shadow_container = 2131230824;
        public static int bg_shadow_top = 2131230825;
        public static int booknewqucik = 2131230826;
        public static int branding = 2131230827;
        public static int chaptericon = 2131230836;
        public static int check = 2131230837;
        public static int deleteiconqucik = 2131230906;
        public static int ic_splash_logo = 2131231046;
        public static int ic_storage_full = 2131231047;
        public static int istoria_logo = 2131231149;
        public static int istoriaicon = 2131231150;
        public static int la_cover_clip = 2131231151;
        public static int la_progress = 2131231152;
        public static int la_progress_bg = 2131231153;
        public static int la_progress_fill = 2131231154;
        public static int launch_background = 2131231155;
        public static int practiceicon = 2131231201;
        public static int rect_rounded_cornors_12dp = 2131231203;
        public static int sleep = 2131231204;
        public static int splash = 2131231205;
        public static int splash12 = 2131231206;
        public static int splash_oxford = 2131231207;
        public static int warning = 2131231231;
    }

    public static final class font {
        private font() {}
        public static int istoria_bold = 2131296256;
        public static int istoria_regular = 2131296257;
        public static int istoria_semibold = 2131296258;
        public static int istoria_thin = 2131296259;
    }

    public static final class id {
        private id() {}
        public static int btnExit = 2131361927;
        public static int goalImageView = 2131362260;
        public static int la_cover = 2131362386;
        public static int la_header = 2131362387;
        public static int la_logo = 2131362388;
        public static int la_percent = 2131362389;
        public static int la_progress = 2131362390;
        public static int la_remaining = 2131362391;
        public static int la_title = 2131362392;
    }

    public static final class layout {
        private layout() {}
        public static int activity_storage_full = 2131558429;
        public static int app_widget = 2131558432;
        public static int live_activity_collapsed = 2131559120;
        public static int live_activity_expanded = 2131559121;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131689472;
        public static int launcher_icon = 2131689473;
    }

    public static final class raw {
        private raw() {}
        public static int istoria_noti_sound = 2131820554;
        public static int keep = 2131820555;
    }

    public static final class string {
        private string() {}
        public static int FacebookProviderAuthority = 2131886080;
        public static int app_name = 2131886116;
        public static int app_widget_description = 2131886117;
        public static int clevertap_account_id = 2131886133;
        public static int clevertap_token = 2131886134;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886137;
        public static int default_web_client_id = 2131886205;
        public static int facebook_app_id = 2131886264;
        public static int facebook_client_token = 2131886265;
        public static int fb_login_protocol_scheme = 2131886269;
        public static int firebase_database_url = 2131886271;
        public static int gcm_defaultSenderId = 2131886272;
        public static int google_api_key = 2131886276;
        public static int google_app_id = 2131886277;
        public static int google_crash_reporting_api_key = 2131886278;
        public static int google_storage_bucket = 2131886279;
        public static int live_activity_header = 2131886745;
        public static int live_activity_min_left = 2131886746;
        public static int project_id = 2131886894;
        public static int storage_full_exit = 2131886911;
        public static int storage_full_message = 2131886912;
        public static int storage_full_title = 2131886913;
    }

    public static final class style {
        private style() {}
        public static int AppTheme = 2131951624;
        public static int LaunchTheme = 2131951943;
        public static int NormalTheme = 2131951968;
        public static int StorageFullTheme = 2131952053;
    }

    public static final class xml {
        private xml() {}
        public static int app_widget_info = 2132082689;
        public static int file_paths = 2132082692;
        public static int filepaths = 2132082693;
        public static int network_security_config = 2132082698;
    }
}
