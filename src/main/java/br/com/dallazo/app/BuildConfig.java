package br.com.dallazo.app;

public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
    public static final String APPLICATION_ID = "br.com.dallazo.app";
    public static final int VERSION_CODE = 20;
    public static final String VERSION_NAME = "0.8.0-beta";
    public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String API_BASE_URL = "https://callguard.example/api/";
}
