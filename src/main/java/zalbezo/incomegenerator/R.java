package zalbezo.incomegenerator;

public final class R {
    private R() {}

    public static final class array {
        private array() {}

        public static int languages = 0x7f030007;
    }

    public static final class color {
        private color() {}

        public static int black = 0x7f060022;
        public static int purple_200 = 0x7f06032b;
        public static int purple_500 = 0x7f06032c;
        public static int purple_700 = 0x7f06032d;
        public static int teal_200 = 0x7f06033b;
        public static int teal_700 = 0x7f06033c;
        public static int white = 0x7f06034f;
    }

    public static final class drawable {
        private drawable() {}

        public static int background_effect = 0x7f080080;
        public static int rating = 0x7f080149;
    }

    public static final class id {
        private id() {}

        public static int app_icon = 0x7f090060;
        public static int cancel = 0x7f090090;
        public static int rate_message = 0x7f09020c;
        public static int rating_bar = 0x7f09020d;
        public static int remove_ads = 0x7f090216;
    }

    public static final class layout {
        private layout() {}

        public static int app_rating_dialog = 0x7f0c0024;
        public static int purchase_revenue = 0x7f0c00a1;
    }

    public static final class string {
        private string() {}

        public static int app_name = 0x7f12001f;
        public static int cancel = 0x7f12002a;
        public static int contact_us = 0x7f120049;
        public static int dont_ask = 0x7f12005b;
        public static int exit_app = 0x7f120062;
        public static int info = 0x7f1200a0;
        public static int language = 0x7f1200a5;
        public static int more_apps_play_store = 0x7f1200d2;
        public static int no_thanks = 0x7f12011a;
        public static int okay = 0x7f120127;
        public static int privacy_pl = 0x7f120142;
        public static int privacy_policy = 0x7f120143;
        public static int prompt_choose_email_client = 0x7f120148;
        public static int prompt_email_client_not_found = 0x7f120149;
        public static int prompt_share = 0x7f12014a;
        public static int purchase_restored = 0x7f12014b;
        public static int rate = 0x7f12014d;
        public static int rate_app = 0x7f12014e;
        public static int rate_message = 0x7f12014f;
        public static int rate_us_play_store = 0x7f120150;
        public static int remove_ads = 0x7f120151;
        public static int select_language = 0x7f120168;
        public static int share_app = 0x7f12016d;
    }

    public static final class style {
        private style() {}

        public static int Theme_IncomeGenerator2 = 0x7f130237;
        public static int Theme_IncomeGenerator2_NoActionBar = 0x7f130238;
    }
}
