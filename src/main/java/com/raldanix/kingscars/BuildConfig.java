package com.raldanix.kingscars;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raldanix.oxford";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oxford";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "2.4";
  public static final String facebook_app_id = "";
  public static final String pp_live_client_id = "";
  public static final String pp_sandbox_client_id = "";
  public static final Integer clientid = 4918;
}
