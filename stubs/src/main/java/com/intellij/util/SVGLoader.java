// Stand-in for the IDE host's SVG renderer: no SVG renderer is served here, so images come out blank at a fixed size.
package com.intellij.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class SVGLoader {
  public static Image load(InputStream stream, float scale) throws IOException {
    stream.readAllBytes();
    return blank(scale);
  }

  public static Image load(URL url, float scale) throws IOException {
    try (InputStream stream = url.openStream()) {
      return load(stream, scale);
    }
  }

  private static Image blank(float scale) {
    int size = Math.max(1, Math.round(16 * scale));
    return new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
  }
}
