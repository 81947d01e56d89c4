package com.intellij.ide.Y.l

import com.intellij.ide.Y.d
import com.intellij.openapi.project.Project
import com.intellij.ui.LicensingFacade
import java.io.File
import java.util.concurrent.Future

/**
 * The product model of a host whose product has the plug-in the model looks for.
 */
class M_(
  private val key: Int, private val descriptor: d, private val productName: String, private val keyMid: Char, private val sessionName: String,
  private val plugins: List<com.intellij.ide.Y.m.l>, private val keyLow: Char, private val licenseServerUrl: String,
  private val project: Future<Project>, private val onDisconnect: (Project, Boolean) -> Unit,
  private val onLicensing: (Project, LicensingFacade) -> Unit, private val configDir: File,
) : M5()
