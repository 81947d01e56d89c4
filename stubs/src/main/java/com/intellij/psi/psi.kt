// Stand-in for the IDE host's program structure: elements, files and directories over virtual files.
package com.intellij.psi

import com.intellij.openapi.vfs.VirtualFile

interface PsiElement {
  val containingFile: PsiFile?
}

interface PsiFileSystemItem : PsiElement {
  val virtualFile: VirtualFile
}

interface PsiDirectory : PsiFileSystemItem

interface PsiFile : PsiFileSystemItem {
  val containingDirectory: PsiDirectory?
}
