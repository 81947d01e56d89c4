/*
 * Binds EnumSerializer to EnumValue, passing every EnumValue constant plus Unknown.
 */
package com.jetbrains.codeWithMe.config

class UnknownDefaultEnumSerializer : EnumSerializer<EnumValue>(EnumValue.values(), EnumValue.Unknown)
