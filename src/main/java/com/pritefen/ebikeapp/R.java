package com.pritefen.ebikeapp;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int icon = 0x7f08098c;

    public static int splash = 0x7f080deb;

    public static int splash_for_android11 = 0x7f080ded;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f1100a9;
  }

  public static final class style {
    private style() {}

    public static int DCloudActivityTheme = 0x7f1200f6;

    public static int DCloudActivityWithSPlashTheme = 0x7f1200f7;

    public static int DCloudSplashTheme = 0x7f1200f8;

    public static int DCloudTranslucentTheme = 0x7f1200fb;
  }

  public static final class xml {
    private xml() {}

    public static int accessory_filter = 0x7f140001;
  }
}
