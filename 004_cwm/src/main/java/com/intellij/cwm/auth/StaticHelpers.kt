package com.intellij.cwm.auth

import kotlin.jvm.internal.DefaultConstructorMarker

// Holder without members; instances are only made through the marker constructor.
public class StaticHelpers private constructor() {

  public constructor(marker: DefaultConstructorMarker?) : this()
}
