/*
 * Immutable record of an original path, its rewritten path and its path variable names.
 */
package io.drameria.kleuth.mapper

data class PathInfo(
        val originalPath: String,
        val newPath: String,
        val pathVariables: List<String>
)
