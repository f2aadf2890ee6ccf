package com.gl.glscale;

public final class R {

  private R() {
    // Utility class - nothing to do
  }
}
