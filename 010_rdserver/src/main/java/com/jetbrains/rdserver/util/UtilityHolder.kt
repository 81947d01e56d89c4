/*
 * Declares a class with no members whose private constructor stops code outside it from creating
 * instances.
 */
package com.jetbrains.rdserver.util

class UtilityHolder private constructor()
