// Stand-in for the IDE host's listener of data-sharing consent changes.
package com.intellij.ide.gdpr

interface DataSharingSettingsChangeListener {
  fun consentWritten()
}
