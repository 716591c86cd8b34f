package com.prirolia.main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
        public static final boolean DEBUG = false;
        public static final String APPLICATION_ID = "com.prirolia.system";
        public static final String BUILD_TYPE = "release";
        public static final String VERSION_NAME = "1.6.3";
        public static final int VERSION_CODE = 10106;
    }
