package com.intellij.ide.Y.l

import com.intellij.ide.Y.d
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.M.q
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.Future

/**
 * The product model of any other host.
 */
class Mh(
  private val key: Int, private val descriptor: d, private val hostPlugins: List<q.Plugin>, private val productName: String,
  private val sessionName: String, private val bundledPlugins: List<q.Plugin>, private val plugins: List<com.intellij.ide.Y.m.l>,
  private val keyMid: Char, private val licenseServerUrl: String, private val project: Future<Project>,
  private val onDisconnect: (Project, Boolean) -> Unit, private val onLicensing: (Project, LicensingFacade) -> Unit,
  private val keyLow: Char, private val configDir: File,
) : M5()
