package com.jetbrains.thinclient.sshAgentProxy

/** Where the keys for a forwarded ssh-agent request come from. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long the user's permission for ssh-agent requests lasts. */
enum class ProvideAccessType { AllowForSession, AllowForThisRequest }
