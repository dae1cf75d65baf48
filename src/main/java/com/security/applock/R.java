package com.security.applock;

public final class R {
  private R() {
  }
}
