package io.github.galmelia.cleaner.notifications;

public final class R {
    private R() {
    }

    public static final class id {
        public static int fragmentFrame = 2131362176;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_notification = 2131558436;

        private layout() {
        }
    }

    public static final class style {
        public static int TransparentTheme = 2132017972;

        private style() {
        }
    }
}
