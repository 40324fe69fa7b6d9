package com.download.library;

@SuppressWarnings("unused")
public final class R {
    private R() {

    }

    public static final class xml {
        public static final int download_files_public = 2132082688;

        private xml() {

        }
    }

    public static final class string {
        public static final int download_coming_soon_download = 2131886198;
        public static final int download_current_downloading_progress = 2131886200;
        public static final int download_paused = 2131886203;
        public static final int download_current_downloaded_length = 2131886199;
        public static final int download_tips = 2131886204;
        public static final int download_click_open = 2131886197;
        public static final int download_download_fail = 2131886201;
        public static final int download_file_download = 2131886202;
        public static final int download_trickter = 2131886205;

        private string() {

        }
    }
}
