/*
 * Lets list items decide their own diffing, so one DiffUtil callback can forward to these two
 * methods for any item type.
 */
package io.melteto.models.utils

/**
 * An item that tells DiffUtil itself whether another one is the same item and has the same
 * contents.
 */
interface DifItem {
    fun areItemsTheSame(other: DifItem): Boolean
    fun areContentsTheSame(other: DifItem): Boolean
}
