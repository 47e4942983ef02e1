package com.example.four;

@SuppressWarnings("PMD")
public final class BuildConfig {
  public static final boolean DEBUG = true;
}
