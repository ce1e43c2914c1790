/*
 * Holds integer resource ids for the ads SDK's views, raw file, XML files, strings, layouts,
 * drawables, colours, styles and dimensions. They are grouped into one nested holder class per
 * resource kind, so callers write, for example, AdsResources.layout.x or AdsResources.id.y.
 * Nothing here computes anything: every field is a public static int with a literal initializer,
 * assigned when its nested class is first initialized. Because no field is final, callers read the
 * values at run time rather than having them copied into their bytecode. Any code may also
 * overwrite them, so a lookup sees whatever value was last stored.
 */
package com.core.adslib.sdk;

/**
 * Resource ids of the ads SDK, kept as plain static fields.
 */
public final class AdsResources {
    // Prevent instantiation
    private AdsResources() {
    }

    /**
     * View ids. None of these fields is final, so none is a compile-time constant: a switch cannot
     * use them as case labels, and callers must compare them with if/else. A view lookup with one
     * of these numbers finds nothing unless the inflated layout contains a view with that exact
     * id, so the result has to be checked for null.
     */
    public static final class id {
        public static int ad_app_icon = 2131296328;
        public static int ad_body = 2131296329;
        public static int ad_call_to_action = 2131296330;
        public static int ad_choices_container = 2131296331;
        public static int ad_headline = 2131296332;
        public static int ad_media = 2131296333;
        public static int ll_content = 2131296647;
        public static int native_ad_social_context = 2131296721;
        public static int native_ad_title = 2131296723;
        public static int native_ad_body = 2131296717;
        public static int native_ad_media = 2131296720;
        public static int native_ad_call_to_action = 2131296718;
        public static int native_ad_icon = 2131296719;
        public static int native_ad_sponsored_label = 2131296722;

        /**
         * Field order, blank lines and grouping have no effect at run time; ids are matched only
         * by their values, which need not be sorted or contiguous.
         */
        public static int progressLoading = 2131296803;
        public static int llLoadingView = 2131296646;
        public static int textViewLoading = 2131296942;
        public static int oneBannerContainer = 2131296758;
        public static int showCrossExit = 2131296866;
        public static int showCrossMore = 2131296867;
        public static int showCrossPopup = 2131296868;
        public static int scrollHome = 2131296838;
        public static int btnCrossBack = 2131296379;
        public static int tvCrossTitle = 2131296976;

        public static int tv_content_show_ads = 2131296978;
        public static int oneNativeContainer = 2131296759;
        public static int oneNativeTag = 2131296760;
        public static int pb_loading = 2131296789;
        public static int title = 2131296957;
        public static int dialog_title = 2131296498;
        public static int tv_no = 2131296986;
        public static int tv_ok = 2131296990;

        /**
         * Example of the mutable rule: if code assigns AdsResources.id.crossNative = 5, every
         * later lookup through that field, from any caller, asks for view 5.
         */
        public static int crossNative = 2131296475;
        public static int crossIconView = 2131296473;
        public static int crossBanner = 2131296472;
        public static int crossMoreView = 2131296474;

        public static int ratingBar = 2131296809;
        public static int tv_again = 2131296977;
        public static int tv_remove_ad = 2131296992;
        public static int dialog_container_native = 2131296497;

        public static int iv_select_good = 2131296617;
        public static int iv_select_normal = 2131296618;
        public static int iv_select_not_good = 2131296619;
        public static int view_good = 2131297016;
        public static int view_normal = 2131297017;
        public static int view_not_good = 2131297018;

        public static int text_choose = 2131296943;
        public static int text_content = 2131296944;
        public static int text_title = 2131296948;

        /**
         * A private constructor on a final class: the holder cannot be created or extended, and
         * its members are reached only through the class name.
         */
        private id() {
        }
    }

    /**
     * Raw resource ids; the int only names the file, whose bytes must be opened through the
     * resource system when needed.
     */
    public static final class raw {
        public static int loading = 2131820545;

        private raw() {}
    }

    /**
     * Ids for compiled XML resources; like every group here, each value is only a lookup key, and
     * editing it does not add, rename or move any resource.
     */
    public static final class xml {
        public static int network_security_config = 2132082696;
        public static int appsflyer_cdo_backup_rules = 2132082690;

        private xml() {}
    }

    /**
     * String ids; fetching text with a number the running package does not define throws an
     * exception rather than yielding an empty string, so each value must match a string in the
     * app.
     */
    public static final class string {
        public static int data_default_ivatech = 2131886190;

        public static int title_loading_ad = 2131886491;
        public static int msg_loading_ad = 2131886343;

        public static int action_cancel = 2131886107;
        public static int action_later = 2131886108;
        public static int action_ok = 2131886109;
        public static int lbl_title_rates = 2131886299;
        public static int lbl_not_good = 2131886292;
        public static int lbl_normal = 2131886291;
        public static int lbl_great = 2131886288;
        public static int lbl_enjoining = 2131886286;
        public static int lbl_send_feedback = 2131886298;
        public static int lbl_never = 2131886290;
        public static int lbl_ok_send_feedback = 2131886293;
        public static int lbl_des_good = 2131886280;
        public static int lbl_des_normal = 2131886282;
        public static int lbl_des_not_good = 2131886284;
        public static int lbl_des_good_2 = 2131886281;
        public static int lbl_des_normal_2 = 2131886283;
        public static int lbl_des_not_good_2 = 2131886285;

        /**
         * The constructor sits between field groups; Java imposes no member order, and the static
         * fields on both sides are initialized in textual order when the class is first used.
         */
        private string() {}

        public static int lbl_mess_update_app = 2131886289;
        public static int lbl_ok_sure = 2131886294;
        public static int lbl_restart = 2131886297;
        public static int lbl_fake_icons = 2131886287;
        public static int lbl_calculator = 2131886276;
        public static int lbl_open_with = 2131886295;
        public static int lbl_compass = 2131886277;
        public static int lbl_random_code = 2131886296;
        public static int lbl_des_fake_icons_1 = 2131886278;
        public static int lbl_des_fake_icons_2 = 2131886279;
        public static int click_switch_for_enable_auto_run = 2131886143;
    }

    /**
     * Layout ids used for inflation; inflating a number with no matching layout fails with an
     * exception instead of producing an empty view.
     */
    public static final class layout {
        public static int activity_cross_list = 2131492894;
        public static int activity_splash_base = 2131492900;
        public static int ad_banner_container = 2131492902;
        public static int ad_native_container = 2131492904;
        public static int ad_native_banner_facebook = 2131492903;
        public static int ad_native_container_small = 2131492905;
        public static int dialog_rate_beauty = 2131492943;
        public static int layout_dialog_loading_ads = 2131492975;
        public static int layout_dialog_exitads = 2131492974;
        public static int layout_adsnative_google1 = 2131492964;
        public static int layout_adsnative_google_small = 2131492972;
        public static int layout_adsnative_google_small_2 = 2131492973;
        public static int layout_adsnative_google_high = 2131492966;
        public static int layout_adsnative_google_full_screen_style = 2131492965;
        public static int layout_adsnative_google_high_style_1 = 2131492967;
        public static int layout_adsnative_google_high_style_2 = 2131492968;
        public static int layout_adsnative_google_high_style_3 = 2131492969;
        public static int layout_adsnative_google_high_style_4 = 2131492970;
        public static int layout_adsnative_google_high_style_5 = 2131492971;
        public static int layout_adsnative_facebook1 = 2131492961;
        public static int layout_adsnative_facebook_small = 2131492963;
        public static int layout_adsnative_facebook_high = 2131492962;
        public static int activity_test_home = 2131492901;

        private layout() {}
    }

    /**
     * Drawable ids. Because the fields are mutable, code may swap one value for another at run
     * time, and only reads made after the swap see the new number.
     */
    public static final class drawable {
        public static int bg_banner_ads = 2131165311;
        public static int bg_border_ads = 2131165312;
        public static int ads_icon = 2131165307;
        public static int adtopleft = 2131165308;
        public static int ad_watermark_top = 2131165304;
        public static int bg_border_ads_style_2 = 2131165314;
        public static int bg_border_ads_style_4 = 2131165316;
        public static int bg_btn_ad_orange = 2131165318;
        public static int bg_btn_ad_red = 2131165319;
        public static int bg_border_ads_style_1 = 2131165313;
        public static int bg_border_ads_style_3 = 2131165315;
        public static int bg_border_ads_style_5 = 2131165317;
        public static int selector_btn_ads_style_1 = 2131165599;
        public static int selector_btn_ads_style_2 = 2131165600;
        public static int selector_btn_ads_style_3 = 2131165601;
        public static int selector_btn_ads_style_4 = 2131165602;
        public static int selector_btn_ads_style_5 = 2131165603;
        public static int selector_btn_ads_style_6 = 2131165604;


        public static int corner_dialog = 2131165388;
        public static int bg_button_dialog_blue = 2131165325;
        public static int bg_button_dialog_rate = 2131165326;

        public static int bg_btn_click_transparent = 2131165322;
        public static int bg_btn_click_transparent_5dp = 2131165323;
        public static int ic_googleplay_prism = 2131165438;

        public static int bg_white_10 = 2131165332;

        public static int ic_notgood = 2131165471;
        public static int ic_normal = 2131165467;
        public static int ic_greate = 2131165439;

        public static int progress_bar_splash = 2131165598;

        public static int bg_btn_install_ads = 2131165324;
        public static int ic_seeall = 2131165486;

        public static int bg_btn_click_item_rate = 2131165320;
        public static int bg_btn_click_item_rate_unselect = 2131165321;

        public static int bg_cross_border_bg = 2131165328;
        public static int bg_cross_border_exit = 2131165329;
        public static int bg_cross_button_install = 2131165331;
        public static int bg_cross_button_close = 2131165330;

        public static int ic_default_app = 2131165433;
        public static int ic_selected_rate = 2131165487;
        public static int ic_crossads_bottomright = 2131165429;
        public static int ic_crossads_bottomleft = 2131165428;
        public static int ic_crossads_topright = 2131165432;
        public static int ic_crossads_topleft = 2131165431;
        public static int cross_ripple = 2131165389;
        public static int ic_crossads_closeads = 2131165430;
        public static int ic_cross_arrow_back_white = 2131165425;

        public static int ic_cross_popup_download = 2131165426;
        public static int ic_cross_popup_rating = 2131165427;
        private drawable() {
        }
    }

    /**
     * Colour ids, not colour values: each int must be resolved through the resources to get the
     * actual colour. Passing it directly where an ARGB value is expected would draw an unrelated
     * colour.
     */
    public static final class color {

        public static int yellow = 2131034989;
        public static int black = 2131034146;
        public static int white_light = 2131034988;
        public static int white = 2131034987;
        public static int gray_click = 2131034289;
        public static int gray_alpha_click = 2131034288;
        public static int spots_dialog_color = 2131034973;
        public static int transparent = 2131034984;
        public static int colorApp = 2131034166;

        public static int blue_text_rate = 2131034147;
        public static int red_text_rate = 2131034966;

        public static int cross_bg_base = 2131034232;
        public static int cross_bg_stroke = 2131034235;
        public static int cross_bg_dialogexit = 2131034233;

        public static int cross_bg_transparent = 2131034236;
        public static int cross_bg_ripple = 2131034234;
        public static int cross_btn_install = 2131034237;

        private color() {}
    }

    /**
     * Theme and style ids; a style takes effect when a dialog or activity is created with it, so
     * changing one of these later does not restyle anything already shown.
     */
    public static final class style{
        public static int MyAlertDialogTheme = 2131951966;
        public static int ThemeDialogExit = 2131952289;
        public static int AdsAppTheme = 2131951617;
        public static int CrossDialogExit = 2131951919;
        public static int AppTheme_Ads = 2131951631;
        public static int AmoSdkAppTheme = 2131951620;
        public static int AmoSdkAppTheme_NoActionBar = 2131951621;
        private style(){

        }
    }

    /**
     * Dimension ids; resolving one through the resources returns a size converted to pixels for
     * the current display density, so the int here is the key, not the size.
     */
    public static final class dimen{
        public static int progress_width = 2131101222;
        public static int progress_margin = 2131101221;
        public static int spot_size = 2131101224;
        public static int title_padding = 2131101230;
        public static int title_margin = 2131101229;

        private dimen() {
        }
    }
}
