// Stand-in for the IDE host's callback of an asynchronous action's completion.
package com.intellij.openapi.util

class ActionCallback
