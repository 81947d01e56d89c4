/*
 * Runs the unattended remote-host setup, then hands the launch to another application starter. Its
 * own leading command is dropped and remote-dev arguments are stripped; the first remaining
 * argument picks the delegate. Both premain and start run the host setup before the delegate, and
 * external command lines get the same cleaning.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.ide.findStarter
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.Port
import com.jetbrains.rdserver.ports.RdDefaults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
    private fun getCleanedArguments(args: List<String>): List<String> =
        UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

    /**
     * The delegate is looked up by command name; an empty list or unknown name falls back to
     * IdeStarter, which still receives the same arguments.
     */
    private fun getDelegateStarter(args: List<String>): ApplicationStarter {
        val delegateStarter = args.getOrNull(0)?.let { findStarter(it) }
            ?: IdeStarter()
        return delegateStarter
    }

    /**
     * Port passed to the host setup in start; subclasses may override it.
     */
    open val defaultPort: Port = RdDefaults.DEFAULT_PORT

    override fun premain(args: List<String>) {
        UnattendedStarterUtil.premain()
        val strippedArgs = getCleanedArguments(args)
        getDelegateStarter(strippedArgs).premain(strippedArgs)
    }

    /**
     * Subclass hook, called with cleaned arguments after host setup and before the delegate is
     * chosen.
     */
    open suspend fun beforeDelegatingInStart(args: List<String>) {}

    override suspend fun start(args: List<String>) {
        // Host setup still sees the remote-dev options; only the leading command is removed.
        UnattendedStarterUtil.start(defaultPort, args.drop(1))

        val strippedArgs = getCleanedArguments(args)
        beforeDelegatingInStart(strippedArgs)
        val delegateStarter = getDelegateStarter(strippedArgs)
        if(delegateStarter is ModernApplicationStarter) {
            delegateStarter.start(strippedArgs)
        }
        else {
            @Suppress("DEPRECATION")
            val modality = delegateStarter.requiredModality
            // 2: EDT with any modality, 3: no EDT, otherwise plain EDT
            val context: CoroutineContext = when (modality) {
                2 -> Dispatchers.EDT + ModalityState.any().asContextElement()
                3 -> EmptyCoroutineContext
                else -> Dispatchers.EDT
            }
            // Legacy starters expose a blocking main, so it runs under the dispatcher their
            // modality requests.
            withContext(context) {
                delegateStarter.main(strippedArgs)
            }
        }

    }

    override val canProcessExternalCommandLine: Boolean
        get() = true

    override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
        val strippedArgs = getCleanedArguments(args)
        // Suspends until the processor's future completes and returns its result.
        return CommandLineProcessor.processExternalCommandLine(strippedArgs, currentDirectory).future.await()
    }

    override val isHeadless: Boolean = false

}
