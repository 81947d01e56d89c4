// Stand-in for the IDE host's marker of what may run while indexes are being built.
package com.intellij.openapi.project

interface DumbAware
