// Stand-in for the IDE host's project-view pane: its tree, selection, expanded paths and data.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected JTree myTree;
  private List<TreePath> myExpandedPaths = new ArrayList<>();

  protected AbstractProjectViewPane(Project project) { myProject = project; }

  public abstract String getId();

  public abstract int getWeight();

  public abstract String getTitle();

  public abstract Icon getIcon();

  public abstract SelectInTarget createSelectInTarget();

  public abstract JComponent createComponent();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public abstract void select(Object element, VirtualFile file, boolean requestFocus);

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return true; }
  public boolean supportsCompactDirectories() { return false; }
  public boolean supportsFlattenModules() { return false; }
  public boolean supportsHideEmptyMiddlePackages() { return true; }
  public boolean supportsShowExcludedFiles() { return false; }
  public boolean supportsShowLibraryContents() { return true; }
  public boolean supportsShowModules() { return false; }
  public boolean supportsFoldersAlwaysOnTop() { return true; }
  public boolean supportsSortByType() { return true; }
  public boolean supportsSortByTime() { return true; }

  public JTree getTree() { return myTree; }

  /** The user objects of the selected rows. */
  public Object[] getSelectedUserObjects() {
    if (myTree == null || myTree.getSelectionPaths() == null) return new Object[0];
    List<Object> result = new ArrayList<>();
    for (TreePath path : myTree.getSelectionPaths()) {
      Object last = path.getLastPathComponent();
      result.add(last instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)last).getUserObject() : last);
    }
    return result.toArray();
  }

  protected <T> List<T> getSelectedNodes(Class<T> type) {
    List<T> result = new ArrayList<>();
    for (Object o : getSelectedUserObjects()) {
      if (type.isInstance(o)) result.add(type.cast(o));
    }
    return result;
  }

  protected void saveExpandedPaths() {
    myExpandedPaths = new ArrayList<>();
    if (myTree == null) return;
    for (int row = 0; row < myTree.getRowCount(); row++) {
      if (myTree.isExpanded(row)) myExpandedPaths.add(myTree.getPathForRow(row));
    }
  }

  protected void restoreExpandedPaths() {
    if (myTree == null) return;
    for (TreePath path : myExpandedPaths) myTree.expandPath(path);
  }

  public void uiDataSnapshot(DataSink sink) {}

  @Override
  public void dispose() { myTree = null; }

  /** A pane that selects asynchronously. */
  public interface ProjectViewPaneWithAsyncSelect {
    ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus);
  }
}
