package com.dalnodor;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int background = 2131099677;
    public static int ic_launcher_background = 2131099770;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_gifs_animation_leiter_1207 = 2131230839;
    public static int assets_images_alerterror = 2131230840;
    public static int assets_images_alertinfo = 2131230841;
    public static int assets_images_alertsuccess = 2131230842;
    public static int assets_images_alertwarning = 2131230843;
    public static int assets_images_default_img = 2131230844;
    public static int assets_images_ebon = 2131230845;
    public static int assets_images_flags_at = 2131230846;
    public static int assets_images_flags_ch = 2131230847;
    public static int assets_images_flags_cz = 2131230848;
    public static int assets_images_flags_de = 2131230849;
    public static int assets_images_flags_lu = 2131230850;
    public static int assets_images_flags_nl = 2131230851;
    public static int assets_images_flags_ro = 2131230852;
    public static int assets_images_flags_se = 2131230853;
    public static int assets_images_flags_sk = 2131230854;
    public static int assets_images_hb_exhaust = 2131230855;
    public static int assets_images_hb_rocket = 2131230856;
    public static int assets_images_hornbach_baumarkt_logo_large = 2131230857;
    public static int assets_images_hornbach_baumarkt_logo_small = 2131230858;
    public static int assets_images_icn_arrow_down = 2131230859;
    public static int assets_images_icn_arrow_left = 2131230860;
    public static int assets_images_icn_arrow_right = 2131230861;
    public static int assets_images_icn_arrow_up = 2131230862;
    public static int assets_images_icn_check_box = 2131230863;
    public static int assets_images_icn_checked_check_box = 2131230864;
    public static int assets_images_icn_close = 2131230865;
    public static int assets_images_icn_ean = 2131230866;
    public static int assets_images_icn_packpreis = 2131230867;
    public static int assets_images_icn_phone = 2131230868;
    public static int assets_images_icn_radio_off = 2131230869;
    public static int assets_images_icn_radio_on = 2131230870;
    public static int assets_images_icn_settings = 2131230871;
    public static int assets_images_iconequalsign = 2131230872;
    public static int assets_images_in_stock = 2131230873;
    public static int assets_images_locator_inactive = 2131230874;
    public static int assets_images_star = 2131230875;
    public static int bootsplash_logo = 2131230879;
    public static int ic_launcher_background = 2131231020;
    public static int ic_launcher_foreground = 2131231021;
    public static int node_modules_maplibre_maplibrereactnative_lib_commonjs_assets_heading = 2131231186;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231187;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231188;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231189;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231190;
    public static int node_modules_reactnavigation_bottomtabs_node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231191;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231192;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231193;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231194;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231195;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231196;
    public static int node_modules_reactnavigation_materialtoptabs_node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231197;
    public static int node_modules_reactnavigation_materialtoptabs_node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231198;
    public static int node_modules_reactnavigation_materialtoptabs_node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231199;
    public static int node_modules_reactnavigation_materialtoptabs_node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231200;
    public static int node_modules_reactnavigation_materialtoptabs_node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231201;
    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231202;
    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231203;
    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231204;
    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231205;
    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231206;
    public static int rn_edit_text_material = 2131231230;
    public static int src_components_shared_images_default_assortment = 2131231234;
    public static int src_elements_atoms___assets___empty_toolbox = 2131231235;
    public static int src_elements_atoms___assets___missing = 2131231236;
    public static int src_elements_atoms___assets___no_results = 2131231237;
    public static int src_elements_shared_marketlisting___assets___noresultsstatic = 2131231238;
    public static int src_elements_shared_pushnotificationsoptin___assets___optingraphic = 2131231239;
    public static int src_elements_shared_scanner_assets_zebraemptycartscreen = 2131231240;
    public static int src_elements_shared_scannerselectionbottomsheet___assets___cam = 2131231241;
    public static int src_elements_shared_scannerselectionbottomsheet___assets___selfscan = 2131231242;
    public static int src_elements_shared_teasertile___assets___rectangle = 2131231243;
    public static int src_elements_shared_teasertile___assets___rectangle_no_shadow = 2131231244;
    public static int src_screens_articledetail_additionaldetailsscreens_articledetaildatasheetsscreen_elements_datasheetlist___assets___download = 2131231245;
    public static int src_screens_articledetail_elements_mediagallery___assets___play_big = 2131231246;
    public static int src_screens_inappbrowser___assets___lock_closed = 2131231247;
    public static int src_screens_intro___assets___images_bg_intro_account = 2131231248;
    public static int src_screens_intro___assets___images_bg_intro_market_select = 2131231249;
    public static int src_screens_start___assets___cover_fallback = 2131231250;
  }

  public static final class font {
    private font() {}

    public static int badhousehornbachw01 = 2131296256;
    public static int badhousehornbachw01_bd = 2131296257;
    public static int tradegothichornbach = 2131296259;
    public static int tradegothichornbach_bdcn20 = 2131296260;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port = 2131427401;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131755008;
    public static int ic_launcher_round = 2131755009;
  }

  public static final class string {
    private string() {}

    public static int APP_VARIANT = 2131951616;
    public static int ATT_OPT_OUT_TEMPLATE_IDS_AT = 2131951617;
    public static int ATT_OPT_OUT_TEMPLATE_IDS_CH = 2131951618;
    public static int ATT_OPT_OUT_TEMPLATE_IDS_CZ = 2131951619;
    public static int ATT_OPT_OUT_TEMPLATE_IDS_DE = 2131951620;
    public static int ATT_OPT_OUT_TEMPLATE_IDS_LU = 2131951621;
    public static int ATT_OPT_OUT_TEMPLATE_IDS_NL = 2131951622;
    public static int ATT_OPT_OUT_TEMPLATE_IDS_RO = 2131951623;
    public static int ATT_OPT_OUT_TEMPLATE_IDS_SE = 2131951624;
    public static int ATT_OPT_OUT_TEMPLATE_IDS_SK = 2131951625;
    public static int BUGSNAG_APIKEY = 2131951626;
    public static int BUGSNAG_ENABLE = 2131951627;
    public static int COVEO_ANALYTICS_API_KEY_AT = 2131951628;
    public static int COVEO_ANALYTICS_API_KEY_CH = 2131951629;
    public static int COVEO_ANALYTICS_API_KEY_CZ = 2131951630;
    public static int COVEO_ANALYTICS_API_KEY_DE = 2131951631;
    public static int COVEO_ANALYTICS_API_KEY_LU = 2131951632;
    public static int COVEO_ANALYTICS_API_KEY_NL = 2131951633;
    public static int COVEO_ANALYTICS_API_KEY_RO = 2131951634;
    public static int COVEO_ANALYTICS_API_KEY_SE = 2131951635;
    public static int COVEO_ANALYTICS_API_KEY_SK = 2131951636;
    public static int COVEO_ANALYTICS_ENDPOINT_AT = 2131951637;
    public static int COVEO_ANALYTICS_ENDPOINT_CH = 2131951638;
    public static int COVEO_ANALYTICS_ENDPOINT_CZ = 2131951639;
    public static int COVEO_ANALYTICS_ENDPOINT_DE = 2131951640;
    public static int COVEO_ANALYTICS_ENDPOINT_LU = 2131951641;
    public static int COVEO_ANALYTICS_ENDPOINT_NL = 2131951642;
    public static int COVEO_ANALYTICS_ENDPOINT_RO = 2131951643;
    public static int COVEO_ANALYTICS_ENDPOINT_SE = 2131951644;
    public static int COVEO_ANALYTICS_ENDPOINT_SK = 2131951645;
    public static int COVEO_ANALYTICS_TRACKING_ID_AT = 2131951646;
    public static int COVEO_ANALYTICS_TRACKING_ID_CH = 2131951647;
    public static int COVEO_ANALYTICS_TRACKING_ID_CZ = 2131951648;
    public static int COVEO_ANALYTICS_TRACKING_ID_DE = 2131951649;
    public static int COVEO_ANALYTICS_TRACKING_ID_LU = 2131951650;
    public static int COVEO_ANALYTICS_TRACKING_ID_NL = 2131951651;
    public static int COVEO_ANALYTICS_TRACKING_ID_RO = 2131951652;
    public static int COVEO_ANALYTICS_TRACKING_ID_SE = 2131951653;
    public static int COVEO_ANALYTICS_TRACKING_ID_SK = 2131951654;
    public static int DISABLE_YELLOW_BOX = 2131951655;
    public static int MAPP_TRACK_ID = 2131951656;
    public static int MAPP_TRACK_URL = 2131951657;
    public static int PROJECT_NUMBER = 2131951658;
    public static int STORE_URL_ANDROID = 2131951659;
    public static int STORE_URL_IOS = 2131951660;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_ALL_IN_ONE_AT = 2131951661;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_ALL_IN_ONE_CH = 2131951662;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_ALL_IN_ONE_CZ = 2131951663;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_ALL_IN_ONE_DE = 2131951664;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_ALL_IN_ONE_LU = 2131951665;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_ALL_IN_ONE_NL = 2131951666;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_ALL_IN_ONE_RO = 2131951667;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_ALL_IN_ONE_SE = 2131951668;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_ALL_IN_ONE_SK = 2131951669;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_COMFORT_AT = 2131951670;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_COMFORT_CH = 2131951671;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_COMFORT_CZ = 2131951672;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_COMFORT_DE = 2131951673;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_COMFORT_LU = 2131951674;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_COMFORT_NL = 2131951675;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_COMFORT_RO = 2131951676;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_COMFORT_SK = 2131951677;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_NECESSARY_AT = 2131951678;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_NECESSARY_CH = 2131951679;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_NECESSARY_CZ = 2131951680;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_NECESSARY_DE = 2131951681;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_NECESSARY_LU = 2131951682;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_NECESSARY_NL = 2131951683;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_NECESSARY_RO = 2131951684;
    public static int USERCENTRICS_TEMPLATE_ID_AIRSHIP_NECESSARY_SK = 2131951685;
    public static int USERCENTRICS_TEMPLATE_ID_BAZAARVOICE_AT = 2131951686;
    public static int USERCENTRICS_TEMPLATE_ID_BAZAARVOICE_CH = 2131951687;
    public static int USERCENTRICS_TEMPLATE_ID_BAZAARVOICE_CZ = 2131951688;
    public static int USERCENTRICS_TEMPLATE_ID_BAZAARVOICE_DE = 2131951689;
    public static int USERCENTRICS_TEMPLATE_ID_BAZAARVOICE_LU = 2131951690;
    public static int USERCENTRICS_TEMPLATE_ID_BAZAARVOICE_NL = 2131951691;
    public static int USERCENTRICS_TEMPLATE_ID_BAZAARVOICE_RO = 2131951692;
    public static int USERCENTRICS_TEMPLATE_ID_BAZAARVOICE_SE = 2131951693;
    public static int USERCENTRICS_TEMPLATE_ID_BAZAARVOICE_SK = 2131951694;
    public static int USERCENTRICS_TEMPLATE_ID_COVEO_AT = 2131951695;
    public static int USERCENTRICS_TEMPLATE_ID_COVEO_CH = 2131951696;
    public static int USERCENTRICS_TEMPLATE_ID_COVEO_CZ = 2131951697;
    public static int USERCENTRICS_TEMPLATE_ID_COVEO_DE = 2131951698;
    public static int USERCENTRICS_TEMPLATE_ID_COVEO_LU = 2131951699;
    public static int USERCENTRICS_TEMPLATE_ID_COVEO_NL = 2131951700;
    public static int USERCENTRICS_TEMPLATE_ID_COVEO_RO = 2131951701;
    public static int USERCENTRICS_TEMPLATE_ID_COVEO_SE = 2131951702;
    public static int USERCENTRICS_TEMPLATE_ID_COVEO_SK = 2131951703;
    public static int USERCENTRICS_TEMPLATE_ID_DYNATRACE_AT = 2131951704;
    public static int USERCENTRICS_TEMPLATE_ID_DYNATRACE_CH = 2131951705;
    public static int USERCENTRICS_TEMPLATE_ID_DYNATRACE_CZ = 2131951706;
    public static int USERCENTRICS_TEMPLATE_ID_DYNATRACE_DE = 2131951707;
    public static int USERCENTRICS_TEMPLATE_ID_DYNATRACE_LU = 2131951708;
    public static int USERCENTRICS_TEMPLATE_ID_DYNATRACE_NL = 2131951709;
    public static int USERCENTRICS_TEMPLATE_ID_DYNATRACE_RO = 2131951710;
    public static int USERCENTRICS_TEMPLATE_ID_DYNATRACE_SE = 2131951711;
    public static int USERCENTRICS_TEMPLATE_ID_DYNATRACE_SK = 2131951712;
    public static int USERCENTRICS_TEMPLATE_ID_FIREBASE_AT = 2131951713;
    public static int USERCENTRICS_TEMPLATE_ID_FIREBASE_CH = 2131951714;
    public static int USERCENTRICS_TEMPLATE_ID_FIREBASE_CZ = 2131951715;
    public static int USERCENTRICS_TEMPLATE_ID_FIREBASE_DE = 2131951716;
    public static int USERCENTRICS_TEMPLATE_ID_FIREBASE_LU = 2131951717;
    public static int USERCENTRICS_TEMPLATE_ID_FIREBASE_NL = 2131951718;
    public static int USERCENTRICS_TEMPLATE_ID_FIREBASE_RO = 2131951719;
    public static int USERCENTRICS_TEMPLATE_ID_FIREBASE_SE = 2131951720;
    public static int USERCENTRICS_TEMPLATE_ID_FIREBASE_SK = 2131951721;
    public static int USERCENTRICS_TEMPLATE_ID_MAPP_AT = 2131951722;
    public static int USERCENTRICS_TEMPLATE_ID_MAPP_CH = 2131951723;
    public static int USERCENTRICS_TEMPLATE_ID_MAPP_CZ = 2131951724;
    public static int USERCENTRICS_TEMPLATE_ID_MAPP_DE = 2131951725;
    public static int USERCENTRICS_TEMPLATE_ID_MAPP_LU = 2131951726;
    public static int USERCENTRICS_TEMPLATE_ID_MAPP_NL = 2131951727;
    public static int USERCENTRICS_TEMPLATE_ID_MAPP_RO = 2131951728;
    public static int USERCENTRICS_TEMPLATE_ID_MAPP_SE = 2131951729;
    public static int USERCENTRICS_TEMPLATE_ID_MAPP_SK = 2131951730;
    public static int USERCENTRICS_TEMPLATE_ID_YOUR_HOMIE_AT = 2131951731;
    public static int USERCENTRICS_TEMPLATE_ID_YOUR_HOMIE_CH = 2131951732;
    public static int USERCENTRICS_TEMPLATE_ID_YOUR_HOMIE_CZ = 2131951733;
    public static int USERCENTRICS_TEMPLATE_ID_YOUR_HOMIE_DE = 2131951734;
    public static int USERCENTRICS_TEMPLATE_ID_YOUR_HOMIE_LU = 2131951735;
    public static int USERCENTRICS_TEMPLATE_ID_YOUR_HOMIE_NL = 2131951736;
    public static int USERCENTRICS_TEMPLATE_ID_YOUR_HOMIE_RO = 2131951737;
    public static int USERCENTRICS_TEMPLATE_ID_YOUR_HOMIE_SE = 2131951738;
    public static int USERCENTRICS_TEMPLATE_ID_YOUR_HOMIE_SK = 2131951739;
    public static int WEBVIEW_DEBUGGING_ENABLED = 2131951740;
    public static int app_name = 2131951775;
    public static int authUrl = 2131951777;
    public static int build_config_package = 2131951784;
    public static int build_number = 2131951785;
    public static int default_web_client_id = 2131951851;
    public static int firebase_database_url = 2131951946;
    public static int gcm_defaultSenderId = 2131951947;
    public static int google_api_key = 2131951952;
    public static int google_app_id = 2131951953;
    public static int google_crash_reporting_api_key = 2131951954;
    public static int google_storage_bucket = 2131951955;
    public static int mainUrlPrefix = 2131951983;
    public static int oneAppSprykerApiUrlPath = 2131952087;
    public static int oneAppSprykerApiUrlPrefix = 2131952088;
    public static int project_id = 2131952097;
    public static int releaseBuild = 2131952101;
    public static int stage = 2131952123;
    public static int version_name = 2131952281;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2132017165;
    public static int BootTheme = 2132017446;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 2132213764;
  }
}
