package com.intellij.ide.Y.U;

import com.intellij.ide.Y.l.ME;
import com.intellij.ide.Y.l.Mq;

import java.util.List;

/**
 * A licensing notice read from its XML description.
 */
public final class l implements Mq {
  private final ME style;
  private final String secondaryText;
  private final String title;
  private final String primaryText;
  private final List actions;

  public l(ME style, String secondaryText, String title, String primaryText, List actions) {
    this.style = style;
    this.secondaryText = secondaryText;
    this.title = title;
    this.primaryText = primaryText;
    this.actions = actions;
  }
}
