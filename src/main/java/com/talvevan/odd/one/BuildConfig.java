package com.talvevan.odd.one;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.talvevan.odd.one";

    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "2.01";

    public static final int VERSION_CODE = 12;
}
