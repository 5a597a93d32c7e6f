package zalbezo.imagetopdf;

public final class R {

  public static final class array {
    public static int page_size_dropdown = 2130903051;

    private array() {
    }
  }

  public static final class color {
    public static int background = 2131099677;
    public static int black = 2131099682;
    public static int color_green = 2131099705;
    public static int color_red = 2131099706;
    public static int divider = 2131099760;
    public static int gold = 2131099765;
    public static int grey = 2131099766;
    public static int purple_200 = 2131100459;
    public static int purple_500 = 2131100460;
    public static int purple_700 = 2131100461;
    public static int teal_200 = 2131100475;
    public static int teal_700 = 2131100476;
    public static int ted_image_picker_primary = 2131100479;
    public static int ted_image_picker_primary_pressed = 2131100480;
    public static int text_default = 2131100489;
    public static int white = 2131100495;

    private color() {
    }
  }

  public static final class dimen {
    public static int fab_margin = 2131165343;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int add_image = 2131230840;
    public static int background_effect = 2131230848;
    public static int background_effect_count = 2131230849;
    public static int background_effect_count2 = 2131230850;
    public static int background_effect_move = 2131230851;
    public static int background_effect_plain = 2131230852;
    public static int file_pdf_24 = 2131230902;
    public static int folder = 2131230916;
    public static int ic_add_image = 2131230919;
    public static int ic_camera = 2131230927;
    public static int ic_cancel = 2131230929;
    public static int ic_checked = 2131230932;
    public static int ic_delete = 2131230938;
    public static int ic_gallery = 2131230941;
    public static int ic_launcher_background = 2131230943;
    public static int ic_launcher_foreground = 2131230944;
    public static int ic_locked = 2131230945;
    public static int ic_move = 2131230950;
    public static int ic_print = 2131230957;
    public static int ic_search = 2131230963;
    public static int ic_settings = 2131230965;
    public static int ic_share = 2131230967;
    public static int outline = 2131231047;
    public static int show_password = 2131231052;

    private drawable() {
    }
  }

  public static final class id {
    public static int adContainer = 2131296330;
    public static int adView = 2131296331;
    public static int add_image = 2131296333;
    public static int bottom = 2131296374;
    public static int cancel = 2131296400;
    public static int cancel_all = 2131296402;
    public static int contact_us = 2131296438;
    public static int convert = 2131296445;
    public static int count = 2131296448;
    public static int dark_shade = 2131296467;
    public static int date = 2131296469;
    public static int delete_all = 2131296475;
    public static int empty_list = 2131296511;
    public static int exit_app = 2131296520;
    public static int gallery = 2131296546;
    public static int history_icon = 2131296566;
    public static int image = 2131296580;
    public static int image_checkbox = 2131296581;
    public static int image_picker = 2131296582;
    public static int landscape = 2131296603;
    public static int language = 2131296604;
    public static int linear = 2131296614;
    public static int move = 2131296658;
    public static int name = 2131296683;
    public static int open = 2131296714;
    public static int open_pdf = 2131296715;
    public static int orientation = 2131296730;
    public static int orientation_layout = 2131296731;
    public static int orientation_text = 2131296732;
    public static int page_count = 2131296739;
    public static int page_size_txt = 2131296740;
    public static int paperSize = 2131296741;
    public static int parent_layout = 2131296746;
    public static int password = 2131296748;
    public static int password_check = 2131296749;
    public static int password_check_layout = 2131296750;
    public static int password_layout = 2131296751;
    public static int pdfView = 2131296755;
    public static int pdf_image = 2131296756;
    public static int pdf_image_h = 2131296757;
    public static int portrait = 2131296762;
    public static int print = 2131296766;
    public static int privacy_policy = 2131296767;
    public static int proceed = 2131296768;
    public static int quality_pick = 2131296772;
    public static int quality_txt = 2131296773;
    public static int radioButton_h = 2131296775;
    public static int radioButton_l = 2131296776;
    public static int radioButton_m = 2131296777;
    public static int radioButton_o = 2131296778;
    public static int rate_app = 2131296779;
    public static int remove_ads = 2131296790;
    public static int rv_view = 2131296810;
    public static int save_button = 2131296812;
    public static int save_file_name_edit = 2131296813;
    public static int save_file_name_edit_text = 2131296814;
    public static int save_file_name_txt = 2131296815;
    public static int search_bar = 2131296829;
    public static int select_images = 2131296840;
    public static int selection_active = 2131296842;
    public static int share = 2131296845;
    public static int share_app = 2131296846;
    public static int size = 2131296854;
    public static int tab_layout = 2131296898;
    public static int textView2 = 2131296920;
    public static int title = 2131296935;
    public static int title1 = 2131296936;
    public static int view_pager = 2131296973;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_generated_pdfresult = 2131492892;
    public static int activity_main = 2131492894;
    public static int activity_pdfreader = 2131492895;
    public static int activity_selection_preview_activity = 2131492896;
    public static int created_pdf_list = 2131492907;
    public static int exit_dialog = 2131492927;
    public static int fragment_created = 2131492930;
    public static int fragment_p_d_f_viewer = 2131492942;
    public static int image_list = 2131492944;
    public static int password_dialog = 2131493023;
    public static int pdf_list = 2131493024;
    public static int save_dialog = 2131493026;
    public static int select_image_dialog = 2131493030;

    private layout() {
    }
  }

  public static final class menu {
    public static int created_pdf_menu = 2131623936;
    public static int main_menu = 2131623938;
    public static int pdf_reader_menu = 2131623939;
    public static int selection_preview_menu = 2131623940;

    private menu() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;
    public static int ic_launcher_foreground = 2131689473;
    public static int ic_launcher_round = 2131689474;

    private mipmap() {
    }
  }

  public static final class string {
    public static int action_share = 2131886107;
    public static int action_view = 2131886108;
    public static int app_name = 2131886111;
    public static int are_you_sure_you_want_to_delete = 2131886113;
    public static int back = 2131886114;
    public static int camera_permission = 2131886121;
    public static int cancel = 2131886122;
    public static int cancel_selection = 2131886123;
    public static int cant_print_passworded_document = 2131886124;
    public static int change_folder = 2131886125;
    public static int changes_will_not_be_saved = 2131886126;
    public static int choose_image = 2131886130;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886132;
    public static int completed = 2131886151;
    public static int confirm = 2131886152;
    public static int convert = 2131886154;
    public static int convert_success_msg = 2131886155;
    public static int converted_to_pdf_successfully = 2131886156;
    public static int create = 2131886158;
    public static int created = 2131886159;
    public static int default_web_client_id = 2131886168;
    public static int delete_images = 2131886169;
    public static int deleted = 2131886170;
    public static int enter_file_name_here = 2131886173;
    public static int enter_password = 2131886174;
    public static int exit = 2131886177;
    public static int exit_app = 2131886178;
    public static int file_name = 2131886185;
    public static int file_not_found = 2131886186;
    public static int first_fragment_label = 2131886187;
    public static int gallery = 2131886188;
    public static int gcm_defaultSenderId = 2131886189;
    public static int go_back = 2131886190;
    public static int google_api_key = 2131886191;
    public static int google_app_id = 2131886192;
    public static int google_crash_reporting_api_key = 2131886193;
    public static int google_storage_bucket = 2131886194;
    public static int high = 2131886197;
    public static int image_picker = 2131886238;
    public static int incorrect_password = 2131886239;
    public static int landscape = 2131886244;
    public static int language = 2131886245;
    public static int low = 2131886248;
    public static int medium = 2131886289;
    public static int next = 2131886359;
    public static int no = 2131886360;
    public static int no_selected_image_found = 2131886361;
    public static int of = 2131886366;
    public static int ok = 2131886374;
    public static int open = 2131886376;
    public static int open_pdf = 2131886377;
    public static int orientation = 2131886378;
    public static int original = 2131886379;
    public static int paper_size = 2131886380;
    public static int password_required = 2131886382;
    public static int path = 2131886384;
    public static int path_to_save_the_file = 2131886389;
    public static int pdf = 2131886390;
    public static int pdf_file_will_be_saved = 2131886391;
    public static int pdf_reader = 2131886392;
    public static int permission_camera_rational = 2131886393;
    public static int permission_denied = 2131886394;
    public static int permission_denied_rational = 2131886395;
    public static int permission_required = 2131886396;
    public static int portrait = 2131886399;
    public static int previous = 2131886400;
    public static int print = 2131886401;
    public static int proccessing = 2131886404;
    public static int proceed = 2131886405;
    public static int processing = 2131886406;
    public static int project_id = 2131886407;
    public static int quality = 2131886412;
    public static int remove_ads = 2131886417;
    public static int remove_from_read_history = 2131886418;
    public static int save = 2131886428;
    public static int save_failed = 2131886429;
    public static int search = 2131886430;
    public static int second_fragment_label = 2131886435;
    public static int select = 2131886436;
    public static int select_folder = 2131886437;
    public static int select_folder_to_save = 2131886438;
    public static int select_image = 2131886439;
    public static int selecte_output_folder = 2131886441;
    public static int selected = 2131886442;
    public static int selected_image = 2131886443;
    public static int settings = 2131886444;
    public static int something_went_wrong = 2131886448;
    public static int storage_permission = 2131886450;
    public static int storage_permission_rationale = 2131886451;
    public static int storage_write_permission_rationale = 2131886452;
    public static int title_activity_image_editor = 2131886463;
    public static int title_activity_pdfreader = 2131886464;
    public static int title_save = 2131886465;
    public static int yes = 2131886469;
    public static int you_have_not_created_and_pdf_files = 2131886470;
    public static int you_have_not_read_and_pdf_files = 2131886471;

    private string() {
    }
  }

  public static final class style {
    public static int AppDialogTheme = 2131951627;
    public static int Theme_ImageToPdf = 2131952179;
    public static int Theme_ImageToPdf_AppBarOverlay = 2131952180;
    public static int Theme_ImageToPdf_NoActionBar = 2131952181;
    public static int Theme_ImageToPdf_PopupOverlay = 2131952182;

    private style() {
    }
  }

  public static final class xml {
    public static int backup_rules = 2132082689;
    public static int data_extraction_rules = 2132082691;
    public static int fileprovider = 2132082692;
    public static int locales_config = 2132082695;

    private xml() {
    }
  }

  private R() {
  }
}
