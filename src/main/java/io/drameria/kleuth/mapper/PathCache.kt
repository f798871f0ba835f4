package io.drameria.kleuth.mapper

import io.drameria.kleuth.utils.appendToPath
import io.drameria.kleuth.utils.kebabCase
import io.drameria.kleuth.utils.removeRootPathFromPath
import org.springframework.web.bind.annotation.PathVariable
import kotlin.reflect.KFunction

class PathCache(private val pathToRoot: String) {

    /**
     * Entries hold full kebab-cased paths, before the root is stripped.
     */
    private val pathCache: MutableList<PathInfo> = mutableListOf()

    // If the return value is not cached initially, cache the new value
    internal fun getOrCache(originalPath: String, handlerFunction: KFunction<*>): String {
        val routePathVariables = handlerFunction.parameters.mapNotNull { parameter ->
            val pathVariable = parameter.annotations.firstOrNull { annotation ->
                annotation is PathVariable
            } as PathVariable?
            pathVariable?.let {
                // Name resolution order is the annotation's name, then its value, then the Kotlin
                // parameter name. A null parameter name is dropped by mapNotNull.
                return@mapNotNull when {
                    it.name.isNotEmpty() -> {
                        it.name
                    }
                    it.value.isNotEmpty() -> {
                        it.value
                    }
                    else -> {
                        parameter.name
                    }
                }
            }
            // Parameters without @PathVariable contribute no variable.
            null
        }
        var setPath = originalPath.kebabCase()

        val matchingPathInfo = bestMatchingPath(setPath, routePathVariables)
        if (matchingPathInfo != null) {
            // Swap out any paths from the cache in our new path
            setPath = "$setPath/".replace("${matchingPathInfo.originalPath.kebabCase()}/", "${matchingPathInfo.newPath}/")
                .removeSuffix("/")

            // Add any new path variables that were not cached
            val missingPathVariables = routePathVariables.minus(matchingPathInfo.pathVariables)
            // A new entry is cached only when it adds variables or extends the cached path.
            // Otherwise the cached newPath is reused as is.
            if (missingPathVariables.isNotEmpty() || setPath != matchingPathInfo.newPath) {
                val pathWithVariables = setPath + missingPathVariables.appendToPath()

                // Cache the extended path
                pathCache.add(PathInfo(originalPath.kebabCase(), pathWithVariables, routePathVariables))

                setPath = pathWithVariables
            }
        } else {
            val newPath = setPath + routePathVariables.appendToPath()
            pathCache.add(PathInfo(setPath, newPath, routePathVariables))
            setPath = newPath
        }

        // Root stripping happens after caching, so later substring matches compare against full
        // paths.
        return setPath.removeRootPathFromPath(pathToRoot)
    }

    private fun bestMatchingPath(pathToMatch: String, pathVariables: List<String>): PathInfo? {
        // Matching is by substring of whole path segments, and every variable of the cached entry
        // must also be present in this handler.
        val matchingPaths = pathCache.filter {
            "$pathToMatch/".contains("${it.originalPath.kebabCase()}/") && pathVariables.containsAll(it.pathVariables)
        }
        // Ascending sort then reversed, so the longest original path wins. Among equal lengths,
        // the entry with more variables wins.
        val sortedPaths = matchingPaths.sortedWith(compareBy(
                { it.originalPath.length }, { it.pathVariables.size }
        )).reversed()
        return sortedPaths.firstOrNull()
    }

}
