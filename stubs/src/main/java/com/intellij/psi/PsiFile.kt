// Stand-in for the IDE host's PSI file type.
package com.intellij.psi

interface PsiFile
