// Stand-in for the IDE host's action toolbar component type.
package com.intellij.openapi.actionSystem

interface ActionToolbar
