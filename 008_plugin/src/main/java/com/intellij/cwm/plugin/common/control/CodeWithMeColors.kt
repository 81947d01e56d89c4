package com.intellij.cwm.plugin.common.control

/** The colours users are told apart by: a user gets one of the buckets. */
object CodeWithMeColors {
  const val BUCKET_COUNT: Int = 8

  /** The bucket the user name hashes to, or the next one no other user holds while a free one is left. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    val preferred = Math.floorMod(userName.hashCode(), BUCKET_COUNT)
    return (0 until BUCKET_COUNT).map { (preferred + it) % BUCKET_COUNT }.firstOrNull { it !in occupiedBuckets } ?: preferred
  }
}
