// Stand-in for the IDE host's tree utilities: user objects of paths, making paths visible and selecting them.
package com.intellij.util.ui.tree;

import com.intellij.ui.tree.AsyncTreeModel;
import com.intellij.ui.tree.TreeVisitor;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  private TreeUtil() {}

  public static void installActions(JTree tree) {}

  public static <T> T getLastUserObject(Class<T> type, TreePath path) {
    if (path == null) return null;
    Object last = path.getLastPathComponent();
    Object value = last instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode)last).getUserObject() : last;
    return type.isInstance(value) ? type.cast(value) : null;
  }

  /** Finds the path the visitor stops at (null when none) and expands its parent. */
  public static Promise<TreePath> promiseMakeVisible(JTree tree, TreeVisitor visitor) {
    if (!(tree.getModel() instanceof AsyncTreeModel model)) return Promises.resolvedPromise(null);
    return model.accept(visitor, true).onSuccess(path -> {
      if (path != null && path.getParentPath() != null) tree.expandPath(path.getParentPath());
      return kotlin.Unit.INSTANCE;
    });
  }

  public static void selectPath(JTree tree, TreePath path) {
    tree.setSelectionPath(path);
  }
}
