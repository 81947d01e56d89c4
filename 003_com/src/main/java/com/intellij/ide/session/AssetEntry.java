package com.intellij.ide.session;

import com.intellij.jbaaccount.project.ProjectHandle;

/**
 * A project licensed through an asset, shown with its own status line.
 */
public class AssetEntry extends ProjectHandle {
}
