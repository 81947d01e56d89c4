// Stand-in for the IDE host's message dialogs: headless, nobody can answer, so a message answers its default button
// (none if it has none) and a yes/no question answers no.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import java.awt.Component;

public abstract class MessageDialogBuilder {
  protected final String title;
  protected final String message;

  protected MessageDialogBuilder(String title, String message) {
    this.title = title;
    this.message = message;
  }

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  public static final class Message extends MessageDialogBuilder {
    private String[] buttons = new String[0];
    private String defaultButton;

    public Message(String title, String message) {
      super(title, message);
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public Message defaultButton(String button) {
      defaultButton = button;
      return this;
    }

    public String show(Project project, Component parent) {
      System.err.println(title + ": " + message + " " + String.join("/", buttons) + " -> " + defaultButton);
      return defaultButton;
    }
  }

  public static final class YesNo extends MessageDialogBuilder {
    private String yesText = "Yes";
    private String noText = "No";

    YesNo(String title, String message) {
      super(title, message);
    }

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    public boolean ask(Component parent) {
      System.err.println(title + ": " + message + " [" + yesText + "/" + noText + "] -> " + noText);
      return false;
    }
  }
}
