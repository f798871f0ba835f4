/*
 * Registers request functions with Spring MVC while the object is constructed. Each @Route bean is
 * turned into a route handler under the configured root package, and a @Route path may replace its
 * derived path. The handlers are sorted, and then each function with a request method is
 * registered against a path built through a shared PathCache. The request method comes from a
 * request annotation, from the function name or, for functions named handler, from the class name.
 */
package io.drameria.kleuth.mapper

import io.drameria.kleuth.annotations.Route
import io.drameria.kleuth.annotations.request.Delete
import io.drameria.kleuth.annotations.request.Get
import io.drameria.kleuth.annotations.request.Post
import io.drameria.kleuth.annotations.request.Put
import io.drameria.kleuth.config.KleuthProperties
import io.drameria.kleuth.utils.ofRequestMethod
import org.springframework.context.ApplicationContext
import org.springframework.web.bind.annotation.RequestMethod
import org.springframework.web.servlet.mvc.method.RequestMappingInfo
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping
import kotlin.reflect.KFunction
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.functions
import kotlin.reflect.jvm.javaMethod

/**
 * Registers the request functions of every @Route bean with Spring MVC when it is created.
 */
class RouteMapper(
    private val handlerMapping: RequestMappingHandlerMapping,
    private val context: ApplicationContext,
    private val properties: KleuthProperties
) {
    /**
     * Mapping runs at construction, so handlerMapping must be usable when this object is built;
     * handlers are sorted before any registration.
     */
    init {
        val pathCache = PathCache(properties.pathToRoot)
        context.getBeansWithAnnotation(Route::class.java)
            .toRouteHandlers(properties.pathToRoot.replace('.', '/'))
            .onEach { handler ->
                val routePath = handler.handlerInstance::class.findAnnotation<Route>()?.path
                // Runs before sortRoutes, so sorting sees the replaced path; a null or empty
                // @Route path keeps the derived one.
                if (!routePath.isNullOrEmpty()) handler.path = routePath
            }
            .sortRoutes()
            .forEach { handler ->
                handler.handlerInstance::class.functions.forEach { function ->
                    function.toRequestMapping(handler.handlerInstance)?.let { mapping ->
                        handlerMapping.registerMapping(
                            mapping.paths(pathCache.getOrCache(handler.path, function))
                                .options(handlerMapping.builderConfiguration)
                                .build(),
                            handler.handlerInstance,
                            function.javaMethod!!
                        )
                    }
                }
            }
    }

    /**
     * Returns null for functions that name no request method, so only request functions are
     * registered.
     */
    private fun KFunction<*>.toRequestMapping(handlerInstance: Any): RequestMappingInfo.Builder? {
        // The first Get, Post, Put or Delete annotation wins and supplies produces and consumes.
        // Without one, the name decides: get gives GET and deleteHandler gives DELETE.
        val (method, produces, consumes) = when (val annotation = annotations.firstOrNull {
            it is Get || it is Post || it is Put || it is Delete
        }) {
            is Get -> Triple(RequestMethod.GET, annotation.produces, annotation.consumes)
            is Post -> Triple(RequestMethod.POST, annotation.produces, annotation.consumes)
            is Put -> Triple(RequestMethod.PUT, annotation.produces, annotation.consumes)
            is Delete -> Triple(RequestMethod.DELETE, annotation.produces, annotation.consumes)
            else -> Triple(
                if (name == "handler") {
                    // A function named handler takes its method from the class name, so class Get
                    // gives GET. A class named Books names none, and this error stops the
                    // application start.
                    ofRequestMethod(handlerInstance::class.simpleName!!, includeHandler = true)
                        ?: error("${handlerInstance::class.qualifiedName} names no request method for its handler")
                } else ofRequestMethod(name, includeHandler = true),
                "",
                ""
            )
        }
        // A null method, as for a function named shelf, leaves the function unmapped.
        return method?.let {
            RequestMappingInfo.paths().methods(it).produces(*produces.orNone()).consumes(*consumes.orNone())
        }
    }

    /**
     * An empty produces or consumes adds no media-type condition, so any type is accepted.
     */
    private fun String.orNone(): Array<String> = if (isEmpty()) emptyArray() else arrayOf(this)
}
