package com.lanbenex.nativeutilitiesresources;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int webview_close_button = 2130968631;
        public static final int webview_close_button_press = 2130968632;
    }

    public static final class id {
        private id() {}

        public static final int webview = 2131034188;
        public static final int webview_btnClose = 2131034189;
    }

    public static final class layout {
        private layout() {}

        public static final int webview_image_button_selector = 2131165201;
        public static final int webviewtheme = 2131165202;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131296257;
    }
}
