/*
 * Class-level annotation holding a path string that defaults to empty.
 */
package io.drameria.kleuth.annotations

@Retention()
@Target(AnnotationTarget.CLASS)
annotation class RequestMethod(
        val path: String = ""
)
