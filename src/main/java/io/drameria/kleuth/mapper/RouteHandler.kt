/*
 * Pairs a handler object with a path that can be reassigned.
 */
package io.drameria.kleuth.mapper

data class RouteHandler(
        val handlerInstance: Any,
        var path: String
)
