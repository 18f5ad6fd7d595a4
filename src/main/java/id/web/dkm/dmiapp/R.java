package id.web.dkm.dmiapp;

public final class R {
  private R() {}

  public static final class color {
    public static int dkm_blue = 2131034201;

    public static int dkm_blue_dark = 2131034202;

    public static int dkm_gold = 2131034203;

    public static int launcher_bg = 2131034210;

    public static int white = 2131034889;

    private color() {}
  }

  public static final class drawable {
    public static int dmi_launcher_foreground = 2131165318;

    public static int dmi_launcher_source = 2131165319;

    public static int ic_mosque_placeholder = 2131165333;

    private drawable() {}
  }

  public static final class id {
    public static int action_change_mosque = 2131230775;

    public static int action_reload = 2131230785;

    public static int action_settings = 2131230786;

    public static int errorMessage = 2131230879;

    public static int errorPanel = 2131230880;

    public static int lastMosqueCard = 2131230930;

    public static int lastMosqueName = 2131230931;

    public static int loadingBar = 2131230941;

    public static int mosqueAddress = 2131230976;

    public static int mosqueLogo = 2131230977;

    public static int mosqueName = 2131230978;

    public static int mosqueRecyclerView = 2131230979;

    public static int openButton = 2131231021;

    public static int openLastButton = 2131231022;

    public static int retryButton = 2131231061;

    public static int saveButton = 2131231069;

    public static int searchInput = 2131231080;

    public static int swipeRefresh = 2131231126;

    public static int urlInput = 2131231180;

    public static int webView = 2131231189;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131427356;

    public static int activity_mosque_picker = 2131427357;

    public static int activity_settings = 2131427358;

    public static int item_mosque = 2131427377;

    private layout() {}
  }

  public static final class menu {
    public static int main_menu = 2131558400;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131623936;

    public static int ic_launcher_round = 2131623937;

    private mipmap() {}
  }

  public static final class string {
    public static int action_change_mosque = 2131755035;

    public static int action_reload = 2131755036;

    public static int action_retry = 2131755037;

    public static int action_save = 2131755038;

    public static int action_save_and_open = 2131755039;

    public static int action_settings = 2131755040;

    public static int app_name = 2131755042;

    public static int error_load_page = 2131755063;

    public static int error_title = 2131755064;

    public static int error_webview_crash = 2131755065;

    public static int file_chooser_title = 2131755069;

    public static int file_chooser_unavailable = 2131755070;

    public static int picker_empty = 2131755179;

    public static int picker_last_mosque = 2131755180;

    public static int picker_load_error = 2131755181;

    public static int picker_mosque_logo = 2131755182;

    public static int picker_not_found = 2131755183;

    public static int picker_open_last = 2131755184;

    public static int picker_search_hint = 2131755185;

    public static int picker_subtitle = 2131755186;

    public static int picker_title = 2131755187;

    public static int settings_hint = 2131755192;

    public static int settings_saved = 2131755193;

    public static int settings_title = 2131755194;

    public static int settings_url_hint = 2131755195;

    public static int settings_url_required = 2131755196;

    private string() {}
  }

  public static final class style {
    public static int Theme_DkmDmi = 2131821095;

    private style() {}
  }
}
