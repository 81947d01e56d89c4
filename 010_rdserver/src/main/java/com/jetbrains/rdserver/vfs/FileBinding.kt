package com.jetbrains.rdserver.vfs

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

private val fileIds = ConcurrentHashMap<Pair<ClientId, VirtualFile>, RdFileId>()
private val lastFileId = AtomicInteger()

/** The id the client knows the file by, given on first use. */
fun VirtualFile.bind(session: ClientAppSession): RdFileId? = fileIds.computeIfAbsent(session.clientId to this) { RdFileId(lastFileId.incrementAndGet()) }
