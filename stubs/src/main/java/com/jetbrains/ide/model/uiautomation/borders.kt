// Stand-in for the host's generated remote-UI borders: empty and titled.
package com.jetbrains.ide.model.uiautomation

open class BeBorder

class BeEmptyBorder : BeBorder()

class BeTitledBorder(val title: String?, val indent: Int, val margin: BeMargin) : BeBorder()
