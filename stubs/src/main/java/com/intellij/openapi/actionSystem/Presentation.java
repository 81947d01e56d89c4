// Stand-in for the IDE host's action presentation: visibility, enabled state and client properties.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.util.Key;

public class Presentation {
  private boolean enabled = true;
  private boolean visible = true;
  private String text;
  private javax.swing.Icon icon;
  private final UserDataHolderBase clientProperties = new UserDataHolderBase();

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public boolean isVisible() { return visible; }

  public void setVisible(boolean visible) { this.visible = visible; }

  public String getText() { return text; }

  public void setText(String text) { this.text = text; }

  public javax.swing.Icon getIcon() { return icon; }

  public void setIcon(javax.swing.Icon icon) { this.icon = icon; }

  @Override
  public Presentation clone() {
    Presentation copy = new Presentation();
    copy.copyFrom(this);
    return copy;
  }

  public void copyFrom(Presentation other) {
    enabled = other.enabled;
    visible = other.visible;
    text = other.text;
    icon = other.icon;
  }

  public <T> T getClientProperty(Key<T> key) { return clientProperties.getUserData(key); }

  public <T> void putClientProperty(Key<T> key, T value) { clientProperties.putUserData(key, value); }
}
