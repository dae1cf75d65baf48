package com.dornelia.sellsourcecode.supercleaner;

public final class R {

  private R() {}

  public static final class string {

    private string() {}

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f13009e;
    public static int default_web_client_id = 0x7f1300cc;
    public static int gcm_defaultSenderId = 0x7f1300f7;
    public static int google_api_key = 0x7f1300f9;
    public static int google_app_id = 0x7f1300fa;
    public static int google_crash_reporting_api_key = 0x7f1300fb;
    public static int google_storage_bucket = 0x7f1300fc;
    public static int project_id = 0x7f1301e7;
  }
}
