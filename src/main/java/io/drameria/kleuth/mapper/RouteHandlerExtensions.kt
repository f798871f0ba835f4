/*
 * Builds RouteHandler entries from a map of handler objects and orders lists of them for routing.
 * toRouteHandlers derives each path with toPath from the class names and keeps only entries whose
 * path contains filterPath. sortRoutes orders by path, then by how many @PathVariable parameters
 * the matching handler function declares.
 */
package io.drameria.kleuth.mapper

import io.drameria.kleuth.annotations.request.Delete
import io.drameria.kleuth.annotations.request.Get
import io.drameria.kleuth.annotations.request.Post
import io.drameria.kleuth.annotations.request.Put
import io.drameria.kleuth.utils.ofRequestMethod
import io.drameria.kleuth.utils.toPath
import kotlin.reflect.full.functions
import org.springframework.web.bind.annotation.PathVariable

/**
 * Ties on equal paths go to the handler with fewer path-variable parameters first, so zero sorts
 * before two; first throws NoSuchElementException when the instance has no matching function.
 */
fun List<RouteHandler>.sortRoutes(): List<RouteHandler> = this
    .sortedWith(
        compareBy(
            { it.path },
            { handler ->
                // The request-handling function of the instance, then the number of its path variables
                val fn = handler.handlerInstance::class.functions
                    .first { fn ->
                        fn.name == "handler"
                                || ofRequestMethod(fn.name, includeHandler = true) != null
                                || fn.annotations.any {
                                    it is Get
                                            || it is Post
                                            || it is Put
                                            || it is Delete
                                }
                    }
                fn.parameters
                    .filter { parameter ->
                        parameter.annotations.any { it is PathVariable }
                    }.size
            }
        )
    )

/**
 * Map keys are ignored, and the !! calls throw for classes without a qualified or simple name,
 * such as anonymous objects.
 */
fun Map<String, Any>.toRouteHandlers(filterPath: String): List<RouteHandler> = this
    .map { (_, value) ->
        RouteHandler(
            handlerInstance = value,
            path = toPath(
                qualifiedClassName = value::class.qualifiedName!!,
                simpleClassName = value::class.simpleName!!
            )
        )
    }.filter { it.path.contains(filterPath) }
