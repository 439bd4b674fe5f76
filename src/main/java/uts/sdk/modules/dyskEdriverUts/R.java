package uts.sdk.modules.dyskEdriverUts;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int accessory_filter = 2132017153;
        private xml() {
        }
    }
}
