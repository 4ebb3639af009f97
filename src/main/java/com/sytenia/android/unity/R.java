package com.sytenia.android.unity;

public final class R {
  private R() {}

  public static final class color {
    public static final int colorAccent=0x7f050017;

    public static final int colorPrimary=0x7f050018;

    public static final int colorPrimaryDark=0x7f050019;

    private color() {}
  }

  public static final class drawable {
    public static final int ic_launcher_background=0x7f0700b6;

    public static final int ic_launcher_foreground=0x7f0700b7;

    private drawable() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f090002;

    public static final int ic_launcher_round=0x7f090003;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name=0x7f0c0007;

    private string() {}
  }
}
