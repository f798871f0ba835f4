package io.drameria.kleuth.utils

import org.springframework.web.bind.annotation.RequestMethod

fun String.kebabCase(): String = replace(Regex("([a-z0-9])([A-Z])"), "$1-$2").lowercase()

fun List<String>.appendToPath(): String = joinToString("") { "/{$it}" }

/**
 * The package of the class as a URL path: (com.example.users.Get, Get) gives /com/example/users.
 */
fun toPath(qualifiedClassName: String, simpleClassName: String): String =
    "/" + qualifiedClassName.removeSuffix(".$simpleClassName").replace('.', '/')

/**
 * pathToRoot is a package name. A path that is the root itself becomes /.
 */
fun String.removeRootPathFromPath(pathToRoot: String): String =
    if (pathToRoot.isEmpty()) this
    else removePrefix("/" + pathToRoot.replace('.', '/').kebabCase()).ifEmpty { "/" }

/**
 * The method that a name names, case aside; with includeHandler also as <method>Handler.
 */
fun ofRequestMethod(name: String, includeHandler: Boolean): RequestMethod? =
    RequestMethod.values().firstOrNull {
        name.equals(it.name, ignoreCase = true)
                || includeHandler && name.equals(it.name + "Handler", ignoreCase = true)
    }
