package com.lanbenex.obbresources;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        /**
		 * Alpha multiplier applied to the base color.
		 */
        public static final int alpha = 2130771971;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2130837525;
        public static final int notification_icon_bg_color = 2130837526;
        public static final int notification_material_background_media_default_color = 2130837527;
        public static final int primary_text_default_material_dark = 2130837528;
        public static final int ripple_material_light = 2130837529;
        public static final int secondary_text_default_material_dark = 2130837530;
        public static final int secondary_text_default_material_light = 2130837531;
    }

    public static final class dimen {
        private dimen() {}

        public static final int notification_action_icon_size = 2130903047;
        public static final int notification_action_text_size = 2130903048;
        public static final int notification_big_circle_margin = 2130903049;
        public static final int notification_content_margin_start = 2130903050;
        public static final int notification_large_icon_height = 2130903051;
        public static final int notification_large_icon_width = 2130903052;
        public static final int notification_main_column_padding_top = 2130903053;
        public static final int notification_media_narrow_margin = 2130903054;
        public static final int notification_right_icon_size = 2130903055;
        public static final int notification_right_side_padding_top = 2130903056;
        public static final int notification_small_icon_background_padding = 2130903057;
        public static final int notification_small_icon_size_as_large = 2130903058;
        public static final int notification_subtext_size = 2130903059;
        public static final int notification_top_pad = 2130903060;
        public static final int notification_top_pad_large_text = 2130903061;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2130968618;
        public static final int notification_bg = 2130968619;
        public static final int notification_bg_low = 2130968620;
        public static final int notification_bg_low_normal = 2130968621;
        public static final int notification_bg_low_pressed = 2130968622;
        public static final int notification_bg_normal = 2130968623;
        public static final int notification_bg_normal_pressed = 2130968624;
        public static final int notification_icon_background = 2130968625;
        public static final int notification_template_icon_bg = 2130968626;
        public static final int notification_template_icon_low_bg = 2130968627;
        public static final int notification_tile_bg = 2130968628;
        public static final int notify_panel_notification_icon_bg = 2130968629;
    }

    public static final class id {
        private id() {}

        public static final int action0 = 2131034112;
        public static final int action_container = 2131034113;
        public static final int action_divider = 2131034114;
        public static final int action_image = 2131034115;
        public static final int action_text = 2131034116;
        public static final int actions = 2131034117;
        public static final int appIcon = 2131034121;
        public static final int approveCellular = 2131034122;
        public static final int bottom = 2131034126;
        public static final int buttonRow = 2131034127;
        public static final int cancelButton = 2131034128;
        public static final int cancel_action = 2131034129;
        public static final int chronometer = 2131034133;
        public static final int description = 2131034137;
        public static final int downloaderDashboard = 2131034138;
        public static final int end = 2131034139;
        public static final int end_padder = 2131034140;
        public static final int icon = 2131034145;
        public static final int icon_group = 2131034146;
        public static final int info = 2131034148;
        public static final int line1 = 2131034152;
        public static final int line3 = 2131034153;
        public static final int media_actions = 2131034154;
        public static final int none = 2131034155;
        public static final int normal = 2131034156;
        public static final int notificationLayout = 2131034157;
        public static final int notification_background = 2131034158;
        public static final int notification_main_column = 2131034159;
        public static final int notification_main_column_container = 2131034160;
        public static final int pauseButton = 2131034161;
        public static final int progressAsFraction = 2131034162;
        public static final int progressAsPercentage = 2131034163;
        public static final int progressAverageSpeed = 2131034164;
        public static final int progressBar = 2131034165;
        public static final int progressTimeRemaining = 2131034166;
        public static final int progress_bar = 2131034167;
        public static final int resumeOverCellular = 2131034168;
        public static final int right_icon = 2131034170;
        public static final int right_side = 2131034171;
        public static final int splashImage = 2131034172;
        public static final int statusText = 2131034175;
        public static final int status_bar_latest_event_content = 2131034176;
        public static final int text = 2131034180;
        public static final int text2 = 2131034181;
        public static final int textPausedParagraph1 = 2131034182;
        public static final int textPausedParagraph2 = 2131034183;
        public static final int time = 2131034184;
        public static final int time_remaining = 2131034185;
        public static final int title = 2131034186;
        public static final int top = 2131034187;
        public static final int wifiSettingsButton = 2131034191;
    }

    public static final class integer {
        private integer() {}

        public static final int cancel_button_image_alpha = 2131099648;
        public static final int status_bar_notification_info_maxnum = 2131099650;
    }

    public static final class layout {
        private layout() {}

        public static final int main = 2131165184;
        public static final int notification_action = 2131165185;
        public static final int notification_action_tombstone = 2131165186;
        public static final int notification_media_action = 2131165187;
        public static final int notification_media_cancel_action = 2131165188;
        public static final int notification_template_big_media = 2131165189;
        public static final int notification_template_big_media_custom = 2131165190;
        public static final int notification_template_big_media_narrow = 2131165191;
        public static final int notification_template_big_media_narrow_custom = 2131165192;
        public static final int notification_template_custom_big = 2131165193;
        public static final int notification_template_icon_group = 2131165194;
        public static final int notification_template_lines_media = 2131165195;
        public static final int notification_template_media = 2131165196;
        public static final int notification_template_media_custom = 2131165197;
        public static final int notification_template_part_chronometer = 2131165198;
        public static final int notification_template_part_time = 2131165199;
        public static final int status_bar_ongoing_event_progress_bar = 2131165200;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131296257;
        public static final int kilobytes_per_second = 2131296293;
        public static final int notification_download_complete = 2131296294;
        public static final int notification_download_failed = 2131296295;
        public static final int state_completed = 2131296300;
        public static final int state_connecting = 2131296301;
        public static final int state_downloading = 2131296302;
        public static final int state_failed = 2131296303;
        public static final int state_failed_cancelled = 2131296304;
        public static final int state_failed_fetching_url = 2131296305;
        public static final int state_failed_sdcard_full = 2131296306;
        public static final int state_failed_unlicensed = 2131296307;
        public static final int state_fetching_url = 2131296308;
        public static final int state_idle = 2131296309;
        public static final int state_paused_by_request = 2131296310;
        public static final int state_paused_network_setup_failure = 2131296311;
        public static final int state_paused_network_unavailable = 2131296312;
        public static final int state_paused_roaming = 2131296313;
        public static final int state_paused_sdcard_unavailable = 2131296314;
        public static final int state_paused_wifi_disabled = 2131296315;
        public static final int state_paused_wifi_unavailable = 2131296316;
        public static final int state_unknown = 2131296317;
        public static final int status_bar_notification_info_overflow = 2131296318;
        public static final int text_button_cancel = 2131296321;
        public static final int text_button_cancel_verify = 2131296322;
        public static final int text_button_pause = 2131296323;
        public static final int text_button_resume = 2131296324;
        public static final int text_button_resume_cellular = 2131296325;
        public static final int text_button_wifi_settings = 2131296326;
        public static final int text_paused_cellular = 2131296327;
        public static final int text_paused_cellular_2 = 2131296328;
        public static final int text_validation_complete = 2131296329;
        public static final int text_validation_failed = 2131296330;
        public static final int text_verifying_download = 2131296331;
        public static final int time_remaining = 2131296332;
        public static final int time_remaining_notification = 2131296333;
    }

    public static final class style {
        private style() {}

        public static final int ButtonBackground = 2131361793;
        public static final int NotificationText = 2131361794;
        public static final int NotificationTextSecondary = 2131361795;
        public static final int NotificationTextShadow = 2131361796;
        public static final int NotificationTitle = 2131361797;
    }

    public static final class styleable {
        private styleable() {}

        /**
         * Attributes that can be used with a ColorStateListItem.
         * <p>Includes the following attributes:</p>
		 * <table>
		 * <colgroup align="left" />
		 * <colgroup align="left" />
		 * <tr><th>Attribute</th><th>Description</th></tr>
		 * <tr><td><code>{@link #ColorStateListItem_alpha com.lanbenex.obbresources:alpha}</code></td><td></td></tr>
		 * <tr><td><code>{@link #ColorStateListItem_android_alpha android:alpha}</code></td><td>The alpha value.</td></tr>
		 * <tr><td><code>{@link #ColorStateListItem_android_color android:color}</code></td><td>The color value.</td></tr>
		 * </table>
		 * @see #ColorStateListItem_alpha
		 * @see #ColorStateListItem_android_alpha
		 * @see #ColorStateListItem_android_color
		 */
        public static final int[] ColorStateListItem = {
            0x010101a5, 0x0101031f, 0x7f010003,
        };

        /**
          <p>This symbol is the offset where the {@link android.R.attr#alpha}
          attribute's value can be found in the {@link #ColorStateListItem} array.
         */
        public static final int ColorStateListItem_android_alpha = 1;

        /**
          <p>This symbol is the offset where the {@link android.R.attr#color}
          attribute's value can be found in the {@link #ColorStateListItem} array.
         */
        public static final int ColorStateListItem_android_color = 0;

        /**
          <p>This symbol is the offset where the {@link com.lanbenex.obbresources.R.attr#alpha}
          attribute's value can be found in the {@link #ColorStateListItem} array.
         */
        public static final int ColorStateListItem_alpha = 2;
    }
}
