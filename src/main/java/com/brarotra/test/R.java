package com.brarotra.test;

public final class R {
    private R() {
    }

    public static final class color {
        public static int colorAccent = 0x7f05002f;
        public static int colorPrimary = 0x7f050030;
        public static int colorPrimaryDark = 0x7f050031;

        private color() {
        }
    }

    public static final class id {
        public static int btn_pay = 0x7f080066;

        public static int exit_game = 0x7f0800c6;

        public static int login = 0x7f0801aa;

        public static int logout_user = 0x7f0801ab;

        public static int sub_data = 0x7f080313;

        public static int switch_user = 0x7f080318;

        private id() {
        }
    }

    public static final class layout {
        public static int fusion_activity_demo = 0x7f0b002c;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0004;
        public static int ic_launcher_round = 0x7f0d0007;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f100021;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f11000c;

        private style() {
        }
    }
}
