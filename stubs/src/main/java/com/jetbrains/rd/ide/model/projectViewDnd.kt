// Stand-in for the host's generated drag-and-drop enums of the project view.
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move }

enum class RdDndOrderType { None, Before, After }

enum class RdDndTargetType { Default, Before, After, Inside }
