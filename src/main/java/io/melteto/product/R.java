package io.melteto.product;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int isTablet = 2131034117;

        private bool() {
        }
    }

    public static final class color {
        public static final int InactiveBottomNavIconColor = 2131099648;
        public static final int app_base_color = 2131099679;
        public static final int background = 2131099680;
        public static final int bg_selected_tab_color = 2131099686;
        public static final int black = 2131099687;
        public static final int blue_2 = 2131099690;
        public static final int button_disable_color = 2131099702;
        public static final int button_disabled_color = 2131099703;
        public static final int card_line_color = 2131099707;
        public static final int cello = 2131099712;
        public static final int colorAccent = 2131099714;
        public static final int colorActivated = 2131099715;
        public static final int colorAlert = 2131099716;
        public static final int colorGreen = 2131099719;
        public static final int colorNormal = 2131099720;
        public static final int colorPrimary = 2131099721;
        public static final int colorPrimaryDark = 2131099722;
        public static final int colorRed = 2131099723;
        public static final int colorTextRed = 2131099724;
        public static final int color_line = 2131099725;
        public static final int deep_black = 2131099756;
        public static final int dialog_background_color = 2131099795;
        public static final int dire_wolf = 2131099800;
        public static final int divider_color = 2131099801;
        public static final int ebt_color = 2131099802;
        public static final int five_gray = 2131099805;
        public static final int flamingo = 2131099806;
        public static final int geyser = 2131099809;
        public static final int gray = 2131099810;
        public static final int gray_2 = 2131099811;
        public static final int gray_50 = 2131099812;
        public static final int gray_color = 2131099813;
        public static final int gray_color_2 = 2131099814;
        public static final int gray_shadow = 2131099815;
        public static final int line = 2131099822;
        public static final int lineShadow3 = 2131099823;
        public static final int menu_button_pressed_color = 2131100247;
        public static final int midnight = 2131100248;
        public static final int modification_optional_color = 2131100249;
        public static final int modification_required_color = 2131100250;
        public static final int orange = 2131100307;
        public static final int pale_slate = 2131100308;
        public static final int product_sale_view_color = 2131100336;
        public static final int raven = 2131100684;
        public static final int store_badge_color = 2131100695;
        public static final int transparent = 2131100709;
        public static final int unsupportedBackgroundColor = 2131100710;
        public static final int unsupportedDescriptionColor = 2131100711;
        public static final int white = 2131100725;
        public static final int white_50 = 2131100726;
        public static final int white_80 = 2131100727;
        public static final int white_smoke = 2131100728;

        private color() {
        }
    }

    public static final class dimen {
        public static final int department_item_text_size = 2131165299;
        public static final int dialog_margin = 2131165348;
        public static final int image_size_big = 2131165368;
        public static final int image_size_smallest = 2131165371;
        public static final int loading_button_padding_horizontal = 2131165377;
        public static final int loading_button_padding_vertical = 2131165378;
        public static final int text_size_big = 2131165819;
        public static final int text_size_bigger = 2131165820;
        public static final int text_size_biggest = 2131165821;
        public static final int text_size_normal = 2131165823;
        public static final int text_size_small = 2131165824;
        public static final int text_size_smaller1 = 2131165826;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int background_approx_weight_bottom_left = 2131230817;
        public static final int background_approx_weight_bottom_left_top_right = 2131230818;
        public static final int background_discount_item_theme_1 = 2131230828;
        public static final int background_modification_item_theme_1 = 2131230836;
        public static final int background_modification_item_theme_2 = 2131230837;
        public static final int background_rounded_corners_stroke = 2131230845;
        public static final int background_white_rounded_corner = 2131230850;
        public static final int etalon_tab_selected = 2131231205;
        public static final int etalon_tab_selector = 2131231206;
        public static final int etalon_tab_unselector = 2131231207;
        public static final int ic_delete = 2131231252;
        public static final int ic_discount = 2131231254;
        public static final int ic_gift = 2131231267;
        public static final int ic_has_modification = 2131231270;
        public static final int ic_minus = 2131231285;
        public static final int ic_no_image = 2131231294;
        public static final int ic_plus = 2131231307;
        public static final int ic_sale = 2131231315;

        private drawable() {
        }
    }

    public static final class id {
        public static final int addToCartCounterLayout = 2131361907;
        public static final int addToCartCounterLayoutMain = 2131361909;
        public static final int approx_weight = 2131361956;
        public static final int card_view = 2131362035;
        public static final int counter = 2131362149;
        public static final int counter_layout = 2131362150;
        public static final int each = 2131362254;
        public static final int each_lb_switch = 2131362259;
        public static final int each_lb_with_counter = 2131362261;
        public static final int has_discount = 2131362374;
        public static final int has_modification = 2131362375;
        public static final int image = 2131362397;
        public static final int image_layout = 2131362402;
        public static final int itemCountTextView = 2131362434;
        public static final int layout_add_to_cart = 2131362488;
        public static final int lb = 2131362499;
        public static final int minusImageView = 2131362567;
        public static final int name = 2131362608;
        public static final int old_price = 2131362653;
        public static final int parent_layout = 2131362701;
        public static final int plusImageView = 2131362751;
        public static final int price = 2131362758;
        public static final int price_layout = 2131362762;
        public static final int price_unit = 2131362764;
        public static final int root_layout = 2131362835;
        public static final int show = 2131362902;
        public static final int text_add_to_cart = 2131363051;
        public static final int volume_unit = 2131363164;

        private id() {
        }
    }

    public static final class layout {
        public static final int adapter_product_theme_1_item = 2131558478;
        public static final int adapter_product_theme_2_item = 2131558479;
        public static final int adapter_product_theme_3_item = 2131558480;
        public static final int each_lb_switch_view = 2131558531;
        public static final int each_lb_switch_with_counter_view = 2131558532;
        public static final int product_counting_view = 2131558717;

        private layout() {
        }
    }

    public static final class string {
        public static final int add_to_cart = 2131951650;
        public static final int app_name = 2131951666;
        public static final int discount_mixed_one_free_text_1 = 2131951810;
        public static final int discount_mixed_one_free_text_2 = 2131951811;
        public static final int discount_one_free_text_1 = 2131951812;
        public static final int discount_one_free_text_2 = 2131951813;
        public static final int discount_percent_text_1 = 2131951814;
        public static final int discount_quantity_text_1 = 2131951815;
        public static final int discount_quantity_text_2 = 2131951816;
        public static final int each_title = 2131951823;
        public static final int enter_value = 2131951835;
        public static final int lb_title = 2131951907;
        public static final int max_value = 2131951990;
        public static final int max_value_is = 2131951991;

        private string() {
        }
    }

    public static final class style {
        public static final int MineCustomTabText = 2132017473;

        private style() {
        }
    }
}
