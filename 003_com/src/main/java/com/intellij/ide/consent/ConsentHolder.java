package com.intellij.ide.consent;

import com.intellij.ide.session.EditorTarget;
import com.intellij.ide.session.ProjectContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The consent host of a dialog: the context it asks and the target it shows in, and the callbacks waiting for the
 * outcome.
 */
final class ConsentHolder implements ConsentHost {
  final ProjectContext context;
  final EditorTarget target;
  final List<ConsentCallback> callbacks = new CopyOnWriteArrayList<>();

  ConsentHolder(ProjectContext context, EditorTarget target) {
    this.context = context;
    this.target = target;
  }

  void addCallback(ConsentCallback callback, long key) {
    callbacks.add(callback);
  }
}
