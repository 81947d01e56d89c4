// Stand-in for the IDE host's action presentation: visibility, enabled state, text, description, icon and client
// properties; changes of the text, description, icon and client properties are told to property-change listeners.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.util.Key;

import javax.swing.Icon;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Presentation {
  public static final String PROP_TEXT = "text";
  public static final String PROP_DESCRIPTION = "description";
  public static final String PROP_ICON = "icon";

  private boolean enabled = true;
  private boolean visible = true;
  private String text;
  private String description;
  private Icon icon;
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private final UserDataHolderBase clientProperties = new UserDataHolderBase();

  public boolean isEnabled() { return enabled; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public boolean isVisible() { return visible; }

  public void setVisible(boolean visible) { this.visible = visible; }

  public String getText() { return text; }

  public void setText(String text) {
    String old = this.text;
    this.text = text;
    changes.firePropertyChange(PROP_TEXT, old, text);
  }

  public String getDescription() { return description; }

  public void setDescription(String description) {
    String old = this.description;
    this.description = description;
    changes.firePropertyChange(PROP_DESCRIPTION, old, description);
  }

  public Icon getIcon() { return icon; }

  public void setIcon(Icon icon) {
    Icon old = this.icon;
    this.icon = icon;
    changes.firePropertyChange(PROP_ICON, old, icon);
  }

  @Override
  public Presentation clone() {
    Presentation copy = new Presentation();
    copy.copyFrom(this);
    return copy;
  }

  public void copyFrom(Presentation other) {
    setEnabled(other.isEnabled());
    setVisible(other.isVisible());
    setText(other.getText());
    setDescription(other.getDescription());
    setIcon(other.getIcon());
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) { changes.addPropertyChangeListener(listener); }

  public <T> T getClientProperty(Key<T> key) { return clientProperties.getUserData(key); }

  public <T> void putClientProperty(Key<T> key, T value) {
    T old = clientProperties.getUserData(key);
    clientProperties.putUserData(key, value);
    changes.firePropertyChange(key.toString(), old, value);
  }
}
