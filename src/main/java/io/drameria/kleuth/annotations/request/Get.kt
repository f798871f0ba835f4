/*
 * Function-level annotation that produces JSON by default; its consumed media type defaults to
 * empty.
 */
package io.drameria.kleuth.annotations.request

import org.springframework.http.MediaType

@Retention()
@Target(AnnotationTarget.FUNCTION)
annotation class Get (
        val produces: String = MediaType.APPLICATION_JSON_VALUE,
        val consumes: String = ""
)
