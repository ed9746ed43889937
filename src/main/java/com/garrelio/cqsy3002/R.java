package com.garrelio.cqsy3002;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131034190;
        public static int activity_vertical_margin = 2131034191;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int loading = 2131099743;

        private drawable() {
        }
    }

    public static final class id {
        public static int closeBtn = 2131165271;
        public static int layout = 2131165318;
        public static int loadHtmlProgress = 2131165332;
        public static int loading_layout = 2131165333;
        public static int logoView = 2131165335;
        public static int tipsView = 2131165412;
        public static int webview = 2131165444;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_webview = 2131361820;
        public static int splash_dialog = 2131361864;
        public static int splash_dialog_ninthpalace = 2131361865;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131427328;

        private mipmap() {
        }
    }

    public static final class string {
        public static int alert_dialog_title = 2131492891;
        public static int app_name = 2131492892;
        public static int on_back_pressed = 2131492904;
        public static int title_activity_webview = 2131492907;

        private string() {
        }
    }

    public static final class style {
        public static int ReaderStyle = 2131558572;
        public static int Splash = 2131558591;

        private style() {
        }
    }
}
